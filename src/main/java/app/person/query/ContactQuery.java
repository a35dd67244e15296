package app.person.query;

import android.database.Cursor;

import db.AppDatabase;

/**
 * An average profile by row id: its name and first number.
 */
public class ContactQuery {

    private static volatile ContactQuery instance;

    public static ContactQuery getInstance() {
        if (instance == null) {
            synchronized (ContactQuery.class) {
                if (instance == null) {
                    instance = new ContactQuery();
                }
            }
        }
        return instance;
    }

    /**
     * Empty name and label when there is none.
     */
    public Contact findById(long id) {
        Contact found = new Contact();
        try (Cursor c = AppDatabase.getInstance().getWritableDatabase().rawQuery(
                "SELECT trim(ifnull(t.first_name, '') || ' ' || ifnull(t.last_name, '')), " +
                        "(SELECT phones.number FROM phones_profiles pp JOIN phones ON phones._id = pp.phone_id " +
                        "WHERE pp.average_profile_id = t._id ORDER BY phones._id LIMIT 1) " +
                        "FROM average_profiles t WHERE t._id = ?", new String[]{String.valueOf(id)})) {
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
    public static class Contact {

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
