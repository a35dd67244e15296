/*
 * Builds and caches the name rows shown for one contact, and keeps them in step with paging and
 * votes. buildItems works out visibility flags from the contact and subscription state. It then
 * loads up to pageSize names or placeholder rows, may cut each name to a partial form, and adds
 * extra names and headers into items. For the same number or server id it returns the cached list
 * unless forced. appendNextPage swaps the trailing loading row for the next page, and like/dislike
 * replace the voted row with an updated copy once the request completes.
 */
package app.list;

import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.apk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.api.ApiClient;
import app.attr.VoteAction;
import app.attr.VoteType;
import ui.adapter.CommentListItems;
import app.core.SubscriptionStatusManager;
import app.list.items.AccessNamesHeader;
import app.list.items.AntispyItem;
import items.HeaderItem;
import items.LoadingItem;
import items.NameItem;
import app.list.items.NamesCountItem;
import app.list.items.NoNamesItem;
import app.model.PersonInfo;
import app.person.query.ContactNameStore;

import rx.Observable;

public class ResultsListManager {

    private String lastQuery = "";
    private long lastContactId = 0;
    private boolean showLimited = false;
    private boolean isPrivate = false;
    private boolean isPrivacyMode = false;
    private boolean flagged = false;

    private boolean loaded = false;
    private boolean loading = false;

    private int pageSize = 50;
    private int loadedCount = 0;

    /**
     * The live list returned by buildItems and changed by paging and votes. While more names
     * remain, its last element is a LoadingItem.
     */
    ArrayList<CommentListItems.ListItem> items = new ArrayList<>();

    private void addLoadingItem() {
        items.add(new LoadingItem(false));
    }

    // Replaces each name with a partial form whose cut points come from the digits of the key
    private ArrayList<NameItem> wrapItemText(ArrayList<NameItem> source, String key) {
        ArrayList<NameItem> wrapped = new ArrayList<>();
        // digitAt reads one character per item from the end of the key. padKey lengthens the key
        // when there are more items than characters.
        key = padKey(key, source.size());

        int i = 0;
        for (NameItem item : source) {
            // Examples: d=3 at i=0 gives one segment ending at 8, so the first 8 characters of
            // "first last" are shown. d=2 at i=1 gives two segments: characters 0–2, a space, then
            // characters 3–8 (end 3, length 6).
            int d = digitAt(key, i);
            int splitCount = computeSplitCount(d, i);

            int end = computeSplitEnd(d, i);

            int len = computeSplitLength(d, i);

            // The copy keeps priority, first name and type but has an empty last name; the visible
            // text is set through setDisplayText.
            NameItem nameItem = new NameItem(item.getPriority(), item.getFirstName(), "", 0, item.getType());
            String subject = item.getFirstName() + " " + item.getLastName();
            // A name shorter than the computed end makes substring throw; buildItems catches this
            // and keeps the full names.
            String is = subject.substring(0, end);

            if (splitCount == 2) {
                is += " ";
                String sk = item.getFirstName() + " " + item.getLastName();
                is += sk.substring(end, end + len);
            }
            nameItem.setDisplayText(is);
            wrapped.add(nameItem);
            i++;
        }

        return wrapped;
    }

    /**
     * At even i, digits below 5 give d+5-i and the rest give d+i. At odd i, digits above 5 give
     * d-i and the rest give d+i. A zero becomes 5 and the sign is dropped, so cut points grow with
     * the item index.
     */
    private int computeSplitEnd(int d, int i) {
        int c;
        //EVEN
        if (i % 2 == 0) {
            if (d < 5) {
                c = d + 5;
                c = c - i;
            } else {
                c = d + i;
            }
        } else {
            if (d > 5) {
                c = d - i;
            } else {
                c = d + i;
            }
        }

        if (c == 0) {
            c = 5;
        }

        return Math.abs(c);
    }

    /**
     * At even i, digits above 5 are folded down by 5 before i is added. At odd i, digits below 5
     * give d+5-i. As with the end, a zero becomes 5 and the sign is dropped.
     */
    private int computeSplitLength(int d, int i) {
        int length;

        //EVEN
        if (i % 2 == 0) {
            if (d > 5) {
                d -= 5;
            }
            length = d + i;
        } else {
            if (d < 5) {
                length = d + 5 - i;
            } else {
                length = d + i;
            }
        }

        if (length == 0) {
            length = 5;
        }

        return Math.abs(length);
    }

