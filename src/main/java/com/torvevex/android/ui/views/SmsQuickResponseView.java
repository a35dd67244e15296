package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.android.apk.R;

import app.model.PersonInfo;
import app.person.query.Messages;

/**
 * Quick reply card for an incoming SMS: sender, the message, open-chat, delete and close actions,
 * and the reply input.
 */
public class SmsQuickResponseView extends LinearLayout {

    public interface ViewListener {
        void onClose();

        void openChat();

        void openSmsChat();

        void dismissWithAction();
    }

    private ViewListener listener;
    private TextView senderText;
    private TextView messageText;
    private SendMessageView sendView;

    public SmsQuickResponseView(Context context) {
        super(context);
        init();
    }

    public SmsQuickResponseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        senderText = new TextView(getContext());
        senderText.setTextSize(18);
        messageText = new TextView(getContext());
        addView(senderText);
        addView(messageText);

        LinearLayout actions = new LinearLayout(getContext());
        TextView chat = addAction(actions, R.string.open_chat);
        TextView delete = addAction(actions, R.string.remove);
        TextView close = addAction(actions, R.string.close);
        addView(actions);

        sendView = new SendMessageView(getContext());
        addView(sendView);

        senderText.setOnClickListener(v -> {
            if (listener != null) listener.openSmsChat();
        });
        chat.setOnClickListener(v -> {
            if (listener != null) listener.openChat();
        });
        delete.setOnClickListener(v -> {
            if (listener != null) listener.dismissWithAction();
        });
        close.setOnClickListener(v -> {
            if (listener != null) listener.onClose();
        });
    }

    private TextView addAction(LinearLayout row, int textRes) {
        TextView button = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(textRes);
        row.addView(button);
        return button;
    }

    /**
     * The sender's name, or the number when there is none.
     */
    public void setPerson(PersonInfo person) {
        String title = person.getTitle();
        senderText.setText(title != null && !title.isEmpty() ? title : person.getNumber());
    }

    public void setMessage(Messages.Message message) {
        messageText.setText(message.getBody());
    }

    public void setViewListener(ViewListener listener) {
        this.listener = listener;
    }

    public void setSendViewListener(SendMessageView.SendListener listener) {
        sendView.setViewListener(listener);
    }

    public void clearInput() {
        sendView.clearInput();
    }
}
