package common;

import android.database.Cursor;

/**
 * Something whose rows come from a cursor that can be swapped for a new one.
 */
public interface CursorSource {

    Cursor swapCursor(Cursor newCursor);
}
