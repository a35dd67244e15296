package app.list;

public class SetNoteEvent implements DisplayOption {
    private final String name;
    private final int number;

    public SetNoteEvent(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }
}
