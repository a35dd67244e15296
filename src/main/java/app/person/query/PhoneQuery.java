package app.person.query;

/**
 * Rows of a phone list.
 */
public class PhoneQuery {

    /**
     * A number and whether it is verified.
     */
    public static class PhoneRow {

        private final String number;
        private final boolean verified;

        public PhoneRow(String number, boolean verified) {
            this.number = number;
            this.verified = verified;
        }

        public String number() {
            return number;
        }

        public boolean verified() {
            return verified;
        }
    }
}
