package app.items;

import com.torvevex.android.api.models.CommentModel;

import items.ContactInfo;

/**
 * Top-level comment row, with the paging state of its replies.
 */
public class CommentItem extends ContactInfo {
    private long threadTotal;
    private long loadedCount;
    private long loadedOffset;
    private boolean hasMore;
    private boolean author;

    /**
     * Takes the comment's fields; author is set when the comment was written from myProfileId.
     */
    public void bind(CommentModel model, long myProfileId) {
        id = model.getId();
        text = model.getText();
        name = model.getFirstName();
        avatarUrl = model.getAvatar();
        time = model.getCreatedAtTimestamp();
        updatedTime = model.getUpdatedAtTimestamp();
        bindAuthorAndVotes(model);
        author = model.getProfileId() == myProfileId;
        threadTotal = model.getThreadCount();
        loadedCount = model.getThread() != null ? model.getThread().size() : 0;
        loadedOffset = loadedCount;
        hasMore = threadTotal > loadedCount;
    }

    @Override
    public int getType() {
        return 101;
    }

    public boolean isAuthor() {
        return author;
    }

    public long getThreadTotal() {
        return threadTotal;
    }

    public long getLoadedCount() {
        return loadedCount;
    }

    public void setLoadedCount(long loadedCount) {
        this.loadedCount = loadedCount;
    }

    public void setLoadedOffset(long loadedOffset) {
        this.loadedOffset = loadedOffset;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Counts the reply just posted into the thread total.
     */
    public void refreshCounter() {
        threadTotal++;
    }

    /**
     * Recomputes whether unloaded replies are left.
     */
    public void refreshLabel() {
        hasMore = threadTotal > loadedCount;
    }

    @Override
    public ContactInfo copyItem() {
        CommentItem item = new CommentItem();
        copyTo(item);
        item.threadTotal = threadTotal;
        item.loadedCount = loadedCount;
        item.loadedOffset = loadedOffset;
        item.hasMore = hasMore;
        item.author = author;
        return item;
    }
}
