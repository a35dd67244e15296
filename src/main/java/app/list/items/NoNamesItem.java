package app.list.items;

import ui.adapter.CommentListItems;

/**
 * Row shown when the number has no names.
 */
public class NoNamesItem implements CommentListItems.ListItem {

    public NoNamesItem() {
    }

    @Override
    public NoNamesItem copy() {
        return new NoNamesItem();
    }
}
