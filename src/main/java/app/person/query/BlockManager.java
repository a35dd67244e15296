package app.person.query;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import db.AppDatabase;

/**
 * Numbers after whose calls no after-call screen is shown.
 */
public class BlockManager {

    private static volatile BlockManager instance;

    public static BlockManager getInstance() {
        if (instance == null) {
            synchronized (BlockManager.class) {
                if (instance == null) {
                    instance = new BlockManager();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return AppDatabase.getInstance().getWritableDatabase();
    }

    public long addAftercallIgnore(String number) {
        ContentValues cv = new ContentValues();
        cv.put("number", number);
        return db().insertWithOnConflict("aftercall_ignore", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public boolean isBlocked(String number) {
        try (Cursor c = db().query("aftercall_ignore", new String[]{"_id"}, "number = ?", new String[]{number},
                null, null, null)) {
            return c.moveToFirst();
        }
    }
}
