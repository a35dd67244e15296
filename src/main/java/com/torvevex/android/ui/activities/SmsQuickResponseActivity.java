package com.torvevex.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import base.BaseActivity;

import com.torvevex.android.ui.views.SendMessageView;
import com.torvevex.android.ui.views.SmsQuickResponseView;

import app.binding.SmsQuickResponseBinding;

import app.person.query.Messages;

import java.util.concurrent.TimeUnit;

import app.core.CounterUpdater;
import app.core.PersonManager;
import app.core.SmsMessageManager;

import app.model.PersonInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import analytics.AnalyticsLogger;
import analytics.EmptyAction;
import analytics.KeyboardUtils;
import analytics.NotificationHelper;

/**
 * Quick-reply screen for one SMS. It finishes at creation when the message cannot be loaded or
 * bound.
 */
public class SmsQuickResponseActivity extends BaseActivity implements SmsQuickResponseView.ViewListener,
        SendMessageView.SendListener {

    private SmsQuickResponseBinding binding;

    protected Messages.Message message = null;
    protected PersonInfo person = null;
    protected String responseText = "";

    /**
     * Returns false when there are no extras, the id matches no message, or the body or address is
     * empty. The message field is set only when it returns true. A missing key reads as id 0.
     */
    private boolean loadResponseFromIntent() {
        Bundle params = getIntent().getExtras();
        if (params != null) {
            long id = params.getLong("com.torvevex.android.ui.activities.SmsQuickResponseActivity.SMS_QUICK_RESPONSE_EXTRA");
            Messages.Message message = Messages.getInstance().getMessage(id);
            if (message == null || TextUtils.isEmpty(message.getBody()) || TextUtils.isEmpty(message.getAddress())) {
                return false;
            } else {
                this.message = message;
            }

            return true;
        }

        return false;
    }

    private void inflateContentView() {
        binding = SmsQuickResponseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    /**
     * Must run after loadResponseFromIntent, because the person is looked up by the message
     * address.
     */
    private boolean bindResponseViews() {
        if (binding.quickResponseView == null) {
            return false;
        }

        person = PersonManager.getInstance().getPerson(message.getAddress(), true);
        binding.quickResponseView.setPerson(person);
        binding.quickResponseView.setMessage(message);
        binding.quickResponseView.setViewListener(this);
        binding.quickResponseView.setSendViewListener(this);
        return true;
    }

    @Override
    public void onMessageTextChanged(String text) {
        responseText = text;
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onSendFocusChanged(View view, boolean hasFocus) {
    }

    @Override
    public void openChat() {
        Intent chatIntent = new Intent(this, ChatActivity.class);
        chatIntent.putExtra("com.torvevex.android.ui.fragments.BaseChatFragment.TO_EXTRA", person.getNumber());
        chatIntent.putExtra("com.torvevex.android.ui.fragments.BaseChatFragment.NUMBERS_EXTRA", person.getNumbers());
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chatIntent);
    }

    @Override
    public void openSmsChat() {
        PersonManager.openPersonDetails(getActivity(), person.getNumber(), "SMS_CHAT", false, false);
    }

    @Override
    public void dismissWithAction() {
        // The message is deleted by id before the screen closes.
        SmsMessageManager.getInstance().deleteMessageById(message.getId());
        finish();
    }

    @Override
    protected void setDefaultResult() {
        setResultCode(1);
    }

    protected void requestSmsPermission() {
        NotificationHelper.cancelNotification(getActivity(), 4097);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContentView();

        // If either step fails, the activity finishes and person stays null.
        if (loadResponseFromIntent() && bindResponseViews()) {
            return;
        }

        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on the io scheduler. It clears notifications, marks the person's numbers read,
        // refreshes the unread counter and notifies AnalyticsLogger, then completes.
        addSubscription(Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                SmsMessageManager.getInstance().cancelNotifications(person.getNumbers());
                SmsMessageManager.getInstance().markRead(person.getNumbers());
                CounterUpdater.setSmsCount(SmsMessageManager.getInstance().getUnreadCount());
                AnalyticsLogger.refresh(getActivity().getApplicationContext(), false);
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe(EmptyAction.create()));

        requestSmsPermission();
    }

    @Override
    public void sendQuickResponse() {
        // Sends only when there is text and a message with an address. Otherwise nothing happens
        // and the screen stays open.
        if (!TextUtils.isEmpty(responseText) && message != null && !TextUtils.isEmpty(message.getAddress())) {
            String to = message.getAddress();
            SmsMessageManager.getInstance().sendWithSimSelection(responseText, to, this);
            binding.quickResponseView.clearInput();
            KeyboardUtils.hide(binding.quickResponseView);
            // Close shortly after sending so the keyboard can hide first
            addSubscription(Observable.timer(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    finish();
                }
            }));
        }
    }

}
