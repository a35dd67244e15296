/*
 * Holds one contact row for a comment-style list: the contact, title and subtitle text, a
 * CommentsView.ContentKind value exposed as the listener, a position, and a flag. Each value is
 * returned by its getter exactly as passed to the constructor.
 */
package app.list;

import com.torvevex.android.ui.views.CommentsView;

import app.model.PersonInfo;

public class ContactCommentItem implements DisplayOption {

    private int position;
    boolean flag;
    PersonInfo contact;
    String title;
    String subtitle;
    CommentsView.ContentKind listener;

    public ContactCommentItem(boolean flag, PersonInfo contact, String title, String subtitle, CommentsView.ContentKind listener, int position) {
        this.flag = flag;
        this.contact = contact;
        this.title = title;
        this.subtitle = subtitle;
        this.listener = listener;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public PersonInfo getContact() {
        return contact;
    }

    public CommentsView.ContentKind getListener() {
        return listener;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Reports the constructor's flag unchanged; nothing else in this class reads it.
     */
    public boolean isEditable() {
        return flag;
    }
}
