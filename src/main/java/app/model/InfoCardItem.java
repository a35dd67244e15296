package app.model;

import app.list.ListItem;

/**
 * Info card at the top of the catalog.
 */
public class InfoCardItem implements ListItem {
    private final int imageUrl;
    private final int placeholder;
    private final String title;
    private final String description;

    public InfoCardItem(int imageUrl, int placeholder, String title, String description) {
        this.imageUrl = imageUrl;
        this.placeholder = placeholder;
        this.title = title;
        this.description = description;
    }

    public int getImageUrl() {
        return imageUrl;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
