package app.person.query;

import analytics.BadgeCounter;
import app.core.DefaultSmsManager;

/**
 * Running counts of calls and messages, by counter type.
 */
public class CounterStore {

    private static final String STORE = "counters";

    private static volatile CounterStore instance;

    public static CounterStore getInstance() {
        if (instance == null) {
            synchronized (CounterStore.class) {
                if (instance == null) {
                    instance = new CounterStore();
                }
            }
        }
        return instance;
    }

    /**
     * The stored counter of this type; a new one (id 0) when there is none.
     */
    public Counter get(String type) {
        Counter counter = KeyValueCache.get(STORE, type, Counter.class);
        return counter == null ? new Counter() : counter;
    }

    public void save(Counter counter, boolean notify) {
        counter.id = 1;
        KeyValueCache.put(STORE, counter.type, counter);
        if (notify && "SMS".equals(counter.type)) {
            BadgeCounter.tryUpdateBadge(DefaultSmsManager.getInstance().getContext(), counter.count);
        }
    }

    /**
     * One counter: its type and count; id is 0 until it is stored.
     */
    public static class Counter {

        private long id;
        private String type;
        private int count;

        public long getId() {
            return id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
