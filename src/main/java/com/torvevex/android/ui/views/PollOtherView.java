package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.android.apk.R;

/**
 * Free-text answer of a poll ("other"): a field with send and cancel.
 */
public class PollOtherView extends LinearLayout {

    public interface OtherInputListener {
        void onSubmit(String inputValue);

        void onCancel();
    }

    private final EditText input;
    private OtherInputListener listener;

    public PollOtherView(Context context) {
        this(context, null);
    }

    public PollOtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        input = new EditText(context);
        addView(input);
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText(R.string.cancel);
        TextView send = new TextView(context);
        send.setText(R.string.send);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        cancel.setPadding(padding, padding, padding, padding);
        send.setPadding(padding, padding, padding, padding);
        buttons.addView(cancel);
        buttons.addView(send);
        addView(buttons);
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
        });
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty() && listener != null) listener.onSubmit(text);
        });
    }

    public void setClickListener(OtherInputListener listener) {
        this.listener = listener;
    }
}
