package model;

import java.util.ArrayList;

import app.model.LogEntry;

/**
 * One row of the call history list: the newest call of a run of calls from the same number, the
 * row ids of all calls in the run, and the row's selection and page-end marks.
 */
public class CallItem {
    public LogEntry call;
    public final ArrayList<Long> ids = new ArrayList<>();
    public boolean selected;
    /**
     * Set on the last row of a full page: more rows may follow.
     */
    public boolean pageEnd;

    public CallItem(LogEntry call) {
        this.call = call;
        ids.add(call.id);
    }

    public int getCount() {
        return ids.size();
    }
}
