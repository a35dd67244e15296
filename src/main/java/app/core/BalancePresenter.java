/*
 * Sends a comment up-vote for a history entry and, once the vote completes, reports the rate to
 * the attached view and refreshes the balance. The view is held between attach and detach, and
 * every callback checks it for null, so results that arrive without a view are dropped. Vote
 * failures go through handleError, and balance failures are discarded.
 */
package app.core;

import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.NumcyBalanceModel;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import app.api.ApiClient;
import app.attr.VoteAction;
import app.attr.VoteType;

public class BalancePresenter {

    public interface ViewCallback {
        void onError(String str);

        void onCommentAdded(int value);

        void onBalanceChanged(int score);

        void onSessionExpired();
    }

    private final ApiClient api;

    private final CompositeSubscription subscriptions;
    private final Scheduler ioScheduler;
    private final Scheduler mainScheduler;
    private ViewCallback view;

    public BalancePresenter(ApiClient api, Scheduler ioScheduler, Scheduler mainScheduler) {
        this.api = api;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.subscriptions = new CompositeSubscription();
    }

    private void handleError(String message) {
        if (view != null) {
            // Any error message containing this code goes to onSessionExpired instead of onError.
            // A null message goes to onError.
            if (message != null && message.contains("10024")) {
                view.onSessionExpired();
            } else {
                view.onError(message);
            }
        }
    }

    private void loadBalance() {
        // Unlike the vote, this uses the main-thread scheduler directly and sets no subscribeOn,
        // so the request runs wherever getNumcyBalance's observable runs.
        subscriptions.add(api.getNumcyBalance().observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (view != null) {
                view.onBalanceChanged(response.getBalance());
            }
        }, error -> ignoreError(error)));
    }

    public void detach() {
        view = null;
        if (subscriptions.hasSubscriptions()) {
            // clear unsubscribes pending requests but keeps the composite usable, so the presenter
            // can be attached and used again.
            subscriptions.clear();
        }
    }

    public void addCommentUp(long historyId, int contactRate) {
        // The view callback and the balance refresh run only from the completion callback, not for
        // each emitted result.
        subscriptions.add(api.addCommentVoteObservable(historyId, VoteAction.ADD, VoteType.COMMENT_UP, contactRate).subscribeOn(ioScheduler)
                .observeOn(mainScheduler).subscribe(res -> onCommentAdded(res), err -> onError(err), () -> onResultCode(contactRate)));
    }

    private static void onCommentAdded(BaseV2Model res) {
    }

    private void onResultCode(int contactRate) {
        if (view != null) {
            view.onCommentAdded(contactRate);
        }
        loadBalance();
    }

    private static void ignoreError(Throwable t) {
    }

    private void onError(Throwable throwable) {
        handleError(throwable.getMessage());
    }

    public void attach(ViewCallback view) {
        this.view = view;
    }
}
