package app.list.items;

import ui.adapter.CommentListItems;

/**
 * Row with the number of names still hidden.
 */
public class NamesCountItem implements CommentListItems.ListItem {
    private final int count;

    public NamesCountItem(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public NamesCountItem copy() {
        return new NamesCountItem(count);
    }
}
