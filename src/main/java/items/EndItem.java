package items;

import ui.adapter.CommentListItems;

/**
 * Closing row after the last comment.
 */
public class EndItem implements CommentListItems.ListItem {

    public EndItem() {
    }

    @Override
    public EndItem copy() {
        return new EndItem();
    }
}
