package com.torvevex.android.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.binding.WidgetSendMessageBinding;

/**
 * Message input with its length counter and a send button; edits, focus and send go to the listener.
 */
public class SendMessageView extends FrameLayout {

    public interface SendListener {
        void onMessageTextChanged(String text);

        void onSendFocusChanged(View view, boolean hasFocus);

        void sendQuickResponse();
    }

    private WidgetSendMessageBinding binding;
    private SendListener listener;

    public SendMessageView(Context context) {
        super(context);
        init();
    }

    public SendMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = WidgetSendMessageBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.messageLength.setText(String.valueOf(s.length()));
                if (listener != null) listener.onMessageTextChanged(s.toString());
            }
        });
        binding.message.setOnFocusChangeListener((v, hasFocus) -> {
            if (listener != null) listener.onSendFocusChanged(v, hasFocus);
        });
        binding.sendContainer.setOnClickListener(v -> {
            if (listener != null) listener.sendQuickResponse();
        });
    }

    public void setViewListener(SendListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        binding.message.setText(text);
    }

    public void clearInput() {
        binding.message.setText("");
    }
}
