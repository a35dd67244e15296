/*
 * Holder that only wraps the inflated blank layout's root view and binds no data.
 */
package ui.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BlankViewBinding;

public class BlankViewHolder extends RecyclerView.ViewHolder {

    public BlankViewHolder(BlankViewBinding binding) {
        super(binding.getRoot());
    }
}
