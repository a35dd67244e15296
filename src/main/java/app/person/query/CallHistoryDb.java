package app.person.query;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import analytics.TextHelper;
import app.core.DefaultSmsManager;
import db.AppDatabase;

/**
 * The app's copy of the call log.
 */
public class CallHistoryDb {

    public static final String ACTION_HISTORY_CHANGED = "com.torvevex.android.db.helpers.HistoryDbHelper.INTENT_HISTORY_CHANGED";

    private static volatile CallHistoryDb instance;

    public static CallHistoryDb getInstance() {
        if (instance == null) {
            synchronized (CallHistoryDb.class) {
                if (instance == null) {
                    instance = new CallHistoryDb();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return AppDatabase.getInstance().getWritableDatabase();
    }

    /**
     * Stores a call read from the system call log unless its id is stored already; true when it
     * was new.
     */
    public boolean storeCall(HistoryRecord record) {
        try (Cursor c = db().query("calls", new String[]{"_id"}, "call_id = ?",
                new String[]{String.valueOf(record.callId)}, null, null, null)) {
            if (c.moveToFirst()) {
                return false;
            }
        }
        ContentValues cv = new ContentValues();
        cv.put("call_id", record.callId);
        cv.put("number", record.number);
        cv.put("name", record.name);
        cv.put("label", record.label);
        cv.put("type", record.type);
        cv.put("date", record.date);
        cv.put("duration", record.duration);
        cv.put("account_id", record.accountId);
        record.id = db().insert("calls", null, cv);
        return true;
    }

    /**
     * Date of the newest stored call, 0 when there is none.
     */
    public long getLastDate() {
        try (Cursor c = db().rawQuery("SELECT max(date) FROM calls", null)) {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : 0L;
        }
    }

    /**
     * Calls with their persons' columns, newest first; search matches numbers and names, type 0
     * takes every call type and limit -1 every row.
     */
    public Cursor query(String search, int offset, int limit, int type) {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("1");
        if (type > 0) {
            where.append(" AND calls.type = ?");
            args.add(String.valueOf(type));
        }
        if (!TextUtils.isEmpty(search)) {
            where.append(" AND (calls.number LIKE ? OR calls.name LIKE ? OR ")
                    .append(PersonQuery.qualifyPersonColumn("persons_search")).append(" LIKE ?)");
            args.add("%" + search + "%");
            args.add("%" + search + "%");
            args.add("%" + search.toLowerCase(Locale.ROOT) + "%");
        }
        String sql = "SELECT calls.*, " + PersonQuery.personColumnList +
                " FROM calls LEFT JOIN " + PersonQuery.buildPersonsSubquery() +
                " ON " + PersonQuery.qualifyPersonColumn("persons_number") + " = calls.number" +
                " WHERE " + where +
                " ORDER BY calls.date DESC" +
                " LIMIT " + limit + " OFFSET " + offset;
        return db().rawQuery(sql, args.toArray(new String[0]));
    }

    public Cursor queryCalls(String search, int offset, int limit, int type) {
        return query(search, offset, limit, type);
    }

    /**
     * Calls with these numbers, newest first.
     */
    public List<HistoryRecord> getCalls(List<String> numbers, int offset, int limit) {
        ArrayList<HistoryRecord> records = new ArrayList<>();
        if (numbers == null || numbers.isEmpty()) {
            return records;
        }
        try (Cursor c = db().query("calls", null, "number IN (" + TextHelper.placeholders(numbers.size()) + ")",
                numbers.toArray(new String[0]), null, null, "date DESC", offset + "," + limit)) {
            while (c.moveToNext()) {
                records.add(HistoryRecord.fromCursor(c));
            }
        }
        return records;
    }

    public List<HistoryRecord> getHistory(List<String> numbers, int offset, int limit) {
        return getCalls(numbers, offset, limit);
    }

    public int countCalls(List<String> numbers) {
        if (numbers == null || numbers.isEmpty()) {
            return 0;
        }
        try (Cursor c = db().rawQuery("SELECT count(*) FROM calls WHERE number IN (" + TextHelper.placeholders(numbers.size()) + ")",
                numbers.toArray(new String[0]))) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public int deleteCalls(List<String> numbers) {
        if (numbers == null || numbers.isEmpty()) {
            return 0;
        }
        int count = db().delete("calls", "number IN (" + TextHelper.placeholders(numbers.size()) + ")",
                numbers.toArray(new String[0]));
        notifyChanged();
        return count;
    }

    public int deleteHistory(List<String> numbers) {
        return deleteCalls(numbers);
    }

    public int delete(Long id, boolean notify) {
        int count = db().delete("calls", "_id = ?", new String[]{String.valueOf(id)});
        if (notify) {
            notifyChanged();
        }
        return count;
    }

    /**
     * Numbers of the latest calls, newest first.
     */
    public List<String> getRecentNumbers(int limit) {
        ArrayList<String> numbers = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT number FROM calls GROUP BY number ORDER BY max(date) DESC LIMIT ?",
                new String[]{String.valueOf(limit)})) {
            while (c.moveToNext()) {
                numbers.add(c.getString(0));
            }
        }
        return numbers;
    }

    private static void notifyChanged() {
        LocalBroadcastManager.getInstance(DefaultSmsManager.getInstance().getContext())
                .sendBroadcast(new Intent(ACTION_HISTORY_CHANGED));
    }

    /**
     * One call: number, type (the call log's), date, duration in seconds and the phone account.
     */
    public static class HistoryRecord {

        private long id;
        private long callId;
        private String number = "";
        private String name = "";
        private String label = "";
        private int type;
        private long date;
        private int duration;
        private String accountId = "";

        public HistoryRecord() {
        }

        public HistoryRecord(long callId, String number, String name, String label, int type, long date, int duration,
                             String accountId) {
            this.callId = callId;
            this.number = number;
            this.name = name;
            this.label = label;
            this.type = type;
            this.date = date;
            this.duration = duration;
            this.accountId = accountId;
        }

        static HistoryRecord fromCursor(Cursor c) {
            HistoryRecord r = new HistoryRecord();
            r.id = c.getLong(c.getColumnIndexOrThrow("_id"));
            r.callId = c.getLong(c.getColumnIndexOrThrow("call_id"));
            r.number = c.getString(c.getColumnIndexOrThrow("number"));
            r.name = c.getString(c.getColumnIndexOrThrow("name"));
            r.label = c.getString(c.getColumnIndexOrThrow("label"));
            r.type = c.getInt(c.getColumnIndexOrThrow("type"));
            r.date = c.getLong(c.getColumnIndexOrThrow("date"));
            r.duration = c.getInt(c.getColumnIndexOrThrow("duration"));
            r.accountId = c.getString(c.getColumnIndexOrThrow("account_id"));
            return r;
        }

        public long getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getLabel() {
            return label;
        }

        public int getType() {
            return type;
        }

        public int getCallType() {
            return type;
        }

        public long getDate() {
            return date;
        }

        public int getDuration() {
            return duration;
        }

        public String getAccountId() {
            return accountId;
        }
    }
}
