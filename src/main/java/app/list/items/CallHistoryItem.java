package app.list.items;

import ui.adapter.CommentListItems;

/**
 * One call with the number: type, SIM icon, date and duration, and its place in the calls block.
 */
public class CallHistoryItem implements CommentListItems.ListItem {
    private final long id;
    private final int simIcon;
    private final int callType;
    private final int nameIndex;
    private final String date;
    private final int minutes;
    private final int seconds;
    private final int hours;
    private final boolean first;
    private final boolean last;

    public CallHistoryItem(long id, int simIcon, int callType, int nameIndex, String date, int minutes, int seconds, int hours, boolean first, boolean last) {
        this.id = id;
        this.simIcon = simIcon;
        this.callType = callType;
        this.nameIndex = nameIndex;
        this.date = date;
        this.minutes = minutes;
        this.seconds = seconds;
        this.hours = hours;
        this.first = first;
        this.last = last;
    }

    public long getId() {
        return id;
    }

    public int getSimIcon() {
        return simIcon;
    }

    public int getCallType() {
        return callType;
    }

    public int getNameIndex() {
        return nameIndex;
    }

    public String getDate() {
        return date;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getHours() {
        return hours;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    @Override
    public CallHistoryItem copy() {
        return new CallHistoryItem(id, simIcon, callType, nameIndex, date, minutes, seconds, hours, first, last);
    }
}
