package items;

import ui.adapter.CommentListItems;
import app.model.PersonInfo;

/**
 * Profile card row for a premium (closed) profile.
 */
public class PremiumItem implements CommentListItems.ListItem {
    private final PersonInfo personInfo;

    public PremiumItem(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    public PersonInfo getPersonInfo() {
        return personInfo;
    }

    @Override
    public PremiumItem copy() {
        return new PremiumItem(personInfo);
    }
}
