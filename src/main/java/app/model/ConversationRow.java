package app.model;

import android.database.Cursor;

import analytics.ContextMenuHelper;
import analytics.CursorUtils;
import analytics.DateFormatter;
import app.person.query.Messages;
import app.person.query.PersonQuery;
import items.CursorItem;
import text.TextHelper;

/**
 * One conversation row bound from a cursor.
 */
public class ConversationRow extends CursorItem {
    public PersonInfo person;
    public Messages.Message filter;
    public String summary;
    public TextHelper status;
    public int unsentCount;
    public int unreadCount;
    public boolean selected = false;

    @Override
    public void bindCursor(Cursor cursor) {
        // getStringOrEmpty gives "" when the number column is missing. This value replaces
        // whatever number readPerson set.
        String number = CursorUtils.getStringOrEmpty(cursor, cursor.getColumnIndex("number"));
        this.person = PersonQuery.readPerson(cursor);
        // Likes and dislikes are cleared for list rows.
        this.person.setLikes(0);
        this.person.setDislikes(0);
        this.person.setNumber(number);
        this.filter = Messages.readMessage(new Messages.Message(), cursor, false);
        this.summary = DateFormatter.formatTime(this.filter.getDate());
        // Without a status, the previous status value is kept.
        if (this.filter.hasStatus()) {
            this.status = TextHelper.fromKey(this.filter.getText());
        }
        int unsentIndex = cursor.getColumnIndex("unsent_count");
        int unreadIndex = cursor.getColumnIndex("unread_count");
        // A count is read only when its column index is positive, since getColumnIndex returns -1
        // for a missing column. Otherwise the field keeps its previous value.
        if (unsentIndex > 0) {
            this.unsentCount = CursorUtils.getIntOrZero(cursor, unsentIndex);
        }
        if (unreadIndex > 0) {
            this.unreadCount = CursorUtils.getIntOrZero(cursor, unreadIndex);
        }
    }


    @Override
    public ContextMenuHelper.ContactMenuItem toListItem() {
        ContextMenuHelper.ContactMenuItem item = new ContextMenuHelper.ContactMenuItem(this.person);
        item.setLastSeen(this.filter.getLastSeen());
        item.setCount(this.unreadCount);
        return item;
    }

    @Override
    public String toString() {
        // Lower-cased concatenation with no separators between title, first name and last name.
        return String.format("%s%s%s", this.person.getTitle(), this.filter.getFirstName(), this.filter.getLastName()).toLowerCase();
    }
}
