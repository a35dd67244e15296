package listeners;

import app.list.ListItem;

/**
 * A click on an item of the catalog and featured lists.
 */
public interface ClickListener {

    void onClick(ListItem item);
}
