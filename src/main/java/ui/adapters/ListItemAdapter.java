/*
 * Lists selectable entries, each showing a name, code and info text, and reports a tapped entry to
 * a CountrySelectListener. The full set is kept apart from the shown subset: replaceItems resets
 * both, while replaceVisibleItems swaps only the shown rows, so a narrowed subset can be shown
 * while the full set stays readable through getItems.
 */
package ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ContactItem2;
import app.binding.ContactItemBinding;

import java.util.ArrayList;
import java.util.List;

import listeners.CountrySelectListener;

public class ListItemAdapter extends RecyclerView.Adapter<ListItemAdapter.ItemHolder> {
    private final CountrySelectListener listener;
    /**
     * Full set, copied in from the caller's list so later changes to that list are not seen;
     * getItems hands out this list itself.
     */
    private final List<ContactItem2> items = new ArrayList<>();
    /**
     * Rows actually shown; bind positions and the item count come only from this list.
     */
    private final List<ContactItem2> visibleItems = new ArrayList<>();

    public ListItemAdapter(CountrySelectListener listener) {
        this.listener = listener;
    }

    public List<ContactItem2> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bindItem(visibleItems.get(position));
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int i) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final ContactItemBinding binding = ContactItemBinding.inflate(inflater, parent, false);

        return new ItemHolder(binding);
    }

    /**
     * Copies newItems into both lists, so full and shown sets start equal.
     */
    public void replaceItems(List<ContactItem2> newItems) {
        items.clear();
        items.addAll(newItems);
        replaceVisibleItems(newItems);
    }

    /**
     * Replaces only the shown rows and redraws everything; items keeps the full set.
     */
    public void replaceVisibleItems(List<ContactItem2> newItems) {
        visibleItems.clear();
        visibleItems.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private final ContactItemBinding binding;

        public ItemHolder(ContactItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onItemClicked(ContactItem2 item, View v) {
            listener.onCountrySelected(item);
        }

        /**
         * All three texts and a fresh click listener are set on every bind, so a recycled row
         * reports the entry it currently shows.
         */
        void bindItem(ContactItem2 phoneCode) {
            binding.nameText.setText(phoneCode.getName());
            binding.codeText.setText(phoneCode.getCode());
            binding.infoText.setText(phoneCode.getInfo());
            binding.getRoot().setOnClickListener(v -> onItemClicked(phoneCode, v));
        }
    }
}
