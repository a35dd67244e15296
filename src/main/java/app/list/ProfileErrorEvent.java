/*
 * ProfileOption carrying an error, the PersonInfo it belongs to and the list items; all three are
 * set in the constructor and read through getters.
 */
package app.list;

import app.model.PersonInfo;
import ui.adapter.CommentListItems.ListItem;

import java.util.List;

public class ProfileErrorEvent implements ProfileOption {

    private Throwable error;
    private PersonInfo state;
    private List<ListItem> items;

    /**
     * Stores the references as given; the list is not copied, so later changes by the caller show
     * through getItems.
     */
    public ProfileErrorEvent(Throwable error, PersonInfo state, List<ListItem> items) {
        this.error = error;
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
}
