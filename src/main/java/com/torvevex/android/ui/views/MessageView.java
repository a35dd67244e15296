package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Inline message panel. When retry is allowed, a tap hides it and hands the message to the
 * listener; otherwise it stays until shown again.
 */
public class MessageView extends LinearLayout {

    public interface MessageListener {
        void onRetry(String message);
    }

    private final TextView messageText;

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        addView(messageText);
        setVisibility(GONE);
    }

    public void show(String message, boolean canRetry, MessageListener listener) {
        messageText.setText(message);
        setVisibility(VISIBLE);
        if (canRetry) {
            setOnClickListener(v -> {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onRetry(message);
                }
            });
        } else {
            setOnClickListener(null);
            setClickable(false);
        }
    }

    public void showMessage(String message, boolean canRetry, MessageListener listener) {
        show(message, canRetry, listener);
    }
}
