package app.model;

/**
 * Row of the numbers and calls lists shown by NumberAdapter; the entry type picks the row layout.
 */
public abstract class ListEntry {

    public enum EntryType {
        TITLE_NUMBER, TITLE_CALLS, NUMBER, CALL, DIVIDER, MORE, EMPTY
    }

    public abstract EntryType getType();

    /**
     * Rows without an id of their own are told apart by their type.
     */
    public long getId() {
        return -1 - getType().ordinal();
    }

    public boolean isContentSame(ListEntry other) {
        return other.getType() == getType();
    }
}
