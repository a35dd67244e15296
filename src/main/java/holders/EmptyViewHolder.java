package holders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BlankViewBinding;

/**
 * Row for an empty list; its layout holds the message, so there is nothing to bind.
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(BlankViewBinding binding) {
        super(binding.getRoot());
    }

    public void bind() {
    }
}
