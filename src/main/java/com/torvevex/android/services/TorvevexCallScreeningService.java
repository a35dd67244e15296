package com.torvevex.android.services;

import android.content.Context;
import android.os.Build;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.telephony.TelephonyManager;

import com.torvevex.android.App;
import com.torvevex.android.receivers.CallReceiver;

import java.util.Random;

import analytics.AppLockChecker;
import analytics.AnalyticsTracker;
import analytics.EmptyAction;
import analytics.NotificationHelper;
import analytics.PhoneNumberFormatter;

import app.core.CallManager;
import app.core.ContactChecker;
import app.core.PermissionManager;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class TorvevexCallScreeningService extends CallScreeningService {

    @Override
    public void onScreenCall(Call.Details callDetails) {

        // Call direction exists only from Q on; there, non-incoming calls return without a
        // response. Older versions treat every call as incoming.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && callDetails.getCallDirection() != Call.Details.DIRECTION_INCOMING) {
            return;
        }

        Context context = getApplicationContext();

        // Caller info is dispatched as a ringing incoming call only when the app is unlocked,
        // phone permission is granted and the call has a handle. The number goes in the stores'
        // normalised form, as CallReceiver's own broadcasts give it; a blocked call is then logged
        // and notified by CallReceiver's blocked path.
        boolean dispatched = false;
        if (!AppLockChecker.isLocked(context) && PermissionManager.hasPhoneStatePermission(context)
                && callDetails.getHandle() != null) {
            CallManager.CallInfo cInfo = new CallManager.CallInfo();
            cInfo.setOutgoing(false);
            cInfo.setState(1);
            String number = callDetails.getHandle().getSchemeSpecificPart();
            number = AnalyticsTracker.normalizeNumber(number);
            cInfo.setNumber(number);
            CallReceiver.dispatchCallState(
                    context,
                    cInfo,
                    TelephonyManager.EXTRA_STATE_RINGING,
                    true);
            dispatched = true;
        }

        // A call without a handle or scheme-specific part gets the "Privatenumber" marker, which
        // goes to isAllowed unchanged; real numbers are normalized first.
        String number =
                callDetails != null && callDetails.getHandle() != null && callDetails.getHandle().getSchemeSpecificPart() != null
                        ? callDetails.getHandle().getSchemeSpecificPart()
                        : "Privatenumber";

        if (number != null && !number.isEmpty() && ContactChecker.isAllowed(
                (!number.equals("Privatenumber"))
                        ? PhoneNumberFormatter.getInstance().normalize(number) : number)) {
            // A call that isAllowed accepts is disallowed with the system notification skipped; if
            // the setting is on and CallReceiver was not handed the call, the app posts its own.
            CallResponse response = new CallResponse.Builder()
                    .setDisallowCall(true)
                    .setSkipNotification(true)
                    .build();
            respondToCall(callDetails, response);
            if (!dispatched && App.getPrefs().isBlockNotification()) {
                lookupInBackground(number);
            }

        } else {
            // Every other call is let through unchanged; setSilenceCall exists only from Q on.
            CallResponse.Builder builder = new CallResponse.Builder()
                    .setDisallowCall(false)
                    .setRejectCall(false)
                    .setSkipCallLog(false)
                    .setSkipNotification(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                builder.setSilenceCall(false);
            }
            CallResponse response = builder.build();
            respondToCall(callDetails, response);
        }
    }

    private void lookupInBackground(String number) {
        // Formatting, recording and the notification run on the io scheduler after respondToCall
        // has already answered.
        Observable.create(subscriber -> lookupNumber(number, subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create());
    }

    private static void lookupNumber(String number, Subscriber subscriber) {
        number = PhoneNumberFormatter.getInstance().formatForDisplay(number);
        AppLockChecker.recordBlockedCall(number);
        // The id is random in 0..149999, so blocked-call notifications rarely replace one another.
        NotificationHelper.showBlockedNotification(number, new Random().nextInt(150000));
        subscriber.onCompleted();
    }
}
