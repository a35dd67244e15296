package app.model;

import java.util.Objects;

/**
 * One call with the number: its type, label, which of the numbers was used, date and duration.
 */
public class CallEntry extends ListEntry {
    private final long id;
    private final int callType;
    private final String label;
    private final int numberIndex;
    private final String date;
    private final int minutes;
    private final int seconds;
    private final int hours;
    private final boolean first;
    private final boolean last;

    public CallEntry(long id, int callType, String label, int numberIndex, String date, int minutes, int seconds,
                     int hours, boolean first, boolean last) {
        this.id = id;
        this.callType = callType;
        this.label = label;
        this.numberIndex = numberIndex;
        this.date = date;
        this.minutes = minutes;
        this.seconds = seconds;
        this.hours = hours;
        this.first = first;
        this.last = last;
    }

    /**
     * The same call with its place in the block changed.
     */
    public CallEntry withPosition(boolean first, boolean last) {
        return new CallEntry(id, callType, label, numberIndex, date, minutes, seconds, hours, first, last);
    }

    @Override
    public EntryType getType() {
        return EntryType.CALL;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public boolean isContentSame(ListEntry other) {
        if (!(other instanceof CallEntry)) return false;
        CallEntry item = (CallEntry) other;
        return callType == item.callType && Objects.equals(label, item.label) && numberIndex == item.numberIndex
                && Objects.equals(date, item.date) && minutes == item.minutes && seconds == item.seconds
                && hours == item.hours && first == item.first && last == item.last;
    }

    public int getCallType() {
        return callType;
    }

    public String getLabel() {
        return label;
    }

    public int getNumberIndex() {
        return numberIndex;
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
}
