/*
 * Shows the app-rating prompt as a bottom sheet. It offers a close button, a button that opens a
 * feedback form, a decline button and a submit button for a written reason. Submit becomes active
 * only for 1 to 200 characters, and a live countdown shows how many remain. Whenever the sheet is
 * dismissed, onDismiss calls rememberRatingTime. Unless the user opened the feedback form or
 * declined, that schedules the next prompt with a growing delay and tells the listener once.
 * Decline and submit report through the listener and then clear it, so each callback fires at most
 * once per instance.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.App;

import app.binding.RateAppBinding;
import app.core.RateAppManager;

import androidx.appcompat.content.res.AppCompatResources;

import transition.TransitionBuilder;
import transition.TransitionUtils;

public class RateAppBottomSheet
        extends BottomSheetDialogFragment {

    private static final int MAX_REASON_LENGTH = 200;

    public interface RateListener {
        void onRate();

        void onDeclined();

        void onDismiss();
    }

    /**
     * hasText records whether the submit button is currently enabled, so the style changes only
     * when that state flips.
     */
    private boolean hasText = false;
    /**
     * agreed and cancelled each make rememberRatingTime skip rescheduling; agreed is set by the
     * feedback button, cancelled by decline.
     */
    private boolean agreed = false;
    private boolean cancelled = false;
    private RateAppBinding binding;
    private RateListener callback;

    public RateAppBottomSheet() {
    }

    /**
     * The listener is kept only in this field; the system rebuilds the fragment through the
     * no-argument constructor, which leaves it null, and every use checks for null.
     */
    public RateAppBottomSheet(
            final RateListener listener) {
        callback = listener;
    }

    private void disableRateButton() {
        if (getContext() == null) return;
        binding.submitButton.setBackground(AppCompatResources.getDrawable(getContext(), com.torvevex.android.apk.R.drawable.bg_action_rate));
        binding.submitButton.setTextColor(ContextCompat.getColor(getContext(), com.torvevex.android.apk.R.color.dn_rating_0));
        binding.submitButton.setClickable(false);
    }

    private void enableRateButton() {
        if (getContext() == null) return;
        binding.submitButton.setBackground(AppCompatResources.getDrawable(getContext(), com.torvevex.android.apk.R.drawable.bg_action_rate_blue));
        binding.submitButton.setTextColor(ContextCompat.getColor(getContext(), com.torvevex.android.apk.R.color.white));
        binding.submitButton.setClickable(true);
    }

    /**
     * Example: density 2.0 gives (int)(2.0 × 40) = 80 px, density 3.0 gives (int)(3.0 × 15) = 45
     * px, and any density below 2.0 leaves the margins unchanged.
     */
    private void applyDensityMargins() {
        if (getContext() == null || getContext().getResources() == null) return;

        final float density = getContext().getResources().getDisplayMetrics().density;
        int bottomMargin = 0;

        if (density == 2.0f)
            bottomMargin = (int) (density * 40f);
        else if (density > 2.0f)
            bottomMargin = (int) (density * 15f);

        if (bottomMargin > 0) setBottomMargin(bottomMargin);
    }

    /**
     * Runs once: on the first layout the listener removes itself, then pads the title and subtitle
     * by 10% of the screen width on each side, so a 1080 px wide screen gives 108 px.
     */
    private void expandOnLayout(final View target) {
        target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(
                    final View v,
                    final int left,
                    final int top,
                    final int right,
                    final int bottom,
                    final int oldLeft,
                    final int oldTop,
                    final int oldRight,
                    final int oldBottom) {
                target.removeOnLayoutChangeListener(this);
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                if (getContext() != null && ((Activity) getContext()).getWindowManager() != null) {
                    ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    final int padding = (int) (displayMetrics.widthPixels * .1f);

                    if (binding != null) {
                        binding.titleText.setPaddingRelative(padding, 0, padding, 0);
                        binding.subtitleText.setPaddingRelative(padding, 0, padding, 0);
                    }
                }
            }
        });
    }

    private void updateSubmitState() {
        // Valid length is 1 to 200 inclusive: 0 characters or 201 characters both disable submit.
        if (binding.messageInput.length() >= 1 && binding.messageInput.length() <= MAX_REASON_LENGTH) {
            if (!hasText) {
                hasText = true;
                enableRateButton();
            }
        } else {
            if (hasText) {
                hasText = false;
                disableRateButton();
            }
        }
    }

    private final TextWatcher counterWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(
                final CharSequence s,
                final int start,
                final int count,
                final int after) {
        }

        @Override
        public void onTextChanged(
                final CharSequence s,
                final int start,
                final int before,
                final int count) {
            // Example: 150 typed characters show 50, and 201 show -1 in red.
            final int lengthCountdown = MAX_REASON_LENGTH - binding.messageInput.getText().length();
            binding.counterText.setText(String.valueOf(lengthCountdown));
            if (lengthCountdown < 0) {
                binding.counterText.setTextColor(getResources().getColor(com.torvevex.android.apk.R.color.main_screen_red));
            } else {
                binding.counterText.setTextColor(getResources().getColor(com.torvevex.android.apk.R.color.dn_rating_0));
            }
            updateSubmitState();
        }

        @Override
        public void afterTextChanged(final Editable s) {
        }
    };

    /**
     * One listener serves all four buttons, and onButtonClick tells them apart by comparing view
     * ids.
     */
    View.OnClickListener clickListener = (final View v) -> onButtonClick(v);

    private void onButtonClick(final View view) {
        final int id = view.getId();
        if (id == binding.closeButton.getId()) {
            dismiss();
        } else if (id == binding.feedbackButton.getId()) {
            onFeedbackClick();
        } else if (id == binding.declineButton.getId()) {
            onNeverClick();
        } else if (id == binding.submitButton.getId()) {
            onSubmitClick();
        }
    }

    public static RateAppBottomSheet newInstance(final RateListener listener) {
        return new RateAppBottomSheet(listener);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog instanceof BottomSheetDialog) {
            final BottomSheetDialog bottomSheetDialog =
                    (BottomSheetDialog) dialog;
            // Skipping the collapsed state and starting expanded makes the sheet open at full
            // height and close directly when dragged down.
            bottomSheetDialog.getBehavior().setSkipCollapsed(true);
            bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        return dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The style is set before super.onCreate; either order works as long as it comes before
        // onCreateDialog.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, com.torvevex.android.apk.R.style.DialogStyle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        binding = RateAppBinding.inflate(inflater, container, false);
        final FrameLayout root = binding.getRoot();

        binding.messageInput.addTextChangedListener(counterWatcher);

        binding.closeButton.setOnClickListener(clickListener);
        binding.feedbackButton.setOnClickListener(clickListener);
        binding.declineButton.setOnClickListener(clickListener);
        binding.submitButton.setOnClickListener(clickListener);
        // Submit starts non-clickable, matching hasText being false until valid text is typed.
        binding.submitButton.setClickable(false);

        expandOnLayout(root);
        applyDensityMargins();

        return root;
    }

    private void rememberRatingTime() {
        if (agreed || cancelled) {
            return;
        }
        // Postpone the next prompt by at least one week and double the interval
        long delay = App.getPrefs().getRateAppDelay();
        // 1000 × 60 × 60 × 24 × 7 = 604,800,000 ms, which still fits in an int. Example: a stored
        // three-day delay is raised to seven days; the next prompt is scheduled seven days from
        // now and fourteen days are stored for the following time.
        if (delay < 1000 * 60 * 60 * 24 * 7) {
            delay = 1000 * 60 * 60 * 24 * 7;
        }
        final long newRateDelay = System.currentTimeMillis() + delay;
        App.getPrefs().setNextRateTime(newRateDelay);
        App.getPrefs().setRateAppDelay(delay * 2);

        // The listener is cleared after onDismiss, so a later dismiss cannot notify it again.
        if (callback != null) {
            callback.onDismiss();
            callback = null;
        }
    }

    /**
     * Setting agreed stops rememberRatingTime from rescheduling when this sheet later closes; the
     * choice area is then swapped for the feedback form over 200 ms.
     */
    private void onFeedbackClick() {
        RateAppManager.getInstance().postponeRating();
        agreed = true;
        TransitionUtils.beginDelayedTransition(binding.contentContainer, new TransitionBuilder().setDuration(200L));
        binding.choiceLayout.setVisibility(View.GONE);
        binding.feedbackLayout.setVisibility(View.VISIBLE);
    }

    private void onNeverClick() {
        RateAppManager.getInstance().postponeRating();
        // Set before dismiss(), so rememberRatingTime, reached from onDismiss, returns early.
        cancelled = true;
        dismiss();
        if (callback != null) {
            callback.onDeclined();
            callback = null;
        }
    }

    /**
     * Neither flag is set here, so when the dismissal reaches onDismiss, rememberRatingTime still
     * schedules the next prompt.
     */
    private void onSubmitClick() {
        dismiss();
        if (callback != null) {
            callback.onRate();
            callback = null;
        }
    }

    /**
     * Both the top and bottom margins get the same value; the layout params object is changed in
     * place without being set again.
     */
    private void setBottomMargin(int bottomMargin) {
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) binding.marginContainer.getLayoutParams();
        marginParams.bottomMargin = bottomMargin;
        marginParams.topMargin = bottomMargin;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Rescheduling runs before the superclass handles the dismissal.
        rememberRatingTime();
        super.onDismiss(dialog);
    }
}
