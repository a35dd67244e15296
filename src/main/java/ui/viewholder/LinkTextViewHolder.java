/*
 * Holder that renders an item's Markdown text into a clickable TextView and wires a primary and a
 * secondary action view to DetailsActions. bind sets both listeners first, then converts the text
 * with a new Markwon instance and enables link taps.
 */
package ui.viewholder;

import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LinkTextViewBinding;
import io.noties.markwon.Markwon;
import ui.adapter.CommentListItems;
import app.items.LinkTextItem;

public class LinkTextViewHolder extends RecyclerView.ViewHolder {

    private LinkTextViewBinding binding;

    public LinkTextViewHolder(LinkTextViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private Context getItemContext() {
        return this.binding.getRoot().getContext();
    }

    /**
     * The callback is invoked without a null check, so bind must be given non-null DetailsActions.
     */
    private static void onFirstActionClick(final CommentListItems.DetailsActions callback, View v) {
        callback.onPrimaryAction();
    }

    private static void onSecondActionClick(final CommentListItems.DetailsActions callback, View v) {
        callback.onSecondaryAction();
    }

    public void bind(final LinkTextItem linkText, final CommentListItems.DetailsActions profileActions) {
        this.binding.primaryAction.getRoot().setOnClickListener(v -> onFirstActionClick(profileActions, v));
        this.binding.secondaryAction.getRoot().setOnClickListener(v -> onSecondActionClick(profileActions, v));

        final Spanned result = Markwon.builder(getItemContext()).build().toMarkdown(linkText.getText());
        this.binding.linkText.setText(result);
        // LinkMovementMethod is what makes the link spans in the rendered Markdown respond to
        // taps; without it they are displayed but do nothing.
        this.binding.linkText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
