package app.items;

import ui.adapter.CommentListItems;

/**
 * Row for the basic profile details block.
 */
public class BasicItem implements CommentListItems.ListItem {

    public BasicItem() {
    }

    @Override
    public BasicItem copy() {
        return new BasicItem();
    }
}
