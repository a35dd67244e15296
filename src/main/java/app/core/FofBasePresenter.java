/*
 * Shared base for presenters that show request lists, country flags and known numbers from
 * FOFModel responses. Subclasses register Rx subscriptions through addSubscription and get the
 * context, callback and current user through the setters. They call the protected builders to turn
 * responses into adapter items. clearSubscriptions unsubscribes everything registered so far.
 */
package app.core;

import android.content.Context;

import com.torvevex.android.api.models.FOFModel;
import com.torvevex.android.apk.R;

import app.model.PersonInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import ui.adapters.FlagAdapter;
import ui.adapters.FofListItems;

public abstract class FofBasePresenter {
    private CompositeSubscription subscriptions = new CompositeSubscription();
    public interface Callback { void onDone(); }

    protected Context context;
    protected Callback callback;
    /**
     * Retry interval in seconds, available to subclasses.
     */
    protected final long retryIntervalSeconds = 7L;
    protected PersonInfo currentUser;

    protected void addSubscription(Subscription s) {
        subscriptions.add(s);
    }

    /**
     * CompositeSubscription.clear unsubscribes all members but leaves the composite usable, so
     * addSubscription still works after this call.
     */
    public void clearSubscriptions() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.clear();
        }
    }

    /**
     * Wraps each request as a RequestItem with the given status code. The flag argument is fixed
     * to false and the number argument to 0.
     */
    private List<FofListItems.FofListItem> toRequestItems(List<FOFModel.MyRequest> list,
                                                   String status) {
        List<FofListItems.FofListItem> out = new ArrayList<>();
        for (FOFModel.MyRequest it : list) {
            out.add(new FofListItems.RequestItem(
                    it.getAvatar(),
                    joinName(it.getFirstName(), it.getLastName()),
                    it.getNumber(),
                    false, 0d,
                    it.getCreatedAtTimestamp(),
                    it.isHasFlag(),
                    status
            ));
        }
        return out;
    }

    /**
     * Builds up to three sections in a fixed order: incoming with status "1", outgoing "2",
     * confirmed "3". A section and its header are added only when its list is non-null and
     * non-empty, so an empty response gives an empty list.
     */
    protected List<FofListItems.FofListItem> buildRequestItems(FOFModel.MyAllRequests resp) {
        List<FofListItems.FofListItem> all = new ArrayList<>();

        List<FOFModel.MyRequest> incoming  = resp.getIncoming();
        List<FOFModel.MyRequest> outgoing  = resp.getOutgoing();
        List<FOFModel.MyRequest> confirmed = resp.getConfirmed();

        if (incoming != null && !incoming.isEmpty()) {
            all.add(new FofListItems.RequestHeaderItem(R.string.text_requests_new_incoming));
            all.addAll(toRequestItems(incoming, "1"));
        }
        if (outgoing != null && !outgoing.isEmpty()) {
            all.add(new FofListItems.RequestHeaderItem(R.string.text_requests_new_outgoing));
            all.addAll(toRequestItems(outgoing, "2"));
        }
        if (confirmed != null && !confirmed.isEmpty()) {
            all.add(new FofListItems.RequestHeaderItem(R.string.text_requests_confirmed));
            all.addAll(toRequestItems(confirmed, "3"));
        }
        return all;
    }

    /**
     * One flag entry per country, in response order. A null list throws.
     */
    protected List<FlagAdapter.CountryEntry> buildCountryItems(List<FOFModel.Country> fofCountries) {
        List<FlagAdapter.CountryEntry> list = new ArrayList<>();
        for (FOFModel.Country c : fofCountries) {
            list.add(new FlagAdapter.CountryEntry(c.getCountry(), c.getCount()));
        }
        return list;
    }

    protected List<FofListItems.FofListItem> buildKnownNumberItems(List<FOFModel.KnownNumber> list) {
        List<FofListItems.FofListItem> out = new ArrayList<>();
        for (FOFModel.KnownNumber r : list) {
            out.add(new FofListItems.KnownNumberItem(
                    r.getAvatar(),
                    r.getFullName(),
                    r.getNumber(),
                    r.isBanned(),
                    r.getIndex()
            ));
        }
        return out;
    }

    /**
     * Adds up the count of every country, for example 3 and 5 give 8. An empty list gives 0.
     */
    protected int sumCounts(List<FOFModel.Country> countries) {
        int sum = 0;
        for (FOFModel.Country c : countries) sum += c.getCount();
        return sum;
    }

    // Collects at most four non-empty avatars.
    protected List<String> collectAvatars(List<FOFModel.KnownNumber> known) {
        // count starts at 1 and rises only when an avatar is added. After the fourth avatar it
        // reaches 5, and the loop stops. Null and empty avatars are skipped without counting.
        List<String> avatars = new ArrayList<>();
        int count = 1;
        if (known.size() > 0) {
            for (FOFModel.KnownNumber nb : known) {
                if (nb.getAvatar() != null && !nb.getAvatar().isEmpty()) {
                    avatars.add(nb.getAvatar());
                    count++;
                }
                if (count > 4) break;
            }
        }
        return avatars;
    }

    /**
     * Both names must be non-null, since isEmpty is called on each. A first name with an empty
     * last name keeps its trailing space: "Ann" and "" give "Ann ".
     */
    private String joinName(String firstName, String lastName) {
        StringBuilder name = new StringBuilder();
        if (!firstName.isEmpty()) name.append(firstName).append(" ");
        if (!lastName.isEmpty())  name.append(lastName);
        return name.toString();
    }

    public void setContext(Context context) { this.context = context; }
    public void setCallback(Callback callback) { this.callback = callback; }
    public void setUser(PersonInfo user) {
        this.currentUser = user;
    }
}
