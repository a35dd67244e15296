package viewstate;

import app.list.DisplayOption;

public class ErrorEvent implements DisplayOption {
    private final String message;
    private final boolean fatal;

    public ErrorEvent(String message, boolean fatal) {
        this.message = message;
        this.fatal = fatal;
    }
}
