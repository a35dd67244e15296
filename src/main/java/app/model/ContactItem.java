package app.model;

import java.util.Objects;

/**
 * One of the numbers of a profile, as shown (formatted or masked) and as dialled.
 */
public class ContactItem extends ListEntry {
    private final int id;
    private final String displayNumber;
    private final String number;
    private final int index;
    private final boolean first;
    private final boolean last;

    public ContactItem(int id, String displayNumber, String number, int index, boolean first, boolean last) {
        this.id = id;
        this.displayNumber = displayNumber;
        this.number = number;
        this.index = index;
        this.first = first;
        this.last = last;
    }

    @Override
    public EntryType getType() {
        return EntryType.NUMBER;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public boolean isContentSame(ListEntry other) {
        if (!(other instanceof ContactItem)) return false;
        ContactItem item = (ContactItem) other;
        return Objects.equals(displayNumber, item.displayNumber) && Objects.equals(number, item.number)
                && index == item.index && first == item.first && last == item.last;
    }

    public String getDisplayNumber() {
        return displayNumber;
    }

    public String getNumber() {
        return number;
    }

    public int getIndex() {
        return index;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }
}
