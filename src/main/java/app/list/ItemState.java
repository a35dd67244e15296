/*
 * Display option that wraps one ProfileHeaderView.ContactCard, set by the constructor and returned
 * by getItem.
 */
package app.list;

import com.torvevex.android.ui.views.ProfileHeaderView;

public class ItemState implements DisplayOption {
    ProfileHeaderView.ContactCard item;

    public ItemState(ProfileHeaderView.ContactCard contactCard) {
        this.item = contactCard;
    }

    public ProfileHeaderView.ContactCard getItem() {
        return item;
    }
}
