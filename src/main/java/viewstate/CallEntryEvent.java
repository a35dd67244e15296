package viewstate;

import app.list.DisplayOption;
import data.CallLog;

public class CallEntryEvent implements DisplayOption {
    private final CallLog.Entry entry;

    public CallEntryEvent(CallLog.Entry entry) {
        this.entry = entry;
    }
}
