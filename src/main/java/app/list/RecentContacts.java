/*
 * Keeps up to three recently added contacts as a stack, skipping any contact whose number matches
 * the filter, which may instead be held as current. popRecent returns the newest entry first and
 * falls back to current once the stack is empty.
 */
package app.list;

import android.text.TextUtils;

import app.model.PersonInfo;

import java.util.ArrayList;
import java.util.List;

public class RecentContacts {
    final int maxSize = 3;
    String filter;
    List<PersonInfo> recentItems = new ArrayList<>(maxSize);
    PersonInfo current;

    public RecentContacts(String filter) {
        this.filter = filter;
    }

    /**
     * A null filter matches any value.
     */
    public boolean matchesFilter(String current) {
        return filter == null || filter.equalsIgnoreCase(current);
    }

    public PersonInfo popRecent() {
        PersonInfo item = null;
        if (recentItems.size() > 0) {
            item = recentItems.get(recentItems.size() - 1);
            recentItems.remove(recentItems.size() - 1);
        } else if (current != null) {
            // current is returned but not cleared, so every later call on an empty stack returns
            // it again.
            item = current;
        }
        return item;
    }

    public void addRecent(PersonInfo contact) {
        if (!TextUtils.isEmpty(contact.getNumber()) && contact.getNumber().equalsIgnoreCase(filter)) {
            return;
        }

        recentItems.add(contact);
        // The oldest entry is trimmed from the front: adding A, B, C and D leaves [B, C, D], and
        // popRecent then yields D, C, B, and after that current.
        if (recentItems.size() > maxSize) {
            recentItems.remove(0);
        }
    }

    public void setCurrentIfMatches(PersonInfo mPerson) {
        // With a null filter, equalsIgnoreCase(null) is false, so current is never set.
        if (mPerson != null && mPerson.getNumber().equalsIgnoreCase(filter)) {
            current = mPerson;
        }
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
}
