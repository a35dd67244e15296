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
 * Incoming-call controls with one button: a tap answers, a long tap declines; plus a
 * reply-by-SMS link. The label under the button is the hint.
 */
public class ActionsOneButtonView extends LinearLayout {
    private InCallActivity.CallActionsListener listener;
    private final TextView answerButton;
    private final TextView smsButton;

    public ActionsOneButtonView(Context context) {
        this(context, null);
    }

    public ActionsOneButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        answerButton = new TextView(context);
        answerButton.setGravity(Gravity.CENTER);
        answerButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_call_start, 0, 0);
        answerButton.setText(R.string.call_answer);
        answerButton.setOnClickListener(v -> {
            if (listener != null) listener.onCallEnd();
        });
        answerButton.setOnLongClickListener(v -> {
            if (listener != null) listener.onHoldToggle();
            return true;
        });
        addView(answerButton);
        smsButton = new TextView(context);
        smsButton.setText(R.string.call_reply_sms);
        smsButton.setGravity(Gravity.CENTER);
        smsButton.setOnClickListener(v -> {
            if (listener != null) listener.onSmsRequest();
        });
        addView(smsButton);
    }

    public void setActionsListener(InCallActivity.CallActionsListener listener) {
        this.listener = listener;
    }

    /**
     * Theme 0 is the light call screen (dark text); any other theme is dark (white text).
     */
    public void applyTheme(int themeId) {
        int color = themeId == 0 ? Color.BLACK : Color.WHITE;
        answerButton.setTextColor(color);
        smsButton.setTextColor(color);
    }

    public void setHintsEnabled(boolean enabled) {
        answerButton.setText(enabled ? getContext().getString(R.string.call_answer) : "");
    }
}
