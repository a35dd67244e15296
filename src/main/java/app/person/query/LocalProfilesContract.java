package app.person.query;

/**
 * Table "local_profiles" of the persons query.
 */
public final class LocalProfilesContract {

    public static final String TABLE = "local_profiles";

    private LocalProfilesContract() {
    }

    public static final class Columns {

        private Columns() {
        }

        public static String qualify(String column) {
            return TABLE + "." + column;
        }
    }
}
