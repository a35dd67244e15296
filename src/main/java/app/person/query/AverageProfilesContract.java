package app.person.query;

/**
 * Table "average_profiles" of the persons query.
 */
public final class AverageProfilesContract {

    public static final String TABLE = "average_profiles";

    private AverageProfilesContract() {
    }

    public static final class Columns {

        private Columns() {
        }

        public static String qualify(String column) {
            return TABLE + "." + column;
        }
    }
}
