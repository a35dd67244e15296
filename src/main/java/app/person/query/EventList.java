package app.person.query;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import db.AppDatabase;

/**
 * The local events log shown on the main screen (bans, notes, names the user posted, app notices).
 */
public class EventList {

    private static volatile EventList instance;

    public static EventList getInstance() {
        if (instance == null) {
            synchronized (EventList.class) {
                if (instance == null) {
                    instance = new EventList();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return AppDatabase.getInstance().getWritableDatabase();
    }

    public long add(EventEntry entry) {
        ContentValues cv = new ContentValues();
        cv.put("type", entry.type);
        cv.put("source", entry.source);
        cv.put("status", entry.status);
        cv.put("date", entry.time);
        cv.put("name", entry.name);
        cv.put("display_name", entry.displayName);
        cv.put("count", entry.count);
        cv.put("message", entry.message);
        cv.put("subtitle", entry.subtitle);
        cv.put("number", entry.number);
        cv.put("read", entry.read ? 1 : 0);
        entry.id = db().insert("events", null, cv);
        return entry.id;
    }

    /**
     * Every event, newest first.
     */
    public ArrayList<EventEntry> getItems() {
        ArrayList<EventEntry> items = new ArrayList<>();
        try (Cursor c = db().query("events", null, null, null, null, null, "date DESC, _id DESC")) {
            while (c.moveToNext()) {
                EventEntry e = new EventEntry();
                e.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                e.type = c.getInt(c.getColumnIndexOrThrow("type"));
                e.source = c.getInt(c.getColumnIndexOrThrow("source"));
                e.status = c.getInt(c.getColumnIndexOrThrow("status"));
                e.time = c.getLong(c.getColumnIndexOrThrow("date"));
                e.name = c.getString(c.getColumnIndexOrThrow("name"));
                e.displayName = c.getString(c.getColumnIndexOrThrow("display_name"));
                e.count = c.getInt(c.getColumnIndexOrThrow("count"));
                e.message = c.getString(c.getColumnIndexOrThrow("message"));
                e.subtitle = c.getString(c.getColumnIndexOrThrow("subtitle"));
                e.number = c.getString(c.getColumnIndexOrThrow("number"));
                e.read = c.getInt(c.getColumnIndexOrThrow("read")) == 1;
                items.add(e);
            }
        }
        return items;
    }

    /**
     * Deletes the events of this date; returns how many.
     */
    public Integer delete(long date) {
        return db().delete("events", "date = ?", new String[]{String.valueOf(date)});
    }

    public void clear() {
        db().delete("events", null, null);
    }

    /**
     * One event: what happened (type, source, status), when, about which number and person.
     */
    public static class EventEntry {

        private long id;
        private int type;
        private int source;
        private int status;
        private long time;
        private String name;
        private String displayName;
        private int count;
        private String message;
        private String subtitle;
        private String number;
        private boolean read;
        private transient boolean pageEnd;

        public long getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getDate() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        /**
         * The person's best name or picture, as recorded with the event.
         */
        public String getAvatarUrl() {
            return displayName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getText() {
            return message;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        /**
         * The name the user suggested, kept as the event's subtitle.
         */
        public String getNewName() {
            return subtitle;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        /**
         * The event's number, which the list uses to look up its person.
         */
        public String getExtraText() {
            return number;
        }

        public boolean isRead() {
            return read;
        }

        public boolean isPageEnd() {
            return pageEnd;
        }

        public void setPageEnd(boolean pageEnd) {
            this.pageEnd = pageEnd;
        }
    }
}
