package listeners;

import android.view.View;

import items.CursorItem;

/**
 * A click inside a list row; position carries the id of the clicked view where rows have
 * several targets.
 */
public interface ItemClickListener<I extends CursorItem> {

    void onItemClick(View view, I item, int position);
}
