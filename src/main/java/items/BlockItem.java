package items;

import ui.adapter.CommentListItems;

/**
 * "More replies" row closing a loaded part of a thread: comment id, replies left, and the offset to load from.
 */
public class BlockItem implements CommentListItems.ListItem {
    private final long id;
    private long size;
    private final int offset;
    private boolean more;
    private boolean loading;

    public BlockItem(long id, long size, int offset, boolean more) {
        this.id = id;
        this.size = size;
        this.offset = offset;
        this.more = more;
    }

    public long getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getOffset() {
        return offset;
    }

    public long getMoreCount() {
        return size;
    }

    public boolean hasMore() {
        return more;
    }

    /**
     * Turns the row into a "hide replies" row.
     */
    public void hide() {
        more = false;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public BlockItem copyBlock() {
        BlockItem item = new BlockItem(id, size, offset, more);
        item.loading = loading;
        return item;
    }

    @Override
    public BlockItem copy() {
        return copyBlock();
    }

    /**
     * The list shows copies; the block of the same comment and offset is the same block.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof BlockItem && ((BlockItem) other).id == id && ((BlockItem) other).offset == offset;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id) * 31 + offset;
    }
}
