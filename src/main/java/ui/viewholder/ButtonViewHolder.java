/*
 * Holder for a single button row whose bind forwards taps to a ButtonListener, and does nothing
 * when the listener is null.
 */
package ui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ButtonViewBinding;
import ui.adapter.CommentListItems;

public class ButtonViewHolder extends RecyclerView.ViewHolder {

    private final ButtonViewBinding binding;

    public ButtonViewHolder(final ButtonViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private static void onButtonClick(final CommentListItems.ButtonListener listener, View v) {
        if (listener != null) {
            listener.onActionButtonClick();
        }
    }

    /**
     * Each bind replaces the previous click listener, so a recycled holder never calls an earlier
     * row's listener.
     */
    public void bind(final CommentListItems.ButtonListener listener) {
        binding.button.setOnClickListener(v -> onButtonClick(listener, v));
    }

}
