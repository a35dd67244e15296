/*
 * Process-wide holder of three one-shot string slots: phone, name and note. A setter stores a
 * value, and the matching take method later returns it and empties the slot, so each stored value
 * is handed out once. getInstance lazily creates the single shared instance.
 */
package app.list;

public class PendingValues {
    private static volatile PendingValues instance;
    private String pendingPhone;
    private String pendingName;
    private String pendingNote;

    private PendingValues() {
    }

    public static PendingValues getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (PendingValues.class) {
                if (instance == null) {
                    instance = new PendingValues();
                }
            }
        }
        return instance;
    }

    /**
     * Example: after setPendingPhone("555"), the first call returns "555" and the next returns
     * null until a new value is set; setting null also empties the slot.
     */
    public String takePendingPhone() {
        String value = pendingPhone;
        if (value != null) {
            pendingPhone = null;
        }
        return value;
    }

    public void setPendingPhone(String pending) {
        this.pendingPhone = pending;
    }

    public String takePendingName() {
        String value = pendingName;
        if (value != null) {
            pendingName = null;
        }
        return value;
    }

    public void setPendingName(String pending) {
        this.pendingName = pending;
    }

    public String takePendingNote() {
        String value = pendingNote;
        if (value != null) {
            pendingNote = null;
        }
        return value;
    }

    public void setPendingNote(String pending) {
        this.pendingNote = pending;
    }

}
