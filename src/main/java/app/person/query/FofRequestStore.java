package app.person.query;

import com.torvevex.android.api.models.FOFModel;

/**
 * The friend-of-friend requests last received from the server.
 */
public class FofRequestStore {

    private static final String STORE = "fof_requests";
    private static final String KEY = "all";

    private static volatile FofRequestStore instance;

    public static FofRequestStore getInstance() {
        if (instance == null) {
            synchronized (FofRequestStore.class) {
                if (instance == null) {
                    instance = new FofRequestStore();
                }
            }
        }
        return instance;
    }

    public void setRequests(FOFModel.MyAllRequests requests) {
        KeyValueCache.put(STORE, KEY, requests);
    }

    /**
     * The stored requests, null when none were received yet.
     */
    public FOFModel.MyAllRequests getMyAllRequests() {
        return KeyValueCache.get(STORE, KEY, FOFModel.MyAllRequests.class);
    }

    public FOFModel.MyAllRequests getCachedRequests() {
        return getMyAllRequests();
    }
}