    private int digitAt(String key, int i) {
        // Takes the (i+1)-th character from the end. A non-digit makes parseInt throw, and so does
        // a key shorter than i+1. Mapping 0 to 5 means callers never see a zero digit.
        int n = Integer.parseInt(String.valueOf(key.charAt(key.length() - (1 + i))));
        if (n == 0) {
            n = 5;
        }
        return n;
    }

    private String padKey(String key, int num) {
        // For example, key "12345" with 8 items gets "58" appended (7 characters). It is still
        // short, so it is doubled to 14 characters.
        if (num > key.length()) {
            key += String.valueOf(key.length()) + String.valueOf(num);
            if (key.length() < num) {
                key += key;
            }

            if (key.length() < num) {
                key += key + "91482537";
            }
        }

        return key;
    }

    private List<CommentListItems.ListItem> getItemsCopy() {
        // Each row is passed through copy(), so callers get the copies rather than the cached
        // objects.
        return items.stream().map(CommentListItems.ListItem::copy).collect(Collectors.toList());
    }

    private int computeSplitCount(int d, int i) {
        //EVEN
        if (i % 2 == 0) {
            // At even i, digits 1–4 give one segment and 5–9 give two; odd i reverses this.
            return (d <= 4) ? 1 : 2;
        } else {
            return (d <= 4) ? 2 : 1;
        }
    }

    private void updateDislike(NameItem item) {
        // The row is replaced by a toggled copy, so lists handed out earlier keep the old object.
        // If the row is no longer in items, indexOf returns -1 and set throws.
        int index = items.indexOf(item);
        NameItem nItem = (NameItem) item.copy();
        nItem.toggleDisliked();
        nItem.updateDislikeCount();
        items.set(index, nItem);
    }

    private void updateLike(NameItem item) {
        int index = items.indexOf(item);
        NameItem nItem = (NameItem) item.copy();
        nItem.toggleLiked();
        nItem.updateLikeCount();
        items.set(index, nItem);
    }

    private ArrayList<NameItem> loadItems(PersonInfo contact, boolean fillGap) {
        ArrayList<NameItem> result = new ArrayList<>();
        ArrayList<ContactNameStore.NameEntry> names = new ArrayList<>();
        names.addAll(contact.getNames());

        // Placeholders are added only when fillGap is set, no names are known and contactsCount is
        // positive. At most 5 are added; with count 3 the ninth constructor argument runs -3, -2,
        // -1.
        if (fillGap && names.size() == 0 && contact.getContactsCount() > 0) {
            int gap = Math.min(contact.getContactsCount(), 5);
            for (int i = 0; i < gap; i++) {
                names.add(new ContactNameStore.NameEntry(0L,
                        "", "################################",
                        "################################",
                        0, 0,
                        1, 0, -(gap - i), 1));
            }
        }

        // Only the first pageSize names become rows, and loadedCount records that. For example,
        // 120 names give 50 rows and loadedCount 50. Smaller lists load whole and loadedCount
        // stays at the 0 set by buildItems.
        if (names.size() > pageSize) {
            loadedCount = pageSize;
            for (int i = 0; i < pageSize; i++) {
                ContactNameStore.NameEntry entry = names.get(i);
                result.add(new NameItem(entry.getId(), entry.getFirstName(), entry.getLastName(), entry.getLikes(), entry.getDislikes(), entry.getLikeState(), entry.getDislikeState(), entry.getCount(), entry.getOrder(), entry.getKind()));
            }
        } else {
            for (ContactNameStore.NameEntry entry : names) {
                result.add(new NameItem(entry.getId(), entry.getFirstName(), entry.getLastName(), entry.getLikes(), entry.getDislikes(), entry.getLikeState(), entry.getDislikeState(), entry.getCount(), entry.getOrder(), entry.getKind()));
            }
        }

        return result;
    }

    /**
     * from is inclusive and to exclusive. Unlike loadItems, this adds straight into the cached
     * items.
     */
    private void appendItems(int from, int to, ArrayList<ContactNameStore.NameEntry> source) {
        for (int i = from; i < to; i++) {
            ContactNameStore.NameEntry entry = source.get(i);
            NameItem item = new NameItem(entry.getId(), entry.getFirstName(), entry.getLastName(), entry.getLikes(), entry.getDislikes(), entry.getLikeState(), entry.getDislikeState(), entry.getCount(), entry.getOrder(), entry.getKind());
            items.add(item);
        }
    }

