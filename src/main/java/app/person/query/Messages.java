package app.person.query;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Telephony;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import analytics.TextHelper;
import app.core.DefaultSmsManager;
import db.AppDatabase;

/**
 * The app's own copy of the SMS messages: read from the system provider, or sent and received
 * while the app is the SMS app.
 */
public class Messages {

    public static final String ACTION_SMS_CHANGED = "com.torvevex.android.db.helpers.INTENT_SMS_CHANGED";

    private static volatile Messages instance;

    public static Messages getInstance() {
        if (instance == null) {
            synchronized (Messages.class) {
                if (instance == null) {
                    instance = new Messages();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return AppDatabase.getInstance().getWritableDatabase();
    }

    private static void notifyChanged() {
        LocalBroadcastManager.getInstance(DefaultSmsManager.getInstance().getContext())
                .sendBroadcast(new Intent(ACTION_SMS_CHANGED));
    }

    public static Message read(Message message, Cursor cursor, boolean fromProvider) {
        return readMessage(message, cursor, fromProvider);
    }

    /**
     * Fills message from the cursor's current row: a row of this store, or with fromProvider a
     * row of the system SMS provider.
     */
    public static Message readMessage(Message message, Cursor cursor, boolean fromProvider) {
        if (fromProvider) {
            message.smsId = getLong(cursor, Telephony.Sms._ID, 0L);
        } else {
            message.id = getLong(cursor, "_id", 0L);
            message.smsId = getLong(cursor, "sms_id", 0L);
            message.errorCode = (int) getLong(cursor, "error_code", -1L);
            message.notified = getLong(cursor, "notified", 0L) == 1L;
            message.simId = (int) getLong(cursor, "sim_id", -1L);
            message.timestamp = getString(cursor, "timestamp");
            message.firstName = getString(cursor, "first_name");
            message.lastName = getString(cursor, "last_name");
            message.count = (int) getLong(cursor, "unread_count", 0L);
        }
        message.threadId = getLong(cursor, Telephony.Sms.THREAD_ID, 0L);
        message.address = getString(cursor, Telephony.Sms.ADDRESS);
        message.body = getString(cursor, Telephony.Sms.BODY);
        message.date = getLong(cursor, Telephony.Sms.DATE, 0L);
        message.type = (int) getLong(cursor, Telephony.Sms.TYPE, 0L);
        message.read = (int) getLong(cursor, Telephony.Sms.READ, 0L);
        message.seen = (int) getLong(cursor, Telephony.Sms.SEEN, 0L);
        message.status = (int) getLong(cursor, Telephony.Sms.STATUS, -1L);
        message.subscriptionId = (int) getLong(cursor, Telephony.Sms.SUBSCRIPTION_ID, -1L);
        return message;
    }

    private static long getLong(Cursor cursor, String column, long fallback) {
        int idx = cursor.getColumnIndex(column);
        return idx >= 0 && !cursor.isNull(idx) ? cursor.getLong(idx) : fallback;
    }

    private static String getString(Cursor cursor, String column) {
        int idx = cursor.getColumnIndex(column);
        return idx >= 0 && !cursor.isNull(idx) ? cursor.getString(idx) : "";
    }

    private static ContentValues toValues(Message m) {
        ContentValues cv = new ContentValues();
        cv.put("sms_id", m.smsId);
        cv.put("thread_id", m.threadId);
        cv.put("address", m.address);
        cv.put("body", m.body);
        cv.put("date", m.date);
        cv.put("type", m.type);
        cv.put("read", m.read);
        cv.put("seen", m.seen);
        cv.put("status", m.status);
        cv.put("error_code", m.errorCode);
        cv.put("notified", m.notified ? 1 : 0);
        cv.put("sim_id", m.simId);
        cv.put("subscription_id", m.subscriptionId);
        cv.put("timestamp", m.timestamp);
        return cv;
    }

    private ArrayList<Message> readAll(Cursor cursor) {
        ArrayList<Message> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(readMessage(new Message(), cursor, false));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Stores the message and returns its row id; the date is set to now when it has none.
     */
    public long storeMessage(Message message, boolean notify) {
        if (message.date == 0) {
            message.date = System.currentTimeMillis();
        }
        long id = db().insert("sms", null, toValues(message));
        message.id = id;
        if (notify) {
            notifyChanged();
        }
        return id;
    }

    /**
     * Stores a message read from the system provider unless its provider id is stored already;
     * true when it was new.
     */
    public boolean storeProviderMessage(Message message) {
        try (Cursor c = db().query("sms", new String[]{"_id"}, "sms_id = ?",
                new String[]{String.valueOf(message.smsId)}, null, null, null)) {
            if (c.moveToFirst()) {
                return false;
            }
        }
        storeMessage(message, false);
        return true;
    }

    public void updateMessage(Message message, boolean notify) {
        db().update("sms", toValues(message), "_id = ?", new String[]{String.valueOf(message.id)});
        if (notify) {
            notifyChanged();
        }
    }

    public void updateMessages(List<Message> messages) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Message m : messages) {
                db.update("sms", toValues(m), "_id = ?", new String[]{String.valueOf(m.id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChanged();
    }

    /**
     * The message with this row id; an empty one when there is none.
     */
    public Message getMessage(long id) {
        ArrayList<Message> list = readAll(db().query("sms", null, "_id = ?", new String[]{String.valueOf(id)},
                null, null, null));
        return list.isEmpty() ? new Message() : list.get(0);
    }

    /**
     * Messages exchanged with these numbers, oldest first.
     */
    public ArrayList<Message> getMessages(List<String> numbers) {
        if (numbers == null || numbers.isEmpty()) {
            return new ArrayList<>();
        }
        return readAll(db().query("sms", null, "deleted = 0 AND address IN (" + TextHelper.placeholders(numbers.size()) + ")",
                numbers.toArray(new String[0]), null, null, "date ASC"));
    }

    /**
     * Messages exchanged with these numbers, oldest first, as a cursor for the chat.
     */
    public Cursor loadCursor(ArrayList<String> numbers) {
        if (numbers == null || numbers.isEmpty()) {
            return db().query("sms", null, "0", null, null, null, null);
        }
        return db().query("sms", null, "deleted = 0 AND address IN (" + TextHelper.placeholders(numbers.size()) + ")",
                numbers.toArray(new String[0]), null, null, "date ASC");
    }

    /**
     * The newest message exchanged with these numbers; an empty one when there is none.
     */
    public Message createFilter(ArrayList<String> numbers) {
        if (numbers == null || numbers.isEmpty()) {
            return new Message();
        }
        ArrayList<Message> list = readAll(db().query("sms", null,
                "deleted = 0 AND address IN (" + TextHelper.placeholders(numbers.size()) + ")",
                numbers.toArray(new String[0]), null, null, "date DESC", "1"));
        return list.isEmpty() ? new Message() : list.get(0);
    }

    /**
     * Conversations (the newest message of each number with its unread and unsent counts and
     * the number's person columns), newest first. deleted selects deleted (1) or kept (0)
     * messages, type a message type or -1 for all, number one number or null for all; search
     * matches numbers, names and texts.
     */
    public Cursor query(String search, int deleted, int limitPerNumber, int type, int minUnread, boolean withPerson,
                        String number, int offset, int limit) {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("sms.deleted = ?");
        args.add(String.valueOf(deleted));
        if (type >= 0) {
            where.append(" AND sms.type = ?");
            args.add(String.valueOf(type));
        }
        if (number != null) {
            where.append(" AND sms.address = ?");
            args.add(number);
        }
        String personJoin = "";
        String personColumns = "";
        if (withPerson) {
            personJoin = " LEFT JOIN " + PersonQuery.buildPersonsSubquery()
                    + " ON " + PersonQuery.qualifyPersonColumn("persons_number") + " = sms.address ";
            personColumns = ", " + PersonQuery.personColumnList;
        }
        if (!TextUtils.isEmpty(search)) {
            where.append(" AND (sms.address LIKE ? OR sms.body LIKE ?");
            args.add("%" + search + "%");
            args.add("%" + search + "%");
            if (withPerson) {
                where.append(" OR " + PersonQuery.qualifyPersonColumn("persons_search") + " LIKE ?");
                args.add("%" + search.toLowerCase(Locale.ROOT) + "%");
            }
            where.append(")");
        }
        String sql = "SELECT sms.*, sms.address AS number, max(sms.date) AS date, " +
                "sum(CASE WHEN sms.read = 0 THEN 1 ELSE 0 END) AS unread_count, " +
                "sum(CASE WHEN sms.error_code > 0 THEN 1 ELSE 0 END) AS unsent_count" +
                personColumns +
                " FROM sms" + personJoin +
                " WHERE " + where +
                " GROUP BY sms.address" +
                (minUnread > 0 ? " HAVING unread_count >= " + minUnread : "") +
                " ORDER BY date DESC" +
                (limit > 0 ? " LIMIT " + limit + " OFFSET " + offset : "");
        return db().rawQuery(sql, args.toArray(new String[0]));
    }

    public int getUnreadCount() {
        try (Cursor c = db().rawQuery("SELECT count(*) FROM sms WHERE deleted = 0 AND read = 0 AND type = ?",
                new String[]{String.valueOf(Telephony.Sms.MESSAGE_TYPE_INBOX)})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public int countUnread(String number) {
        try (Cursor c = db().rawQuery("SELECT count(*) FROM sms WHERE deleted = 0 AND read = 0 AND type = ? AND address = ?",
                new String[]{String.valueOf(Telephony.Sms.MESSAGE_TYPE_INBOX), number})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /**
     * Tells the screens that the unread count may have changed.
     */
    public void refreshUnread() {
        notifyChanged();
    }

    /**
     * Marks every message notified, read and seen.
     */
    public void markNotificationsRead() {
        ContentValues cv = new ContentValues();
        cv.put("notified", 1);
        cv.put("read", 1);
        cv.put("seen", 1);
        db().update("sms", cv, "notified = 0 OR read = 0 OR seen = 0", null);
        notifyChanged();
    }

    public void deleteAllMessages() {
        db().delete("sms", null, null);
        notifyChanged();
    }

    /**
     * Provider ids of the messages exchanged with the number.
     */
    public ArrayList<String> getIdsForThread(String number) {
        ArrayList<String> ids = new ArrayList<>();
        try (Cursor c = db().query("sms", new String[]{"sms_id"}, "address = ? AND sms_id > 0", new String[]{number},
                null, null, null)) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        }
        return ids;
    }

    public void markDeleted(long id, boolean notify) {
        ContentValues cv = new ContentValues();
        cv.put("deleted", 1);
        db().update("sms", cv, "_id = ?", new String[]{String.valueOf(id)});
        if (notify) {
            notifyChanged();
        }
    }

    public void deleteMessage(long id, boolean notify) {
        db().delete("sms", "_id = ?", new String[]{String.valueOf(id)});
        if (notify) {
            notifyChanged();
        }
    }

    public void markThreadDeleted(String number, boolean notify) {
        ContentValues cv = new ContentValues();
        cv.put("deleted", 1);
        db().update("sms", cv, "address = ?", new String[]{number});
        if (notify) {
            notifyChanged();
        }
    }

    public void deleteThread(String number, boolean notify) {
        db().delete("sms", "address = ?", new String[]{number});
        if (notify) {
            notifyChanged();
        }
    }

    /**
     * Numbers of the latest conversations, newest first.
     */
    public List<String> getRecentNumbers(int limit) {
        ArrayList<String> numbers = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT address FROM sms WHERE deleted = 0 GROUP BY address ORDER BY max(date) DESC LIMIT ?",
                new String[]{String.valueOf(limit)})) {
            while (c.moveToNext()) {
                numbers.add(c.getString(0));
            }
        }
        return numbers;
    }

    /**
     * One SMS message.
     */
    public static class Message {

        private long id;
        private long smsId;
        private long threadId;
        private String address = "";
        private String body = "";
        private long date;
        private int type;
        private int read;
        private int seen;
        private int status = -1;
        private int errorCode = -1;
        private boolean notified;
        private int simId = -1;
        private int subscriptionId = -1;
        private String timestamp = "";
        private String firstName = "";
        private String lastName = "";
        private transient int count;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getLocalId() {
            return id;
        }

        /**
         * The row id of the copy in the system SMS provider; 0 when there is none.
         */
        public long getSmsId() {
            return smsId;
        }

        public void setSmsId(long smsId) {
            this.smsId = smsId;
        }

        public long getThreadId() {
            return threadId;
        }

        public void setThreadId(long threadId) {
            this.threadId = threadId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getNumber() {
            return address;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getText() {
            return body;
        }

        public long getDate() {
            return date;
        }

        public long getTime() {
            return date;
        }

        /**
         * The row id, which the chat's message menu passes on as the message to act on.
         */
        public long getLastSeen() {
            return id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isIncoming() {
            return type == Telephony.Sms.MESSAGE_TYPE_INBOX;
        }

        public boolean isOutgoing() {
            return type != Telephony.Sms.MESSAGE_TYPE_INBOX;
        }

        public int getRead() {
            return read;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public boolean isRead() {
            return read == 1;
        }

        public int getSeen() {
            return seen;
        }

        public void setSeen(int seen) {
            this.seen = seen;
        }

        public boolean isSeen() {
            return seen == 1;
        }

        public int getStatus() {
            return status;
        }

        public boolean hasStatus() {
            return status != -1;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        /**
         * The send result: 0 while sending, -1 when sent (or not a sent message), above 0 on failure.
         */
        public int getSendState() {
            return errorCode;
        }

        public void setNotified(boolean notified) {
            this.notified = notified;
        }

        public int getSimId() {
            return simId;
        }

        public int getSubscriptionId() {
            return subscriptionId;
        }

        public void setSubscriptionId(int subscriptionId) {
            this.subscriptionId = subscriptionId;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * The delivery time of a sent message, empty until it is known.
         */
        public String getSubtitle() {
            return timestamp;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getName() {
            return (firstName + " " + lastName).trim();
        }

        public String getSnippet() {
            return body;
        }

        /**
         * Unread messages of the conversation this row stands for.
         */
        public int getCount() {
            return count;
        }

        public boolean isActive() {
            return read == 0;
        }

        public String getLabel() {
            return timestamp;
        }

        /**
         * Sent or received through a particular SIM.
         */
        public boolean isSimSpecific() {
            return subscriptionId >= 0;
        }

        /**
         * Only messages of the SMS types the provider keeps are written there.
         */
        public boolean needsStore() {
            return type >= Telephony.Sms.MESSAGE_TYPE_INBOX && type <= Telephony.Sms.MESSAGE_TYPE_QUEUED;
        }
    }
}
