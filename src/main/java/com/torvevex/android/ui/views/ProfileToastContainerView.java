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
    private StatusCardView statusCard;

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
        addView(cardText);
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
     * Shows a status card for a few seconds. The message is the card's type (COMMENT_MODERATION,
     * an error code, NO_CONNECT...), which StatusCardView turns into its words; a swipe hides it,
     * Retry reloads and the moderation button opens the catalog.
     */
    public void showStatus(String message, ToastActionCallbacks callbacks) {
        hideStatus.run();
        statusCard = new StatusCardView(getContext());
        statusCard.setType(message);
        statusCard.setListener(new StatusCardView.StatusCardListener() {
            @Override
            public void onSwipeRight() {
                hideStatus.run();
            }

            @Override
            public void onSwipeLeft() {
                hideStatus.run();
            }

            @Override
            public void onRetry() {
                hideStatus.run();
                callbacks.onReload(message);
            }

            @Override
            public void onModerationOpen() {
                callbacks.onCatalog();
            }
        });
        addView(statusCard);
        removeCallbacks(hideStatus);
        postDelayed(hideStatus, STATUS_DURATION_MS);
    }

    private final Runnable hideStatus = () -> {
        if (statusCard != null) {
            removeView(statusCard);
            statusCard = null;
        }
    };
}
