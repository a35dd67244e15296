package items;

import ui.adapter.CommentListItems;

/**
 * Loader row at the end of a list still being loaded.
 */
public class LoadingItem implements CommentListItems.ListItem {
    private final boolean last;

    public LoadingItem() {
        this(false);
    }

    public LoadingItem(boolean last) {
        this.last = last;
    }

    public boolean isLast() {
        return last;
    }

    @Override
    public LoadingItem copy() {
        return new LoadingItem(last);
    }
}
