package app.items;

import ui.adapter.CommentListItems;

/**
 * Bio row whose links can be tapped.
 */
public class LinkTextItem implements CommentListItems.ListItem {
    private final String text;

    public LinkTextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public LinkTextItem copy() {
        return new LinkTextItem(text);
    }
}
