package app.list;

public class CopyNumberEvent implements DisplayOption {
    private final String number;
    private final String label;

    public CopyNumberEvent(String number, String label) {
        this.number = number;
        this.label = label;
    }

    public String getNumber() {
        return number;
    }

    public String getLabel() {
        return label;
    }
}
