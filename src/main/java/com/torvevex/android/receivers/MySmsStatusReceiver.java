/*
 * Tracks sent and delivered reports of multipart SMS and passes one result per message to
 * SmsMessageManager once every part has reported. Each report carries the local id and the part
 * count. A static map keyed by local id keeps one SmsPartState per message across receiver
 * instances.
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.core.SmsMessageManager;

public class MySmsStatusReceiver extends BroadcastReceiver {

    // Progress of multipart messages, keyed by local message id
    private static HashMap<Long, SmsPartState> pendingStatuses = new HashMap<>();

    private void handleDelivered(Intent intent) {
        long localId = intent.getLongExtra("localIdExtra", -1L);
        int partCount = intent.getIntExtra("textPartsCountExtra", 0);
        SmsPartState state = pendingStatuses.get(localId);
        if (state == null) {
            state = new SmsPartState(partCount, localId);
            pendingStatuses.put(localId, state);
        }

        // For 3 parts with result codes -1, -1, -1 the flag stays false and updateSendStatus gets
        // -1; any other code on any part gives 0. The count > 1 test makes the first part set the
        // flag from its own code alone.
        ++state.deliveredCount;
        // Any part with a result code other than -1 sets the flag, and later parts keep it set.
        state.deliveredOk = (state.deliveredCount > 1 && state.deliveredOk) || getResultCode() != -1;

        // The entry is removed only here, after the last delivery report.
        if (state.deliveredCount == state.partCount) {
            int result = !state.deliveredOk ? -1 : 0;
            SmsMessageManager.getInstance()
                    .updateSendStatus(localId, result);
            pendingStatuses.remove(localId);
        }
    }

    private void handleSent(Intent intent) {
        long localId = intent.getLongExtra("localIdExtra", -1L);
        int partCount = intent.getIntExtra("textPartsCountExtra", 0);
        SmsPartState state = pendingStatuses.get(localId);
        if (state == null) {
            state = new SmsPartState(partCount, localId);
            pendingStatuses.put(localId, state);
        }

        ++state.sentCount;
        state.sentOk = (state.sentCount > 1 && state.sentOk) || getResultCode() != -1;

        if (state.sentCount == state.partCount) {
            // Uses the same rule as deliveries: all parts -1 give -1, and any other code gives 1.
            // The count is reset to 0, but the entry stays in the map, where handleDelivered finds
            // it.
            int result = !state.sentOk ? -1 : 1;
            SmsMessageManager.getInstance()
                    .updateSendResult(state.localId, result);
            state.sentCount = 0;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ( intent == null ) {
            return;
        }

        if ( pendingStatuses == null ) {
            pendingStatuses = new HashMap<>();
        }

        String action = intent.getStringExtra("MySmsStatusReceiver.ACTION");
        // The action may come from the "MySmsStatusReceiver.ACTION" extra or from the intent's own
        // action. A sent report is checked first and returns.
        if ((action != null && action.equals("android.provider.Telephony.SMS_SENT"))
                || (intent.getAction() != null && intent.getAction().equals("android.provider.Telephony.SMS_SENT"))) {
            handleSent(intent);
            return;
        }

        if ((action != null && action.equals("android.provider.Telephony.SMS_DELIVER"))
                || (intent.getAction() != null && intent.getAction().equals("android.provider.Telephony.SMS_DELIVER"))) {
            handleDelivered(intent);
        }
    }

    public static class SmsPartState {

        public int deliveredCount = 0;
        public boolean deliveredOk;
        public boolean sentOk;
        public int sentCount = 0;
        public long localId;
        public int partCount;

        public SmsPartState(int partCount, long localId) {
            this.partCount = partCount;
            this.localId = localId;
        }
    }
}
