/*
 * Records the SIM slot of a ringing call in CallTimer. Events are dropped while the app is locked,
 * when no own profile id is set, or when the broadcast lacks extras, "incoming_number" or the
 * ringing state.
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.telephony.TelephonyManager;

import analytics.AppLockChecker;
import analytics.AppPrefs;

import app.core.CallTimer;

public class SimCallReceiver extends BroadcastReceiver {

    public SimCallReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppLockChecker.isLocked(context)) {
            return;
        }
        if (AppPrefs.getOwnProfileId() <= 0L) {
            return;
        }
        if (intent.getExtras() == null) {
            return;
        }
        if (!intent.getExtras().containsKey("incoming_number")) {
            return;
        }
        String callState = intent.getStringExtra("state");
        if (!callState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            return;
        }
        BaseBundle extras = intent.getExtras();
        if ((extras.containsKey("slot")) || (extras.containsKey("android.telephony.extra.SLOT_INDEX"))) {
            // The "slot" extra wins over SLOT_INDEX when both exist, and a key holding no int
            // yields -1.
            if (extras.containsKey("slot")) {
                CallTimer.getInstance().setCallId(extras.getInt("slot", -1));
            } else if (extras.containsKey("android.telephony.extra.SLOT_INDEX")) {
                CallTimer.getInstance().setCallId(extras.getInt("android.telephony.extra.SLOT_INDEX", -1));
            }
        }
    }
}
