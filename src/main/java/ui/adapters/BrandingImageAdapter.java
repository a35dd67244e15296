/*
 * Shows a row of round branding images where one position is marked as selected at a time. The
 * list is built once from the given models: a current image and a default image first, then one
 * item per model. A null model array gives an empty list. Tapping an image moves the selection,
 * reports the item to the click listener and redraws every row.
 */
package ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.api.models.BrandingModel;
import com.torvevex.android.apk.R;

import java.util.ArrayList;

import analytics.AvatarUtils;
import analytics.ContextMenuHelper;
import analytics.ViewUtils;

import items.CursorItem;

public class BrandingImageAdapter extends CursorAdapter<BrandingImageAdapter.BrandingItem, BrandingImageAdapter.BrandingViewHolder> {
    /**
     * Starts at 0, so the first item, the current image, is marked before any tap.
     */
    private int selectedPosition = 0;

    public BrandingImageAdapter(Context context, BrandingModel[] data, String img, String defaultImg){
        super(context, buildItems(data, img, defaultImg), R.layout.list_item_round_image);

    }


    /**
     * For three models the list holds five items. Positions 0 and 1 are img and defaultImg, both
     * local, and only the default is marked selectable. Positions 2 to 4 follow the array order.
     */
    private static ArrayList<BrandingItem> buildItems(BrandingModel[] data, String img, String defaultImg) {
        ArrayList<BrandingItem> items = new ArrayList<>();

        if (data != null) {
            items.add(new BrandingItem(img, true, false));
            items.add(new BrandingItem(defaultImg, true, true));

            for (BrandingModel model : data) {
                items.add(new BrandingItem(model));
            }

        }
        return items;
    }

    @Override
    protected BrandingItem createItem() {
        return new BrandingItem();
    }

    @Override
    public void onBindViewHolder(final BrandingViewHolder holder, int position) {
        final BrandingItem item = items.get(position);

        // Every bind checks against the single selectedPosition, so at most one row shows the
        // selection mark.
        if (selectedPosition == position) {
            ViewUtils.select(holder.selectionView);
        } else {
            ViewUtils.deselect(holder.selectionView);
        }

        AvatarUtils.load(item.link, holder.avatarView, R.drawable.n_empty_avatar, R.drawable.ic_load_contact_72dp, 0);

        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the view id as its id argument. notifyDataSetChanged then
                // rebinds every row, clearing the old mark and drawing the new one.
                selectedPosition = position;
                clickListener.onItemClick(v, item, v.getId());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public BrandingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View holder = LayoutInflater.from(context).inflate(getItemLayout(viewType), viewGroup, false);
        return new BrandingViewHolder(holder);
    }

    public static class BrandingViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectionView;
        public ImageView avatarView;

        public BrandingViewHolder(View v) {
            super(v);

            avatarView = (ImageView) v.findViewById(R.id.imageView);
            selectionView = (ImageView) v.findViewById(R.id.selectedView);
        }
    }

    public static class BrandingItem extends CursorItem {

        public String link = "";
        public String serverId = "";

        public String imageName = "";

        public boolean local;
        public boolean selectable;
        public BrandingItem() {
        }

        public BrandingItem(String img, boolean isLocal, boolean isSelectable) {
            link = img;
            local = isLocal;
            selectable = isSelectable;
        }

        public BrandingItem(BrandingModel brand) {

            // A null model, or one with no image for the screen density, becomes a local,
            // non-selectable item with empty link, server id and image name.
            if (brand != null && brand.getImageByDensity() != null) {

                link = brand.getImageByDensity().getLink();
                serverId = String.valueOf(brand.getServerId());
                imageName = brand.getImageByDensity().getName();
            } else {

                local = true;
                selectable = false;
            }
        }

        /**
         * Left empty, so an item made by createItem and bound from a cursor keeps its default
         * empty strings.
         */
        @Override
        public void bindCursor(Cursor cursor) {
        }

        /**
         * Images offer no menu item, so callers get null.
         */
        @Override
        public ContextMenuHelper.ContactMenuItem toListItem() {

            return null;
        }

    }


}
