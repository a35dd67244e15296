package items;

import java.util.List;

import ui.adapter.CommentListItems;

/**
 * Friend-of-friend state row of the profile: which request state it shows and the counts that go with it.
 */
public class SeparatorItem implements CommentListItems.ListItem {

    public enum StateKind {
        AllRequests, CommonFriends, IncomingRequest, KnownFriends, MyIncomingRequests, OutgoingRequest
    }

    private final StateKind kind;
    private int count;
    private int countries;
    private int days;
    private int friendsCount;
    private boolean hasCountries;
    private boolean expired;
    private boolean rejected;
    private int price;
    private List<String> avatars;

    public SeparatorItem(StateKind kind) {
        this.kind = kind;
    }

    public StateKind getKind() {
        return kind;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountries(int countries) {
        this.countries = countries;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setFriendsCount(int friendsCount) {
        this.friendsCount = friendsCount;
    }

    public void setHasCountries(boolean hasCountries) {
        this.hasCountries = hasCountries;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setRejected(boolean rejected) {
        this.rejected = rejected;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setAvatars(List<String> avatars) {
        this.avatars = avatars;
    }

    @Override
    public SeparatorItem copy() {
        SeparatorItem item = new SeparatorItem(kind);
        item.count = count;
        item.countries = countries;
        item.days = days;
        item.friendsCount = friendsCount;
        item.hasCountries = hasCountries;
        item.expired = expired;
        item.rejected = rejected;
        item.price = price;
        item.avatars = avatars;
        return item;
    }
}
