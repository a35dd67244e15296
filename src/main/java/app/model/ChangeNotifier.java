/*
 * Base for observable models. Listeners registered here are called synchronously, on the calling
 * thread, whenever a subclass reports a change, either plainly or with an integer code saying
 * which field changed. All access to the listener list is synchronized on the instance, and each
 * subclass defines copyFrom to take over another model's state.
 */
package app.model;

import java.util.ArrayList;

public abstract class ChangeNotifier {
    /**
     * Being transient keeps the listeners out of Java serialization of the model.
     */
    protected final transient ArrayList<ChangeListener> listeners = new ArrayList<>();

    public abstract void copyFrom(ChangeNotifier other);

    // Registers the listener and immediately delivers the current state to it.
    public synchronized void addListener(ChangeListener listener) {
        listeners.add(listener);
        listener.onChange(this);
    }

    public interface ChangeListener {
        void onChange(Object sender);

        void onChange(Object sender, int code);
    }

    /**
     * The sender is passed through as given and need not be this object.
     */
    public synchronized void notifyChanged(ChangeNotifier sender) {
        for (ChangeListener listener : listeners) {
            listener.onChange(sender);
        }
    }

    public synchronized void notifyChangedCode(ChangeNotifier sender, int code) {
        for (ChangeListener listener : listeners) {
            listener.onChange(sender, code);
        }
    }


    public synchronized void clearListeners() {
        this.listeners.clear();
    }
}
