/*
 * Comment list item of type 2 that adds a position and pinned and hidden flags to the shared
 * comment fields. Equality and hashing extend the base versions, so two items match only when the
 * base fields and these three all agree. copy builds a separate instance carrying every field
 * through the full constructor.
 */
package app.model;

import java.util.Objects;

public class ReportedComment extends AbstractComment {
    private long position = 0L;
    private boolean isPinned = false;
    private boolean isHidden = false;

    /**
     * Short form for a minimal item. Any field not passed keeps its default from AbstractComment,
     * for example id 0 and empty text.
     */
    public ReportedComment(boolean isHidden, String name, String avatar, long createdAt, boolean isPinned) {
        this.isHidden = isHidden;
        this.name = name;
        this.avatar = avatar;
        this.createdAt = createdAt;
        this.isPinned = isPinned;
    }

    public ReportedComment() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base comparison runs first, so a difference in any shared field already gives false.
        if (!super.equals(o)) return false;
        ReportedComment that = (ReportedComment) o;
        return position == that.position && isPinned == that.isPinned && isHidden == that.isHidden;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), position, isPinned, isHidden);
    }

    @Override
    public int getItemType() {
        return 2;
    }

    /**
     * Strings are shared by reference, since Java strings are immutable. The copy can then be
     * changed through setPinned or setPosition without affecting this item.
     */
    public AbstractComment copy() {
        return new ReportedComment(id, profileId, text, name, avatar, createdAt, updatedAt, endDate, hiddenBy, isOwn, likes, dislikes, commentUps, hasLike, hasDislike, hasCommentUp, position, isPinned, isHidden);
    }

    public void setPinned(boolean pinned) {
        this.isPinned = pinned;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public ReportedComment(long id, long profileId, String text, String name, String avatar, long createdAt, long updatedAt, long endDate, String hiddenBy, boolean isOwn, long likes, long dislikes, long commentUps, boolean hasLike, boolean hasDislike, boolean hasCommentUp, long position, boolean isPinned, boolean isHidden) {
        super(id, profileId, text, name, avatar, createdAt, updatedAt, endDate, hiddenBy, isOwn, likes, dislikes, commentUps, hasLike, hasDislike, hasCommentUp);
        this.position = position;
        this.isPinned = isPinned;
        this.isHidden = isHidden;
    }
}
