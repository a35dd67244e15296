package app.model;

import app.list.ListItem;

/**
 * Category title with its number of entries.
 */
public class CategoryHeaderItem implements ListItem {
    private final String title;
    private final String amount;

    public CategoryHeaderItem(String title, String amount) {
        this.title = title;
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }
}
