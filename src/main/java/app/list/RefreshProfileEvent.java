/*
 * ProfileOption carrying a PersonInfo and its list items; both are fixed at construction, and it
 * has no error field, unlike the loaded and error events.
 */
package app.list;

import app.model.PersonInfo;
import ui.adapter.CommentListItems.ListItem;

import java.util.List;

public class RefreshProfileEvent implements ProfileOption {

    private PersonInfo state;
    private List<ListItem> items;

    public RefreshProfileEvent(PersonInfo state, List<ListItem> items) {
        this.state = state;
        this.items = items;
    }

    public List<ListItem> getItems() {
        return items;
    }

    public PersonInfo getState() {
        return state;
    }
}
