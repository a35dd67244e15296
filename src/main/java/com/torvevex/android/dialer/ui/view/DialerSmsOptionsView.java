package com.torvevex.android.dialer.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.torvevex.android.App;

import java.util.function.Consumer;

import app.binding.SmsOptionsBinding;

/**
 * Settings block with the three quick SMS replies offered on an incoming call: shows the stored
 * replies (the layout's default words until one is written) and stores each edit.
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
        bindReply(binding.variant1Edit, App.getPrefs().getDialerQuickSms1(), App.getPrefs()::setDialerQuickSms1);
        bindReply(binding.variant2Edit, App.getPrefs().getDialerQuickSms2(), App.getPrefs()::setDialerQuickSms2);
        bindReply(binding.variant3Edit, App.getPrefs().getDialerQuickSms3(), App.getPrefs()::setDialerQuickSms3);
    }

    private static void bindReply(EditText edit, String stored, Consumer<String> store) {
        if (!TextUtils.isEmpty(stored)) edit.setText(stored);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                store.accept(s.toString());
            }
        });
    }
}
