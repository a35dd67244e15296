package app.person.query;

/**
 * Table "profiles" of the persons query.
 */
public final class ProfilesContract {

    public static final String TABLE = "profiles";

    private ProfilesContract() {
    }

    public static final class Columns {

        private Columns() {
        }

        public static String qualify(String column) {
            return TABLE + "." + column;
        }
    }
}
