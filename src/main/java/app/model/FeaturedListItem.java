package app.model;

import app.list.ListItem;
import java.util.List;

/**
 * Horizontal strip of featured catalog entries.
 */
public class FeaturedListItem implements ListItem {
    private final List<ListItem> items;

    public FeaturedListItem(List<ListItem> items) {
        this.items = items;
    }

    public List<ListItem> getItems() {
        return items;
    }
}
