package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.android.apk.R;

/**
 * Privacy settings entries: advanced functions and removing data from the service.
 */
public class PrivacyManagementView extends LinearLayout {

    public interface PrivacyListener {
        void onAdvancedClick();

        void onRemovingClick();
    }

    private PrivacyListener listener;

    public PrivacyManagementView(Context context) {
        this(context, null);
    }

    public PrivacyManagementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView advanced = new TextView(context);
        advanced.setText(R.string.privacy_advanced);
        advanced.setPadding(padding, padding, padding, padding);
        TextView removing = new TextView(context);
        removing.setText(R.string.privacy_removing);
        removing.setPadding(padding, padding, padding, padding);
        addView(advanced);
        addView(removing);
        advanced.setOnClickListener(v -> {
            if (listener != null) listener.onAdvancedClick();
        });
        removing.setOnClickListener(v -> {
            if (listener != null) listener.onRemovingClick();
        });
    }

    public void setListener(PrivacyListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the entries again after the settings page was reopened.
     */
    public void refresh() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
