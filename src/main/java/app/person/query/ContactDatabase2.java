package app.person.query;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import db.AppDatabase;

/**
 * The phone's contacts as read from the contacts provider ("local_profiles").
 */
public class ContactDatabase2 {

    private static volatile ContactDatabase2 instance;

    public static ContactDatabase2 getInstance() {
        if (instance == null) {
            synchronized (ContactDatabase2.class) {
                if (instance == null) {
                    instance = new ContactDatabase2();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return AppDatabase.getInstance().getWritableDatabase();
    }

    /**
     * Stores or refreshes the contact with this provider id and returns its row id.
     */
    public long saveContact(long contactId, String displayName, String firstName, String lastName, String avatar) {
        ContentValues cv = new ContentValues();
        cv.put("contact_id", contactId);
        cv.put("display_name", displayName);
        cv.put("first_name", firstName);
        cv.put("last_name", lastName);
        cv.put("avatar", avatar);
        cv.put("search_column", (displayName == null ? "" : displayName).toLowerCase(Locale.ROOT));
        String[] args = {String.valueOf(contactId)};
        if (db().update("local_profiles", cv, "contact_id = ?", args) > 0) {
            try (Cursor c = db().query("local_profiles", new String[]{"_id"}, "contact_id = ?", args, null, null, null)) {
                return c.moveToFirst() ? c.getLong(0) : 0L;
            }
        }
        return db().insert("local_profiles", null, cv);
    }

    public ContactRecord getRecord(long id) {
        return first("SELECT *, 1 AS count FROM local_profiles WHERE _id = ?", String.valueOf(id));
    }

    public ContactRecord findContactById(long id) {
        return getRecord(id);
    }

    /**
     * The first contact with this number; its count is the number of such contacts.
     */
    public ContactRecord getRecord(String number) {
        return first("SELECT local_profiles.*, count(*) AS count FROM local_profiles " +
                "JOIN phones_profiles ON phones_profiles.local_profile_id = local_profiles._id " +
                "JOIN phones ON phones._id = phones_profiles.phone_id WHERE phones.number = ?", number);
    }

    public ContactRecord getByNumber(String number) {
        return getRecord(number);
    }

    private ContactRecord first(String sql, String arg) {
        ContactRecord record = new ContactRecord();
        try (Cursor c = db().rawQuery(sql, new String[]{arg})) {
            if (c.moveToFirst() && !c.isNull(c.getColumnIndexOrThrow("_id"))) {
                record.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                record.displayName = c.getString(c.getColumnIndexOrThrow("display_name"));
                record.firstName = c.getString(c.getColumnIndexOrThrow("first_name"));
                record.lastName = c.getString(c.getColumnIndexOrThrow("last_name"));
                record.avatar = c.getString(c.getColumnIndexOrThrow("avatar"));
                record.count = c.getLong(c.getColumnIndexOrThrow("count"));
            }
        }
        return record;
    }

    /**
     * Contacts with their persons' columns, by name; search matches names and numbers. withBanned
     * keeps banned persons, onlyBanned keeps nothing else, limit 0 takes every row.
     */
    public Cursor getContacts(String search, boolean withBanned, boolean onlyBanned, int limit) {
        List<String> args = new ArrayList<>();
        String where = PersonQuery.qualifyPersonColumn("persons_local_id") + " > 0";
        if (onlyBanned) {
            where += " AND " + PersonQuery.qualifyPersonColumn("persons_is_banned") + " = 1";
        } else if (!withBanned) {
            where += " AND ifnull(" + PersonQuery.qualifyPersonColumn("persons_is_banned") + ", 0) = 0";
        }
        if (!TextUtils.isEmpty(search)) {
            where += " AND " + PersonQuery.qualifyPersonColumn("persons_search") + " LIKE ?";
            args.add("%" + search.toLowerCase(Locale.ROOT) + "%");
        }
        String sql = "SELECT " + PersonQuery.qualifyPersonColumn("persons_phone_id") + " AS _id, "
                + PersonQuery.qualifyPersonColumn("persons_number") + " AS number, "
                + PersonQuery.personColumnList + " FROM " + PersonQuery.buildPersonsSubquery()
                + " WHERE " + where + " ORDER BY " + PersonQuery.qualifyPersonColumn("persons_local_name")
                + (limit > 0 ? " LIMIT " + limit : "");
        return db().rawQuery(sql, args.toArray(new String[0]));
    }

    /**
     * One contact; id 0 and count 0 when there is none.
     */
    public static class ContactRecord {

        private long id;
        private long count;
        private String displayName = "";
        private String firstName = "";
        private String lastName = "";
        private String avatar = "";

        public long getId() {
            return id;
        }

        public long getCount() {
            return count;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