    public List<CommentListItems.ListItem> buildItems(PersonInfo contact, boolean force) {
        // The cache is reused only if the call is not forced, a list is loaded, and either the
        // number matches ignoring case or the nonzero server id matches.
        if (!force && (
                (!TextUtils.isEmpty(lastQuery) && lastQuery.equalsIgnoreCase(contact.getNumber())) ||
                        (contact.getProfileServerId() != 0 && lastContactId == contact.getProfileServerId())) && loaded) {
            return this.items;
        }

        loaded = false;
        items.clear();
        loadedCount = 0;

        List<CommentListItems.ListItem> result = new ArrayList<>();

        boolean showStatusEnabled = SubscriptionStatusManager.isShowStatusEnabled();
        // This assignment also stores the flag in isPrivacyMode, which HeaderItem receives later.
        boolean appPrivacyMode = this.isPrivacyMode = contact.isMyPerson();
        boolean isModerate = App.getInstance().isModerate();
        lastQuery = contact.getNumber();
        lastContactId = contact.getProfileServerId();
        // For one's own person, private means antispy is both enabled and active. Otherwise it
        // comes from the contact's antispy value being 1.
        isPrivate = appPrivacyMode ?
                SubscriptionStatusManager.isAntispyEnabled() && App.getInstance().isAntispyActive() :
                contact.getAntispy() == 1;

        showLimited = appPrivacyMode || (showStatusEnabled && !isPrivate);

        // For one's own person, limited mode stays on only for moderators.
        if (appPrivacyMode && !isModerate) showLimited = false;

        // Placeholders are requested only outside limited mode. This local variable shadows the
        // items field.
        ArrayList<NameItem> items = loadItems(contact, !showLimited);
        // More rows exist only in limited mode when loadItems stopped at pageSize.
        boolean isLoadMore = showLimited && items.size() != contact.getNames().size();

        int nameTitleRes = R.string.set_name;

        // c adds each non-empty extra name to contactsCount, and uc counts only those extras, so c
        // - uc equals contactsCount. For example, count 4 with profile and local names gives c 6
        // and uc 2.
        int c = contact.getContactsCount();
        int uc = 0;

        if (contact.getProfileName() != null && !contact.getProfileName().isEmpty()) {
            c += 1;
            uc++;
        }

        if (contact.getAverageName() != null && !contact.getAverageName().isEmpty()) {
            c += 1;
            uc++;
        }

        if (contact.getSuggestionName() != null && !contact.getSuggestionName().isEmpty()) {
            c += 1;
            uc++;
        }


        if (contact.getLocalName() != null && !contact.getLocalName().isEmpty()) {
            c += 1;
            uc++;
        }


        boolean showAccessNamesHeader = !showLimited && !isPrivate;
        if (appPrivacyMode) showAccessNamesHeader = false;

        if (c - uc < 1) showAccessNamesHeader = false;

        if (c <= 0) {
            result.add(new NoNamesItem());
        } else {
            if (!showLimited) {
                try {
                    // Any failure while cutting names, such as a short name or a non-digit key,
                    // leaves the full loaded names in place.
                    items = wrapItemText(items, contact.getNumber());
                } catch (Throwable t) {
                }
            }

            if (contact.getProfileName() != null && !contact.getProfileName().isEmpty()) {
                // Each extra name is inserted at index 0, so the final order is local, suggestion,
                // average, profile, then the loaded names.
                items.add(0, new NameItem(Integer.MAX_VALUE, contact.getProfileName(), "", 0, 8));
            }

            if (contact.getAverageName() != null && !contact.getAverageName().isEmpty()) {
                items.add(0, new NameItem(Integer.MAX_VALUE, contact.getAverageName(), "", 0, 7));
            }

            if (contact.getSuggestionName() != null && !contact.getSuggestionName().isEmpty()) {
                items.add(0, new NameItem(Integer.MAX_VALUE, contact.getSuggestionName(), "", 0, 6));
            }


            if (contact.getLocalName() != null && !contact.getLocalName().isEmpty()) {
                items.add(0, new NameItem(Integer.MAX_VALUE, contact.getLocalName(), "", 0, 5));
            }

            if (appPrivacyMode) {
                // For one's own person, a non-moderator gets the access header whenever contacts
                // exist, reversing the earlier clear; moderators keep it off.
                if (!isModerate) showAccessNamesHeader = c - uc >= 1;
                nameTitleRes = R.string.privacy_management;
            }
            boolean showAntispyItem = !appPrivacyMode && !showLimited && isPrivate;

            result.addAll(items);

            if (showAccessNamesHeader) {
                // The access header goes before the names and the count row after them.
                result.add(0, new AccessNamesHeader(R.string.access_names, uc, c));
                result.add(new NamesCountItem(c - uc));
            }

            if (showAntispyItem) {
                result.add(new AntispyItem());
            }
        }


        // The main header goes in front of everything, so index 1 is the first content row.
        result.add(0, new HeaderItem(c, isPrivacyMode, nameTitleRes));

        this.items.addAll(result);
        loaded = true;

        if (isLoadMore) {
            // Added after loaded is set; appendNextPage removes it before appending.
            addLoadingItem();
        }


        // While a loading row is last, no row is flagged last until the final page arrives. With
        // exactly two elements, the only row is flagged single.
        if (this.items.size() > 2) {
            if (this.items.get(1) instanceof NameItem) {
                ((NameItem) this.items.get(1)).setFirst(true);
            }

            if (this.items.get(this.items.size() - 1) instanceof NameItem) {
                NameItem nameItem = ((NameItem) this.items.get(this.items.size() - 1));
                nameItem.setLast(true);
            }

        } else if (this.items.size() == 2) {
            if (this.items.get(1) instanceof NameItem) {
                NameItem nameItem = ((NameItem) this.items.get(1));
                nameItem.setSingle(true);
            }
        }

        return this.items;
    }

