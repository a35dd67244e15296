package com.torvevex.android.services;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torvevex.android.App;

import app.core.DefaultSmsManager;
import app.core.PushHandler;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        PushHandler.handlePush(DefaultSmsManager.getInstance().getContext(), remoteMessage.getData());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // Empty tokens and tokens equal to the stored one are skipped, so sendToken runs only
        // for a new token.
        if (TextUtils.isEmpty(token) || token.equals(App.getPrefs().getFcmTokenValue())) {
            return;
        }
        DefaultSmsManager.getInstance().sendToken(token);
    }
}
