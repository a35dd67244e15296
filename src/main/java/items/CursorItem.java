package items;

import android.database.Cursor;

import analytics.ContextMenuHelper;

/**
 * One row of a cursor-backed list, read from the cursor at its position.
 */
public abstract class CursorItem {
    public int position;

    public abstract void bindCursor(Cursor cursor);

    /**
     * The row as a context-menu entry; rows without a menu give null.
     */
    public ContextMenuHelper.ContactMenuItem toListItem() {
        return null;
    }

    public ContextMenuHelper.ContactMenuItem getItem() {
        return toListItem();
    }

    public ContextMenuHelper.ContactMenuItem getMenuItem() {
        return toListItem();
    }
}
