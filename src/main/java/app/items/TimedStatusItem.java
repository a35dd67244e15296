package app.items;

import ui.adapter.CommentListItems;

/**
 * Status row with the time of the last update and the status string.
 */
public class TimedStatusItem implements CommentListItems.ListItem {
    private final long timestamp;
    private final int textRes;

    public TimedStatusItem(long timestamp, int textRes) {
        this.timestamp = timestamp;
        this.textRes = textRes;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTextRes() {
        return textRes;
    }

    @Override
    public TimedStatusItem copy() {
        return new TimedStatusItem(timestamp, textRes);
    }
}
