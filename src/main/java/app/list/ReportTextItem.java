package app.list;

/**
 * DisplayOption holding a package-private text field that getText returns.
 */
public class ReportTextItem implements DisplayOption {

    String text;

    public String getText() {
        return text;
    }
}
