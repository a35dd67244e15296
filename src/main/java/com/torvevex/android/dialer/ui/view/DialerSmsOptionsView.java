package com.torvevex.android.dialer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.binding.SmsOptionsBinding;

/**
 * Settings block with the three quick SMS replies offered on an incoming call.
 */
public class DialerSmsOptionsView extends FrameLayout {
    private SmsOptionsBinding binding;

    public DialerSmsOptionsView(Context context) {
        super(context);
        init();
    }

    public DialerSmsOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = SmsOptionsBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }
}
