package app.model;

import app.list.ListItem;
import java.util.List;

/**
 * Row of up to three catalog cells.
 */
public class CategoryRowItem implements ListItem {
    private final List<ListItem> items;

    public CategoryRowItem(List<ListItem> items) {
        this.items = items;
    }

    public List<ListItem> getItems() {
        return items;
    }
}
