package app.person.query;

/**
 * Table "phones" of the persons query.
 */
public final class PhonesContract {

    public static final String TABLE = "phones";

    private PhonesContract() {
    }

    public static final class Columns {

        private Columns() {
        }

        public static String qualify(String column) {
            return TABLE + "." + column;
        }
    }
}
