/*
 * Renders a caller-supplied list of ListItem objects as one of four row layouts and forwards taps
 * on info cards, add-category rows and category-row slots to one shared ClickListener.
 * getItemViewType maps each item's class to an ItemType code. onCreateViewHolder inflates the
 * matching binding and holder for that code, and onBindViewHolder casts the holder and item back
 * to the paired types before calling bind. The list and listener are held for the adapter's
 * lifetime, and the listener is passed into every clickable holder. Category rows carry at most
 * three entries, each shown in either a text slot or an image-and-label slot.
 */
package ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import analytics.ColorUtils;

import app.model.AddCategoryItem;
import app.model.CatalogItem;
import app.model.CategoryHeaderItem;
import app.model.CategoryRowItem;
import app.model.GetInfoItem;
import app.model.InfoCardItem;

import app.binding.AddCategoryBinding;
import app.binding.NumworksInfoItemBinding;
import app.binding.PeopleBinding;
import app.binding.TitleAmountBinding;

import app.list.ListItem;

import listeners.ClickListener;

import java.util.List;

public class DetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept as passed, not copied, and item count, type lookup and binding all
     * read it directly. After changing it, the caller has to notify the adapter so RecyclerView
     * re-reads those values.
     */
    private final List<ListItem> items;
    /**
     * Shared by the info, add-category and category-row holders, so every clickable row reports to
     * this one listener.
     */
    private final ClickListener itemClickListener;

    public DetailsAdapter(@NonNull List<ListItem> items, @NonNull ClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Class checks run in this order. An item matching none of them returns -1, which
        // onCreateViewHolder rejects with an IllegalArgumentException, so every entry must be one
        // of these four model types.
        ListItem item = items.get(position);
        if (item instanceof InfoCardItem) {
            return ItemType.TYPE_INFO.value;
        }
        if (item instanceof CategoryHeaderItem) {
            return ItemType.TYPE_TITLE_AND_AMOUNT.value;
        }
        if (item instanceof AddCategoryItem) {
            return ItemType.TYPE_ADD_CATEGORY.value;
        }
        if (item instanceof CategoryRowItem) {
            return ItemType.TYPE_PEOPLE.value;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type is used, fixed when onCreateViewHolder built it, so each
        // holder cast below matches the class created for that type. The item now at position is
        // cast to the paired model class and must still match, otherwise a ClassCastException
        // follows.
        int viewType = holder.getItemViewType();
        ListItem item = items.get(position);
        if (viewType == ItemType.TYPE_INFO.value) {
            ((InfoViewHolder) holder).bind((InfoCardItem) item);
        } else if (viewType == ItemType.TYPE_TITLE_AND_AMOUNT.value) {
            ((TitleAmountViewHolder) holder).bind((CategoryHeaderItem) item);
        } else if (viewType == ItemType.TYPE_ADD_CATEGORY.value) {
            ((AddCategoryViewHolder) holder).bind((AddCategoryItem) item);
        } else if (viewType == ItemType.TYPE_PEOPLE.value) {
            ((PeopleViewHolder) holder).bind((CategoryRowItem) item);
        } else {
            // Not reached for holders made by this adapter, since onCreateViewHolder throws first
            // for any type it does not know.
            throw new IllegalArgumentException("Unknown itemViewType: " + viewType);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ItemType.TYPE_INFO.value) {
            // Each branch inflates with attachToRoot false because RecyclerView attaches the row
            // itself. The parent is passed only so the root's layout params resolve.
            NumworksInfoItemBinding binding = NumworksInfoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new InfoViewHolder(binding, itemClickListener);
        } else if (viewType == ItemType.TYPE_TITLE_AND_AMOUNT.value) {
            TitleAmountBinding binding = TitleAmountBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Header rows get no listener, so tapping them reports nothing.
            return new TitleAmountViewHolder(binding);
        } else if (viewType == ItemType.TYPE_ADD_CATEGORY.value) {
            AddCategoryBinding binding = AddCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new AddCategoryViewHolder(binding, itemClickListener);
        } else if (viewType == ItemType.TYPE_PEOPLE.value) {
            PeopleBinding binding = PeopleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PeopleViewHolder(binding, itemClickListener);
        }

        throw new IllegalArgumentException("Unknown viewType: " + viewType);
    }

    /**
     * View-type codes compared by getItemViewType, onCreateViewHolder and onBindViewHolder. The
     * values must stay distinct from each other and from -1, which marks an unknown item.
     */
    private enum ItemType {
        TYPE_INFO(0),
        TYPE_TITLE_AND_AMOUNT(1),
        TYPE_ADD_CATEGORY(2),
        TYPE_PEOPLE(3);

        private final int value;

        ItemType(int value) {
            this.value = value;
        }
    }

    private static class InfoViewHolder extends RecyclerView.ViewHolder {
        private final NumworksInfoItemBinding binding;
        private final ClickListener listener;

        InfoViewHolder(@NonNull NumworksInfoItemBinding binding, ClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        private void onClick(InfoCardItem item, View v) {
            listener.onClick(item);
        }

        void bind(InfoCardItem item) {
            binding.tvInfoTitle.setText(item.getTitle());
            binding.tvDescription.setText(item.getDescription());
            // The listener is replaced on every bind so a recycled holder reports the item it now
            // shows, not the one it was first bound to.
            binding.getRoot().setOnClickListener(v -> onClick(item, v));
            // Glide shows the item's placeholder while the URL loads and ties the request to the
            // root view's context.
            Glide.with(binding.getRoot().getContext()).load(item.getImageUrl())
                    .placeholder(item.getPlaceholder())
                    .into(binding.ivInfo);
        }
    }

    private static class TitleAmountViewHolder extends RecyclerView.ViewHolder {
        private final TitleAmountBinding binding;

        public TitleAmountViewHolder(@NonNull TitleAmountBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(CategoryHeaderItem item) {
            binding.title.setText(item.getTitle());
            // Amount is set as given by the item, with no formatting here.
            binding.amount.setText(item.getAmount());
        }
    }

    private static class AddCategoryViewHolder extends RecyclerView.ViewHolder {
        private final AddCategoryBinding binding;
        private final ClickListener listener;

        AddCategoryViewHolder(@NonNull AddCategoryBinding binding, ClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        private void onClick(AddCategoryItem item, View v) {
            listener.onClick(item);
        }

        void bind(AddCategoryItem item) {
            binding.title.setText(item.getTitle());
            binding.icon.setImageResource(item.getIconRes());
            // Rebound per item for the same recycling reason as in the info holder.
            binding.getRoot().setOnClickListener(v -> onClick(item, v));
        }
    }

    private static class PeopleViewHolder extends RecyclerView.ViewHolder {
        private final PeopleBinding binding;
        private final ClickListener listener;

        public PeopleViewHolder(@NonNull PeopleBinding binding, ClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        private void bindItems(CategoryRowItem row) {
            // Runs validateItem on every entry before any view is touched, so a row holding
            // another ListItem type throws before the slots are changed.
            row.getItems().forEach(PeopleViewHolder::validateItem);
        }

        /**
         * Accepts only CatalogItem and GetInfoItem. Anything else, including a null entry
         * (instanceof is false for null), throws.
         */
        private static void validateItem(ListItem item) {
            if (item instanceof CatalogItem || item instanceof GetInfoItem) {
                return;
            }

            throw new IllegalArgumentException("list contains unsupported item type");
        }

        /**
         * Each of these six handlers forwards the bound entry to the shared listener. Which slot
         * was tapped is not passed on.
         */
        private void onFirstTextClick(ListItem item, View v) {
            listener.onClick(item);
        }

        private void onFirstItemClick(ListItem item, View v) {
            listener.onClick(item);
        }

        private void onSecondTextClick(ListItem item, View v) {
            listener.onClick(item);
        }

        private void onSecondItemClick(ListItem item, View v) {
            listener.onClick(item);
        }

        private void onThirdTextClick(ListItem item, View v) {
            listener.onClick(item);
        }

        private void onThirdItemClick(ListItem item, View v) {
            listener.onClick(item);
        }

        void bind(CategoryRowItem row) {
            // The layout has three slots, so a row with more entries is rejected before validation
            // or binding.
            if (row.getItems().size() > 3) {
                throw new IllegalArgumentException("list size > 3");
            }

            bindItems(row);
            // Reset all slots; only those backed by an item are shown again below.
            binding.firstItem.getRoot().setVisibility(View.INVISIBLE);
            binding.secondItem.getRoot().setVisibility(View.INVISIBLE);
            binding.thirdItem.getRoot().setVisibility(View.INVISIBLE);
            // Image slots are INVISIBLE and keep their space, so the columns stay in place. Text
            // slots are GONE and take no space until an entry needs them.
            binding.firstText.getRoot().setVisibility(View.GONE);
            binding.secondText.getRoot().setVisibility(View.GONE);
            binding.thirdText.getRoot().setVisibility(View.GONE);

            try {
                // Slot i shows entry i: a GetInfoItem fills the text slot and a CatalogItem fills
                // the item slot, leaving the other slot at that index hidden. With an empty row
                // this get throws IndexOutOfBoundsException, which the catch logs, leaving every
                // slot hidden.
                ListItem item0 = row.getItems().get(0);
                if (item0 instanceof GetInfoItem) {
                    binding.firstText.getRoot().setVisibility(View.VISIBLE);
                    binding.firstText.text.setText(((GetInfoItem) item0).getText());
                    binding.firstText.getRoot().setOnClickListener(v -> onFirstTextClick(item0, v));
                } else if (item0 instanceof CatalogItem) {
                    binding.firstItem.getRoot().setVisibility(View.VISIBLE);
                    binding.firstItem.icon.setImageResource(((CatalogItem) item0).getIcon());
                    binding.firstItem.label.setText(((CatalogItem) item0).getLabel());
                    binding.firstItem.getRoot().setOnClickListener(v -> onFirstItemClick(item0, v));
                    // The rating icon resource is chosen by ColorUtils from the entry's colour hex
                    // value.
                    binding.firstItem.ratingIcon.setImageResource(ColorUtils.ratingIconRes(((CatalogItem) item0).getColorHex()));

                    Glide.with(binding.firstItem.getRoot().getContext()).load(((CatalogItem) item0).getImageUrl())
                            .placeholder(((CatalogItem) item0).getPlaceholder())
                            .into(binding.firstItem.image);
                }

                // These size checks stop once all entries are bound. For example, entries
                // [GetInfoItem, CatalogItem] show firstText and secondItem, then return here
                // before the third index is read.
                if (row.getItems().size() <= 1) {
                    return;
                }

                ListItem item1 = row.getItems().get(1);
                if (item1 instanceof GetInfoItem) {
                    binding.secondText.getRoot().setVisibility(View.VISIBLE);
                    binding.secondText.text.setText(((GetInfoItem) item1).getText());
                    binding.secondText.getRoot().setOnClickListener(v -> onSecondTextClick(item1, v));
                } else if (item1 instanceof CatalogItem) {
                    binding.secondItem.getRoot().setVisibility(View.VISIBLE);
                    binding.secondItem.icon.setImageResource(((CatalogItem) item1).getIcon());
                    binding.secondItem.label.setText(((CatalogItem) item1).getLabel());
                    binding.secondItem.getRoot().setOnClickListener(v -> onSecondItemClick(item1, v));
                    binding.secondItem.ratingIcon.setImageResource(ColorUtils.ratingIconRes(((CatalogItem) item1).getColorHex()));

                    Glide.with(binding.secondItem.getRoot().getContext()).load(((CatalogItem) item1).getImageUrl())
                            .placeholder(((CatalogItem) item1).getPlaceholder())
                            .into(binding.secondItem.image);
                }

                if (row.getItems().size() <= 2) {
                    return;
                }

                ListItem item2 = row.getItems().get(2);
                if (item2 instanceof GetInfoItem) {
                    binding.thirdText.getRoot().setVisibility(View.VISIBLE);
                    binding.thirdText.text.setText(((GetInfoItem) item2).getText());
                    binding.thirdText.getRoot().setOnClickListener(v -> onThirdTextClick(item2, v));
                } else if (item2 instanceof CatalogItem) {
                    binding.thirdItem.getRoot().setVisibility(View.VISIBLE);
                    binding.thirdItem.icon.setImageResource(((CatalogItem) item2).getIcon());
                    binding.thirdItem.label.setText(((CatalogItem) item2).getLabel());
                    binding.thirdItem.getRoot().setOnClickListener(v -> onThirdItemClick(item2, v));
                    binding.thirdItem.ratingIcon.setImageResource(ColorUtils.ratingIconRes(((CatalogItem) item2).getColorHex()));

                    Glide.with(binding.thirdItem.getRoot().getContext()).load(((CatalogItem) item2).getImageUrl())
                            .placeholder(((CatalogItem) item2).getPlaceholder())
                            .into(binding.thirdItem.image);
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
