package ui.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SimpleViewBinding;

/**
 * Keeps no reference to the binding, so nothing is rebound per position.
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(SimpleViewBinding binding) {
        super(binding.getRoot());
    }
}
