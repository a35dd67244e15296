package com.torvevex.android.ui.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.android.apk.R;

/**
 * NumCy offer actions: buy NumCy, close, and do not show again.
 */
public class CustomView extends LinearLayout {

    public interface OnActionListener {
        void onBuyClick();

        void onCloseClick();

        void onDontShowAgainClick();
    }

    private final int contactType;
    private final OnActionListener listener;

    public CustomView(Context context, int contactType, OnActionListener listener) {
        super(context);
        this.contactType = contactType;
        this.listener = listener;
    }

    /**
     * Builds the action rows.
     */
    public void init() {
        setOrientation(VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        addAction(R.string.lite_buy_by_numcy).setOnClickListener(v -> listener.onBuyClick());
        addAction(R.string.close).setOnClickListener(v -> listener.onCloseClick());
        addAction(R.string.custom_view_dont_show).setOnClickListener(v -> listener.onDontShowAgainClick());
    }

    private TextView addAction(int textRes) {
        TextView action = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        action.setPadding(padding, padding, padding, padding);
        action.setText(textRes);
        addView(action);
        return action;
    }
}
