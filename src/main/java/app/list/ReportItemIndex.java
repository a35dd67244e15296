package app.list;

import items.ContactInfo;

/**
 * DisplayOption pairing a ContactInfo item with an index; both are set in the constructor and read
 * through getters.
 */
public class ReportItemIndex implements DisplayOption {

    ContactInfo item;
    int index;

    public ReportItemIndex(ContactInfo item, int index) {
        this.item = item;
        this.index = index;
    }

    public ContactInfo getItem() {
        return item;
    }

    public int getIndex() {
        return index;
    }
}
