package data;

/**
 * Calls as shown on a profile.
 */
public final class CallLog {

    private CallLog() {
    }

    /**
     * One call: number, the name it is saved under, type (the call log's), date and duration in seconds.
     */
    public static class Entry {

        private final String number;
        private String name;
        private final int type;
        private final long date;
        private final int duration;

        public Entry(String number, String name, int type, long date, int duration) {
            this.number = number;
            this.name = name;
            this.type = type;
            this.date = date;
            this.duration = duration;
        }

        public String getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public long getDate() {
            return date;
        }

        public int getDuration() {
            return duration;
        }
    }
}
