package app.person.query;

import android.database.Cursor;

import db.AppDatabase;

/**
 * A user's profile by row id: its name and first number.
 */
public class ProfileQuery {

    private static volatile ProfileQuery instance;

    public static ProfileQuery getInstance() {
        if (instance == null) {
            synchronized (ProfileQuery.class) {
                if (instance == null) {
                    instance = new ProfileQuery();
                }
            }
        }
        return instance;
    }

    /**
     * Empty name and label when there is none.
     */
    public Profile findById(long id) {
        Profile found = new Profile();
        try (Cursor c = AppDatabase.getInstance().getWritableDatabase().rawQuery(
                "SELECT trim(ifnull(t.first_name, '') || ' ' || ifnull(t.last_name, '')), " +
                        "(SELECT phones.number FROM phones_profiles pp JOIN phones ON phones._id = pp.phone_id " +
                        "WHERE pp.profile_id = t._id ORDER BY phones._id LIMIT 1) " +
                        "FROM profiles t WHERE t._id = ?", new String[]{String.valueOf(id)})) {
            if (c.moveToFirst()) {
                found.name = c.getString(0);
                found.label = c.isNull(1) ? "" : c.getString(1);
            }
        }
        return found;
    }

    /**
     * A name and a label (the first number).
     */
    public static class Profile {

        private String name = "";
        private String label = "";

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }
    }
}
