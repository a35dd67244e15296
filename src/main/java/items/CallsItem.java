package items;

import ui.adapter.CommentListItems;

/**
 * Placeholder row of the calls tab while it is empty.
 */
public class CallsItem implements CommentListItems.ListItem {

    public CallsItem() {
    }

    @Override
    public CallsItem copy() {
        return new CallsItem();
    }
}
