package app.person.query;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import db.AppDatabase;

/**
 * The blacklist's country entries (dial code and name) and its number masks (prefixes).
 */
public class CountryCodes {

    private static volatile CountryCodes instance;

    public static CountryCodes getInstance() {
        if (instance == null) {
            synchronized (CountryCodes.class) {
                if (instance == null) {
                    instance = new CountryCodes();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return AppDatabase.getInstance().getWritableDatabase();
    }

    /**
     * Adds a country entry.
     */
    public Long a(String dialCode, String name) {
        ContentValues cv = new ContentValues();
        cv.put("dial_code", dialCode);
        cv.put("name", name);
        return db().insertWithOnConflict("block_countries", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Adds a number mask.
     */
    public Long b(String mask) {
        ContentValues cv = new ContentValues();
        cv.put("mask", mask);
        return db().insertWithOnConflict("block_masks", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Removes a country entry.
     */
    public Integer e(String code, String dialCode) {
        return db().delete("block_countries", "dial_code = ?", new String[]{dialCode});
    }

    /**
     * Removes a number mask.
     */
    public Integer f(String mask) {
        return db().delete("block_masks", "mask = ?", new String[]{mask});
    }

    /**
     * Country entries, dial code to name.
     */
    public HashMap<String, String> g() {
        HashMap<String, String> codes = new HashMap<>();
        try (Cursor c = db().query("block_countries", new String[]{"dial_code", "name"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                codes.put(c.getString(0), c.getString(1));
            }
        }
        return codes;
    }

    /**
     * Number masks, oldest first.
     */
    public ArrayList<String> h() {
        ArrayList<String> masks = new ArrayList<>();
        try (Cursor c = db().query("block_masks", new String[]{"mask"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                masks.add(c.getString(0));
            }
        }
        return masks;
    }

    public HashMap<String, String> getCodes() {
        return g();
    }

    /**
     * Prefixes a blocked number starts with: the number masks.
     */
    public ArrayList<String> getBlockedPrefixes() {
        return h();
    }
}
