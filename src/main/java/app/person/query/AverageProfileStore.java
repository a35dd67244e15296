package app.person.query;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PhoneModel;

import java.util.Locale;

import db.AppDatabase;

/**
 * The names other users gave a number, averaged by the server ("average_profiles"), linked to
 * their numbers.
 */
public class AverageProfileStore {

    private static volatile AverageProfileStore instance;

    public static AverageProfileStore getInstance() {
        if (instance == null) {
            synchronized (AverageProfileStore.class) {
                if (instance == null) {
                    instance = new AverageProfileStore();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return AppDatabase.getInstance().getWritableDatabase();
    }

    /**
     * Stores the model's average profile and links its numbers and phoneNumber to it; true when
     * the stored profile changed.
     */
    public boolean save(PersonModel personModel, String phoneNumber) {
        if (personModel.getAverageProfile() == null) {
            return false;
        }
        long serverId = personModel.getAverageProfile().getId();
        String first = personModel.getAverageFirstName();
        String last = personModel.getAverageLastName();
        String avatar = personModel.getAverageProfile().getAvatar() != null
                ? personModel.getAverageProfile().getAvatar().getLink() : null;
        Record old = first("server_id = ?", String.valueOf(serverId));
        ContentValues cv = new ContentValues();
        cv.put("server_id", serverId);
        cv.put("first_name", first);
        cv.put("last_name", last);
        cv.put("avatar", avatar);
        cv.put("search", ((first == null ? "" : first) + " " + (last == null ? "" : last)).toLowerCase(Locale.ROOT));
        long id;
        if (old.id > 0) {
            db().update("average_profiles", cv, "_id = ?", new String[]{String.valueOf(old.id)});
            id = old.id;
        } else {
            id = db().insert("average_profiles", null, cv);
        }
        ContactDatabase numbers = ContactDatabase.getInstance();
        if (!TextUtils.isEmpty(phoneNumber)) {
            numbers.link(phoneNumber, "average_profile_id", id, false);
        }
        if (personModel.getAverageProfile().getPhones() != null) {
            for (PhoneModel phone : personModel.getAverageProfile().getPhones()) {
                numbers.link(phone.getNumber(), "average_profile_id", id, false);
            }
        }
        return old.id <= 0 || !TextUtils.equals(old.firstName, first) || !TextUtils.equals(old.lastName, last)
                || !TextUtils.equals(old.avatar, avatar);
    }

    /**
     * The average profile with this row id; an empty one (id 0) when there is none.
     */
    public Record getRecord(long id) {
        return first("_id = ?", String.valueOf(id));
    }

    private Record first(String where, String arg) {
        Record record = new Record();
        try (Cursor c = db().query("average_profiles", null, where, new String[]{arg}, null, null, null)) {
            if (c.moveToFirst()) {
                record.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                record.firstName = c.getString(c.getColumnIndexOrThrow("first_name"));
                record.lastName = c.getString(c.getColumnIndexOrThrow("last_name"));
                record.avatar = c.getString(c.getColumnIndexOrThrow("avatar"));
                record.likes = c.getInt(c.getColumnIndexOrThrow("likes"));
                record.dislikes = c.getInt(c.getColumnIndexOrThrow("dislikes"));
            }
        }
        return record;
    }

    /**
     * An average profile: row id, name, avatar and votes.
     */
    public static class Record {

        private long id;
        private String firstName = "";
        private String lastName = "";
        private String avatar = "";
        private int likes;
        private int dislikes;

        public long getId() {
            return id;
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

        public int getLikes() {
            return likes;
        }

        public int getDislikes() {
            return dislikes;
        }
    }
}
