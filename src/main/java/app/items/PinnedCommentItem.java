package app.items;

import com.torvevex.android.api.models.CommentModel;

import items.ContactInfo;

/**
 * Pinned note shown above the comments (the model with id -1).
 */
public class PinnedCommentItem extends ContactInfo {

    public void bind(CommentModel model) {
        id = model.getId();
        text = model.getText();
        name = model.getFirstName();
        avatarUrl = model.getAvatar();
        time = model.getCreatedAtTimestamp();
    }

    @Override
    public int getType() {
        return 103;
    }

    @Override
    public ContactInfo copyItem() {
        PinnedCommentItem item = new PinnedCommentItem();
        copyTo(item);
        return item;
    }
}
