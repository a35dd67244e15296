package viewstate;

import app.list.DisplayOption;
import items.ContactInfo;

public class CommentMenuEvent implements DisplayOption {
    private final ContactInfo item;
    private final int position;

    public CommentMenuEvent(ContactInfo item, int position) {
        this.item = item;
        this.position = position;
    }

    public ContactInfo getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }
}
