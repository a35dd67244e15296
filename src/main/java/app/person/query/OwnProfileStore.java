package app.person.query;

import com.torvevex.android.api.models.PersonModel;

/**
 * The user's own profile as last received.
 */
public class OwnProfileStore {

    private static final String STORE = "own_profile";
    private static final String KEY = "profile";

    private static volatile OwnProfileStore instance;

    public static OwnProfileStore getInstance() {
        if (instance == null) {
            synchronized (OwnProfileStore.class) {
                if (instance == null) {
                    instance = new OwnProfileStore();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the model's profile; true when it changed.
     */
    public boolean save(PersonModel personModel) {
        if (personModel.getProfile() == null) {
            return false;
        }
        return KeyValueCache.put(STORE, KEY, personModel.getProfile());
    }
}
