package com.torvevex.android.ui.views;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.android.apk.R;

/**
 * Text field with an OK button, prefilled with a value; OK hands the listener control back.
 */
public class TextInputView extends LinearLayout {

    public interface TextInputListener {
        void onDone();
    }

    private final EditText input;
    private TextInputListener listener;

    public TextInputView(Context context, String value) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        input = new EditText(context);
        input.setText(value);
        addView(input);
        TextView ok = new TextView(context);
        ok.setText(R.string.ok);
        ok.setPadding(0, padding / 2, 0, 0);
        addView(ok);
        ok.setOnClickListener(v -> {
            if (listener != null) listener.onDone();
        });
    }

    public void setListener(TextInputListener listener) {
        this.listener = listener;
    }
}
