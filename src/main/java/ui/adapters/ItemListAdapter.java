/*
 * Base for list adapters built on ListAdapter, which diffs each submitted list with the callback
 * below.
 */
package ui.adapters;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemListAdapter extends ListAdapter<ItemListAdapter.ListItem, RecyclerView.ViewHolder> {

    protected ItemListAdapter() {
        super(new DiffUtil.ItemCallback<ListItem>() {
            @Override
            public boolean areItemsTheSame(ListItem oldItem, ListItem newItem) {
                // Items match only on both type and id, so ids need to be unique only within one
                // type.
                return oldItem.getItemType() == newItem.getItemType()
                        && oldItem.getItemId() == newItem.getItemId();
            }

            @SuppressLint("DiffUtilEquals")
            @Override
            public boolean areContentsTheSame(ListItem oldItem, ListItem newItem) {
                // Relies on equals; with Object's identity equals, a new instance holding equal
                // data counts as changed.
                return oldItem.equals(newItem);
            }
        });
    }

    /**
     * Marker interface with no members.
     */
    public interface ItemHeader {
    }

    public interface ListItem {
        int getItemType();
        long getItemId();
    }
    
}