    public Observable<ArrayList<ContactNameStore.NameEntry>> loadComments(PersonInfo person) {
        // Visible persons are fetched by number and others by server id.
        return person.isVisible() ?
                ApiClient.getInstance().getContactsByPhone(person.getNumber()) :
                ApiClient.getInstance().getRecentContacts(person.getProfileServerId());
    }

    public List<CommentListItems.ListItem> getItems() {
        return getItemsCopy();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isSameContact(PersonInfo contact) {
        // Uses the same match rule as buildItems' cache check, but reports true only once a list
        // is loaded.
        if ((!TextUtils.isEmpty(contact.getNumber()) && contact.getNumber().equalsIgnoreCase(lastQuery)) ||
                contact.getProfileServerId() != 0 && contact.getProfileServerId() == lastContactId) {
            return loaded;
        }
        return false;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isLimited() {
        return showLimited;
    }

    public void appendNextPage(PersonInfo contact) {
        // The last element is removed unconditionally, on the assumption that it is the loading
        // row. With 120 names and loadedCount 50, this call adds rows 50–99 plus a loading row.
        // The next call adds rows 100–119 and flags the last one.
        int nextCount = contact.getNames().size() - loadedCount;
        items.remove(items.size() - 1);
        if (nextCount >= pageSize) {
            appendItems(loadedCount, loadedCount + pageSize, contact.getNames());
            addLoadingItem();
            loadedCount += pageSize;
        } else {
            appendItems(loadedCount, contact.getNames().size(), contact.getNames());
            if (items.get(items.size() - 1) instanceof NameItem) {
                NameItem item = ((NameItem) items.get(items.size() - 1));
                item.setLast(true);
            }
            loadedCount = contact.getNames().size();
        }
    }

    public Observable<BaseV2Model<Object>> dislike(NameItem nameItem, boolean change) {
        // Chooses REMOVE if the row is already disliked, otherwise ADD. When change is false, the
        // returned observable is a different call keyed by lastContactId instead of lastQuery.
        Observable<BaseV2Model<Object>> result = ApiClient.getInstance().postDeleteSpamComment(nameItem.getId(), nameItem.isDisliked() ? VoteAction.REMOVE : VoteAction.ADD, VoteType.DISLIKE, lastQuery);
        if (!change)
            result = ApiClient.getInstance().renewCommentObservable(nameItem.getId(), nameItem.isDisliked() ? VoteAction.REMOVE : VoteAction.ADD, VoteType.DISLIKE, lastContactId);
        // The row is updated only on successful completion; an error leaves it unchanged.
        return result.doOnCompleted(() -> ResultsListManager.this.updateDislike(nameItem));
    }

    public Observable<BaseV2Model<Object>> like(NameItem nameItem, boolean change) {
        Observable<BaseV2Model<Object>> result = ApiClient.getInstance().postDeleteSpamComment(nameItem.getId(), nameItem.isLiked() ? VoteAction.REMOVE : VoteAction.ADD, VoteType.LIKE, lastQuery);
        if (!change)
            result = ApiClient.getInstance().renewCommentObservable(nameItem.getId(), nameItem.isLiked() ? VoteAction.REMOVE : VoteAction.ADD, VoteType.LIKE, lastContactId);
        // Works the same way as dislike, but uses the liked state and the LIKE vote type.
        return result.doOnCompleted(() -> ResultsListManager.this.updateLike(nameItem));
    }

    public void setHidden(boolean hidden) {
        // Stored only here and read back through isFlagged.
        this.flagged = hidden;
    }
}
