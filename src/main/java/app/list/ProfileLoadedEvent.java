/*
 * ProfileOption pairing a PersonInfo with its list items, plus an optional Throwable.
 */
package app.list;

import app.model.PersonInfo;
import ui.adapter.CommentListItems.ListItem;

import java.util.List;

public class ProfileLoadedEvent implements ProfileOption {

    private PersonInfo state;
    private List<ListItem> items;
    /**
     * Stays null when the two-argument constructor is used.
     */
    private Throwable error;

    public ProfileLoadedEvent(PersonInfo state, List<ListItem> items) {
        this.state = state;
        this.items = items;
    }

    public Throwable getError() {
        return error;
    }

    public List<ListItem> getItems() {
        return items;
    }

    public PersonInfo getState() {
        return state;
    }

    /**
     * Sets all three fields, so getError returns the given Throwable.
     */
    public ProfileLoadedEvent(PersonInfo state, List<ListItem> items, Throwable error) {
        this.state = state;
        this.items = items;
        this.error = error;
    }
}
