/*
 * Pairs a contact with a position for a list option. Only the contact has a getter; position is
 * package-visible.
 */
package app.list;

import app.model.PersonInfo;

public class ContactItem implements DisplayOption {

    PersonInfo contact;
    int position;


    public ContactItem(PersonInfo contact, int position) {
        this.contact = contact;
        this.position = position;
    }

    public PersonInfo getContact() {
        return contact;
    }
}
