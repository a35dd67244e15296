package holders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.DividerItemBinding;

/**
 * Spacer row between blocks; it has nothing to bind.
 */
public class DividerViewHolder extends RecyclerView.ViewHolder {

    public DividerViewHolder(DividerItemBinding binding) {
        super(binding.getRoot());
    }

    public void bind() {
    }
}
