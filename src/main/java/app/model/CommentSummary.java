/*
 * Compact list item of type 4 that carries a comment's text, avatar, creation time and first name.
 * bind fills these fields from a CommentModel.
 */
package app.model;

import com.torvevex.android.api.models.CommentModel;

import java.util.Objects;

import ui.adapters.ItemListAdapter.ListItem;

public class CommentSummary implements ListItem {
    private String text;
    private String avatar;
    private long createdAt;
    private String firstName = "";

    public CommentSummary() {
    }

    @Override
    public int getItemType() {
        return 4;
    }

    public void bind(CommentModel comment) {
        this.text = comment.getText();
        this.avatar = comment.getAvatar();
        this.createdAt = comment.getCreatedAtTimestamp();
        // The first name is copied as given. No last name is added and there is no fallback name,
        // unlike in AbstractComment.
        this.firstName = comment.getFirstName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CommentSummary that = (CommentSummary) o;
        return createdAt == that.createdAt && Objects.equals(text, that.text) && Objects.equals(avatar, that.avatar) && Objects.equals(firstName, that.firstName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, avatar, firstName, createdAt);
    }

    /**
     * Always returns the fixed id -1, so every summary shares one id. Equality still depends on
     * the content fields.
     */
    @Override
    public long getItemId() {
        return -1;
    }
}
