/*
 * Builds a hide-names alert from an inflated binding and forwards its clicks to a
 * HideNamesAlertListener. Two sources decide the bottom-button look: scroll changes anywhere in
 * the window's view tree, observed only while the view is attached, and layout changes of the
 * scroll view. Both call updateButtonBackgrounds, which picks between plain and gray drawables.
 * applyHideNamesState sets the title and message from the hide flag and hides every rules view. It
 * relies on the binding that setupViews creates during construction.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.torvevex.android.apk.R;

import app.binding.HideNamesAlertBinding;

public class HideNamesAlertView extends RelativeLayout {

    public interface HideNamesAlertListener {
        void onClose();
        void onShowRules();
    }

    private HideNamesAlertBinding binding;
    private HideNamesAlertListener listener;
    /**
     * Kept in a final field so the same instance goes to add and remove; a new lambda at removal
     * time would not match the registered listener.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = () -> {
        onScrollChanged();
    };

    public HideNamesAlertView(Context context, HideNamesAlertListener listener) {
        super(context);
        this.listener = listener;
        setupViews(context);
    }

    private void setupViews(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated layout becomes this view's child without a
        // separate addView.
        binding = HideNamesAlertBinding.inflate(inflater, this, true);

        binding.scrollView.addOnLayoutChangeListener(
                (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                });
        // All four clickable views share one listener, which dispatches on view id in
        // onButtonClick.
        binding.leftButton.setOnClickListener(clickListener);
        binding.rightButton.setOnClickListener(clickListener);
        binding.textTorvevexRules.setOnClickListener(clickListener);
        binding.textTorvevexRules2.setOnClickListener(clickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so the tree observer holds this view only
        // while it is in a window.
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    /**
     * Compares the scroll view's height with its content height plus vertical padding. Example:
     * content 800, padding 16 and 16, scroll view 700 gives 700 < 832, so the gray backgrounds are
     * applied. When the content fits, this method changes nothing.
     */
    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        final int height = binding.scrollContent.getHeight();
        boolean vCantScroll = binding.scrollView.getHeight() <
                height + binding.scrollView.getPaddingTop() + binding.scrollView.getPaddingBottom();
        if (vCantScroll) {
            updateButtonBackgrounds(false);
        }
    }

    private void onScrollChanged() {
        boolean isLastItemVisible;
        // canScrollVertically(1) is false once the scroll view is at its bottom or cannot scroll
        // at all, and both cases count as the last item being visible.
        isLastItemVisible = !binding.scrollView.canScrollVertically(1);

        if (isLastItemVisible) {
            updateButtonBackgrounds(true);
        } else {
            updateButtonBackgrounds(false);
        }
    }

    /**
     * true selects the plain drawables and false the gray ones; both buttons are set on each call,
     * so they always match.
     */
    private void updateButtonBackgrounds(boolean shadowHidden) {
        if (shadowHidden) {
            binding.leftButton.setBackgroundResource(R.drawable.bg_btn_bottom_left_radius);
            binding.rightButton.setBackgroundResource(R.drawable.bg_btn_bottom_right_radius);
        } else {
            binding.leftButton.setBackgroundResource(R.drawable.bg_btn_bottom_left_radius_gray);
            binding.rightButton.setBackgroundResource(R.drawable.bg_btn_bottom_right_radius_gray);
        }
    }

    /**
     * The close id calls onClose, any of the three rules ids calls onShowRules, and other ids do
     * nothing. The listener may be null because setListener accepts any value.
     */
    private void onButtonClick(View view) {
        final int id = view.getId();
        if (id == R.id.actionClose) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (id == R.id.textTorvevexRules || id == R.id.textTorvevexRules2 || id == R.id.actionShowRulesTorvevex) {
            if (listener != null) {
                listener.onShowRules();
            }
        }
    }

    /**
     * A field initializer runs before the constructor body, so this is assigned before setupViews
     * hands it to the buttons.
     */
    OnClickListener clickListener = view -> {
        onButtonClick(view);
    };

    /**
     * hide true selects the disable title and message, false the enable ones. The cancel and
     * confirm labels are fixed, and the rules views are set GONE whatever the flag.
     */
    public void applyHideNamesState(boolean hide) {
        binding.titleText.setText(hide ? R.string.profile_alert_hide_names_changes_disable_title : R.string.profile_alert_hide_names_changes_enable_title);
        binding.messageText.setText(hide ? R.string.profile_alert_hide_names_changes_disable_message : R.string.profile_alert_hide_names_changes_enable_message);
        binding.cancelText.setText(R.string.cancel);
        binding.confirmText.setText(R.string.remove_number_action);
        binding.rulesHeader.setVisibility(GONE);
        binding.rulesText.setVisibility(GONE);
        binding.textTorvevexRules.setVisibility(GONE);
        binding.textTorvevexRules2.setVisibility(GONE);
    }

    public void setListener(HideNamesAlertListener listener) {
        this.listener = listener;
    }
}
