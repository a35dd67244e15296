package app.person.query;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import db.AppDatabase;

/**
 * Numbers whose SMS threat warnings the user chose to ignore.
 */
public class IgnoredNumbers {

    private static volatile IgnoredNumbers instance;

    public static IgnoredNumbers getInstance() {
        if (instance == null) {
            synchronized (IgnoredNumbers.class) {
                if (instance == null) {
                    instance = new IgnoredNumbers();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return AppDatabase.getInstance().getWritableDatabase();
    }

    public long ignore(String number) {
        ContentValues cv = new ContentValues();
        cv.put("number", number);
        long id = db().insertWithOnConflict("ignored_numbers", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
        return id > 0 ? id : getIdByNumber(number);
    }

    public ArrayList<String> getNumbers() {
        ArrayList<String> numbers = new ArrayList<>();
        try (Cursor c = db().query("ignored_numbers", new String[]{"number"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                numbers.add(c.getString(0));
            }
        }
        return numbers;
    }

    /**
     * Row id of the ignored number, 0 when it is not ignored.
     */
    public long getIdByNumber(String number) {
        try (Cursor c = db().query("ignored_numbers", new String[]{"_id"}, "number = ?", new String[]{number},
                null, null, null)) {
            return c.moveToFirst() ? c.getLong(0) : 0L;
        }
    }
}
