package items;

import ui.adapter.CommentListItems;

/**
 * Row for writing a new comment; its state is 1 when a comment may be added.
 */
public class GroupItem implements CommentListItems.ListItem {
    private final int state;

    public GroupItem(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    public GroupItem copy() {
        return new GroupItem(state);
    }
}
