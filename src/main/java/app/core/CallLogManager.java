package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;

import app.person.query.ContactDatabase2;
import data.CallLog;
import db.AppDatabase;

/**
 * The last call with a number, and call durations the in-call screen measured.
 */
public class CallLogManager {

    private static volatile CallLogManager instance;

    public static CallLogManager getInstance() {
        if (instance == null) {
            synchronized (CallLogManager.class) {
                if (instance == null) {
                    instance = new CallLogManager();
                }
            }
        }
        return instance;
    }

    /**
     * The newest stored call with the number; one with date 0 when there is none.
     */
    public CallLog.Entry getLastEntry(String number) {
        try (Cursor c = AppDatabase.getInstance().getWritableDatabase().query("calls",
                new String[]{"number", "name", "type", "date", "duration"}, "number = ?", new String[]{number},
                null, null, "date DESC", "1")) {
            if (c.moveToFirst()) {
                return new CallLog.Entry(c.getString(0), c.isNull(1) ? "" : c.getString(1), c.getInt(2), c.getLong(3),
                        c.getInt(4));
            }
        }
        return new CallLog.Entry(number, "", 0, 0L, 0);
    }

    /**
     * Gives each entry the name of the contact saved with its number, where there is one.
     */
    public static ArrayList<CallLog.Entry> resolveNames(ArrayList<CallLog.Entry> entries) {
        for (CallLog.Entry entry : entries) {
            String name = ContactDatabase2.getInstance().getRecord(entry.getNumber()).getDisplayName();
            if (!TextUtils.isEmpty(name)) {
                entry.setName(name);
            }
        }
        return entries;
    }

    /**
     * Records the measured duration (milliseconds) on the newest stored call with the number.
     */
    public void saveDuration(String number, long durationMillis) {
        ContentValues cv = new ContentValues();
        cv.put("duration", durationMillis / 1000L);
        AppDatabase.getInstance().getWritableDatabase().update("calls", cv,
                "_id = (SELECT _id FROM calls WHERE number = ? ORDER BY date DESC LIMIT 1)", new String[]{number});
    }
}
