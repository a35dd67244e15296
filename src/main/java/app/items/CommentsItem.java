package app.items;

import ui.adapter.CommentListItems;

/**
 * Row with the comments and tag-names counts and the pinned note.
 */
public class CommentsItem implements CommentListItems.ListItem {
    private final int commentsCount;
    private final int tagNamesCount;
    private final String number;

    public CommentsItem(int commentsCount, int tagNamesCount, String number) {
        this.commentsCount = commentsCount;
        this.tagNamesCount = tagNamesCount;
        this.number = number;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public int getTagNamesCount() {
        return tagNamesCount;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public CommentsItem copy() {
        return new CommentsItem(commentsCount, tagNamesCount, number);
    }
}
