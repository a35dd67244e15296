package app.list;

/**
 * DisplayOption holding a single text passed to its constructor.
 */
public class ReportTextEvent implements DisplayOption {

    String text;

    public ReportTextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
