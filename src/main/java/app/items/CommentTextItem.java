package app.items;

import ui.adapter.CommentListItems;
import app.person.query.CommentText;

/**
 * Private note row of the profile and whether the profile is public.
 */
public class CommentTextItem implements CommentListItems.ListItem {
    private final CommentText.CommentTextStyle note;
    private final boolean visible;

    public CommentTextItem(CommentText.CommentTextStyle note, boolean visible) {
        this.note = note;
        this.visible = visible;
    }

    public CommentText.CommentTextStyle getNote() {
        return note;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public CommentTextItem copy() {
        return new CommentTextItem(note, visible);
    }
}
