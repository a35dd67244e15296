/*
 * Turns phone-state broadcasts into CallInfo objects and decides for each call whether to block
 * it, look up the caller or show the caller overlay. onReceive builds the CallInfo and, unless the
 * call screening role is held, hands it to dispatchCallState. There, ringing calls get a
 * contact-record lookup on an io thread that continues in onPersonLoaded on the main thread. Both
 * routes end in processCall, which blocks filtered numbers and then either waits for CallManager's
 * service state before handleIncomingCall or, for a blocked call, only fetches the person. The
 * static SettingsNavigator.callInProgress flag is shared across these calls.
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.api.models.PersonModel;

import app.person.query.BansDatabase;
import app.person.query.ContactDatabase;
import app.person.query.ContactDatabase2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import analytics.AnalyticsTracker;
import analytics.AppLockChecker;
import analytics.AppPrefs;
import analytics.ContactsProvider;
import analytics.EmptyAction;
import analytics.NotificationHelper;
import analytics.PhoneNumberFormatter;
import analytics.SettingsNavigator;

import app.core.CallManager;
import app.core.CallTimer;
import app.core.ContactChecker;
import app.core.PermissionManager;
import app.core.PersonManager;

import contacts.ContactEntry;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api.ApiClient;

public class CallReceiver extends BroadcastReceiver {

    /**
     * "ringing" allows number filtering, "notify" allows the person lookup, and "onbusy" marks a
     * call already blocked by onPersonLoaded. A filtered ringing call is reset, banned and
     * reported, then follows the same busy branch.
     */
    private static void processCall(final Context context
            , final CallManager.CallInfo callInfo
            , final boolean notify
            , final boolean ringing
            , boolean onbusy) {
        if ((!onbusy) && (ringing) && (ContactChecker.isFilteredNumber(callInfo.getNumber()))) {
            CallManager.getInstance().resetCall();
            saveBlockedCallAsync(callInfo.getNumber());
            cancelCallNotificationIfEnabled(callInfo.getNumber());
            onbusy = true;
        }
        Observable<PersonModel> personObservable = ApiClient.getInstance().getPersonByCallIncoming(callInfo.getNumber());
        if (!onbusy) {
            // The call-processing setting is set before subscribing to the service state. Each
            // emitted value decides whether the full handling in handleIncomingCall runs, and an
            // error counts as false.
            App.getSettings().setCallProcessing(true);
            CallManager.getInstance().observeServiceState().subscribe(new Observer<Boolean>() {
                public void onCompleted() {
                }

                void handleResult(boolean success) {
                    if (success) {
                        CallReceiver.handleIncomingCall(context, callInfo, notify);
                    } else if ((ringing) && (notify)) {
                        personObservable.subscribe(EmptyAction.create());
                    }
                }

                public void onNext(Boolean value) {
                    handleResult(value.booleanValue());
                }

                public void onError(Throwable error) {
                    handleResult(false);
                }
            });
        } else {
            if (notify) {
                // combineLatest emits only once both the lookup and the 5000 ms timer have
                // emitted, and resultTrue discards both values. The lookup's data is therefore not
                // used here, and nothing is emitted sooner than 5 seconds after subscription.
                Observable<Long> timer = Observable.timer(5000, TimeUnit.MILLISECONDS);
                Observable.combineLatest(personObservable, timer, (p, l) -> resultTrue(p,l))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(EmptyAction.create());
            }
            // A blocked call always ends by telling local listeners that the blocked list changed,
            // whether or not notify was set.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED"));
        }
    }

    private static Boolean resultTrue(PersonModel p, Long tm) {
        return true;
    }

    /**
     * The "state" extra maps idle to 0, off-hook to 2 and anything else to 1. When the extra is
     * absent, TelephonyManager.getCallState() supplies the code instead.
     */
    private CallManager.CallInfo buildCallInfo(Context context, Bundle extras) {
        CallManager.CallInfo callInfo = new CallManager.CallInfo();
        final String callState = extras.getString("state");
        final TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int callCode = telephony.getCallState();
        if (callState != null) {
            if (TelephonyManager.EXTRA_STATE_IDLE.equals(callState)) {
                callCode = 0;
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(callState)) {
                callCode = 2;
            } else {
                callCode = 1;
            }
            callInfo.setState(callCode);
        } else {
            callInfo.setState(callCode);
        }
        String number = extras.getString("incoming_number");
        // The outgoing number comes from the broadcast's result data first and from
        // EXTRA_PHONE_NUMBER otherwise.
        String outgoing = getResultData();
        if (outgoing == null)
            outgoing = extras.getString("android.intent.extra.PHONE_NUMBER");
        try {
            // If normalizing throws, values assigned before the exception stay: a failure on the
            // outgoing number keeps the normalized incoming number and the raw outgoing one.
            number = AnalyticsTracker.normalizeNumber(number);
            outgoing = AnalyticsTracker.normalizeNumber(outgoing);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The order of these checks decides the case. An idle state extra sets state 3 and leaves
        // the number unset. Otherwise a non-empty outgoing number wins over the incoming one, so a
        // broadcast carrying both is treated as outgoing.
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(callState)) {
            callInfo.setState(3);
        } else if (!TextUtils.isEmpty(outgoing)) {
            callInfo.setNumber(outgoing);
            callInfo.setOutgoing(true);
        } else if (!TextUtils.isEmpty(number)) {
            // Numbers that are too short are treated as hidden callers
            number = (!PhoneNumberFormatter.hasMinLength(number)) ? "Privatenumber" : number;
            callInfo.setNumber(number);
            callInfo.setOutgoing(false);
        } else if (callCode == 0) {
            callInfo.setState(3);
        } else {
            // A non-idle call with no number at all is recorded as an incoming call from
            // "Privatenumber".
            callInfo.setNumber("Privatenumber");
            callInfo.setOutgoing(false);
        }
        return callInfo;
    }

    /**
     * Checks run in order and the first match returns. The outcome is one of: ending the call
     * session, refreshing a private caller, a bare lookup, or the full update through
     * CallManager.loadPersonAndUpdate.
     */
    private static synchronized void handleIncomingCall(final Context context, final CallManager.CallInfo callInfo, final boolean notify) {
        Observable<PersonModel> personObservable;
        boolean isActive;
        int callMode;
        HashMap<String, ContactEntry> entries;
        // An ended call, or an active call while callInProgress is false, is closed through
        // CallManager.onCallEnded and goes no further.
        if ((callInfo.isEnded()) || ((callInfo.isActive()) && (!SettingsNavigator.callInProgress))) {
            CallManager.getInstance().onCallEnded(context, true, callInfo.getState());
            return;
        }
        if (callInfo.isNumberEmpty()) {
            return;
        }
        // This method sets callInProgress only for outgoing calls and only after this check, so
        // the first outgoing event continues while later events stop here.
        if (SettingsNavigator.callInProgress) {
            return;
        }
        if (callInfo.isOutgoing()) {
            SettingsNavigator.callInProgress = true;
        }
        if (callInfo.isPrivateNumber()) {
            PersonManager.getInstance().refreshPerson(callInfo.getNumber(), true);
            return;
        }
        if (!callInfo.isOutgoing()) {
            personObservable = ApiClient.getInstance().getPersonByCallIncoming(callInfo.getNumber());
        } else {
            personObservable = ApiClient.getInstance().getPersonByCallOutgoing(callInfo.getNumber());
        }
        // The overlay path needs both the widget preference and overlay permission; without them a
        // notify call only triggers the lookup.
        isActive = App.getPrefs().isShowWidget() && PermissionManager.canDrawOverlays(context);
        callMode = App.getPrefs().getShowWidgetCallType();
        if (!isActive) {
            if (notify) {
                personObservable.subscribe(EmptyAction.create());
            }
            return;
        }
        if (callMode == 1) {
            // "No widget for contacts" (the calls panel's switch stores 1): calls from known
            // contacts only load the person without showing the overlay
            if (PermissionManager.hasContactsPermission(context)) {
                entries = ContactsProvider.getContactEntries(context);
                if (entries != null) {
                    Iterator<ContactEntry> iterator = entries.values().iterator();
                    while (iterator.hasNext()) {
                        for (String contactNumber : iterator.next().getNumbers()) {
                            // Contact numbers are normalized before comparing because CallInfo
                            // numbers were normalized in buildCallInfo. The first match returns
                            // from the whole method.
                            if (PhoneNumberFormatter.getInstance().normalize(contactNumber).equals(callInfo.getNumber())) {
                                if (notify) {
                                    personObservable.subscribe(EmptyAction.create());
                                }
                                return;
                            }
                        }
                    }
                }
            } else if (ContactDatabase2.getInstance().getRecord(callInfo.getNumber()).getCount() > 0L) {
                if (notify) {
                    personObservable.subscribe(EmptyAction.create());
                }
                return;
            }
        }
        // A valid outgoing call, or an own profile id of 0 or less, stops before the overlay
        // update.
        if (callInfo.isOutgoing() && callInfo.isValidOutgoing()) {
            return;
        }
        if (AppPrefs.getOwnProfileId() <= 0L) {
            return;
        }
        CallManager.getInstance().loadPersonAndUpdate(context, callInfo, true);
    }

    /**
     * Notifies CallTimer of every event, then goes to processCall either directly or after loading
     * the contact record. Here notify means the call is ringing. shouldNotify needs a ringing or
     * missing state, a non-empty non-private number, no valid outgoing call and a positive own
     * profile id, so an off-hook event gives false.
     */
    public static void dispatchCallState(final Context context, final CallManager.CallInfo callInfo, String callState, boolean notify) {
        CallTimer.getInstance().onEvent(callInfo);
        final boolean shouldNotify = (TextUtils.isEmpty(callState) || callState.equals(TelephonyManager.EXTRA_STATE_RINGING))
                && !TextUtils.isEmpty(callInfo.getNumber()) && !callInfo.isPrivateNumber()
                && !callInfo.isValidOutgoing() && AppPrefs.getOwnProfileId() > 0;

        // Non-ringing events and private numbers skip the record lookup, so neither can be blocked
        // through onPersonLoaded. processCall receives notify as its ringing flag.
        if((!notify) || (callInfo.isPrivateNumber())) {
            CallReceiver.processCall(context, callInfo, shouldNotify, notify, false);
            return;
        }

        Observable<ContactDatabase.NumberRecord> execute = Observable.create(subscriber -> CallReceiver.loadPerson(callInfo, (Subscriber<? super ContactDatabase.NumberRecord>) subscriber));
        execute.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onPersonLoaded(callInfo, context, shouldNotify, result));
    }

    private static void loadPerson(CallManager.CallInfo info, Subscriber<? super ContactDatabase.NumberRecord> subscriber) {
        ContactDatabase.NumberRecord record = ContactDatabase.getInstance().loadRecord(info.getNumber());
        subscriber.onNext(record);
    }

    /**
     * A record count of zero refreshes the person through PersonManager. A known record for a
     * non-private number blocks the call here with the same three steps processCall uses, and
     * passes onbusy true so processCall takes its blocked branch.
     */
    private static void onPersonLoaded(CallManager.CallInfo info, Context context, boolean valid, ContactDatabase.NumberRecord result) {
        boolean onbusy = false;
        if(result.getCount() <= 0) {
            PersonManager.getInstance().refreshPerson(info.getNumber(), true);
        }
        else if((result.isKnown()) && (!info.isPrivateNumber())) {
            CallManager.getInstance().resetCall();
            CallReceiver.saveBlockedCallAsync(info.getNumber());
            CallReceiver.cancelCallNotificationIfEnabled(info.getNumber());
            onbusy = true;
        }
        CallReceiver.processCall(context, info, valid, true, onbusy);
    }

    /**
     * Call bans are stored with empty text and type 0, whereas MySmsReceiver stores blocked SMS
     * with the message text and type 1.
     */
    private static void saveBlockedCall(String number, Subscriber<? super Object> subscriber) {
        BansDatabase.getInstance().insert(number, "", 0);
        subscriber.onCompleted();
    }

    /**
     * Shows the blocked-call notification for the number under id 4100, then completes the
     * subscriber.
     */
    private static void cancelCallNotification(String number, Subscriber<? super Object> subscriber) {
        NotificationHelper.showBlockedNotification(number, 4100);
        subscriber.onCompleted();
    }

    private static void saveBlockedCallAsync(String number) {
        if (!TextUtils.isEmpty(number))
            Observable.create(subscriber -> CallReceiver.saveBlockedCall(number, subscriber))
                    .subscribeOn(Schedulers.io())
                    .subscribe(EmptyAction.create());
    }


    private static void cancelCallNotificationIfEnabled(final String string) {
        if (TextUtils.isEmpty(string)) {
            return;
        }
        // The notification is posted only when the block-notification preference is on, and on an
        // io thread.
        if (App.getPrefs().isBlockNotification()) {
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    cancelCallNotification(string, subscriber);
                }
            }).subscribeOn(Schedulers.io()).subscribe(EmptyAction.create());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean ringing;
        if (AppLockChecker.isLocked(context)) {
            return;
        }
        if (intent.getExtras() == null) {
            return;
        }
        if (!intent.getExtras().containsKey("incoming_number")) {
            return;
        }
        final String callState = intent.getStringExtra("state");
        if (TextUtils.isEmpty(callState) || !callState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            ringing = false;
        } else {
            ringing = true;
        }
        CallManager.CallInfo callInfo = buildCallInfo(context, intent.getExtras());
        // With the call screening role held, only ended calls and active calls while
        // callInProgress is false reach handleIncomingCall, with notify true. Ringing events go no
        // further here.
        if (PermissionManager.isCallScreeningRoleHeld(context)) {
            if (callInfo.isEnded()) {
                handleIncomingCall(context, callInfo, true);
                return;
            }
            if ((callInfo.isActive()) && (!SettingsNavigator.callInProgress)) {
                handleIncomingCall(context, callInfo, true);
            }
            return;
        }
        dispatchCallState(context, callInfo, callState, ringing);
    }
}
