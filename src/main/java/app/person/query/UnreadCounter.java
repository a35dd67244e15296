package app.person.query;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PhoneModel;

import app.core.AppPrefs;
import db.AppDatabase;

/**
 * Users' own profiles ("profiles"), linked to their numbers, with the user's read mark.
 */
public class UnreadCounter {

    private static volatile UnreadCounter instance;

    public static UnreadCounter getInstance() {
        if (instance == null) {
            synchronized (UnreadCounter.class) {
                if (instance == null) {
                    instance = new UnreadCounter();
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return AppDatabase.getInstance().getWritableDatabase();
    }

    /**
     * Stores the model's profile and links its numbers and phoneNumber to it; true when the
     * stored profile changed.
     */
    public boolean save(PersonModel personModel, String phoneNumber) {
        if (personModel.getProfile() == null) {
            return false;
        }
        String avatar = personModel.getProfile().getAvatar() != null ? personModel.getProfile().getAvatar().getLink() : null;
        ProfileRecord old = getByServerId(personModel.getProfile().getId());
        ContentValues cv = new ContentValues();
        cv.put("server_id", personModel.getProfile().getId());
        cv.put("first_name", personModel.getProfileFirstName());
        cv.put("last_name", personModel.getProfileLastName());
        cv.put("avatar", avatar);
        long id;
        if (old.id > 0) {
            db().update("profiles", cv, "_id = ?", new String[]{String.valueOf(old.id)});
            id = old.id;
        } else {
            id = db().insert("profiles", null, cv);
        }
        ContactDatabase numbers = ContactDatabase.getInstance();
        if (!TextUtils.isEmpty(phoneNumber)) {
            numbers.link(phoneNumber, "profile_id", id, false);
        }
        if (personModel.getProfile().getPhones() != null) {
            for (PhoneModel phone : personModel.getProfile().getPhones()) {
                numbers.link(phone.getNumber(), "profile_id", id, false);
            }
        }
        return old.id <= 0 || !TextUtils.equals(old.firstName, personModel.getProfileFirstName())
                || !TextUtils.equals(old.lastName, personModel.getProfileLastName())
                || !TextUtils.equals(old.avatar, avatar);
    }

    private ProfileRecord getByServerId(long serverId) {
        return first("server_id = ?", String.valueOf(serverId));
    }

    /**
     * The profile with this row id; an empty one (id 0) when there is none.
     */
    public ProfileRecord getRecord(long id) {
        return first("_id = ?", String.valueOf(id));
    }

    private ProfileRecord first(String where, String arg) {
        ProfileRecord record = new ProfileRecord();
        try (Cursor c = db().query("profiles", null, where, new String[]{arg}, null, null, null)) {
            if (c.moveToFirst()) {
                record.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                record.serverId = c.getLong(c.getColumnIndexOrThrow("server_id"));
                record.firstName = c.getString(c.getColumnIndexOrThrow("first_name"));
                record.lastName = c.getString(c.getColumnIndexOrThrow("last_name"));
                record.avatar = c.getString(c.getColumnIndexOrThrow("avatar"));
            }
        }
        return record;
    }

    /**
     * Sets the avatar of the profile linked to the user's own number.
     */
    public void setAvatar(String avatar, boolean notify) {
        long profileId = ContactDatabase.getInstance().links(analytics.AppPrefs.getAccountNumber())[0];
        if (profileId <= 0) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("avatar", avatar);
        db().update("profiles", cv, "_id = ?", new String[]{String.valueOf(profileId)});
    }

    public void setAvatarUrl(String avatar, boolean notify) {
        setAvatar(avatar, notify);
    }

    public UnreadItem createItem(long profileId) {
        return new UnreadItem(profileId);
    }

    public void update(UnreadItem item, boolean notify) {
        ContentValues cv = new ContentValues();
        cv.put("is_read", item.read ? 1 : 0);
        db().update("profiles", cv, "_id = ?", new String[]{String.valueOf(item.profileId)});
    }

    /**
     * A profile: row id, server id, name and avatar.
     */
    public static class ProfileRecord {

        private long id;
        private long serverId;
        private String firstName = "";
        private String lastName = "";
        private String avatar = "";

        public long getId() {
            return id;
        }

        public long getServerId() {
            return serverId;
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

    /**
     * The read mark of one profile.
     */
    public static class UnreadItem {

        private final long profileId;
        private boolean read;

        UnreadItem(long profileId) {
            this.profileId = profileId;
        }

        public void setRead(boolean read) {
            this.read = read;
        }
    }
}
