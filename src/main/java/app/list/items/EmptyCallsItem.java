package app.list.items;

import ui.adapter.CommentListItems;

/**
 * Row shown when there are no calls with the number.
 */
public class EmptyCallsItem implements CommentListItems.ListItem {

    public EmptyCallsItem() {
    }

    @Override
    public EmptyCallsItem copy() {
        return new EmptyCallsItem();
    }
}
