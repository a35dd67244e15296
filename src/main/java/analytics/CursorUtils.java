/*
 * Reads a column from a Cursor with a fallback value. Each method returns zero or an empty string
 * in three cases: the index is -1 (what getColumnIndex returns for a missing column), the value is
 * SQL NULL, or the cursor throws IllegalStateException, as it does once closed. Otherwise the
 * cursor's own typed getter supplies the value.
 */
package analytics;

import android.database.Cursor;

import androidx.annotation.NonNull;

public class CursorUtils {
    public static int getIntOrZero(@NonNull Cursor cursor, int idx) {
        if (idx == -1) {
            return 0;
        }
        int result;
        try {
            result = cursor.isNull(idx) ? 0 : cursor.getInt(idx);
        } catch (IllegalStateException cursorIsClosed) {
            result = 0;
        }
        return result;
    }

    public static long getLongOrZero(@NonNull Cursor cursor, int idx) {
        if (idx == -1) {
            return 0;
        }
        long result;
        try {
            result = cursor.isNull(idx) ? 0 : cursor.getLong(idx);
        } catch (IllegalStateException cursorIsClosed) {
            result = 0;
        }
        return result;
    }

    @NonNull
    public static String getStringOrEmpty(@NonNull Cursor cursor, int idx) {
        if (idx == -1) {
            return "";
        }
        String result;
        try {
            result = cursor.isNull(idx) ? "" : cursor.getString(idx);
        } catch (IllegalStateException cursorIsClosed) {
            result = "";
        }
        return result;
    }
}
