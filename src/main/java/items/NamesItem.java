package items;

import ui.adapter.CommentListItems;

/**
 * Placeholder row of the names tab while it is empty.
 */
public class NamesItem implements CommentListItems.ListItem {

    public NamesItem() {
    }

    @Override
    public NamesItem copy() {
        return new NamesItem();
    }
}
