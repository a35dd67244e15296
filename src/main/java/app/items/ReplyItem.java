package app.items;

import com.torvevex.android.api.models.CommentModel;

import items.ContactInfo;

/**
 * Reply row under a comment; pending while the posted reply is not confirmed yet.
 */
public class ReplyItem extends ContactInfo {
    private boolean pending;
    private long index;
    private boolean last;

    public ReplyItem() {
    }

    public ReplyItem(boolean pending, String name, String avatarUrl, long time, boolean last) {
        this.pending = pending;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.time = time;
        this.last = last;
    }

    public void bind(CommentModel model, long myProfileId) {
        id = model.getId();
        text = model.getText();
        name = model.getFirstName();
        avatarUrl = model.getAvatar();
        time = model.getCreatedAtTimestamp();
        updatedTime = model.getUpdatedAtTimestamp();
        bindAuthorAndVotes(model);
    }

    @Override
    public int getType() {
        return 102;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    @Override
    public ReplyItem copyItem() {
        ReplyItem item = new ReplyItem();
        copyTo(item);
        item.pending = pending;
        item.index = index;
        item.last = last;
        return item;
    }
}
