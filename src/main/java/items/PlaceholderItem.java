package items;

import ui.adapter.CommentListItems;

/**
 * Skeleton row shown while the profile loads.
 */
public class PlaceholderItem implements CommentListItems.ListItem {

    public PlaceholderItem() {
    }

    @Override
    public PlaceholderItem copy() {
        return new PlaceholderItem();
    }
}
