/*
 * Holder for a compact profile card. bind resets the views, picks a price label, title, number and
 * avatar from the person's visibility, hidden flag and local name, then wires five action buttons
 * to one dispatcher. Avatars load through Glide into a custom target, optionally blurred, with a
 * score-based avatar as fallback. The avatarRequestId counter is shared by resetViews, loadAvatar
 * and the Glide callbacks, so a recycled holder ignores bitmaps requested for an earlier item.
 * bind ends by telling EditActions that the card was bound.
 */
package ui.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.torvevex.android.apk.R;

import analytics.AvatarUtils;
import analytics.PhoneNumberFormatter;
import app.binding.LiteProfileViewBinding;
import app.core.AvatarRenderer;
import app.model.PersonInfo;
import items.EmptyItem2;

import java.util.Locale;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.CustomTarget;

import ui.adapter.CommentListItems;
import com.bumptech.glide.request.transition.Transition;

public class LiteProfileViewHolder extends RecyclerView.ViewHolder {

    private LiteProfileViewBinding binding;

    // Incremented on every rebind and avatar request; callbacks from older requests are ignored.
    private int avatarRequestId;

    public LiteProfileViewHolder(LiteProfileViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Bumping the token here invalidates any avatar still loading for the previous item, even when
     * the new item starts no request. The rest restores default texts, the '1 NumCy' price and
     * visible number views, which later branches may hide.
     */
    private void resetViews() {
        this.avatarRequestId++;
        this.binding.avatarImage.setImageDrawable(null);
        this.binding.titleText.setText("");
        this.binding.numberText.setText("");
        this.binding.buyText.setText(R.string.lite_buy_by_numcy);
        this.binding.priceText.setText(String.format(Locale.getDefault(), "%1$d NumCy", 1));

        this.binding.titleText.setVisibility(View.VISIBLE);
        this.binding.numberText.setVisibility(View.VISIBLE);
        this.binding.numberLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a fresh token before the request. For example, resetViews leaves the counter at 3 and
     * this call makes it 4; a later rebind moves it to 5, so this request's callbacks see 4 != 5
     * and return without touching the view. The target size is the ImageView's current width and
     * height.
     */
    private void loadAvatar(final String name, final float ratingIndex, final boolean withBlur) {
        final int requestId = ++this.avatarRequestId;
        RequestOptions options = new RequestOptions().override(this.binding.avatarImage.getWidth(), this.binding.avatarImage.getHeight());
        ((RequestBuilder) Glide
                .with(getItemContext())
                .asBitmap()
                .load(name)
                .apply(options)
                .centerCrop()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The result is stale: the holder has been rebound, or another load has started
                // since this request.
                if (requestId != avatarRequestId) return;
                if (withBlur) {
                    // If blurring throws, the score-based avatar is shown instead of the unblurred
                    // photo.
                    try {
                        resource = AvatarUtils.blur(resource, 0.1f, 20);
                    } catch (Throwable ignored) {
                        resource = AvatarRenderer.createAvatarFromScore(getItemContext(), ratingIndex, "PERSON");
                    }
                }
                binding.avatarImage.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Failures are also checked against the token, so a late error cannot overwrite a
                // newer item's avatar.
                if (requestId != avatarRequestId) return;
                binding.avatarImage.setImageBitmap(AvatarRenderer.createAvatarFromScore(getItemContext(), ratingIndex, "PERSON"));
            }
        });
    }

    private Context getItemContext() {
        return this.binding.getRoot().getContext();
    }

    private void updateBlockIcon(boolean isBanned) {
        this.binding.blockButton.setImageResource(isBanned ? R.drawable.icon_unblock : R.drawable.ic_block_24);
    }

    /**
     * Values are captured at bind time, including the adapter position, and are reused by every
     * click until the next bind.
     */
    private void bindClickListeners(final CommentListItems.EditActions messageActions,
                                    final String number, final String title, final boolean isBanned, int adapterPosition, final EmptyItem2 emptyItem) {

        View.OnClickListener actionsListener = v -> dispatchClick(
                messageActions,
                number,
                title,
                isBanned,
                adapterPosition,
                emptyItem,
                v);

        this.binding.messageButton.setOnClickListener(actionsListener);
        this.binding.blockButton.setOnClickListener(actionsListener);
        this.binding.callButton.setOnClickListener(actionsListener);
        this.binding.saveButton.setOnClickListener(actionsListener);
        this.binding.buyButton.setOnClickListener(actionsListener);
    }

