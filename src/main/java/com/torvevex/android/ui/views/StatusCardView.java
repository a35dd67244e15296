/*
 * Shows a status card whose colors, icon and text are chosen by setType from a string code.
 * Horizontal flings, retry taps and moderation taps are reported to a StatusCardListener. setType
 * sends the listed numeric codes to two error states and three named codes to the moderation,
 * SMS-wait and no-connection states. Any other string is shown as the message itself. Each state
 * applies a color scheme, then sets the icon, title and buttons. No state restores views that
 * another state changed, so after repeated setType calls the card's look depends on call order.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.torvevex.android.apk.R;

import app.binding.StatusCardBinding;

public class StatusCardView extends LinearLayout {

    public interface StatusCardListener {
        void onSwipeRight();
        void onSwipeLeft();
        void onRetry();
        void onModerationOpen();
    }

    private StatusCardBinding binding;

    private int expireVisiblePoint = 0;
    private int expireGonePoint = 0;
    private String type;

    private StatusCardListener listener;

    public StatusCardView(Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        binding = StatusCardBinding.inflate(inflater, this, true);

        // Horizontal flings on the card are reported to the listener; mostly vertical ones are ignored.
        final GestureDetector gesDetector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    // Returning true on down lets the detector keep following the gesture and
                    // reach onFling.
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent startEvent, MotionEvent endEvent,
                                           float velocityX, float velocityY) {
                        // Any exception inside is swallowed, and the fling is then reported as not
                        // handled.
                        try {
                            // Flings that travel more than 200 px vertically are rejected. diffX
                            // is start minus end, so a leftward drag is positive. Example: start x
                            // 400, end x 300 gives diffX 100 > 50, and with |velocityX| 300 > 200
                            // this calls onSwipeRight. The reverse drag gives -100 and calls
                            // onSwipeLeft.
                            float diffY = Math.abs(startEvent.getY() - endEvent.getY());
                            float diffX = startEvent.getX() - endEvent.getX();
                            if (diffY > 200) {
                                return false;
                            }
                            if (diffX > 50F && Math.abs(velocityX) > 200) {
                                if (listener != null) {
                                    listener.onSwipeRight();
                                }
                                return true;
                            } else if (-diffX > 50F && Math.abs(velocityX) > 200) {
                                if (listener != null) {
                                    listener.onSwipeLeft();
                                }
                                return true;
                            }
                        } catch (Exception e) {
                        }
                        return false;
                    }
                });
        // onDown always returns true, so the card consumes every touch sequence that starts on it.
        binding.card.setOnTouchListener((v, event) -> handleTouch(gesDetector, v, event));
        binding.actionRetry.setOnClickListener(v -> onRetryClick(v));
    }

    private static boolean handleTouch(GestureDetector gesDetector, View v, MotionEvent event) {
        return gesDetector.onTouchEvent(event);
    }

    private void onRetryClick(View view) {
        if (listener != null) {
            listener.onRetry();
        }
    }

    private void onModerationClick(View view) {
        if (listener != null) {
            listener.onModerationOpen();
        }
    }

    /**
     * type is stored before the switch, so getType returns it. A null type fails in the String
     * switch.
     */
    public void setType(String type) {
        this.type = type;
        switch (type) {
            case "10000":
            case "10001":
            case "10008":
                showUnknownErrorState(type);
                break;
            case "10020":
            case "10021":
            case "10023":
            case "10022":
                showErrorState(type);
                break;
            case "COMMENT_MODERATION":
                showModerationState();
                break;
            case "SMS_LONG_WAIT":
                showSmsWaitState();
                break;
            case "NO_CONNECT":
                showNoConnectState();
                break;
            default:
                showMessageState(type);
                break;
        }
    }

    /**
     * The title reads "Error <code>. <authorization text>". Code "10020" hides the icon and the
     * other codes show the emoticon. Retry is hidden in every case.
     */
    private void showErrorState(String type) {
        applyErrorColors();

        String text = String.format("Error %s. %s", type, getContext().getResources().getString(R.string.error_authorization));

        binding.titleText.setText(text);
        binding.actionRetry.setVisibility(GONE);
        if (type.equals("10020")) {
            binding.iconImage.setVisibility(GONE);
        } else {
            binding.iconImage.setImageResource(R.drawable.ic_toast_emoticon);
        }

    }

    /**
     * The raw type string becomes the title.
     */
    private void showMessageState(String message) {
        applyErrorColors();

        binding.titleText.setText(message);
        binding.iconImage.setImageResource(R.drawable.ic_toast_emoticon);
        binding.actionRetry.setVisibility(GONE);
    }

    /**
     * Also forces black title text and sets the moderation button's click listener. That listener
     * is set only here, so the button does nothing until this state has been shown.
     */
    private void showModerationState() {
        applyWarningColors();

        binding.iconImage.setImageResource(R.drawable.ic_triangle);
        binding.titleText.setText(R.string.moderation);
        binding.actionRetry.setVisibility(GONE);
        binding.actionModeration.setVisibility(VISIBLE);
        binding.titleText.setTextColor(ContextCompat.getColor(getContext(),R.color.black));

        binding.actionModeration.setOnClickListener(v -> onModerationClick(v));
    }

    /**
     * Unlike the other error states, retry is not hidden here; it gets a refresh icon, the title
     * is limited to one line, and a description appears below it.
     */
    private void showNoConnectState() {
        applyErrorColors();

        binding.iconImage.setVisibility(GONE);
        binding.descriptionText.setVisibility(VISIBLE);
        binding.titleText.setText(R.string.numcy_warning_no_connect_title);
        binding.descriptionText.setText(R.string.numcy_warning_no_connect_desc);
        binding.titleText.setMaxLines(1);
        binding.actionRetry.setImageResource(R.drawable.ic_refresh_24_white);
    }

    /**
     * Only the colors, icon and title change; retry visibility stays as it was.
     */
    private void showSmsWaitState() {
        applyInfoColors();

        binding.iconImage.setImageResource(R.drawable.ic_toast_time);
        binding.titleText.setText(getContext().getResources().getString(R.string.login_sms_long_waiting));
    }

    private void showUnknownErrorState(String type) {
        applyErrorColors();

        String text = String.format("Error %s. %s", type, getResources().getString(R.string.error_unknown));

        binding.titleText.setText(text);
        binding.iconImage.setImageResource(R.drawable.ic_toast_emoticon);
        binding.actionRetry.setVisibility(GONE);
    }

    /**
     * From API 28 (P) the outline shadows take the red tint. Below that, shadow colors cannot be
     * set, so elevation is dropped to zero and no untinted shadow is drawn.
     */
    private void applyErrorColors() {
        binding.card.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.main_screen_red)));
        binding.shadowView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.nb_red_shadow)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.card.setOutlineAmbientShadowColor(getResources().getColor(R.color.nb_red_shadow, null));
            binding.card.setOutlineSpotShadowColor(getResources().getColor(R.color.nb_red_shadow, null));
        } else {
            binding.card.setCardElevation(0F);
        }
    }

    private void applyInfoColors() {
        binding.card.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.update_app_blue)));
        binding.shadowView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.nb_blue_shadow)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.card.setOutlineAmbientShadowColor(getResources().getColor(R.color.nb_blue_shadow, null));
            binding.card.setOutlineSpotShadowColor(getResources().getColor(R.color.nb_blue_shadow, null));
        } else {
            binding.card.setCardElevation(0F);
        }
    }

    /**
     * Also sets the corner radius to 16 dp in pixels, for example 48 px at density 3.0. The other
     * schemes leave the radius as it is.
     */
    private void applyWarningColors() {
        binding.card.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.n2_status_note)));
        binding.shadowView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow_corn)));
        binding.card.setRadius(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16F, getContext().getResources().getDisplayMetrics()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.card.setOutlineAmbientShadowColor(getResources().getColor(R.color.yellow_corn, null));
            binding.card.setOutlineSpotShadowColor(getResources().getColor(R.color.yellow_corn, null));
        } else {
            binding.card.setCardElevation(0F);
        }
    }

    public void setListener(StatusCardListener listener) {
        this.listener = listener;
    }

    public String getType() {
        return type;
    }

    /**
     * The expire points are only stored and returned; nothing in this class reads them.
     */
    public int getExpireVisiblePoint() {
        return expireVisiblePoint;
    }

    public int getExpireGonePoint() {
        return expireGonePoint;
    }

    public void setExpireVisiblePoint(int expireVisiblePoint) {
        this.expireVisiblePoint = expireVisiblePoint;
    }

    public void setExpireGonePoint(int expireGonePoint) {
        this.expireGonePoint = expireGonePoint;
    }

    @Override
    protected void onDetachedFromWindow() {
        // With the binding cleared, any setType after detach fails on null. Clearing the listener
        // means the card no longer refers to its owner.
        binding = null;
        listener = null;
        super.onDetachedFromWindow();
    }
}
