package com.torvevex.android.services;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.DisconnectCause;
import android.telecom.InCallService;

import analytics.NotificationHelper;

import com.torvevex.android.dialer.ui.activity.InCallActivity;

import call.AudioRouteManager;
import call.CallManager;

/**
 * The in-call service the system binds while the app is the default dialer: it hands each call
 * to CallManager and brings up InCallActivity.
 */
public class InCallServiceImpl extends InCallService {

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        CallManager.getInstance().setService(this);
        CallManager.getInstance().onCallAdded(call);

        if (!CallManager.getInstance().isScreenVisible()) {
            Intent intent = new Intent(this, InCallActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        // A call that rang out unanswered gets the missed-call notification, which opens the dialer.
        DisconnectCause cause = call.getDetails().getDisconnectCause();
        if (cause != null && cause.getCode() == DisconnectCause.MISSED) {
            Uri handle = call.getDetails().getHandle();
            getSystemService(NotificationManager.class).notify(1841,
                    NotificationHelper.buildMissedCallNotification(this, handle != null ? handle.getSchemeSpecificPart() : ""));
        }
        CallManager.getInstance().onCallRemoved(call);
    }

    @Override
    public void onCallAudioStateChanged(CallAudioState audioState) {
        super.onCallAudioStateChanged(audioState);
        AudioRouteManager.getInstance().onAudioStateChanged(audioState);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        CallManager.getInstance().setService(null);
        return super.onUnbind(intent);
    }
}