    /**
     * Routes a tap by comparing the clicked view's id with each button's id. A null EditActions
     * makes every tap a no-op, and a view that matches none of the five ids is ignored.
     */
    private void dispatchClick(final CommentListItems.EditActions messageActions,
                               final String number, final String title, final boolean isBanned,
                               int adapterPosition, final EmptyItem2 emptyItem, View v) {
        if (messageActions == null) return;
        final int viewId = v.getId();

        if (viewId == this.binding.messageButton.getId()) {
            messageActions.onMessageClick(number, title);
        } else if (viewId == this.binding.blockButton.getId()) {
            messageActions.onBlockClick(isBanned, number, adapterPosition, emptyItem);
        } else if (viewId == this.binding.callButton.getId()) {
            messageActions.onCallClick(number);
        } else if (viewId == this.binding.saveButton.getId()) {
            messageActions.onSaveContactClick(number, title);
        } else if (viewId == this.binding.buyButton.getId()) {
            messageActions.onBuyClick();
        }
    }

    /**
     * messageActions is used at the end without a null check, so bind needs non-null actions. The
     * person comes from emptyItem.getPerson().
     */
    public void bind(final EmptyItem2 emptyItem, final CommentListItems.EditActions messageActions) {
        PersonInfo entity = emptyItem.getPerson();
        // This must run before the branches below, because they override only part of the
        // defaults.
        resetViews();

        final int cost = entity.getRatingCount();
        final String number = entity.getNumber();
        final String title = entity.getCallerTitle();
        boolean ban = entity.isBanned();

        Log.d("lalala", "bind lite ptofile view holder, shouldBan: " + ban);
        updateBlockIcon(ban);

        // A zero rating score shows the numcy_text_buy label and the plain numcy text. Otherwise
        // the price is the rating count; for example, 5 becomes '5 NumCy' in the default locale.
        if (entity.getRatingScore() == 0) {
            this.binding.buyText.setText(R.string.numcy_text_buy);
            this.binding.priceText.setText(R.string.numcy);
        } else {
            this.binding.priceText.setText(String.format(Locale.getDefault(), "%1$d NumCy", cost));
        }

        // Visible numbers show the formatted phone. A hidden entry shows the warning icon and
        // loads no avatar. With a local name the avatar loads unblurred; without one it loads
        // blurred.
        if (entity.isVisible()) {
            String phone = PhoneNumberFormatter.getInstance().formatForDisplay(entity.getNumber());
            if (entity.isHidden()) {
                this.binding.avatarImage.setImageDrawable(ContextCompat.getDrawable(getItemContext(), R.drawable.ic_warning));
                this.binding.titleText.setText(R.string.profile_number_found);
                this.binding.numberText.setText(phone);
            } else if (!TextUtils.isEmpty(entity.getLocalName())) {
                this.binding.titleText.setText(entity.getLocalName());
                this.binding.numberText.setText(phone);
                loadAvatar(entity.getBestAvatar(), entity.getRatingIndex(), false);
            } else {
                this.binding.titleText.setText(R.string.profile_number_found);
                this.binding.numberText.setText(phone);
                loadAvatar(entity.getBestAvatar(), entity.getRatingIndex(), true);
            }
        } else {
            // When the number is not visible, a hidden entry hides both number views. Otherwise
            // the partial number is set, the avatar loads blurred, and only numberLayout is
            // hidden.
            if (entity.isHidden()) {
                this.binding.avatarImage.setImageDrawable(ContextCompat.getDrawable(getItemContext(), R.drawable.ic_warning));
                this.binding.titleText.setText(R.string.profile_number_found);
                this.binding.numberText.setVisibility(View.GONE);
                this.binding.numberLayout.setVisibility(View.GONE);
            } else {
                loadAvatar(entity.getBestAvatar(), entity.getRatingIndex(), true);
                this.binding.titleText.setText(R.string.profile_number_found);
                this.binding.numberText.setText(entity.getPartialNumber());
                this.binding.numberLayout.setVisibility(View.GONE);
            }
        }

        // getBindingAdapterPosition is read once here, so block clicks report the position the row
        // had at bind time.
        bindClickListeners(messageActions, number, title, ban, getBindingAdapterPosition(), emptyItem);

        messageActions.onLiteProfileBound();
    }
}
