/*
 * Holds a change-notifying model and a list of Rx subscriptions for presenter subclasses.
 * Listeners are bound to the model, and destroy clears those listeners before unsubscribing every
 * collected subscription.
 */
package app.presenter;

import app.model.ChangeNotifier;

import java.util.ArrayList;

import rx.Subscription;

public abstract class BasePresenter {
    protected final ChangeNotifier model;
    private ArrayList<Subscription> subscriptions = new ArrayList<>();

    protected BasePresenter(ChangeNotifier model) {
        this.model = model;
    }

    /**
     * Null listeners are ignored, so callers can pass an optional listener without checking it.
     */
    public void bindResult(ChangeNotifier.ChangeListener listener) {
        if (listener == null) {
            return;
        }

        this.model.addListener(listener);
    }

    public void addSubscription(Subscription s) {
        subscriptions.add(s);
    }

    public void resetModel() {
        model.clearListeners();
    }

    public ChangeNotifier getModel() {
        return model;
    }

    public void destroy() {
        resetModel();
        unsubscribeAll();
    }

    /**
     * Keeps the same model object, since the field is final, and calls copyFrom only when the two
     * models are not equal.
     */
    public void setModel(ChangeNotifier presenterModel) {
        if (!model.equals(presenterModel)) {
            model.copyFrom(presenterModel);
        }
    }

    public void unsubscribeAll() {
        for (Subscription s : subscriptions) {
            s.unsubscribe();
        }
    }
}
