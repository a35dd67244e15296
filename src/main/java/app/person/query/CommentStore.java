package app.person.query;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The user's NumCy comment subscriptions, as last received.
 */
public class CommentStore {

    private static final String STORE = "numcy_subscriptions";
    private static final String KEY = "all";

    private static volatile CommentStore instance;

    public static CommentStore getInstance() {
        if (instance == null) {
            synchronized (CommentStore.class) {
                if (instance == null) {
                    instance = new CommentStore();
                }
            }
        }
        return instance;
    }

    public void saveAll(ArrayList<CommentItem> items) {
        KeyValueCache.put(STORE, KEY, items);
    }

    public ArrayList<CommentItem> getItems() {
        ArrayList<CommentItem> items = KeyValueCache.get(STORE, KEY, new TypeToken<ArrayList<CommentItem>>() {
        }.getType());
        return items == null ? new ArrayList<>() : items;
    }

    /**
     * One subscription: the comment, its author, text, price and end time.
     */
    public static class CommentItem {

        private long id;
        private long commentId;
        private String firstName;
        private String lastName;
        private String avatar;
        private String text;
        private int price;
        private long endDateTimestamp;

        public CommentItem(long id, long commentId, String firstName, String lastName, String avatar, String text,
                           int price, long endDateTimestamp) {
            this.id = id;
            this.commentId = commentId;
            this.firstName = firstName;
            this.lastName = lastName;
            this.avatar = avatar;
            this.text = text;
            this.price = price;
            this.endDateTimestamp = endDateTimestamp;
        }

        public long getCommentId() {
            return commentId;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getText() {
            return text;
        }

        public int getPrice() {
            return price;
        }

        public long getEndDateTimestamp() {
            return endDateTimestamp;
        }
    }
}
