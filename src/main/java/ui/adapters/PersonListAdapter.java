/*
 * Binds CatalogItem entries into small person cards, each showing an icon, a name, a rating badge
 * and an avatar loaded with Glide. Only CatalogItem is supported: any other item gets view type
 * -1, and onCreateViewHolder throws for that type. A tap hands the CatalogItem to the
 * ClickListener given at construction, which MainListAdapter shares across its sub-lists.
 */
package ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PersonSmallItemBinding;
import app.model.CatalogItem;

import com.bumptech.glide.Glide;

import app.list.ListItem;

import java.util.List;

import analytics.ColorUtils;

import listeners.ClickListener;

public class PersonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ListItem> items;
    private final ClickListener listener;

    public PersonListAdapter(List<ListItem> items, ClickListener listener) {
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
        // Any other ListItem subtype falls through to -1.
        if (item instanceof CatalogItem) {
            return ViewType.TYPE_PERSON.value;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int viewType = holder.getItemViewType();

        ListItem item = items.get(i);

        if (viewType == ViewType.TYPE_PERSON.value) {
            ((PersonViewHolder) holder).bind((CatalogItem) item);
        } else {
            throw new IllegalArgumentException("Unknown itemViewType: " + viewType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        if (viewType == ViewType.TYPE_PERSON.value) {
            PersonSmallItemBinding binding = PersonSmallItemBinding.inflate(
                    LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new PersonViewHolder(binding, listener);
        }
        throw new IllegalArgumentException("Unknown viewType: " + viewType);
    }

    private enum ViewType {
        /**
         * The only type; 0 is what getItemViewType returns for a CatalogItem.
         */
        TYPE_PERSON(0);

        private final int value;

        ViewType(int value) {
            this.value = value;
        }
    }

    private static class PersonViewHolder extends RecyclerView.ViewHolder {

        private final PersonSmallItemBinding binding;
        private final ClickListener listener;

        PersonViewHolder(PersonSmallItemBinding binding, ClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        private void onItemClick(CatalogItem item, View v) {
            listener.onClick(item);
        }

        /**
         * Every view is set on each bind, so a recycled card never keeps content from its previous
         * item.
         */
        void bind(CatalogItem item) {
            binding.personSmall.ivSmallIcon.setImageResource(item.getIconRes());
            binding.personSmall.tvTitle.setText(item.getName());
            binding.getRoot().setOnClickListener(v -> onItemClick(item, v));
            // ColorUtils.ratingIconRes turns the item's rating into a drawable resource.
            binding.personSmall.avatarRatingView.setImageResource(ColorUtils.ratingIconRes(item.getRating()));
            // Glide shows the default avatar until the avatar has loaded. The request uses the
            // row's context.
            Glide.with(binding.getRoot().getContext())
                    .load(item.getAvatar())
                    .placeholder(item.getDefaultAvatar())
                    .into(binding.personSmall.avatarView);
        }
    }
}
