/*
 * Comment list item of type 1 that adds reply-thread data to the shared comment fields. It records
 * whether a thread is present, the reply count reported in the comment, and the number of replies
 * actually included. bind fills these after the base fields, and the incrementers and setters let
 * the counts be adjusted locally. Equality, hashing and copy cover these fields along with the
 * base fields.
 */
package app.model;

import com.torvevex.android.api.models.CommentModel;

import java.util.Objects;

public class ThreadComment extends AbstractComment {
    private boolean hasThread = false;
    private long threadCount = 0L;
    private long threadSize = 0L;

    public ThreadComment() {
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public void bind(CommentModel comment, long myProfileId) {
        super.bind(comment, myProfileId);
        // Needs both a positive count and a non-null list. For example, count 5 with a null list
        // gives false, threadCount 5 and threadSize 0. Count 5 with three included replies gives
        // true and threadSize 3.
        this.hasThread = comment.getThreadCount() > 0 && comment.getThread() != null;
        this.threadCount = comment.getThreadCount();
        this.threadSize = comment.getThread() != null ? (long) comment.getThread().size() : 0L;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ThreadComment that = (ThreadComment) o;
        return hasThread == that.hasThread && threadCount == that.threadCount && threadSize == that.threadSize;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), hasThread, threadCount, threadSize);
    }

    /**
     * Returns a separate instance built through the full constructor, so later increments on
     * either object do not affect the other.
     */
    public AbstractComment copy() {
        return new ThreadComment(id, profileId, text, name, avatar, createdAt, updatedAt, endDate, hiddenBy, isOwn, likes, dislikes, commentUps, hasLike, hasDislike, hasCommentUp, hasThread, threadCount, threadSize);
    }

    public long getThreadCount() {
        return threadCount;
    }

    public long getThreadSize() {
        return threadSize;
    }

    public boolean hasThread() {
        return hasThread;
    }

    public void incrementThreadCount() {
        ++threadCount;
    }

    public void incrementThreadSize() {
        ++threadSize;
    }

    public void setHasThread(boolean hasThread) {
        this.hasThread = hasThread;
    }

    public void setThreadCount(long threadCount) {
        if (threadCount == this.threadCount) {
            return;
        }
        this.threadCount = threadCount;
    }

    public void setThreadSize(long threadSize) {
        this.threadSize = threadSize;
    }

    public ThreadComment(long id, long profileId, String text, String name, String avatar, long createdAt, long updatedAt, long endDate, String hiddenBy, boolean isOwn, long likes, long dislikes, long commentUps, boolean hasLike, boolean hasDislike, boolean hasCommentUp, boolean hasThread, long threadCount, long threadSize) {
        super(id, profileId, text, name, avatar, createdAt, updatedAt, endDate, hiddenBy, isOwn, likes, dislikes, commentUps, hasLike, hasDislike, hasCommentUp);
        this.hasThread = hasThread;
        this.threadCount = threadCount;
        this.threadSize = threadSize;
    }
}
