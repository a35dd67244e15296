package app.person.query;

/**
 * Phone types the user set on profiles, kept locally by account and profile.
 */
public class MainFragmentHolder {

    private static final String STORE = "phone_types";

    private static volatile MainFragmentHolder instance;

    public static MainFragmentHolder getInstance() {
        if (instance == null) {
            synchronized (MainFragmentHolder.class) {
                if (instance == null) {
                    instance = new MainFragmentHolder();
                }
            }
        }
        return instance;
    }

    public void unbind(String accountId, String profileId) {
        KeyValueCache.remove(STORE, accountId + ":" + profileId);
    }
}
