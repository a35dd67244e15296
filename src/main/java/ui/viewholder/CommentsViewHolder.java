/*
 * Holder that shows a comment count and a tag count, and opens the comment list when its button is
 * tapped. bind formats both texts from the item and wires the button to
 * DetailsActions.openComments with the item's number. A null callback makes the tap a no-op.
 */
package ui.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.apk.R;

import app.binding.CommentsViewBinding;
import ui.adapter.CommentListItems;
import app.items.CommentsItem;

public class CommentsViewHolder extends RecyclerView.ViewHolder {

    private CommentsViewBinding binding;

    public CommentsViewHolder(CommentsViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private Context getItemContext() {
        return this.binding.getRoot().getContext();
    }

    private static void onCommentsClick(final CommentListItems.DetailsActions callback, final CommentsItem comment, View v) {
        if (callback != null) {
            callback.openComments(comment.getNumber());
        }
    }

    /**
     * The comment count is turned into a string before it is passed as the format argument of
     * search_view_comments. The tag line is the raw count, a space, then the tag_names_text
     * string.
     */
    public void bind(final CommentsItem commentsEntity, final CommentListItems.DetailsActions profileActions) {
        String contactsNumber = String.valueOf(commentsEntity.getCommentsCount());
        String tipString = getItemContext().getString(R.string.search_view_comments, contactsNumber);
        String tagString = commentsEntity.getTagNamesCount() + " " + getItemContext().getString(R.string.tag_names_text);

        this.binding.commentsCountText.setText(tipString);
        this.binding.tagsText.setText(tagString);

        this.binding.commentsButton.setOnClickListener(v -> onCommentsClick(profileActions, commentsEntity, v));
    }
}
