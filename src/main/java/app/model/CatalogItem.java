package app.model;

import app.list.ListItem;

/**
 * Catalog entry: icon, photo with placeholder, name, rating and profile id.
 */
public class CatalogItem implements ListItem {
    private final int icon;
    private final String imageUrl;
    private final int placeholder;
    private final String label;
    private final float score;
    private final long id;

    public CatalogItem(int icon, String imageUrl, int placeholder, String label, float score, long id) {
        this.icon = icon;
        this.imageUrl = imageUrl;
        this.placeholder = placeholder;
        this.label = label;
        this.score = score;
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconRes() {
        return icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAvatar() {
        return imageUrl;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getDefaultAvatar() {
        return placeholder;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return label;
    }

    public float getScore() {
        return score;
    }

    public float getRating() {
        return score;
    }

    public float getColorHex() {
        return score;
    }

    public long getId() {
        return id;
    }
}
