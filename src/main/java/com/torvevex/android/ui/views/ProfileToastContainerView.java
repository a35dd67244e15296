package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.android.apk.R;

/**
 * Toast area under the profile header: an offer card (free checks or NumCy) and short status
 * messages that disappear after a few seconds.
 */
public class ProfileToastContainerView extends LinearLayout {
    private static final long STATUS_DURATION_MS = 3000;

    public interface ToastActions {
        void onNoBalance();

        void onStatus();

        void onTelemetry(boolean granted);

        void onAppFlag(boolean granted);
    }

    public interface ToastActionCallbacks {
        void onReload(String tag);

        void onCatalog();
    }

    private final TextView cardText;
    private TextView statusText;

    public ProfileToastContainerView(Context context) {
        this(context, null);
    }

    public ProfileToastContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        cardText = new TextView(context);
        cardText.setPadding(padding, padding, padding, padding);
        cardText.setVisibility(GONE);
        statusText = new TextView(context);
        statusText.setPadding(padding, padding, padding, padding);
        statusText.setVisibility(GONE);
        addView(cardText);
        addView(statusText);
    }

    /**
     * Shows the offer card; a tap opens the free checks (CHECKS) or the NumCy purchase (NUMCY).
     */
    public void setContactCard(ProfileHeaderView.ContactCard card, ToastActions actions) {
        cardText.setVisibility(VISIBLE);
        if (card == ProfileHeaderView.ContactCard.CHECKS) {
            cardText.setText(R.string.checks_by_numcy_free);
            cardText.setOnClickListener(v -> actions.onStatus());
        } else {
            cardText.setText(R.string.numcy_text_buy);
            cardText.setOnClickListener(v -> actions.onNoBalance());
        }
    }

    /**
     * Shows a status message for a few seconds; a tap hides it at once.
     */
    public void showStatus(String message, ToastActionCallbacks callbacks) {
        statusText.setText(message);
        statusText.setVisibility(VISIBLE);
        statusText.setOnClickListener(v -> statusText.setVisibility(GONE));
        removeCallbacks(hideStatus);
        postDelayed(hideStatus, STATUS_DURATION_MS);
    }

    private final Runnable hideStatus = () -> statusText.setVisibility(GONE);
}
