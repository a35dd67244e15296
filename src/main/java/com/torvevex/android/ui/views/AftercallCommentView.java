package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.android.apk.R;

/**
 * Comment form of the after-call screen: a text field with send and cancel.
 */
public class AftercallCommentView extends LinearLayout {

    public interface Listener {
        void onCancel();

        void onSubmit(String text);
    }

    private Listener listener;
    private EditText input;

    public AftercallCommentView(Context context) {
        super(context);
        init();
    }

    public AftercallCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        input = new EditText(getContext());
        input.setHint(R.string.aftercall_comment_hint);
        addView(input);
        LinearLayout buttons = new LinearLayout(getContext());
        TextView cancel = new TextView(getContext());
        cancel.setText(R.string.cancel);
        cancel.setPadding(padding, padding, padding, padding);
        TextView send = new TextView(getContext());
        send.setText(R.string.send);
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

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void reset() {
        input.setText("");
    }
}
