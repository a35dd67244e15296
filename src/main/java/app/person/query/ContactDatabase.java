package app.person.query;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.api.models.PersonModel;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.core.DefaultSmsManager;
import app.data.LocalNumbers;
import app.model.Tag;
import db.AppDatabase;

/**
 * Known phone numbers ("phones") with their flags, and their links to contacts, profiles and
 * average profiles ("phones_profiles").
 */
public class ContactDatabase {

    public static final String ACTION_PHONES_CHANGED = "com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED";

    private static volatile ContactDatabase instance;

    public static ContactDatabase getInstance() {
        if (instance == null) {
            synchronized (ContactDatabase.class) {
                if (instance == null) {
                    instance = new ContactDatabase();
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
                .sendBroadcast(new Intent(ACTION_PHONES_CHANGED));
    }

    /**
     * The stored record of the number; an unsaved one (id 0) holding the number when there is none.
     */
    public NumberRecord getRecord(String number) {
        NumberRecord record = new NumberRecord();
        record.number = number;
        try (Cursor c = db().query("phones", null, "number = ?", new String[]{number}, null, null, null)) {
            if (c.moveToFirst()) {
                record.read(c);
            }
        }
        return record;
    }

    public NumberRecord getNumber(String number) {
        return getRecord(number);
    }

    public NumberRecord loadRecord(String number) {
        return getRecord(number);
    }

    public NumberRecord getOrCreate(String number) {
        return getRecord(number);
    }

    public NumberRecord forNumber(String number) {
        return getRecord(number);
    }

    /**
     * Inserts the record with a link row of its own; callable marks a number the user can call.
     */
    public long insert(NumberRecord record, boolean notify, boolean callable) {
        if (callable) {
            record.callable = 1;
        }
        ContentValues cv = record.toValues();
        cv.put("created_at", System.currentTimeMillis());
        record.id = db().insertWithOnConflict("phones", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
        if (record.id > 0) {
            ContentValues link = new ContentValues();
            link.put("phone_id", record.id);
            db().insert("phones_profiles", null, link);
        } else {
            record.id = getRecord(record.number).id;
        }
        if (notify) {
            notifyChanged();
        }
        return record.id;
    }

    public void update(NumberRecord record, boolean notify) {
        db().update("phones", record.toValues(), "_id = ?", new String[]{String.valueOf(record.id)});
        if (notify) {
            notifyChanged();
        }
    }

    /**
     * Inserts the new records and updates the stored ones, in one transaction.
     */
    public void saveRecords(List<NumberRecord> records) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (NumberRecord record : records) {
                if (record.id > 0) {
                    update(record, false);
                } else {
                    insert(record, false, false);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChanged();
    }

    /**
     * Stores the number's ban flag from the profile; true when it changed.
     */
    public boolean save(PersonModel personModel, String phoneNumber) {
        String number = TextUtils.isEmpty(phoneNumber) ? personModel.getNumber() : phoneNumber;
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        NumberRecord record = getRecord(number);
        int banned = personModel.isBanned() ? 1 : 0;
        if (record.id > 0 && record.isBanned == banned) {
            return false;
        }
        record.isBanned = banned;
        if (record.id > 0) {
            update(record, false);
        } else {
            insert(record, false, false);
        }
        return true;
    }

    /**
     * The number and the numbers linked to it.
     */
    public LocalNumbers loadNumbers(String number) {
        LocalNumbers data = new LocalNumbers();
        NumberRecord own = getRecord(number);
        data.records.put(number, own);
        if (own.id <= 0) {
            data.profileIds.put(own.id, -1L);
            return data;
        }
        String sql = "SELECT phones.*, pp.profile_id AS link_profile, pp.local_profile_id AS link_local, " +
                "pp.average_profile_id AS link_average FROM phones_profiles pp JOIN phones ON phones._id = pp.phone_id " +
                "WHERE pp.phone_id = ? " +
                "OR (pp.profile_id > 0 AND pp.profile_id IN (SELECT profile_id FROM phones_profiles WHERE phone_id = ?)) " +
                "OR (pp.local_profile_id > 0 AND pp.local_profile_id IN (SELECT local_profile_id FROM phones_profiles WHERE phone_id = ?)) " +
                "OR (pp.average_profile_id > 0 AND pp.average_profile_id IN (SELECT average_profile_id FROM phones_profiles WHERE phone_id = ?))";
        String id = String.valueOf(own.id);
        try (Cursor c = db().rawQuery(sql, new String[]{id, id, id, id})) {
            while (c.moveToNext()) {
                NumberRecord record = new NumberRecord();
                record.read(c);
                data.records.put(record.number, record);
                long profileId = linkId(c, "link_profile");
                Long known = data.profileIds.get(record.id);
                if (known == null || known <= 0) {
                    data.profileIds.put(record.id, profileId > 0 ? profileId : -1L);
                }
                long localId = linkId(c, "link_local");
                if (localId > 0) {
                    data.contactIds.add(localId);
                }
                long averageId = linkId(c, "link_average");
                if (averageId > 0) {
                    data.averageIds.add(averageId);
                }
            }
        }
        if (!data.profileIds.containsKey(own.id)) {
            data.profileIds.put(own.id, -1L);
        }
        return data;
    }

    private static long linkId(Cursor c, String column) {
        int idx = c.getColumnIndex(column);
        return c.isNull(idx) ? -1L : c.getLong(idx);
    }

    /**
     * Links the number to a contact (local profile), inserting the number when it is new.
     */
    public void linkContact(String number, long localProfileId) {
        link(number, "local_profile_id", localProfileId, true);
    }

    /**
     * Sets the number's link of this kind (profile_id, local_profile_id or average_profile_id),
     * inserting the number when it is new; callable marks it as one the user can call.
     */
    void link(String number, String column, long linkedId, boolean callable) {
        NumberRecord record = getRecord(number);
        if (record.id <= 0) {
            insert(record, false, callable);
        } else if (callable && record.callable != 1) {
            record.callable = 1;
            update(record, false);
        }
        String id = String.valueOf(record.id);
        try (Cursor c = db().query("phones_profiles", new String[]{"_id"},
                "phone_id = ? AND (" + column + " IS NULL OR " + column + " = ?)",
                new String[]{id, String.valueOf(linkedId)}, null, null, "_id", "1")) {
            ContentValues cv = new ContentValues();
            cv.put(column, linkedId);
            if (c.moveToFirst()) {
                db().update("phones_profiles", cv, "_id = ?", new String[]{c.getString(0)});
            } else {
                cv.put("phone_id", record.id);
                db().insert("phones_profiles", null, cv);
            }
        }
    }

    /**
     * Ids the number is linked to: profile, contact and average profile, -1 where there is none.
     */
    long[] links(String number) {
        long[] ids = {-1L, -1L, -1L};
        try (Cursor c = db().rawQuery("SELECT max(pp.profile_id), max(pp.local_profile_id), max(pp.average_profile_id) " +
                "FROM phones_profiles pp JOIN phones ON phones._id = pp.phone_id WHERE phones.number = ?",
                new String[]{number})) {
            if (c.moveToFirst()) {
                for (int i = 0; i < 3; i++) {
                    if (!c.isNull(i)) {
                        ids[i] = c.getLong(i);
                    }
                }
            }
        }
        return ids;
    }

    public List<String> getPhoneNumbers() {
        ArrayList<String> numbers = new ArrayList<>();
        try (Cursor c = db().query("phones", new String[]{"number"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                numbers.add(c.getString(0));
            }
        }
        return numbers;
    }

    /**
     * Makes the given numbers the banned ones: they are stored banned and every other number unbanned.
     */
    public void saveBanned(Set<String> numbers) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            ContentValues off = new ContentValues();
            off.put("is_banned", 0);
            db.update("phones", off, null, null);
            setBanned(numbers.toArray(new String[0]), true);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void setBanned(String[] numbers, boolean banned) {
        List<NumberRecord> records = new ArrayList<>();
        for (String number : numbers) {
            NumberRecord record = getRecord(number);
            record.setBlocked(banned);
            records.add(record);
        }
        saveRecords(records);
    }

    /**
     * 1 when the number is banned, 0 when not, and whenMissing (as 1 or 0) when it is not stored.
     */
    public int getBlockStatus(String number, boolean whenMissing) {
        try (Cursor c = db().query("phones", new String[]{"is_banned"}, "number = ?", new String[]{number},
                null, null, null)) {
            if (c.moveToFirst()) {
                return c.getInt(0) == 1 ? 1 : 0;
            }
        }
        return whenMissing ? 1 : 0;
    }

    /**
     * Banned persons, optionally narrowed by search text.
     */
    public Cursor getBlacklist(String search) {
        return queryPersons(PersonQuery.qualifyPersonColumn("persons_is_banned") + " = 1", search,
                PersonQuery.qualifyPersonColumn("persons_number"));
    }

    /**
     * Contacts (persons with a local profile), optionally narrowed by search text, by name.
     */
    public Cursor getContactsCursor(int recentCount, Timestamp since, String search) {
        return queryPersons(PersonQuery.qualifyPersonColumn("persons_local_id") + " > 0", search,
                PersonQuery.qualifyPersonColumn("persons_local_name"));
    }

    private Cursor queryPersons(String condition, String search, String order) {
        List<String> args = new ArrayList<>();
        String where = condition;
        if (!TextUtils.isEmpty(search)) {
            where += " AND " + PersonQuery.qualifyPersonColumn("persons_search") + " LIKE ?";
            args.add("%" + search.toLowerCase(Locale.ROOT) + "%");
        }
        String sql = "SELECT " + PersonQuery.qualifyPersonColumn("persons_phone_id") + " AS _id, "
                + PersonQuery.qualifyPersonColumn("persons_number") + " AS number, "
                + PersonQuery.personColumnList + " FROM " + PersonQuery.buildPersonsSubquery()
                + " WHERE " + where + " ORDER BY " + order;
        return db().rawQuery(sql, args.toArray(new String[0]));
    }

    /**
     * Numbers of the call log, with the caller's name as label.
     */
    public ArrayList<Tag> loadPrimaryContacts() {
        ArrayList<Tag> tags = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT number, max(name) FROM calls GROUP BY number ORDER BY max(date) DESC", null)) {
            while (c.moveToNext()) {
                tags.add(new Tag(c.isNull(1) ? "" : c.getString(1), c.getString(0)));
            }
        }
        return tags;
    }

    /**
     * Numbers of the contacts, with the contact's name as label.
     */
    public ArrayList<Tag> loadSecondaryContacts() {
        ArrayList<Tag> tags = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT phones.number, local_profiles.display_name FROM phones_profiles " +
                "JOIN phones ON phones._id = phones_profiles.phone_id " +
                "JOIN local_profiles ON local_profiles._id = phones_profiles.local_profile_id " +
                "ORDER BY local_profiles.display_name", null)) {
            while (c.moveToNext()) {
                tags.add(new Tag(c.isNull(1) ? "" : c.getString(1), c.getString(0)));
            }
        }
        return tags;
    }

    /**
     * One stored number.
     */
    public static class NumberRecord {

        private long id;
        private String number = "";
        private int callable;
        private int main;
        private int myRating;
        private int likes;
        private int dislikes;
        private int isBanned;

        void read(Cursor c) {
            id = c.getLong(c.getColumnIndexOrThrow("_id"));
            number = c.getString(c.getColumnIndexOrThrow("number"));
            callable = c.getInt(c.getColumnIndexOrThrow("callable"));
            main = c.getInt(c.getColumnIndexOrThrow("main"));
            myRating = c.getInt(c.getColumnIndexOrThrow("my_rating"));
            likes = c.getInt(c.getColumnIndexOrThrow("likes"));
            dislikes = c.getInt(c.getColumnIndexOrThrow("dislikes"));
            isBanned = c.getInt(c.getColumnIndexOrThrow("is_banned"));
        }

        ContentValues toValues() {
            ContentValues cv = new ContentValues();
            cv.put("number", number);
            cv.put("callable", callable);
            cv.put("main", main);
            cv.put("my_rating", myRating);
            cv.put("likes", likes);
            cv.put("dislikes", dislikes);
            cv.put("is_banned", isBanned);
            cv.put("updated_at", System.currentTimeMillis());
            return cv;
        }

        public long getId() {
            return id;
        }

        /**
         * 1 for a stored number, 0 for one not stored.
         */
        public int getCount() {
            return id > 0 ? 1 : 0;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getCallable() {
            return callable;
        }

        public void setCallable(int callable) {
            this.callable = callable;
        }

        public int getMain() {
            return main;
        }

        public int getMyRating() {
            return myRating;
        }

        public int getLikes() {
            return likes;
        }

        public int getDislikes() {
            return dislikes;
        }

        public boolean isBanned() {
            return isBanned == 1;
        }

        public boolean isFlagged() {
            return isBanned == 1;
        }

        public boolean isKnown() {
            return isBanned == 1;
        }

        public void setBlocked(boolean blocked) {
            isBanned = blocked ? 1 : 0;
        }

        /**
         * Writes the record back (its update time included).
         */
        public void update() {
            if (id > 0) {
                ContactDatabase.getInstance().update(this, true);
            }
        }
    }
}
