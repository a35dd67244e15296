/*
 * Singleton that posts an availability request and reports its outcome to one SessionCallback: a
 * failure passes the error message to onError, a normal end calls close, and the response body is
 * dropped. The running request is kept in a CompositeSubscription and removed once it ends.
 */
package app.core;

import com.torvevex.android.App;
import com.torvevex.android.api.models.BaseV2Model;

import app.api.ApiClient;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SessionManager {
    /**
     * Read from the stored profile phone number when the singleton is created.
     */
    private String authToken;
    private static volatile SessionManager instance;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private SessionCallback callback;

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    private SessionManager() {
        authToken = App.getPrefs().getProfilePhoneNumber();
    }

    private static void onResponse(BaseV2Model data) {

    }

    private void onError3(Throwable throwable) {
        if (callback != null) {
            callback.onError(throwable.getMessage());
        }
    }

    private void onComplete() {
        if (callback != null) {
            callback.close();
        }
    }

    public void fetchStatus() {
        // The one-slot array lets the doAfterTerminate lambda reach a subscription assigned only
        // afterwards. If the request ends before that assignment, the slot is still null there,
        // and the isUnsubscribed check below keeps the finished subscription out of the set.
        final Subscription[] holder = new Subscription[1];
        holder[0] = ApiClient.getInstance().postAvailability(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(() -> {
            if (holder[0] != null) {
                subscriptions.remove(holder[0]);
            }
        }).subscribe(SessionManager::onResponse, this::onError3, this::onComplete);
        if (!holder[0].isUnsubscribed()) {
            subscriptions.add(holder[0]);
        }
    }

    public void setCallback(SessionCallback value) {
        callback = value;
    }

    private interface ErrorListener {
        void onError(String message);
    }

    public interface SessionCallback extends ErrorListener {
        void close();
    }
}
