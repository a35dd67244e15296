package app.list;

/**
 * DisplayOption holding a package-private text field returned by getText.
 */
public class ReportTextResult implements DisplayOption {

    String text;

    public String getText() {
        return text;
    }
}
