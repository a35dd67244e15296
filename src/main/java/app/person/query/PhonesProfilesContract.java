package app.person.query;

/**
 * Table "phones_profiles" of the persons query.
 */
public final class PhonesProfilesContract {

    public static final String TABLE = "phones_profiles";

    private PhonesProfilesContract() {
    }

    public static final class Columns {

        private Columns() {
        }

        public static String qualify(String column) {
            return TABLE + "." + column;
        }
    }
}
