/*
 * Small list item of type 3 that records an id, a revision number, a count and a read flag. copy
 * returns a separate instance, so a snapshot held earlier can be compared with the current state
 * through value equality over all four fields.
 */
package app.model;

import java.util.Objects;

import ui.adapters.ItemListAdapter.ListItem;

public class CommentSnapshot implements ListItem {
    private long id;
    private long revision;
    private int count;
    private boolean read;

    public CommentSnapshot(long id, long revision, int count, boolean read) {
        this.id = id;
        this.revision = revision;
        this.count = count;
        this.read = read;
    }

    @Override
    public long getItemId() {
        return id;
    }

    public CommentSnapshot copy() {
        return new CommentSnapshot(id, revision, count, read);
    }

    @Override
    public int getItemType() {
        return 3;
    }

    public long getRevision() {
        return revision;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CommentSnapshot that = (CommentSnapshot) o;
        return id == that.id && revision == that.revision && count == that.count && read == that.read;
    }

    /**
     * Bumping the revision makes this item unequal to any earlier copy. For example, revision 4
     * becomes 5 and no longer equals a copy taken at 4.
     */
    public void incrementRevision() {
        ++revision;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, revision, count, read);
    }
}
