package ui.adapters;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for list adapters whose rows expose a view type and an id.
 */
public abstract class ItemListAdapter extends ListAdapter<ItemListAdapter.ListItem, RecyclerView.ViewHolder> {

    protected ItemListAdapter() {
        super((DiffUtil.ItemCallback<ListItem>) null);
    }

    public interface ItemHeader {
    }

    /**
     * Row contract: getItemType feeds the view type and getItemId the row id.
     */
    public interface ListItem {
        int getItemType();
        long getItemId();
    }
    
}
