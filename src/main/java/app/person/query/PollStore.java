package app.person.query;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import db.AppDatabase;

/**
 * The time each answered poll ended, by poll id.
 */
public class PollStore {

    private static volatile PollStore instance;

    public static PollStore getInstance() {
        if (instance == null) {
            synchronized (PollStore.class) {
                if (instance == null) {
                    instance = new PollStore();
                }
            }
        }
        return instance;
    }

    public long setEndTime(String pollId, long endTime) {
        ContentValues cv = new ContentValues();
        cv.put("poll_id", pollId);
        cv.put("end_time", endTime);
        return AppDatabase.getInstance().getWritableDatabase()
                .insertWithOnConflict("polls", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
