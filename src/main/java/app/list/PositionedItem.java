/*
 * Wraps a CallItem.CallEntry with the position given at construction. The list can then show the
 * entry and know its place.
 */
package app.list;

import app.dialogs.CallItem;

public class PositionedItem implements DisplayOption {

    CallItem.CallEntry item;
    int position;

    public PositionedItem(CallItem.CallEntry item, int position) {
        this.item = item;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public CallItem.CallEntry getItem() {
        return item;
    }
}
