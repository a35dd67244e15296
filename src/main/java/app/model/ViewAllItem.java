package app.model;

import app.list.ListItem;

/**
 * "View all" button row of the catalog start screen.
 */
public class ViewAllItem implements ListItem {
    private final String title;

    public ViewAllItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
