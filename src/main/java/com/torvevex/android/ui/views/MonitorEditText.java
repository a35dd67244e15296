package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that reports when text is pasted into it.
 */
public class MonitorEditText extends AppCompatEditText {

    public interface MonitorClickListener {
        void onPaste();
    }

    private MonitorClickListener monitorClickListener;

    public MonitorEditText(Context context) {
        super(context);
    }

    public MonitorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMonitorClickListener(MonitorClickListener listener) {
        this.monitorClickListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean handled = super.onTextContextMenuItem(id);
        if ((id == android.R.id.paste || id == android.R.id.pasteAsPlainText) && monitorClickListener != null) {
            monitorClickListener.onPaste();
        }
        return handled;
    }
}
