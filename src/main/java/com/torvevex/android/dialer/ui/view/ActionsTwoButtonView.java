package com.torvevex.android.dialer.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.android.apk.R;
import com.torvevex.android.dialer.ui.activity.InCallActivity;

/**
 * Incoming-call controls with two buttons: decline and answer, plus a reply-by-SMS link. The
 * labels under the buttons are the hints.
 */
public class ActionsTwoButtonView extends LinearLayout {
    private InCallActivity.CallActionsListener listener;
    private final TextView declineHint;
    private final TextView answerHint;
    private final TextView smsButton;

    public ActionsTwoButtonView(Context context) {
        this(context, null);
    }

    public ActionsTwoButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        declineHint = addButton(row, R.drawable.ic_call_end, R.string.call_decline, () -> listener.onHoldToggle());
        answerHint = addButton(row, R.drawable.ic_call_start, R.string.call_answer, () -> listener.onCallEnd());
        addView(row);
        smsButton = new TextView(context);
        smsButton.setText(R.string.call_reply_sms);
        smsButton.setGravity(Gravity.CENTER);
        smsButton.setOnClickListener(v -> {
            if (listener != null) listener.onSmsRequest();
        });
        addView(smsButton);
    }

    private TextView addButton(LinearLayout row, int iconRes, int hintRes, Runnable action) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        button.setText(hintRes);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setOnClickListener(v -> {
            if (listener != null) action.run();
        });
        row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setActionsListener(InCallActivity.CallActionsListener listener) {
        this.listener = listener;
    }

    /**
     * Theme 0 is the light call screen (dark text); any other theme is dark (white text).
     */
    public void applyTheme(int themeId) {
        int color = themeId == 0 ? Color.BLACK : Color.WHITE;
        declineHint.setTextColor(color);
        answerHint.setTextColor(color);
        smsButton.setTextColor(color);
    }

    /**
     * Shows or hides the labels under the buttons.
     */
    public void setHintsEnabled(boolean enabled) {
        declineHint.setText(enabled ? getContext().getString(R.string.call_decline) : "");
        answerHint.setText(enabled ? getContext().getString(R.string.call_answer) : "");
    }
}
