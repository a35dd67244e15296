package app.list.items;

import ui.adapter.CommentListItems;

/**
 * Anti-spy info row under the names.
 */
public class AntispyItem implements CommentListItems.ListItem {

    public AntispyItem() {
    }

    @Override
    public AntispyItem copy() {
        return new AntispyItem();
    }
}
