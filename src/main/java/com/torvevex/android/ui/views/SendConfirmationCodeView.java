package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.binding.ConfirmationCodeBinding;

/**
 * Panel offering to get the confirmation code through WhatsApp. Send opens WhatsApp, back hides the
 * panel, a tap outside the card hides the whole phone entry.
 */
public class SendConfirmationCodeView extends FrameLayout {

    public interface SendConfirmationListener {
        void onWhatsappClick();

        void onHide();

        void onHideAll();
    }

    private ConfirmationCodeBinding binding;
    private SendConfirmationListener listener;

    public SendConfirmationCodeView(Context context) {
        super(context);
        init();
    }

    public SendConfirmationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = ConfirmationCodeBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.sendButton.setOnClickListener(v -> {
            if (listener != null) listener.onWhatsappClick();
        });
        binding.backButton.setOnClickListener(v -> {
            if (listener != null) listener.onHide();
        });
        binding.rootContainer.setOnClickListener(v -> {
            if (listener != null) listener.onHideAll();
        });
        binding.container.setOnClickListener(v -> {
        });
    }

    public void setOnClickListener(SendConfirmationListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
