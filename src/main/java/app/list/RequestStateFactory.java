/*
 * Builds the single separator item that sums up a person's friend-of-friend state for a comment
 * list. createState checks in order: the own person (incoming count, then all-requests count),
 * neither countries nor known numbers (null), known numbers, an IN_PROGRESS incoming request, any
 * outgoing id, and finally the common-friends summary. Each helper creates a SeparatorItem of one
 * kind and fills only the fields that kind uses.
 */
package app.list;

import com.torvevex.android.App;
import com.torvevex.android.api.models.FOFModel;

import analytics.DateFormatter;
import app.model.PersonInfo;
import items.SeparatorItem;
import ui.adapter.CommentListItems;

import java.util.ArrayList;
import java.util.List;

public class RequestStateFactory {
    protected final long maxDays = 7;

    /**
     * Adds up each country's count; counts 3 and 5 give 8, and an empty list gives 0.
     */
    private int sumCounts(List<FOFModel.Country> list) {
        int i = 0;
        for (FOFModel.Country country : list) {
            i += country.getCount();
        }
        return i;
    }

    // Collects at most four non-empty avatars
    private List<String> toNames(List<FOFModel.KnownNumber> list) {
        ArrayList arrayList = new ArrayList();
        if (list.size() > 0) {
            // i starts at 1 and grows with each avatar kept, so the check right after the fourth
            // add ends the loop.
            int i = 1;
            for (FOFModel.KnownNumber next : list) {
                if (next.getAvatar() != null && !next.getAvatar().isEmpty()) {
                    arrayList.add(next.getAvatar());
                    i++;
                }
                if (i > 4) {
                    break;
                }
            }
        }
        return arrayList;
    }

    private CommentListItems.ListItem allRequestsState() {
        return new SeparatorItem(SeparatorItem.StateKind.AllRequests);
    }

    /**
     * For example, two countries with counts 3 and 5 set count 8 and countries 2.
     */
    private CommentListItems.ListItem commonFriendsState(FOFModel fOFModel) {
        SeparatorItem separatorItem = new SeparatorItem(SeparatorItem.StateKind.CommonFriends);
        int sumCounts = sumCounts(fOFModel.getCountriesList());
        int size = fOFModel.getCountriesList().size();
        separatorItem.setCount(sumCounts);
        separatorItem.setCountries(size);
        return separatorItem;
    }

    /**
     * Days left are clamped at 0; a request created 2 days ago gives 5.
     */
    private CommentListItems.ListItem incomingState(FOFModel fOFModel) {
        SeparatorItem separatorItem = new SeparatorItem(SeparatorItem.StateKind.IncomingRequest);
        long days = 7 - DateFormatter.daysSince(fOFModel.getRequests().getIncoming().getCreatedAtTimestamp());
        if (days < 0) {
            days = 0;
        }
        separatorItem.setDays((int) days);
        separatorItem.setFriendsCount(fOFModel.getRequests().getIncoming().getCountFriends());
        return separatorItem;
    }

    /**
     * Count is the number of known numbers. The friends total and the countries flag are set only
     * when countries exist.
     */
    private CommentListItems.ListItem knownFriendsState(FOFModel fOFModel) {
        SeparatorItem separatorItem = new SeparatorItem(SeparatorItem.StateKind.KnownFriends);
        separatorItem.setCount(fOFModel.getKnownList().size());
        separatorItem.setAvatars(toNames(fOFModel.getKnownList()));
        if (fOFModel.getCountriesList().size() > 0) {
            separatorItem.setHasCountries(true);
            separatorItem.setFriendsCount(sumCounts(fOFModel.getCountriesList()));
        }
        return separatorItem;
    }

    private CommentListItems.ListItem myIncomingState(int i) {
        SeparatorItem separatorItem = new SeparatorItem(SeparatorItem.StateKind.MyIncomingRequests);
        separatorItem.setFriendsCount(i);
        return separatorItem;
    }

    /**
     * IN_PROGRESS records days elapsed, not days left as the incoming state does. EXPIRED and
     * REJECTED set their flag and carry the direct price, and any other status leaves just the
     * kind.
     */
    private CommentListItems.ListItem outgoingState(FOFModel fOFModel) {
        SeparatorItem separatorItem = new SeparatorItem(SeparatorItem.StateKind.OutgoingRequest);
        String status = fOFModel.getRequests().getOutgoing().getStatus();
        switch (status) {
            case "IN_PROGRESS":
                separatorItem.setDays((int) DateFormatter.daysSince(fOFModel.getRequests().getOutgoing().getCreatedAtTimestamp()));
                break;
            case "EXPIRED":
                separatorItem.setExpired(true);
                separatorItem.setPrice(fOFModel.getPriceDirectly());
                break;
            case "REJECTED":
                separatorItem.setRejected(true);
                separatorItem.setPrice(fOFModel.getPriceDirectly());
                break;
            default:
                break;
        }
        return separatorItem;
    }

    /**
     * Returns null for a null person, for the own person with no request counts, and for others
     * with neither countries nor known numbers. For example, the own person with 0 incoming and 3
     * total requests gets the all-requests item. The long counts from App are narrowed to int.
     */
    public CommentListItems.ListItem createState(PersonInfo personInfo) {
        if (personInfo == null) {
            return null;
        }
        if (personInfo.isMyPerson()) {
            long incomingCount = App.getInstance().getIncomingRequestsCount();
            if (incomingCount > 0) {
                return myIncomingState((int) incomingCount);
            }
            if (App.getInstance().getAllRequestsCount() > 0) {
                return allRequestsState();
            }
            return null;
        } else if (personInfo.getFofModel().getCountriesList().size() == 0 && personInfo.getFofModel().getKnownList().size() == 0) {
            return null;
        } else {
            FOFModel fofModel = personInfo.getFofModel();
            if (fofModel.getKnownList().size() > 0) {
                return knownFriendsState(fofModel);
            }
            // An incoming request counts only while IN_PROGRESS; after that, any outgoing id above
            // 0 wins over the plain summary.
            if (fofModel.getRequests().getIncoming() != null && fofModel.getRequests().getIncoming().getId() > 0 && fofModel.getRequests().getIncoming().getStatus().equals("IN_PROGRESS")) {
                return incomingState(fofModel);
            }
            if (fofModel.getRequests().getOutgoing().getId() > 0) {
                return outgoingState(fofModel);
            }
            return commonFriendsState(fofModel);
        }
    }
}
