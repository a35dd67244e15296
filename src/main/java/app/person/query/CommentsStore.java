package app.person.query;

/**
 * Comments the user posted, with their sync state.
 */
public class CommentsStore {

    private static final String STORE = "posted_comments";

    private static volatile CommentsStore instance;

    public static CommentsStore getInstance() {
        if (instance == null) {
            synchronized (CommentsStore.class) {
                if (instance == null) {
                    instance = new CommentsStore();
                }
            }
        }
        return instance;
    }

    public void markSynced(String postId, String text, String author, int state) {
        KeyValueCache.put(STORE, postId, new PostedComment(text, author, state));
    }

    private static class PostedComment {

        private final String text;
        private final String author;
        private final int state;

        PostedComment(String text, String author, int state) {
            this.text = text;
            this.author = author;
            this.state = state;
        }
    }
}
