package viewstate;

import app.list.DisplayOption;

public class ReportNameEvent implements DisplayOption {
    private final long id;
    private final String number;
    private final String reason;

    public ReportNameEvent(long id, String number, String reason) {
        this.id = id;
        this.number = number;
        this.reason = reason;
    }
}
