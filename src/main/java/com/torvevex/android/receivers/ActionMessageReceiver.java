/*
 * Handles the buttons on this app's notifications, choosing the behaviour from the
 * "ActionMessageReceiver.ACTION" extra rather than from the intent's own action. Ignoring a sender
 * cancels notification 4098, the id MySmsReceiver uses for its danger and spam alerts. It also
 * adds the number to IgnoredNumbers, which MySmsReceiver checks before showing those alerts.
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.person.query.IgnoredNumbers;

import analytics.AnalyticsLogger;
import analytics.NotificationHelper;
import analytics.SettingsNavigator;

import app.core.DefaultSmsManager;
import app.core.SmsMessageManager;

public class ActionMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("ActionMessageReceiver.ACTION");
        switch (action) {
            case "com.torvevex.android.ACTION_IGNORE": {
                NotificationHelper.cancelNotification(DefaultSmsManager.getInstance().getContext(), 4098);
                String phoneNumber = intent.getStringExtra("extra_phone_number");
                // An empty or missing number still cancels the notification but adds nothing to
                // the ignored list.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    IgnoredNumbers.getInstance().ignore(phoneNumber);
                }
                break;
            }
            case "com.torvevex.android.ACTION_NEURO_PROMO":
            case "com.torvevex.android.ACTION_NEURO_FAIL": {
                SettingsNavigator.openNeuroPage();
                break;
            }
            case "com.torvevex.android.ACTION_READ_ALL": {
                SmsMessageManager.cancelNotificationsAndMarkRead();
                AnalyticsLogger.refresh(context.getApplicationContext(), false);
                break;
            }
            default:
                break;
        }
    }
}
