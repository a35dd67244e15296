package items;

import com.torvevex.android.api.models.CommentModel;

import ui.adapter.CommentListItems;

/**
 * A comment row of the profile list: author, text, time and the own like/dislike state.
 */
public abstract class ContactInfo extends CommentListItems.CommentListItemBase {
    protected String text;
    protected String name;
    protected long profileId;
    protected String avatarUrl;
    protected long time;
    protected long updatedTime;
    protected int likes;
    protected int dislikes;
    protected boolean liked;
    protected boolean disliked;
    protected boolean selected;
    protected boolean checked;
    protected String status;
    protected int position;

    /**
     * Comment kind: 101 for a comment, 102 for a reply, 103 for a pinned note.
     */
    public abstract int getType();

    public abstract ContactInfo copyItem();

    @Override
    public CommentListItems.ListItem copy() {
        return copyItem();
    }

    protected void copyTo(ContactInfo item) {
        item.id = id;
        item.text = text;
        item.name = name;
        item.profileId = profileId;
        item.avatarUrl = avatarUrl;
        item.time = time;
        item.updatedTime = updatedTime;
        item.likes = likes;
        item.dislikes = dislikes;
        item.liked = liked;
        item.disliked = disliked;
        item.selected = selected;
        item.checked = checked;
        item.status = status;
        item.position = position;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    /**
     * Profile id of the comment's author.
     */
    public long getProfileId() {
        return profileId;
    }

    public int getLikes() {
        return likes;
    }

    public int getDislikes() {
        return dislikes;
    }

    /**
     * The author, likes and dislikes of the model, as the server counts them for this viewer.
     */
    protected void bindAuthorAndVotes(CommentModel model) {
        profileId = model.getProfileId();
        likes = (int) model.getLikes();
        dislikes = (int) model.getDislikes();
        liked = model.getHasLike();
        disliked = model.getHasDislike();
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDescription() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isDisliked() {
        return disliked;
    }

    public void toggleLiked() {
        liked = !liked;
    }

    public void toggleDisliked() {
        disliked = !disliked;
    }

    /**
     * Counts the own like in or out after toggleLiked.
     */
    public void toggleLikes() {
        likes += liked ? 1 : -1;
    }

    /**
     * Counts the own dislike in or out after toggleDisliked.
     */
    public void toggleDislikes() {
        dislikes += disliked ? 1 : -1;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
