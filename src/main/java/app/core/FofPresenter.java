/*
 * Drives a friends-of-friends request screen: it reads the current user's FOF model and picks a
 * view state (invite, incoming in progress, outgoing, confirmed), loads and filters the user's
 * request lists, and sends, refreshes, accepts or rejects requests through ApiClient. Each network
 * call runs on the io scheduler, delivers on the main thread and is registered through
 * addSubscription. State is shared across calls: loadState sets fofModel, which sendRequest reads;
 * showRequests caches myRequests, which searchRequests filters; and showInProgress records
 * incomingRequestId, which refreshIncomingRequest and rejectRequest send.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

import com.torvevex.android.App;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.FOFModel;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.apk.R;

import analytics.DateFormatter;
import analytics.ShareUtils;

import app.api.ApiClient;
import app.person.query.FofRequestStore;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ui.adapters.FlagAdapter;
import ui.adapters.FofListItems.FofListItem;

public class FofPresenter extends FofBasePresenter {

    /**
     * Receives every display call; it is used without null checks, so it must be non-null.
     */
    private FofView view;

    private FOFModel fofModel;
    /**
     * Replaced on each showRequests, including the fallback after a load error. Until a load
     * finishes it is null and a search fails.
     */
    private FOFModel.MyAllRequests myRequests;
    /**
     * Stays 0 until showInProgress stores the incoming request id, so a refresh or reject before
     * that sends 0.
     */
    private int incomingRequestId = 0;
    /**
     * Kept only so the next search can cancel the previous one.
     */
    private Subscription searchSubscription;

    public FofPresenter(Context context, FofView view) {
        // A null context leaves the inherited context field as it was.
        if (context != null) {
            this.context = context;
        }
        this.view = view;
    }

    private void showCountries(List<FOFModel.Country> countries) {
        view.showCountryList(buildCountryItems(countries));
        view.setTotalPrice(sumCounts(countries));
    }

    private void handleIncomingStatus(FOFModel fof, boolean hasCountries) {
        String status = fof.getRequests().getIncoming().getStatus();

        // A switch on a null String throws NullPointerException. An unknown status hits default
        // and leaves the view unchanged.
        switch (status) {
            case "EXPIRED":
            case "REJECTED": {

                showInvite(fof);
                break;
            }
            case "CONFIRMED": {

                showConfirmed(fof);
                break;
            }
            case "IN_PROGRESS": {

                showInProgress(fof, hasCountries);
                break;
            }
            default:
                break;
        }
    }

    private void showConfirmed(FOFModel fof) {
        view.showFriends(buildKnownNumberItems(fof.getKnownList()), false);
        view.setProgress(true);
        // With countries, the summed country price is shown. The outgoing banner is added only
        // when an outgoing request exists and no incoming one does. For example, outgoing id 5
        // with incoming id 0 shows it; incoming id 2 hides it.
        if (fof.getCountriesList().size() > 0) {
            view.showConfirmedCountries(sumCounts(fof.getCountriesList()), new ArrayList<>());
            if (fof.getRequests().getOutgoing() != null && fof.getRequests().getOutgoing().getId() > 0 &&
                    (fof.getRequests().getIncoming() == null || fof.getRequests().getIncoming().getId() < 1)) {

                view.showOutgoing(
                        fof.getRequests().getOutgoing().getStatus(),
                        sumCounts(fof.getCountriesList()),
                        DateFormatter.daysSince(fof.getRequests().getOutgoing().getCreatedAtTimestamp()));
            }
        } else {
            view.showNoFriends();
        }
    }

    private void handleOutgoingStatus(FOFModel fof) {
        String status = fof.getRequests().getOutgoing().getStatus();

        // IN_PROGRESS shows the invite plus the user's number. CONFIRMED shows the confirmed state
        // only if the known list has entries, and otherwise changes nothing.
        switch (status) {
            case "EXPIRED":
            case "REJECTED": {
                showInvite(fof);

                break;
            }

            case "IN_PROGRESS": {
                showInvite(fof);
                view.setPhone(currentUser.getNumber());

                break;
            }

            case "CONFIRMED": {
                if (fof.getKnownList().size() > 0)
                    showConfirmed(fof);
                break;
            }
            default:
                break;
        }
    }

    private void handleRequests(FOFModel fof) {
        FOFModel.Request incoming = fof.getRequests().getIncoming();
        FOFModel.Request outgoing = fof.getRequests().getOutgoing();

        // An incoming request takes precedence only while IN_PROGRESS. An incoming request in any
        // other status falls through to the outgoing check. Both requests are dereferenced without
        // null checks.
        if (incoming.getId() > 0 && incoming.getStatus().equals("IN_PROGRESS")) {
            handleIncomingStatus(fof, true);
        } else if (outgoing.getId() > 0) {
            handleOutgoingStatus(fof);
        } else {
            showInvite(fof);
        }
    }

    private void showRequests(FOFModel.MyAllRequests requests) {
        view.setRefreshing(false);
        // Cached even when every list is empty, so a later search runs against the empty result.
        this.myRequests = requests;

        List<FofListItem> items = buildRequestItems(requests);

        if (items.isEmpty()) {
            view.showEmpty();
        } else {
            view.showFriends(items, true);
            view.setProgress(true);
        }
    }

    private void onRequestsLoaded(FOFModel.MyAllRequests result) {
        showRequests(result);
    }

    /**
     * The stack trace is printed and the screen is rebuilt from the stored copy.
     */
    private void onRequestsError(Throwable e) {
        e.printStackTrace();
        // On failure, falls back to the request lists held by FofRequestStore. showRequests
        // still clears the refreshing indicator.
        showRequests(FofRequestStore.getInstance().getMyAllRequests());
    }

    private void onRequestRejected() {
        view.hideDialog();
        // Updates the local model so later state checks no longer treat the incoming request as
        // IN_PROGRESS. The broadcast informs other listeners in this process.
        currentUser.getFofModel().getRequests().getIncoming().setStatus("REJECTED");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.torvevex.android.ui.views.FOFView.FOF_REQUEST_REJECT"));
    }

    private void onRequestAccepted(PersonModel result) {
        // Renders from the fresh model before it replaces the one held by currentUser.
        showConfirmed(result.getFofModel());
        currentUser.setFofModel(result.getFofModel());

        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.torvevex.android.ui.views.FOFView.FOF_REQUEST_ACCEPT"));
    }

    /**
     * Emits exactly one filtered copy and completes, or signals an error when no request lists
     * have been cached yet.
     */
    private void emitFilteredRequests(String query, Subscriber<? super FOFModel.MyAllRequests> s) {
        if (myRequests != null) {
            FOFModel.MyAllRequests result = new FOFModel.MyAllRequests();

            List<FOFModel.MyRequest> incoming = myRequests.getIncoming();
            List<FOFModel.MyRequest> outgoing = myRequests.getOutgoing();
            List<FOFModel.MyRequest> confirmed = myRequests.getConfirmed();

            result.setIncoming(filterByQuery(query, incoming));
            result.setOutgoing(filterByQuery(query, outgoing));
            result.setConfirmed(filterByQuery(query, confirmed));

            s.onNext(result);
            s.onCompleted();
        } else {
            s.onError(new NullPointerException("myAllRequests is null"));
        }
    }

    private void showFilteredRequests(FOFModel.MyAllRequests result) {
        List<FofListItem> displayItems = buildRequestItems(result);
        view.showFriends(displayItems, true);
        view.setProgress(true);
    }

    /**
     * Only errors whose message contains "no_balance" reach onNoBalance. Others are just printed.
     */
    private void onBalanceError(Throwable e) {
        e.printStackTrace();
        String message = e.getMessage();
        if (message != null && !message.isEmpty()) {
            if (message.contains("no_balance")) {
                onNoBalance();
            }
        }
    }

    /**
     * Updates the model locally after the send succeeds. Id 1 makes the
     * outgoing-id-greater-than-zero checks pass, and the timestamp is in seconds, e.g. 5500 ms
     * becomes 5.
     */
    private void onRequestSent() {
        view.setPhone(currentUser.getNumber());

        currentUser.getFofModel().getRequests().getOutgoing().setId(1);
        currentUser.getFofModel().getRequests().getOutgoing().setStatus("IN_PROGRESS");
        currentUser.getFofModel().getRequests().getOutgoing().setCreatedAtTimestamp(new Date().getTime() / 1000);

        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("com.torvevex.android.ui.views.FOFView.FOF_REQUEST_SEND"));
    }

    /**
     * The fetched profile goes through onRequestAccepted, so it is shown as confirmed and stored.
     * Nothing happens when currentUser is null.
     */
    private void loadFofModel() {
        if (currentUser != null) {
            addSubscription(ApiClient.getInstance().getPersonProfileByPhone(currentUser.getNumber(), 0, "FOF")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(person -> onRequestAccepted(person), Throwable::printStackTrace, () -> onConfirmDone())
            );
        }
    }

    private List<FOFModel.MyRequest> filterByQuery(String query, List<FOFModel.MyRequest> items) {
        List<FOFModel.MyRequest> filteredItems = new ArrayList<>();

        for (FOFModel.MyRequest mr : items) {
            // The number prefix match is case-sensitive; the names are compared lowercased. For
            // example, query "an" keeps first name "Anna". An empty query keeps every item, since
            // every string starts with "".
            if (mr.getNumber().startsWith(query) ||
                    mr.getFirstName().toLowerCase().startsWith(query.toLowerCase()) ||
                    mr.getLastName().toLowerCase().startsWith(query.toLowerCase())) {
                filteredItems.add(mr);
            }
        }
        return filteredItems;
    }

    /**
     * These no-op handlers ignore onNext values; the follow-up work runs in the completion
     * handlers.
     */
    private static void onRefreshDone(BaseV2Model result) {
    }

    private static void onConfirmDone() {
    }

    private static void onRejectDone(BaseV2Model result) {
    }

    private static void onSendDone(BaseV2Model result) {
    }

    /**
     * Progress is turned off and the incoming id is stored for later refresh or reject calls.
     */
    private void showInProgress(FOFModel fof, boolean hasCountries) {
        view.setProgress(false);

        incomingRequestId = fof.getRequests().getIncoming().getId();

        // days left out of seven since the incoming request was created
        long diffCount = 7L - DateFormatter.daysSince(fof.getRequests().getIncoming().getCreatedAtTimestamp());
        // Clamped at zero. Created 3 days ago gives 7 - 3 = 4 days; created 9 days ago gives -2,
        // which is shown as 0.
        diffCount = diffCount < 0 ? 0 : diffCount;

        view.showIncoming(currentUser.getTitle(),
                fof.getRequests().getIncoming().getCountFriends(),
                fof.getCountriesList().size(),
                (int) diffCount
        );

        // showCurrentState passes hasCountries false, so the country list is hidden on that path.
        if (hasCountries && fof.getCountriesList().size() > 0) {
            showCountries(fof.getCountriesList());
        } else {
            view.hideCountries();
        }
    }

    private void showInvite(FOFModel fof) {
        view.setProgress(false);

        view.setBalance(currentUser.getTitle());
        view.setPrice(fof.getPriceDirectly());
        // Sending is enabled only when the known list is empty.
        view.setCanSend(fof.getKnownList().isEmpty());

        showCountries(fof.getCountriesList());
    }

    public void refreshIncomingRequest() {
        // Posts the stored incoming id. On completion the profile is reloaded, which then shows
        // the confirmed state.
        addSubscription(ApiClient.getInstance().postMyPost(incomingRequestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FofPresenter::onRefreshDone, Throwable::printStackTrace, this::loadFofModel));
    }

    public void onNoBalance() {
        // Without a callback, the dialog stays open and nothing else happens.
        if (callback != null) {
            view.hideDialog();
            callback.onDone();
        }
    }

    public void loadState(boolean useMyAllRequest) {
        // True always reloads the request lists. Otherwise it uses the cached model: the user's
        // own person loads requests; otherwise the known list wins, then any existing request,
        // then the invite.
        if (useMyAllRequest) {

            loadRequests();
        } else {
            if (currentUser != null) {
                fofModel = currentUser.getFofModel();
                // fofModel is assigned before this branch, so sendRequest can use it afterwards. A
                // null currentUser leaves fofModel unset.
                if (currentUser.isMyPerson()) {
                    loadRequests();
                } else {

                    if (fofModel.getKnownList().size() > 0) {
                        showConfirmed(fofModel);
                    } else if (fofModel.getRequests().getIncoming().getId() > 0 || fofModel.getRequests().getOutgoing().getId() > 0) {
                        handleRequests(fofModel);
                    } else {
                        showInvite(fofModel);
                    }
                }
            }
        }
    }

    public void showCurrentState() {
        FOFModel fof = currentUser.getFofModel();

        // The checks run in order: an incoming request in progress, an outgoing request in
        // progress, a non-empty known list (price shown, sending disabled), then the invite.
        if (fof.getRequests().getIncoming().getId() > 0 && fof.getRequests().getIncoming().getStatus().equals("IN_PROGRESS")) {
            handleIncomingStatus(fof, false);
        } else if (fof.getRequests().getOutgoing().getId() > 0 && fof.getRequests().getOutgoing().getStatus().equals("IN_PROGRESS")) {
            handleOutgoingStatus(fof);
        } else if (fof.getKnownList() != null && !fof.getKnownList().isEmpty()) {
            int countryPrice = sumCounts(currentUser.getFofModel().getCountriesList());
            view.setCountryPrice(countryPrice);

            view.setPrice(fof.getPriceDirectly());
            view.setCanSend(false);
        } else {
            showInvite(fof);
        }
    }

    public void rejectRequest() {
        // Uses the stored incoming id. On completion the local status becomes REJECTED and the
        // reject broadcast is sent.
        addSubscription(ApiClient.getInstance().getFofRequests(incomingRequestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FofPresenter::onRejectDone, Throwable::printStackTrace, this::onRequestRejected));
    }

    public void searchRequests(String query) {
        // Each call builds a new stream that emits one filtered result, and the previous search is
        // cancelled first. Filtering runs on the io scheduler and display on the main thread.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // Each stream emits a single value, so distinctUntilChanged only compares within one
        // search. Errors, including the missing-cache case, are printed.
        addSubscription(searchSubscription = Observable
                .<FOFModel.MyAllRequests>create(sub -> emitFilteredRequests(query, sub))
                .debounce(300, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showFilteredRequests, Throwable::printStackTrace));
    }

    public void sendRequest() {
        // Cost depends on the known list. If it is empty, the direct price is used (price 50 needs
        // 50); otherwise the country counts are summed. A balance below that cost stops here.
        int needSum = fofModel.getKnownList().isEmpty() ? fofModel.getPriceDirectly() : sumCounts(fofModel.getCountriesList());
        if (App.getInstance().getBalance() < needSum) {
            onNoBalance();

            return;
        }

        // Completion triggers the local outgoing update. Errors are checked for the no_balance
        // message.
        addSubscription(ApiClient.getInstance().blockProfile(currentUser.getProfileServerId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FofPresenter::onSendDone, this::onBalanceError, this::onRequestSent)
        );
    }

    public void shareOffer(Context context) {
        view.hideDialog();
        String shareBody = context.getString(R.string.fof_win_request_share_offer, "https://share.example/");

        // 63 is the HtmlCompat compact-mode flags value. The share text is sent as plain text
        // after markup is stripped.
        Spanned html = HtmlCompat.fromHtml(shareBody, 63);
        ShareUtils.share(context, html.toString(), context.getString(R.string.share));
    }

    public void loadRequests() {
        // Both the success path and the error path go through showRequests, which clears the
        // refreshing indicator.
        view.setRefreshing(true);
        addSubscription(ApiClient.getInstance().getFofMyRequests(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRequestsLoaded, this::onRequestsError));
    }

    /**
     * Implemented by the screen. The presenter calls these methods on the main thread for results
     * delivered by ApiClient calls.
     */
    public interface FofView {
        void showIncoming(String balance, int countFriends, int countCountries, int leftDays);

        void setBalance(String balance);

        void setPrice(int price);

        void setCanSend(boolean isSend);

        void setProgress(boolean progress);

        void setTotalPrice(int formatSum);

        void setCountryPrice(int formatSum);

        void showFriends(List<FofListItem> items, boolean animate);

        void setPhone(String number);

        /**
         * showConfirmed passes the days elapsed since the outgoing request was created.
         */
        void showOutgoing(String status, int country, long leftDays);

        void showCountryList(List<FlagAdapter.CountryEntry> countries);

        void hideCountries();

        void showNoFriends();

        void showConfirmedCountries(int formatSum, List<String> countries);

        void hideDialog();

        void setRefreshing(boolean refreshing);

        void showEmpty();
    }
}
