package app.person.query;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.DefaultSmsManager;
import db.AppDatabase;

/**
 * Calls (type 0) and SMS (type 1) that were blocked, shown in the two tabs of the bans list.
 */
public class BansDatabase {

    public static final String ACTION_HISTORY_CHANGED = "com.torvevex.android.db.helpers.BansDbHelper.INTENT_HISTORY_CHANGED";
    public static final String ACTION_HISTORY_CLEARED = "com.torvevex.android.db.helpers.BansDbHelper.INTENT_HISTORY_CLEARED";

    private static volatile BansDatabase instance;

    public static BansDatabase getInstance() {
        if (instance == null) {
            synchronized (BansDatabase.class) {
                if (instance == null) {
                    instance = new BansDatabase();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return AppDatabase.getInstance().getWritableDatabase();
    }

    public long insert(String number, String text, int type) {
        return add(number, "", "", text, type);
    }

    public long add(String number, String name, String avatar, String text, int type) {
        ContentValues cv = new ContentValues();
        cv.put("number", number);
        cv.put("name", name);
        cv.put("avatar", avatar);
        cv.put("text", text);
        cv.put("type", type);
        cv.put("date", System.currentTimeMillis());
        long id = db().insert("bans", null, cv);
        notify(ACTION_HISTORY_CHANGED);
        return id;
    }

    /**
     * Rows of one type, newest first, optionally narrowed to numbers, names or texts containing query.
     */
    public Cursor queryCursor(int type, String query) {
        if (TextUtils.isEmpty(query)) {
            return db().query("bans", null, "type = ?", new String[]{String.valueOf(type)},
                    null, null, "date DESC");
        }
        String like = "%" + query + "%";
        return db().query("bans", null, "type = ? AND (number LIKE ? OR name LIKE ? OR text LIKE ?)",
                new String[]{String.valueOf(type), like, like, like}, null, null, "date DESC");
    }

    public int removeBan(long id) {
        int count = db().delete("bans", "_id = ?", new String[]{String.valueOf(id)});
        notify(ACTION_HISTORY_CHANGED);
        return count;
    }

    public int removeAll(int type) {
        int count = db().delete("bans", "type = ?", new String[]{String.valueOf(type)});
        notify(ACTION_HISTORY_CLEARED);
        return count;
    }

    private static void notify(String action) {
        LocalBroadcastManager.getInstance(DefaultSmsManager.getInstance().getContext())
                .sendBroadcast(new Intent(action));
    }
}
