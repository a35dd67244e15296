/*
 * Shows the row at the end of a comment thread that offers either to load more replies or to hide
 * them, depending on the bound BlockItem. bind picks the label and the click handler. A load click
 * swaps the label for an animated loader and passes the item and its current adapter position to
 * ItemActions.
 */
package ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvevex.android.apk.R;

import ui.adapter.CommentListItems;
import app.binding.ListItemCommentsMoreBinding;
import items.BlockItem;

public class CommentsMoreHolder extends RecyclerView.ViewHolder {

    private final ListItemCommentsMoreBinding binding;

    public CommentsMoreHolder(ListItemCommentsMoreBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Both visibilities are reset first because a recycled holder may still be showing the loader
     * from an earlier click.
     */
    public void bind(BlockItem item, CommentListItems.ItemActions itemActions) {
        binding.moreText.setVisibility(View.VISIBLE);
        binding.loaderView.setVisibility(View.GONE);
        if(item.hasMore()) {
            // The long count is cast to int only to choose the plural form; the printed number is
            // the full value as a string.
            binding.moreText.setText(getContext().getResources().getQuantityString(R.plurals.comments_more_num, (int) item.getMoreCount(), String.valueOf(item.getMoreCount())));
            binding.moreButton.setOnClickListener(v -> onHideClick(itemActions, item, v));
        } else {
            binding.moreText.setText(getContext().getText(R.string.comment_hide));
            binding.moreButton.setOnClickListener(v -> onShowClick(itemActions, item, v));
        }
    }

    private Context getContext() {
        return binding.getRoot().getContext();
    }

    private void onShowClick(CommentListItems.ItemActions itemActions, BlockItem item, View view) {
        if (itemActions != null) {
            itemActions.collapse(item,getBindingAdapterPosition());
        }
    }

    private void onHideClick(CommentListItems.ItemActions itemActions, BlockItem item,View view) {
        // Removing the listener stops repeated taps from sending several loadMore calls. The next
        // bind sets a listener again.
        binding.moreButton.setOnClickListener(null);
        showLoader(binding.loaderView);
        // INVISIBLE keeps the label's space, so the row does not change height while the loader
        // runs.
        binding.moreText.setVisibility(View.INVISIBLE);
        if (itemActions != null) {
            itemActions.loadMore(item, getBindingAdapterPosition());
        }
    }

    private void showLoader(ImageView loaderView) {
        loaderView.setVisibility(View.VISIBLE);
        Glide.with(getContext())
                .load(R.raw.loader_dots_blue)
                .into(loaderView);
    }
}
