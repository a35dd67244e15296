package items;

import ui.adapter.CommentListItems;

/**
 * Footer row that loads the blocked list on tap.
 */
public class FooterItem implements CommentListItems.ListItem {
    private boolean loading;

    public FooterItem(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public FooterItem copy() {
        return new FooterItem(loading);
    }
}
