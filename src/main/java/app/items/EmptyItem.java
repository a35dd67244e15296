package app.items;

import ui.adapter.CommentListItems;

/**
 * Row shown when the profile has no comments yet.
 */
public class EmptyItem implements CommentListItems.ListItem {

    public EmptyItem() {
    }

    @Override
    public EmptyItem copy() {
        return new EmptyItem();
    }
}
