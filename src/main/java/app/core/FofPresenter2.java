package app.core;

import com.torvevex.android.api.models.FOFModel;

import java.util.List;

import analytics.DateFormatter;
import app.model.PersonInfo;

/**
 * Drives the friend-of-friend card of a profile from the person's FOF state: known friends, an
 * incoming or outgoing request, or common friends in other countries.
 */
public class FofPresenter2 extends FofBasePresenter {

    public interface FofView {
        void showEmpty();

        void showTimer(long timeLeft);

        void showCount(int count);

        void showFof(PersonInfo person, FofBasePresenter.Callback callback);

        void showIncoming(long timeLeft, int count);

        void showRejected(boolean rejected, int timeLeft);

        void showKnownCount(int known, int unknown);

        void showNoRequests();

        void hideContent();

        void showCountries(int knownCount, int unknownCount);

        void showKnown(int count, List<String> avatars);
    }

    private final FofView view;

    public FofPresenter2(FofView view) {
        this.view = view;
    }

    /**
     * Known friends first, then a request in progress (incoming, then outgoing), then common
     * friends; a person without any of these hides the card.
     */
    public void checkInitialState() {
        FOFModel model = currentUser != null ? currentUser.getFofModel() : null;
        if (model == null) {
            view.showEmpty();
            return;
        }
        if (model.getKnownList().size() > 0) {
            view.showKnown(model.getKnownList().size(), collectAvatars(model.getKnownList()));
            return;
        }
        FOFModel.Request incoming = model.getRequests() != null ? model.getRequests().getIncoming() : null;
        if (incoming != null && incoming.getId() > 0 && "IN_PROGRESS".equals(incoming.getStatus())) {
            long days = Math.max(0, 7 - DateFormatter.daysSince(incoming.getCreatedAtTimestamp()));
            view.showIncoming(days, incoming.getCountFriends());
            return;
        }
        FOFModel.Request outgoing = model.getRequests() != null ? model.getRequests().getOutgoing() : null;
        if (outgoing != null && outgoing.getId() > 0 && outgoing.getStatus() != null) {
            switch (outgoing.getStatus()) {
                case "IN_PROGRESS":
                    view.showTimer(Math.max(0, 7 - DateFormatter.daysSince(outgoing.getCreatedAtTimestamp())));
                    return;
                case "REJECTED":
                    view.showRejected(true, model.getPriceDirectly());
                    return;
                case "EXPIRED":
                    view.showRejected(false, model.getPriceDirectly());
                    return;
                default:
                    break;
            }
        }
        if (model.getCountriesList().size() > 0) {
            view.showCountries(model.getKnownList().size(), sumCounts(model.getCountriesList()));
            return;
        }
        view.showNoRequests();
    }

    public void refresh() {
        checkInitialState();
    }

    /**
     * After a request was accepted: known friends against those still unknown in other countries.
     */
    public void updateKnownCount() {
        FOFModel model = currentUser != null ? currentUser.getFofModel() : null;
        if (model == null) {
            view.showEmpty();
            return;
        }
        view.showKnownCount(model.getKnownList().size(), sumCounts(model.getCountriesList()));
    }

    /**
     * Opens the request dialog for the person; when it closes the card is rebuilt.
     */
    public void showDialog() {
        if (currentUser != null) {
            view.showFof(currentUser, this::checkInitialState);
        }
    }
}
