package app.model;

import app.list.ListItem;

/**
 * Button row for proposing a new category.
 */
public class AddCategoryItem implements ListItem {
    private final String title;
    private final int iconRes;

    public AddCategoryItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
