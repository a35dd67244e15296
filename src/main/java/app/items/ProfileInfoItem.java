package app.items;

import ui.adapter.CommentListItems;
import java.util.ArrayList;
import app.person.query.AgreementData;

/**
 * Tags block of the profile with the counters and flags the tag view shows; the getters follow TagView.bind order.
 */
public class ProfileInfoItem implements CommentListItems.ListItem {
    private final ArrayList<AgreementData.AgreementItem> tags;
    private final String number;
    private final int rank;
    private final int commentsCount;
    private final int contactsCount;
    private final boolean unwanted;
    private final boolean hidden;
    private final boolean pro;
    private final boolean manyCalls;
    private final boolean recentlyChecked;

    public ProfileInfoItem(ArrayList<AgreementData.AgreementItem> tags, String number, int rank, int commentsCount, int contactsCount, boolean unwanted, boolean hidden, boolean pro, boolean manyCalls, boolean recentlyChecked) {
        this.tags = tags;
        this.number = number;
        this.rank = rank;
        this.commentsCount = commentsCount;
        this.contactsCount = contactsCount;
        this.unwanted = unwanted;
        this.hidden = hidden;
        this.pro = pro;
        this.manyCalls = manyCalls;
        this.recentlyChecked = recentlyChecked;
    }

    public ArrayList<AgreementData.AgreementItem> getTags() {
        return tags;
    }

    public String getNumber() {
        return number;
    }

    public int getTagGroups() {
        return rank;
    }

    public int getUserTags() {
        return commentsCount;
    }

    public int getSuggestedTags() {
        return contactsCount;
    }

    public boolean getProfileType() {
        return unwanted;
    }

    public boolean getSpamState() {
        return hidden;
    }

    public boolean getCompanyState() {
        return pro;
    }

    public boolean getBlockState() {
        return manyCalls;
    }

    public boolean getVisibilityState() {
        return recentlyChecked;
    }

    @Override
    public ProfileInfoItem copy() {
        return new ProfileInfoItem(tags, number, rank, commentsCount, contactsCount, unwanted, hidden, pro, manyCalls, recentlyChecked);
    }
}
