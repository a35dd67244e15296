package ui.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.DividerItemBinding;

/**
 * Divider row; it binds nothing, so it needs no update per position.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(DividerItemBinding binding) {
        super(binding.getRoot());
    }
}
