package ui.model;

import ui.adapter.CommentListItems;

/**
 * Company description row of the profile.
 */
public class DescriptionItem implements CommentListItems.ListItem {
    private final String description;

    public DescriptionItem(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public DescriptionItem copy() {
        return new DescriptionItem(description);
    }
}
