package app.model;

import app.list.ListItem;

/**
 * "Get info" button cell inside a category row.
 */
public class GetInfoItem implements ListItem {
    private final String text;

    public GetInfoItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
