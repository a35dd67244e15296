/*
 * Renders a mixed vertical list of title rows, horizontal sub-lists and wide buttons from one
 * List<ListItem>. getItemViewType maps each item's runtime class to a ViewType value.
 * onCreateViewHolder inflates the matching binding and holder, and onBindViewHolder casts the
 * holder and item back using that same value. One ClickListener is shared: wide buttons call it
 * directly, and each sub-list passes it to a nested PersonListAdapter. An item whose class matches
 * none of the three gets type -1, and creating a holder for it throws.
 */
package ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ContactsSublistBinding;
import app.binding.NumWorksTitleItemBinding;
import app.binding.WideButtonItemBinding;
import app.model.FeaturedListItem;
import app.model.ToolbarItem;
import app.model.ViewAllItem;

import app.list.ListItem;

import java.util.List;

import listeners.ClickListener;

public class MainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as passed, and positions index it directly, so its order is the display order.
     */
    private final List<ListItem> items;
    private final ClickListener listener;

    public MainListAdapter(List<ListItem> items, ClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = items.get(position);
        // The checks use instanceof in this order, so the first match wins and subclasses match
        // too. For example, a ViewAllItem yields 2.
        if (item instanceof app.model.ToolbarItem) {
            return ViewType.TYPE_TITLE_SIMPLE.value;
        }
        if (item instanceof app.model.FeaturedListItem) {
            return ViewType.TYPE_SUB_LIST.value;
        }
        if (item instanceof app.model.ViewAllItem) {
            return ViewType.TYPE_WIDE_BUTTON.value;
        }
        // No holder exists for -1; onCreateViewHolder throws IllegalArgumentException for it.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder news, int position) {
        // The type is read back from the holder so that each cast below matches the holder class
        // created for that type.
        int type = news.getItemViewType();
        ListItem model = items.get(position);

        if (type == ViewType.TYPE_TITLE_SIMPLE.value) {
            ((TitleViewHolder) news).bind((ToolbarItem) model);
        } else if (type == ViewType.TYPE_SUB_LIST.value) {
            ((SubListViewHolder) news).bind((FeaturedListItem) model);
        } else if (type == ViewType.TYPE_WIDE_BUTTON.value) {
            ((WideButtonViewHolder) news).bind((ViewAllItem) model);
        } else {
            throw new IllegalArgumentException("Unknown itemViewType: " + type);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.TYPE_TITLE_SIMPLE.value) {
            // attachToRoot is false because RecyclerView attaches each row itself.
            NumWorksTitleItemBinding binding = NumWorksTitleItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new TitleViewHolder(binding);
        }
        if (viewType == ViewType.TYPE_SUB_LIST.value) {
            ContactsSublistBinding binding = ContactsSublistBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new SubListViewHolder(binding, listener);
        }
        if (viewType == ViewType.TYPE_WIDE_BUTTON.value) {
            WideButtonItemBinding binding = WideButtonItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new WideButtonViewHolder(binding, listener);
        }
        throw new IllegalArgumentException("Unknown viewType: " + viewType);
    }

    /**
     * These values are the ints RecyclerView stores as view types, so they must stay distinct.
     */
    private enum ViewType {
        TYPE_TITLE_SIMPLE(0),
        TYPE_SUB_LIST(1),
        TYPE_WIDE_BUTTON(2);

        private final int value;

        ViewType(int value) {
            this.value = value;
        }
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {

        private final NumWorksTitleItemBinding binding;

        TitleViewHolder(NumWorksTitleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(ToolbarItem item) {
            binding.titleText.setText(item.getTitle());
        }
    }

    private static class SubListViewHolder extends RecyclerView.ViewHolder {

        private final ContactsSublistBinding binding;
        private final ClickListener listener;

        SubListViewHolder(ContactsSublistBinding binding, ClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        /**
         * The nested list is reconfigured on every bind. A new layout manager and a new
         * PersonListAdapter replace the old ones, so a recycled holder never shows another item's
         * entries.
         */
        void bind(FeaturedListItem item) {

            // set top list
            binding.subListView.setHasFixedSize(true);
            // Scrolls horizontally and is not reversed.
            binding.subListView.setLayoutManager(
                    new LinearLayoutManager(binding.getRoot().getContext(),
                            LinearLayoutManager.HORIZONTAL, false));

            // sub list adapter
            binding.subListView.setAdapter(new PersonListAdapter(item.getItems(), listener));
        }
    }

    private static class WideButtonViewHolder extends RecyclerView.ViewHolder {
        private final WideButtonItemBinding binding;
        private final ClickListener listener;

        WideButtonViewHolder(WideButtonItemBinding binding, ClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        /**
         * The listener gets the ViewAllItem itself; the view argument is not passed on.
         */
        private void onItemClick(ViewAllItem item, View v) {
            listener.onClick(item);
        }

        void bind(ViewAllItem item) {
            binding.buttonText.setText(item.getTitle());
            // The whole row is clickable. The lambda captures this bind's item, so binding again
            // replaces the handler.
            binding.getRoot().setOnClickListener(v -> onItemClick(item, v));
        }
    }
}
