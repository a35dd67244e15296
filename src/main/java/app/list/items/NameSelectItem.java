package app.list.items;

import ui.adapter.CommentListItems;

/**
 * Selectable row of one of the profile's numbers.
 */
public class NameSelectItem implements CommentListItems.ListItem {
    private final int id;
    private final String maskedNumber;
    private final String number;
    private final int index;
    private final boolean first;
    private final boolean last;

    public NameSelectItem(int id, String maskedNumber, String number, int index, boolean first, boolean last) {
        this.id = id;
        this.maskedNumber = maskedNumber;
        this.number = number;
        this.index = index;
        this.first = first;
        this.last = last;
    }

    public int getId() {
        return id;
    }

    public String getMaskedNumber() {
        return maskedNumber;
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

    @Override
    public NameSelectItem copy() {
        return new NameSelectItem(id, maskedNumber, number, index, first, last);
    }
}
