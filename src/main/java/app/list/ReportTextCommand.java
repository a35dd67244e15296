package app.list;

/**
 * DisplayOption carrying one text string given at construction.
 */
public class ReportTextCommand implements DisplayOption {

    String text;

    public ReportTextCommand(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
