package app.items;

import ui.adapter.CommentListItems;

/**
 * Row with the number of comments written during this visit.
 */
public class CommentCountItem implements CommentListItems.ListItem {
    private int count;

    public CommentCountItem(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public CommentCountItem copy() {
        return new CommentCountItem(count);
    }
}
