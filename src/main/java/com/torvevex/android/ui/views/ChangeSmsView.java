package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.android.apk.R;

/**
 * Banner shown while the app is not the default SMS app; its button asks to become it.
 */
public class ChangeSmsView extends LinearLayout {

    public interface OnSmsChangeListener {
        void requestDefaultSms();
    }

    private OnSmsChangeListener listener;

    public ChangeSmsView(Context context) {
        super(context);
        init();
    }

    public ChangeSmsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TextView text = new TextView(getContext());
        text.setText(R.string.pref_default_messenger_not_torvevex);
        TextView button = new TextView(getContext());
        button.setText(R.string.default_sms_manager);
        button.setPadding(0, padding / 2, 0, 0);
        addView(text);
        addView(button);
        button.setOnClickListener(v -> {
            if (listener != null) listener.requestDefaultSms();
        });
    }

    public void setViewListener(OnSmsChangeListener listener) {
        this.listener = listener;
    }
}
