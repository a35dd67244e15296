/*
 * Keeps per-type counters for SMS and calls in CounterStore, either overwriting the stored count
 * or adding to it. Both paths load the counter by its type name, fill in the type on an entry that
 * has not been stored yet, and save it back.
 */
package app.core;

import app.attr.CounterType;
import app.person.query.CounterStore;

public class CounterUpdater {

    public static void setSmsCount(int smsCount) {
        setCounter(CounterType.SMS.name(), smsCount);
    }

    public static void addSmsCount(int smsCount) {
        addCount(CounterType.SMS.name(), smsCount);
    }

    public static void addCalls(int callsCount) {
        addCount(CounterType.CALLS.name(), callsCount);
    }

    private static void setCounter(String type, int smsCount) {
        CounterStore.Counter smsCountEntity = CounterStore.getInstance().get(type);
        // A counter that has not been stored yet gets its type assigned
        if (smsCountEntity.getId() == 0) {
            smsCountEntity.setType(type);
        }
        smsCountEntity.setCount(smsCount);
        CounterStore.getInstance().save(smsCountEntity, true);
    }

    private static void addCount(String type, int smsCount) {
        CounterStore.Counter smsCountEntity = CounterStore.getInstance().get(type);
        if (smsCountEntity.getId() == 0) {
            smsCountEntity.setType(type);
        }
        // Read-modify-write on the stored value: a stored count of 5 plus 3 saves 8.
        smsCountEntity.setCount(smsCountEntity.getCount() + smsCount);
        CounterStore.getInstance().save(smsCountEntity, true);
    }
}
