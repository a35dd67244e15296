package app.list;

/**
 * DisplayOption carrying one text string given at construction.
 */
public class ReportTextRequest implements DisplayOption {

    String text;

    public ReportTextRequest(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
