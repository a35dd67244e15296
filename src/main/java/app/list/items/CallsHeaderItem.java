package app.list.items;

import ui.adapter.CommentListItems;

/**
 * Header of the calls tab, for names or for calls.
 */
public class CallsHeaderItem implements CommentListItems.ListItem {
    private final boolean names;

    public CallsHeaderItem(boolean names) {
        this.names = names;
    }

    public boolean isNames() {
        return names;
    }

    @Override
    public CallsHeaderItem copy() {
        return new CallsHeaderItem(names);
    }
}
