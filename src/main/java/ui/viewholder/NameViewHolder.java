/*
 * Holder for one name row in a names list. bind picks the row background from the item's position
 * flags, shows the caller count and draws the like and dislike badges, then adjusts buttons and
 * labels by the item's numeric type. A spam flag can replace the name with a blurred placeholder
 * and a reveal button. A hidden flag, when the app setting to show hidden names is on, tints the
 * name and appends a hidden marker to the count. Taps go to ContactActions through small handlers
 * that skip a null listener; copy goes straight to the clipboard.
 */
package ui.viewholder;

import utils.ClipboardUtils;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import analytics.SettingsNavigator;
import analytics.TextHelper;
import app.binding.NameViewBinding;
import ui.adapter.CommentListItems;
import items.NameItem;

public class NameViewHolder extends RecyclerView.ViewHolder {

    private final NameViewBinding binding;

    public NameViewHolder(final NameViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Only the name view is restyled here, with the placeholder color and the blur background.
     */
    private void applyPlaceholderStyle(final TextView nameView, final ImageView attentionIcon) {
        nameView.setTextColor(ContextCompat.getColor(getItemContext(), R.color.dn_placeholder_bg));
        nameView.setBackgroundResource(R.drawable.bg_blur_name);
    }

    private Context getItemContext() {
        return this.binding.getRoot().getContext();
    }

    /**
     * Undoes the spam placeholder state that a recycled holder may still carry. It hides and
     * unhooks the reveal button, shows the attention and copy views, and restores normal name
     * styling.
     */
    private void resetAttentionIcon(int nameType) {
        this.binding.revealButton.setVisibility(View.GONE);
        this.binding.revealButton.setOnClickListener(null);
        this.binding.attentionIcon.setVisibility(View.VISIBLE);
        this.binding.copyButton.setVisibility(View.VISIBLE);
        applyAttentionState(this.binding.nameText, this.binding.attentionIcon, nameType);
    }

    /**
     * Shared by both vote buttons. Counts above zero go through TextHelper.compactCount; zero or a
     * negative count shows empty text. When enabled is true, success selects red with a filled
     * heart and false selects purple with a dislike icon. When enabled is false, both use grey
     * text and background with the grey variant of the icon.
     */
    private void bindRating(boolean success, final TextView view, long count, boolean enabled) {
        if (count > 0) {
            final String result = TextHelper.compactCount(count);
            view.setText(result);
        } else {
            view.setText("");
        }

        if (enabled) {
            if (success) {
                view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.main_screen_red));
                view.setBackgroundResource(R.drawable.bg_ripple_red_30dp);
                setBadgeDrawable(view, R.drawable.ic_heart_fill);
            } else {
                view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.bg_tag_pro));
                view.setBackgroundResource(R.drawable.bg_ripple_purple_30dp);
                setBadgeDrawable(view, R.drawable.ic_dislike);
            }

        } else {
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.dn_black_woodsmoke_50));
            view.setBackgroundResource(R.drawable.bg_ripple_gray_30dp);
            if (success) {
                setBadgeDrawable(view, R.drawable.ic_heart_fill_gray);
            } else {
                setBadgeDrawable(view, R.drawable.ic_dislike_gray);
            }
        }
    }

    /**
     * The position is read when the tap happens, not at bind time, so it stays current if items
     * move after binding.
     */
    private void onLikeClick(final CommentListItems.ContactActions actions, final NameItem item, final View view) {
        if (actions != null) {
            actions.onLikeName(item, getBindingAdapterPosition());
        }
    }

    private void onDislikeClick(final CommentListItems.ContactActions actions, final NameItem item, final View view) {
        if (actions != null) {
            actions.onDislikeName(item, getBindingAdapterPosition());
        }
    }

    /**
     * The name is passed as both arguments to ClipboardUtils.copy.
     */
    private void onCopyNameClick(final NameItem item, final View view) {
        final String name = item.getName();
        ClipboardUtils.copy(name, name);
    }

    private void onCommentClick(final CommentListItems.ContactActions actions, final NameItem item, final View view) {
        if (actions != null) {
            actions.onCommentName(item, getBindingAdapterPosition());
        }
    }

    private static void onReportClick(final CommentListItems.ContactActions actions, final View view) {
        if (actions != null) {
            actions.onSuggestedNameAction();
        }
    }

    private static void onLocalNameClick(final CommentListItems.ContactActions actions, final View view) {
        if (actions != null) {
            actions.onLocalNameAction();
        }
    }

    private static void onHideClick(final CommentListItems.ContactActions actions, final View view) {
        if (actions != null) {
            actions.onHiddenNameClick();
        }
    }

    /**
     * Types 2 and 3 get the yellow attention icon and every other type gets the default one.
     * Clearing the color filter and the background undoes any earlier styling on a recycled row.
     */
    private void applyAttentionState(final TextView titleView, final ImageView attentionIconView, int nameType) {
        titleView.setTextColor(ContextCompat.getColor(getItemContext(), R.color.dn_primary_text));
        titleView.setBackgroundResource(0);
        attentionIconView.setImageResource((nameType == 2 || nameType == 3) ? R.drawable.ic_attention_yellow : R.drawable.ic_attention_2);
        attentionIconView.setColorFilter(null);
        attentionIconView.setClickable(true);
    }

    private void setBadgeDrawable(TextView textView, final int resId) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * The background is chosen in the order isLast, isFirst, isOnly, so an item flagged both last
     * and first gets the last-item background.
     */
    public void bind(final NameItem entity, final CommentListItems.ContactActions messageActions, boolean isHidden, boolean isRecognizedAsSpam) {
        String name = entity.getName();
        int callerCount = entity.getCount();

        if (entity.isLast()) {
            this.binding.getRoot().setBackgroundResource(R.drawable.bg_profile_name_last);
        } else if (entity.isFirst()) {
            this.binding.getRoot().setBackgroundResource(R.drawable.bg_profile_name_first);
        } else if (entity.isOnly()) {
            this.binding.getRoot().setBackgroundResource(R.drawable.bg_profile_name_the_only);
        } else {
            this.binding.getRoot().setBackgroundResource(R.drawable.bg_profile_name_regular);
        }
        this.binding.nameText.setText(name);
        // A count of zero or below hides the count text and icon. For example, 12 is passed as the
        // string '12' into names_list_item_count_short.
        if (callerCount <= 0) {
            this.binding.countText.setVisibility(View.GONE);
            this.binding.countIcon.setVisibility(View.GONE);
        } else {
            this.binding.countText.setVisibility(View.VISIBLE);
            this.binding.countIcon.setVisibility(View.VISIBLE);
            this.binding.countText.setText(getItemContext().getString(R.string.names_list_item_count_short, String.valueOf(callerCount)));
        }
        bindRating(true, this.binding.likeButton, entity.getLikes(), entity.isLiked());
        bindRating(false, this.binding.dislikeButton, entity.getDislikes(), entity.isDisliked());

        this.binding.likeButton.setOnClickListener(v -> onLikeClick(messageActions, entity, v));
        this.binding.dislikeButton.setOnClickListener(v -> onDislikeClick(messageActions, entity, v));
        this.binding.copyButton.setOnClickListener(v -> onCopyNameClick(entity, v));
        this.binding.attentionIcon.setOnClickListener(v -> onCommentClick(messageActions, entity, v));

        // These defaults are set on every bind, so a recycled row never keeps another type's
        // buttons: the action button is hidden and the vote buttons are shown.
        this.binding.actionButton.setVisibility(View.GONE);
        this.binding.likeButton.setVisibility(View.VISIBLE);
        this.binding.dislikeButton.setVisibility(View.VISIBLE);

        // Types 7 and 8 hide every button and replace the count text with a label. Types 6 and 5
        // also hide the votes, but show the action button, wired to the suggested-name or
        // local-name callback.
        if (entity.getType() == 7) {
            this.binding.actionButton.setVisibility(View.GONE);
            this.binding.likeButton.setVisibility(View.GONE);
            this.binding.dislikeButton.setVisibility(View.GONE);
            this.binding.countText.setText(getItemContext().getString(R.string.common_name));

        } else if (entity.getType() == 8) {
            this.binding.actionButton.setVisibility(View.GONE);
            this.binding.likeButton.setVisibility(View.GONE);
            this.binding.dislikeButton.setVisibility(View.GONE);
            this.binding.countText.setText(getItemContext().getString(R.string.profile_name));

        } else if (entity.getType() == 6) {

            this.binding.actionButton.setVisibility(View.VISIBLE);
            this.binding.actionButton.setOnClickListener(v -> onReportClick(messageActions, v));

            this.binding.likeButton.setVisibility(View.GONE);
            this.binding.dislikeButton.setVisibility(View.GONE);
            this.binding.countText.setText(getItemContext().getString(R.string.suggest_name));
        } else if (entity.getType() == 5) {

            this.binding.actionButton.setVisibility(View.VISIBLE);
            this.binding.actionButton.setOnClickListener(v -> onLocalNameClick(messageActions, v));
            this.binding.likeButton.setVisibility(View.GONE);
            this.binding.dislikeButton.setVisibility(View.GONE);
            this.binding.countText.setText(getItemContext().getString(R.string.local_name));

        } else if (entity.getType() == 2 || entity.getType() == 3) {
            this.binding.attentionIcon.setImageResource(R.drawable.ic_attention_yellow);
        } else if (entity.getType() == 1) {
            // Type 1 keeps the vote buttons visible.
            this.binding.likeButton.setVisibility(View.VISIBLE);
            this.binding.dislikeButton.setVisibility(View.VISIBLE);
        }
        // Spam handling applies only to types outside 5 to 8. For those, the name becomes a
        // placeholder with a reveal button wired to onHiddenNameClick, and the votes, attention
        // icon and copy button are hidden. In every other case, and when the row is not spam,
        // resetAttentionIcon restores the normal row.
        this.binding.badgeView.setVisibility(View.GONE);

        if (isRecognizedAsSpam) {
            final boolean allowHideAction = !isSpecialType(entity.getType());

            if (allowHideAction) {
                this.binding.revealButton.setVisibility(View.VISIBLE);
                applyPlaceholderStyle(this.binding.nameText, this.binding.attentionIcon);
                this.binding.revealButton.setOnClickListener(v -> onHideClick(messageActions, v));
                this.binding.likeButton.setVisibility(View.GONE);
                this.binding.dislikeButton.setVisibility(View.GONE);
                this.binding.attentionIcon.setVisibility(View.GONE);
                this.binding.copyButton.setVisibility(View.GONE);
            } else {
                resetAttentionIcon(entity.getType());
            }
        } else {
            resetAttentionIcon(entity.getType());
        }

        // Hidden names are marked only when the app setting allows showing them and the type is
        // outside 5 to 8. The marker is appended only when the count text is visible and
        // non-empty: the existing text, then ' • ', then the title_hidden string.
        if (isHidden && App.getInstance().isShowHiddenNames() && !isSpecialType(entity.getType())) {
            this.binding.nameText.setTextColor(ContextCompat.getColor(getItemContext(), R.color.dn_rating_0));
            if (this.binding.countText.getVisibility() == View.VISIBLE) {
                String current = this.binding.countText.getText().toString();
                if (!TextUtils.isEmpty(current)) {
                    current += " \u2022 " + getItemContext().getString(R.string.title_hidden);
                    this.binding.countText.setText(current);
                }
            }
        }

    }

    /**
     * Types 5, 6, 7 and 8 are the ones bind gives label-only layouts, and they are excluded from
     * spam placeholders and hidden marking.
     */
    private boolean isSpecialType(int nameId) {
        return nameId == 7 ||
                nameId == 5 ||
                nameId == 8 ||
                nameId == 6;
    }
}
