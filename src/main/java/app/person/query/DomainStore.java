package app.person.query;

import java.util.ArrayList;

/**
 * API domains by source ("REMOTE", "FAVORITE", ...) and the one in use.
 */
public class DomainStore {

    private static final String STORE = "domains";
    private static final String CURRENT = "current";
    private static final String KEY_PREFIX = "source:";

    private static volatile DomainStore instance;

    public static DomainStore getInstance() {
        if (instance == null) {
            synchronized (DomainStore.class) {
                if (instance == null) {
                    instance = new DomainStore();
                }
            }
        }
        return instance;
    }

    public void save(DomainEntry entry) {
        KeyValueCache.put(STORE, KEY_PREFIX + entry.source, entry);
    }

    public DomainEntry get(String source) {
        return KeyValueCache.get(STORE, KEY_PREFIX + source, DomainEntry.class);
    }

    public void remove(String source) {
        KeyValueCache.remove(STORE, KEY_PREFIX + source);
    }

    /**
     * The entry of this source, then the favorite one, as far as they are stored.
     */
    public ArrayList<DomainEntry> getAll(String source) {
        ArrayList<DomainEntry> entries = new ArrayList<>();
        DomainEntry own = get(source);
        if (own != null) {
            entries.add(own);
        }
        DomainEntry favorite = get("FAVORITE");
        if (favorite != null && !"FAVORITE".equals(source)) {
            entries.add(favorite);
        }
        return entries;
    }

    public void setCurrent(DomainEntry entry) {
        KeyValueCache.put(STORE, CURRENT, entry);
    }

    /**
     * The domain in use, null before one is set.
     */
    public DomainEntry getDefault() {
        return KeyValueCache.get(STORE, CURRENT, DomainEntry.class);
    }

    /**
     * A domain and where it came from.
     */
    public static class DomainEntry {

        private final String domain;
        private final String source;

        public DomainEntry(String domain, String source) {
            this.domain = domain;
            this.source = source;
        }

        public String getDomain() {
            return domain;
        }
    }
}
