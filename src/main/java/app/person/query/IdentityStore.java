package app.person.query;

/**
 * Which profile, contact and average profile a number is linked to.
 */
public class IdentityStore {

    private static volatile IdentityStore instance;

    public static IdentityStore getInstance() {
        if (instance == null) {
            synchronized (IdentityStore.class) {
                if (instance == null) {
                    instance = new IdentityStore();
                }
            }
        }
        return instance;
    }

    public Identity getIdentity(String number) {
        long[] ids = ContactDatabase.getInstance().links(number == null ? "" : number);
        return new Identity(ids[0], ids[1], ids[2]);
    }

    /**
     * Linked ids, -1 where there is none.
     */
    public static class Identity {

        private final long profileId;
        private final long contactId;
        private final long averageId;

        Identity(long profileId, long contactId, long averageId) {
            this.profileId = profileId;
            this.contactId = contactId;
            this.averageId = averageId;
        }

        public long getProfileId() {
            return profileId;
        }

        public long getContactId() {
            return contactId;
        }

        public long getAverageId() {
            return averageId;
        }
    }
}
