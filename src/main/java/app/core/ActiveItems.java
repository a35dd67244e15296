/*
 * Lazily creates one shared holder of two person lists, active and queued, and reports whether
 * either list has any entry.
 */
package app.core;

import app.model.PersonInfo;

import java.util.ArrayList;

public class ActiveItems {
    private static volatile ActiveItems instance;
    private ArrayList<PersonInfo> activeItems = new ArrayList<>(3);
    private ArrayList<PersonInfo> queuedItems = new ArrayList<>(2);

    private ActiveItems() {
    }

    public static ActiveItems getInstance() {
        // Double-checked locking: the volatile field makes the constructed instance visible to
        // other threads once it is assigned.
        if (instance == null) {
            synchronized (ActiveItems.class) {
                if (instance == null) {
                    instance = new ActiveItems();
                }
            }
        }
        return instance;
    }

    public boolean hasItems() {
        return queuedItems.size() > 0 || activeItems.size() > 0;
    }
}
