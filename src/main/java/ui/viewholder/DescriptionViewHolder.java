/*
 * Holder that shows an item's description text and sets its line height from the dp20 dimension on
 * each bind.
 */
package ui.viewholder;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.apk.R;

import app.binding.ProfileCompanyTypeItemBinding;
import ui.model.DescriptionItem;

public class DescriptionViewHolder extends RecyclerView.ViewHolder {

    private ProfileCompanyTypeItemBinding binding;

    public DescriptionViewHolder(ProfileCompanyTypeItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private Context getItemContext() {
        return this.binding.getRoot().getContext();
    }

    /**
     * getDimensionPixelSize converts the dimension to whole pixels for the current screen density,
     * which is what setLineHeight expects.
     */
    private int getLineHeightPx() {
        return getItemContext().getResources().getDimensionPixelSize(R.dimen.dp20);
    }

    public void bind(final DescriptionItem info) {
        this.binding.descriptionText.setText(info.getDescription());
        this.binding.descriptionText.setLineHeight(getLineHeightPx());
    }
}
