package app.model;

import app.list.ListItem;

/**
 * Toolbar row of the catalog start screen.
 */
public class ToolbarItem implements ListItem {
    private final String title;

    public ToolbarItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
