package items;

import app.model.PersonInfo;
import ui.adapter.CommentListItems;

/**
 * Profile list row built around the profile's person.
 */
public abstract class PersonItem implements CommentListItems.ListItem {
    protected final PersonInfo person;

    protected PersonItem(PersonInfo person) {
        this.person = person;
    }

    public PersonInfo getPerson() {
        return person;
    }
}
