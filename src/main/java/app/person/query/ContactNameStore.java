package app.person.query;

import com.google.gson.reflect.TypeToken;
import com.torvevex.android.api.models.ContactsModel;
import com.torvevex.android.api.models.PersonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Names other users saved for a number, as last received.
 */
public class ContactNameStore {

    private static final String STORE = "contact_names";

    private static volatile ContactNameStore instance;

    public static ContactNameStore getInstance() {
        if (instance == null) {
            synchronized (ContactNameStore.class) {
                if (instance == null) {
                    instance = new ContactNameStore();
                }
            }
        }
        return instance;
    }

    public void saveEntries(String number, ArrayList<ContactsModel.Contact> contacts) {
        KeyValueCache.put(STORE, number, NameEntry.buildEntries(number, contacts));
    }

    public ArrayList<NameEntry> getNames(String number) {
        ArrayList<NameEntry> names = KeyValueCache.get(STORE, number, new TypeToken<ArrayList<NameEntry>>() {
        }.getType());
        return names == null ? new ArrayList<>() : names;
    }

    /**
     * One saved name: its hash id, votes, the user's own vote, and its place in the list.
     */
    public static class NameEntry {

        private long id;
        private String number;
        private String firstName;
        private String lastName;
        private int likes;
        private int dislikes;
        private int count;
        private int likeState;
        private int dislikeState;
        private int order;
        private int kind;

        public NameEntry(long id, String number, String firstName, String lastName, int likes, int dislikes,
                         int count, int likeState, int order, int kind) {
            this.id = id;
            this.number = number;
            this.firstName = firstName;
            this.lastName = lastName;
            this.likes = likes;
            this.dislikes = dislikes;
            this.count = count;
            this.likeState = likeState;
            this.order = order;
            this.kind = kind;
        }

        private static NameEntry fromContact(String number, ContactsModel.Contact contact, int order) {
            NameEntry entry = new NameEntry(contact.getNameHash(), number, contact.getFirstName(), contact.getLastName(),
                    contact.getLikes(), contact.getDislikes(), 1, contact.getHasLike() ? 1 : 0, order, 1);
            entry.dislikeState = contact.getHasDislike() ? 1 : 0;
            return entry;
        }

        public static ArrayList<NameEntry> buildEntries(String number, List<ContactsModel.Contact> contacts) {
            ArrayList<NameEntry> entries = new ArrayList<>();
            for (int i = 0; i < contacts.size(); i++) {
                entries.add(fromContact(number, contacts.get(i), i));
            }
            return entries;
        }

        public static ArrayList<NameEntry> buildProfileEntries(long profileId, List<ContactsModel.Contact> contacts) {
            return buildEntries(String.valueOf(profileId), contacts);
        }

        /**
         * The names kept for the model's number.
         */
        public static ArrayList<NameEntry> fromModel(PersonModel personModel) {
            return ContactNameStore.getInstance().getNames(personModel.getNumber());
        }

        public long getId() {
            return id;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public int getLikes() {
            return likes;
        }

        public int getDislikes() {
            return dislikes;
        }

        public int getCount() {
            return count;
        }

        public int getLikeState() {
            return likeState;
        }

        public int getDislikeState() {
            return dislikeState;
        }

        public int getOrder() {
            return order;
        }

        public int getKind() {
            return kind;
        }
    }
}
