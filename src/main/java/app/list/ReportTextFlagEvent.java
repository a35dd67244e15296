package app.list;

/**
 * DisplayOption carrying a text and a boolean flag, both set by its constructor; the text is read
 * through getText.
 */
public class ReportTextFlagEvent implements DisplayOption {

    String text;
    boolean flag;

    public ReportTextFlagEvent(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }

    public String getText() {
        return text;
    }
}
