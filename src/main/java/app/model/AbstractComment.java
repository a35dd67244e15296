/*
 * Holds one comment's display data for a list adapter. bind copies the fields of a CommentModel,
 * sets ownership by comparing the author's profile id with the viewer's, and builds a display name
 * from the first and last names. Subclasses supply the item type and add their own fields, and
 * their copy methods reuse the full-field constructor. Equality and hashing cover every field, so
 * two items match only when all content, counters and flags agree.
 */
package app.model;

import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.apk.R;

import java.util.Objects;

import app.core.DefaultSmsManager;
import ui.adapters.ItemListAdapter.ListItem;

abstract public class AbstractComment implements ListItem {
    protected long id = 0;
    protected long profileId = 0;
    protected String text = "";
    protected String name = "";
    protected String avatar = "";
    protected long createdAt = 0;
    protected long updatedAt = 0;
    protected long endDate = 0;
    protected String hiddenBy = "";
    /**
     * Set by bind: true only when the comment's profile id equals the viewer's profile id.
     */
    protected boolean isOwn = false;
    /**
     * Reaction totals and the viewer's own reaction flags, all copied as given by bind.
     */
    protected long likes = 0;
    protected long dislikes = 0;
    protected long commentUps = 0;
    protected boolean hasLike = false;
    protected boolean hasDislike = false;
    protected boolean hasCommentUp = false;

    public AbstractComment() {
    }


    /**
     * The name is built by appending to its current value, which is empty on a newly constructed
     * instance.
     */
    public void bind(CommentModel comment, long myProfileId) {
        this.text = comment.getText();
        this.avatar = comment.getAvatar();
        this.createdAt = comment.getCreatedAtTimestamp();
        this.updatedAt = comment.getUpdatedAtTimestamp();
        this.endDate = comment.getEndDateTimestamp();
        this.id = comment.getId();
        this.profileId = comment.getProfileId();
        this.hiddenBy = comment.getHiddenBy();
        this.likes = comment.getLikes();
        this.dislikes = comment.getDislikes();
        this.commentUps = comment.getCommentUps();
        this.hasLike = comment.getHasLike();
        this.hasDislike = comment.getHasDislike();
        this.hasCommentUp = comment.getHasCommentUp();
        // For example, an author with profile id 42 seen by viewer 42 gives true, and seen by
        // viewer 7 gives false.
        this.isOwn = this.profileId == myProfileId;

        // First name "Ann" alone gives "Ann". Adding last name "Lee" gives "Ann Lee". Last name
        // alone gives "Lee" with no leading space.
        if (comment.getFirstName() != null && !comment.getFirstName().isEmpty()) {
            this.name += comment.getFirstName();
        }
        if (comment.getLastName() != null && !comment.getLastName().isEmpty()) {
            if (!this.name.isEmpty()) {
                this.name += " " + comment.getLastName();
            } else {
                this.name += comment.getLastName();
            }
        }
        // Fall back to a generic user name when the comment carries none.
        if (this.name == null || this.name.isEmpty()) {
            // Reading the string resource goes through the singleton's context. Any exception from
            // that lookup falls back to a hard-coded English name instead.
            try {
                this.name = DefaultSmsManager.getInstance().getContext().getString(R.string.base_user_name);
            } catch (Exception ignored) {
                name = "User";
            }
        }
    }

    public String getText() {
        return text;
    }

    @Override
    public long getItemId() {
        return id;
    }

    public boolean isOwn() {
        return isOwn;
    }

    /**
     * Every field takes part, counters and flags included, so an item whose likes or text changed
     * no longer equals an earlier copy of itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AbstractComment that = (AbstractComment) o;
        return id == that.id && profileId == that.profileId && createdAt == that.createdAt && updatedAt == that.updatedAt && endDate == that.endDate && isOwn == that.isOwn && likes == that.likes && dislikes == that.dislikes && commentUps == that.commentUps && hasLike == that.hasLike && hasDislike == that.hasDislike && hasCommentUp == that.hasCommentUp && Objects.equals(text, that.text) && Objects.equals(name, that.name) && Objects.equals(avatar, that.avatar) && Objects.equals(hiddenBy, that.hiddenBy);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, profileId, text, name, avatar, createdAt, updatedAt, endDate, hiddenBy, isOwn, likes, dislikes, commentUps, hasLike, hasDislike, hasCommentUp);
    }

    public void setHiddenBy(String hiddenBy) {
        this.hiddenBy = hiddenBy;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Full-field constructor used by the subclass copy methods. It stores every value exactly as
     * passed and builds no name.
     */
    public AbstractComment(long id, long profileId, String text, String name, String avatar, long createdAt, long updatedAt, long endDate, String hiddenBy, boolean isOwn, long likes, long dislikes, long commentUps, boolean hasLike, boolean hasDislike, boolean hasCommentUp) {
        this.id = id;
        this.profileId = profileId;
        this.text = text;
        this.name = name;
        this.avatar = avatar;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.endDate = endDate;
        this.hiddenBy = hiddenBy;
        this.isOwn = isOwn;
        this.likes = likes;
        this.dislikes = dislikes;
        this.commentUps = commentUps;
        this.hasLike = hasLike;
        this.hasDislike = hasDislike;
        this.hasCommentUp = hasCommentUp;
    }
}
