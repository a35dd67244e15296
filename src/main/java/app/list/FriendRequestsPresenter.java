/*
 * Drives the friend-of-friend request screen by choosing a state from the current person's
 * FOFModel and pushing it through RequestsView calls. The states are the request list, the
 * confirmed known numbers, the incoming-request summary or the invite prompt. For the user's own
 * person, or on a forced reload, it fetches all requests from ApiClient, keeps them in
 * myAllRequests and renders them under section headers; if the fetch fails it falls back to
 * FofRequestStore's cached copy. searchInt filters that stored copy, so search only has data after
 * a load. Network work runs on the io scheduler and results arrive on the main thread.
 */
package app.list;

import android.content.Context;

import androidx.core.text.HtmlCompat;

import com.torvevex.android.App;
import com.torvevex.android.api.models.FOFModel;
import com.torvevex.android.apk.R;

import analytics.DateFormatter;
import analytics.ShareUtils;
import app.api.ApiClient;
import app.core.FofBasePresenter;
import app.core.PersonManager;
import app.dialogs.FofRequestSheet;
import app.model.PersonInfo;
import app.person.query.FofRequestStore;
import ui.adapters.FofListItems;
import ui.adapters.FlagAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendRequestsPresenter extends FofBasePresenter {
    /**
     * Receives accept, decline and buy outcomes. It is only set through setRouter, so that must
     * happen before the accept, decline or buy paths reach it.
     */
    FofRequestSheet.FofRequestListener router;
    /**
     * FOF data of the person last shown. load and openRequest set it, and onBuyClick reads it, so
     * one of those must run first.
     */
    private FOFModel model;
    /**
     * Id of the incoming request shown by showIncomingState. It stays 0 until then and is what
     * accept and decline hand to the router.
     */
    private int incomingId = 0;
    /**
     * Full request set stored by showRequests, either fetched or from cache. Search filters this
     * copy and reports an error while it is still null.
     */
    private FOFModel.MyAllRequests myAllRequests;
    private RequestsView view;
    /**
     * The running search, kept so a newer query can cancel it.
     */
    private Subscription searchSubscription;

    public interface RequestsView {
        void hideDialog();

        void hideOutgoing();

        void setCountryCount(int i);

        void setIncomingDays(int i);

        void setListVisible(boolean z);

        void setLoading(boolean z);

        void setPrice(int i);

        void setRefreshing(boolean z);

        void showCountryItems(List<FlagAdapter.CountryEntry> list);

        void showEmptyList();

        void showInviteText(String str);

        void showKnownFriends(int i, List<String> list);

        void showOutgoingStatus(String str, int i, long j);

        void showOwnerNumber(String str);

        void showPrompt();

        void showRequestItems(List<FofListItems.FofListItem> list, boolean z);

        void showSummary(String str, int i, int i2, int i3);
    }

    /**
     * A null context leaves whatever context the base presenter already holds.
     */
    public FriendRequestsPresenter(Context context, RequestsView requestsView) {
        if (context != null) {
            this.context = context;
        }
        this.view = requestsView;
    }

    /**
     * Emits one filtered copy of all three lists and completes, leaving the stored lists
     * untouched. With nothing loaded it signals an error instead, which searchInt only prints.
     */
    private void filterRequests(String str, Subscriber<? super FOFModel.MyAllRequests> subscriber) {
        if (this.myAllRequests != null) {
            FOFModel.MyAllRequests filtered = new FOFModel.MyAllRequests();
            List<FOFModel.MyRequest> incoming = this.myAllRequests.getIncoming();
            List<FOFModel.MyRequest> outgoing = this.myAllRequests.getOutgoing();
            List<FOFModel.MyRequest> confirmed = this.myAllRequests.getConfirmed();
            filtered.setIncoming(filterByQuery(str, incoming));
            filtered.setOutgoing(filterByQuery(str, outgoing));
            filtered.setConfirmed(filterByQuery(str, confirmed));
            subscriber.onNext(filtered);
            subscriber.onCompleted();
            return;
        }
        subscriber.onError(new NullPointerException("myAllRequests is null"));
    }

    /**
     * Accept is reported to the router as onItemRemoved with the incoming id stored last.
     */
    public void onIncomingAccept() {
        router.onItemRemoved(incomingId);
    }

    private void showSearchResults(FOFModel.MyAllRequests myAllRequests) {
        this.view.showRequestItems(buildRequestItems(myAllRequests), true);
        this.view.setListVisible(true);
    }

    /**
     * Without a callback nothing happens. Otherwise the dialog is hidden before onDone is
     * reported; onBuyClick uses this when the balance is too low.
     */
    public void dismiss() {
        if (this.callback != null) {
            this.view.hideDialog();
            this.callback.onDone();
        }
    }

    /**
     * true forces a server reload. Otherwise, with a current user: the own person loads the list,
     * any known numbers show the confirmed list, and an incoming or outgoing id above 0 goes to
     * applyRequestStatus. Everything else gets the invite prompt. With no current user nothing
     * changes.
     */
    public void load(boolean z) {
        if (z) {
            loadRequests();
            return;
        }
        PersonInfo personInfo = this.currentUser;
        if (personInfo != null) {
            this.model = personInfo.getFofModel();
            if (this.currentUser.isMyPerson()) {
                loadRequests();
            } else if (this.model.getKnownList().size() > 0) {
                showConfirmed(this.model);
            } else if (this.model.getRequests().getIncoming().getId() > 0 || this.model.getRequests().getOutgoing().getId() > 0) {
                applyRequestStatus(this.model);
            } else {
                showInvitePrompt(this.model);
            }
        }
    }

    /**
     * The number is matched by case-sensitive prefix, first and last names by case-insensitive
     * prefix; for example, "an" keeps "Anna" and "Andersen".
     */
    private List<FOFModel.MyRequest> filterByQuery(String str, List<FOFModel.MyRequest> list) {
        ArrayList arrayList = new ArrayList();
        for (FOFModel.MyRequest next : list) {
            if (next.getNumber().startsWith(str) || next.getFirstName().toLowerCase().startsWith(str.toLowerCase()) || next.getLastName().toLowerCase().startsWith(str.toLowerCase())) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    /**
     * Checks in order: an IN_PROGRESS incoming request, then an IN_PROGRESS outgoing one, then the
     * invite prompt when there are no known numbers. Failing all three, it only sets price, days
     * and loading. The incoming branch passes false, so its summary shows the prompt rather than
     * countries.
     */
    public void resolveState() {
        FOFModel fofModel = this.currentUser.getFofModel();
        if (fofModel.getRequests().getIncoming().getId() > 0 && fofModel.getRequests().getIncoming().getStatus().equals("IN_PROGRESS")) {
            applyIncomingStatus(fofModel, false);
        } else if (fofModel.getRequests().getOutgoing().getId() > 0 && fofModel.getRequests().getOutgoing().getStatus().equals("IN_PROGRESS")) {
            applyOutgoingStatus(fofModel);
        } else if (fofModel.getKnownList() == null || fofModel.getKnownList().isEmpty()) {
            showInvitePrompt(fofModel);
        } else {
            int sumCounts = sumCounts(this.currentUser.getFofModel().getCountriesList());
            this.view.setPrice(sumCounts);
            this.view.setIncomingDays(fofModel.getPriceDirectly());
            this.view.setLoading(false);
        }
    }

    /**
     * Records incomingId for accept and decline. z selects the country list over the prompt, and
     * only when at least one country exists.
     */
    private void showIncomingState(FOFModel fOFModel, boolean z) {
        this.view.setListVisible(false);
        this.incomingId = fOFModel.getRequests().getIncoming().getId();
        // Days left of the seven-day window, never negative
        long days = 7 - DateFormatter.daysSince(fOFModel.getRequests().getIncoming().getCreatedAtTimestamp());
        // For example, a request created 3 days ago leaves 4 days, and one created 9 days ago
        // gives -2, which becomes 0.
        if (days < 0) {
            days = 0;
        }
        this.view.showSummary(this.currentUser.getTitle(), fOFModel.getRequests().getIncoming().getCountFriends(), fOFModel.getCountriesList().size(), (int) days);
        if (!z || fOFModel.getCountriesList().size() <= 0) {
            this.view.showPrompt();
        } else {
            showCountries(fOFModel.getCountriesList());
        }
    }

    /**
     * Hides the request list, shows the owner title, the direct price through setIncomingDays and
     * the countries. Loading is shown only while the known list is empty.
     */
    private void showInvitePrompt(FOFModel fOFModel) {
        this.view.setListVisible(false);
        this.view.showOwnerNumber(this.currentUser.getTitle());
        this.view.setIncomingDays(fOFModel.getPriceDirectly());
        this.view.setLoading(fOFModel.getKnownList().isEmpty());
        showCountries(fOFModel.getCountriesList());
    }

    /**
     * Each request becomes a RequestItem carrying the section marker passed in; the false and 0.0
     * arguments are the same for every item.
     */
    private List<FofListItems.FofListItem> toRequestItems(List<FOFModel.MyRequest> list, String str) {
        ArrayList arrayList = new ArrayList();
        for (FOFModel.MyRequest next : list) {
            arrayList.add(new FofListItems.RequestItem(next.getAvatar(), joinName(next.getFirstName(), next.getLastName()), next.getNumber(), false, 0.0, next.getCreatedAtTimestamp(), next.isHasFlag(), str));
        }
        return arrayList;
    }

    /**
     * The space follows the first name whenever it is non-empty, so ("Anna", "Lee") gives "Anna
     * Lee", ("", "Lee") gives "Lee" and ("Anna", "") gives "Anna " with a trailing space.
     */
    private String joinName(String str, String str2) {
        StringBuilder sb = new StringBuilder();
        if (!str.isEmpty()) {
            sb.append(str);
            sb.append(" ");
        }
        if (!str2.isEmpty()) {
            sb.append(str2);
        }
        return sb.toString();
    }

    /**
     * Sections come in a fixed order: incoming, outgoing, confirmed, tagged "1", "2" and "3", each
     * under its own header. Null or empty sections are left out, so all-empty input yields an
     * empty list.
     */
    protected List<FofListItems.FofListItem> buildRequestItems(FOFModel.MyAllRequests myAllRequests) {
        ArrayList arrayList = new ArrayList();
        List<FOFModel.MyRequest> incoming = myAllRequests.getIncoming();
        List<FOFModel.MyRequest> outgoing = myAllRequests.getOutgoing();
        List<FOFModel.MyRequest> confirmed = myAllRequests.getConfirmed();
        if (incoming != null && !incoming.isEmpty()) {
            arrayList.add(new FofListItems.RequestHeaderItem(R.string.text_requests_new_incoming));
            arrayList.addAll(toRequestItems(incoming, "1"));
        }
        if (outgoing != null && !outgoing.isEmpty()) {
            arrayList.add(new FofListItems.RequestHeaderItem(R.string.text_requests_new_outgoing));
            arrayList.addAll(toRequestItems(outgoing, "2"));
        }
        if (confirmed != null && !confirmed.isEmpty()) {
            arrayList.add(new FofListItems.RequestHeaderItem(R.string.text_requests_confirmed));
            arrayList.addAll(toRequestItems(confirmed, "3"));
        }
        return arrayList;
    }

    /**
     * Sends the flag rows and their summed count to the view together.
     */
    private void showCountries(List<FOFModel.Country> list) {
        this.view.showCountryItems(buildCountryItems(list));
        this.view.setCountryCount(sumCounts(list));
    }

    /**
     * Maps the incoming request's status to a screen; any status other than the four listed leaves
     * the screen unchanged.
     */
    private void applyIncomingStatus(FOFModel fOFModel, boolean z) {
        String status = fOFModel.getRequests().getIncoming().getStatus();
        switch (status) {
            case "IN_PROGRESS":
                showIncomingState(fOFModel, z);
                break;
            case "EXPIRED":
            case "REJECTED":
                showInvitePrompt(fOFModel);
                break;
            case "CONFIRMED":
                showConfirmed(fOFModel);
                break;
            default:
                break;
        }
    }

    /**
     * Known numbers are shown as a non-request list. When countries exist, their total is shown
     * with an empty name list. The outgoing status is added only if there is an outgoing id above
     * 0 and the incoming request is null or has an id below 1. With no countries the outgoing area
     * is hidden instead.
     */
    private void showConfirmed(FOFModel fOFModel) {
        this.view.showRequestItems(toKnownItems(fOFModel.getKnownList()), false);
        this.view.setListVisible(true);
        if (fOFModel.getCountriesList().size() > 0) {
            this.view.showKnownFriends(sumCounts(fOFModel.getCountriesList()), new ArrayList());
            if (fOFModel.getRequests().getOutgoing() != null && fOFModel.getRequests().getOutgoing().getId() > 0 && (fOFModel.getRequests().getIncoming() == null || fOFModel.getRequests().getIncoming().getId() < 1)) {
                this.view.showOutgoingStatus(fOFModel.getRequests().getOutgoing().getStatus(), sumCounts(fOFModel.getCountriesList()), DateFormatter.daysSince(fOFModel.getRequests().getOutgoing().getCreatedAtTimestamp()));
                return;
            }
            return;
        }
        this.view.hideOutgoing();
    }

    /**
     * IN_PROGRESS adds invite text for the user's number on top of the prompt. CONFIRMED shows the
     * confirmed list only when known numbers exist, otherwise nothing changes.
     */
    private void applyOutgoingStatus(FOFModel fOFModel) {
        String status = fOFModel.getRequests().getOutgoing().getStatus();
        switch (status) {
            case "IN_PROGRESS":
                showInvitePrompt(fOFModel);
                this.view.showInviteText(this.currentUser.getNumber());
                break;
            case "EXPIRED":
            case "REJECTED":
                showInvitePrompt(fOFModel);
                break;
            case "CONFIRMED":
                if (fOFModel.getKnownList().size() > 0) {
                    showConfirmed(fOFModel);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Incoming wins only while IN_PROGRESS and is passed true, so countries may replace the
     * prompt. Otherwise any outgoing id above 0, whatever its status, is routed by that status.
     */
    private void applyRequestStatus(FOFModel fOFModel) {
        FOFModel.Request incoming = fOFModel.getRequests().getIncoming();
        FOFModel.Request outgoing = fOFModel.getRequests().getOutgoing();
        if (incoming.getId() > 0 && incoming.getStatus().equals("IN_PROGRESS")) {
            applyIncomingStatus(fOFModel, true);
        } else if (outgoing.getId() > 0) {
            applyOutgoingStatus(fOFModel);
        } else {
            showInvitePrompt(fOFModel);
        }
    }

    /**
     * The refresh indicator stops and the set is stored for search before any items are built,
     * even when they turn out empty.
     */
    private void showRequests(FOFModel.MyAllRequests myAllRequests) {
        this.view.setRefreshing(false);
        this.myAllRequests = myAllRequests;
        List<FofListItems.FofListItem> items = buildRequestItems(myAllRequests);
        if (items.isEmpty()) {
            this.view.showEmptyList();
            return;
        }
        this.view.showRequestItems(items, true);
        this.view.setListVisible(true);
    }

    /**
     * Each known number becomes a KnownNumberItem carrying its ban flag and index.
     */
    private List<FofListItems.FofListItem> toKnownItems(List<FOFModel.KnownNumber> list) {
        ArrayList arrayList = new ArrayList();
        for (FOFModel.KnownNumber next : list) {
            arrayList.add(new FofListItems.KnownNumberItem(next.getAvatar(), next.getFullName(), next.getNumber(), next.isBanned(), next.getIndex()));
        }
        return arrayList;
    }

    /**
     * A request tapped in the list: its sender's friend-of-friend state is loaded and shown as on
     * their profile, so an incoming request gets its Agree and Refuse. The state is taken from the
     * answer, as the profile does: getPerson keeps it only for a number someone has in contacts.
     */
    public void openRequest(String number) {
        addSubscription(ApiClient.getInstance().getPersonProfileByPhone(number, 0, "FOF")
                .map(model -> {
                    PersonInfo person = PersonManager.getInstance().getPerson(number, false);
                    person.setFofModel(model.getFofModel());
                    return person;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(person -> {
                    // setUser has to come before resolveState, which reads currentUser rather than
                    // this.model.
                    setUser(person);
                    this.model = person.getFofModel();
                    resolveState();
                }, Throwable::printStackTrace));
    }

    /**
     * Decline goes to the router as onItemSelected with the stored incoming id, which is 0 if no
     * incoming summary has been shown.
     */
    public void onIncomingDecline() {
        this.router.onItemSelected(this.incomingId);
    }

    /**
     * Each call builds a new single-emission stream, so debounce only delays that result by 300
     * ms; the previous search is cancelled first. Errors, such as no data loaded yet, are only
     * printed.
     */
    public void searchInt(String str) {
        // Cancelling first keeps an older, slower search from overwriting newer results.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        addSubscription(searchSubscription = Observable.<FOFModel.MyAllRequests>create(emitter -> this.filterRequests(str, emitter)).debounce(300, TimeUnit.MILLISECONDS).distinctUntilChanged().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(myAllRequests -> this.showSearchResults(myAllRequests), Throwable::printStackTrace));
    }

    /**
     * The cost is the direct price when there are no known numbers, otherwise the summed country
     * counts. For example, a balance of 5 against a cost of 8 dismisses, while a balance of 8 goes
     * on to onMoreRequested.
     */
    public void onBuyClick() {
        int sumCounts = this.model.getKnownList().isEmpty() ? this.model.getPriceDirectly() : sumCounts(this.model.getCountriesList());
        if (App.getInstance().getBalance() < sumCounts) {
            dismiss();
            return;
        }
        this.router.onMoreRequested();
    }

    /**
     * The link is filled into the offer string and its HTML flattened to plain text before
     * sharing.
     */
    public void shareOffer(Context context) {
        this.view.hideDialog();
        ShareUtils.share(context, HtmlCompat.fromHtml(context.getString(R.string.fof_win_request_share_offer, new Object[]{"https://share.example/"}), 63).toString(), context.getString(R.string.share));
    }

    public void setRouter(FofRequestSheet.FofRequestListener fofRequestListener) {
        this.router = fofRequestListener;
    }

    /**
     * The refresh indicator is turned on here; success and failure both end in showRequests, which
     * turns it off.
     */
    public void loadRequests() {
        this.view.setRefreshing(true);
        addSubscription(ApiClient.getInstance().getFofMyRequests(true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(requests -> showRequests(requests), e -> onLoadError(e)));
    }

    /**
     * After a failed fetch the list and the search data both come from the cached requests.
     */
    private void onLoadError(Throwable th) {
        th.printStackTrace();
        showRequests(FofRequestStore.getInstance().getCachedRequests());
    }
}
