/*
 * Handles each incoming SMS. onReceive takes SMS_DELIVER when DefaultSmsManager reports a positive
 * state and SMS_RECEIVED otherwise, so only one of the two broadcasts is processed.
 * handleIncomingSms decodes the PDUs, normalizes the sender and broadcasts any confirmation code.
 * It then either queues the message to SmsService with notifications or, for a spam sender with
 * blocking enabled, aborts the broadcast, records the ban and later deletes the stored copy.
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.services.SmsService;

import app.person.query.BansDatabase;
import app.person.query.IgnoredNumbers;

import app.model.PersonInfo;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import analytics.EmptyAction;
import analytics.NotificationHelper;
import analytics.NotificationHelper2;
import analytics.PhoneNumberFormatter;

import app.core.CommentRepository;
import app.core.ContactChecker;
import app.core.DefaultSmsManager;
import app.core.PersonManager;
import app.core.SmsMessageManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MySmsReceiver extends BroadcastReceiver {

    private static Pattern codePattern;

    /**
     * Concatenates part bodies in PDU order; a part whose body cannot be read is skipped rather
     * than failing the whole message.
     */
    private String joinMessageBodies(SmsMessage[] messages) {
        StringBuilder messageTextBuilder = new StringBuilder();
        for(int i = 0; i < messages.length; ++i) {
            try {
                messageTextBuilder.append(messages[i].getMessageBody());
            } catch (Throwable ignored) {
            }
        }
        return messageTextBuilder.toString();
    }


    /**
     * Shows at most one alert, and none when the SMS-notification preference is off or the sender
     * is ignored. A danger count above 0 wins, so a danger count of 2 with a spam count of 3 gives
     * only the danger alert, with "2" in its body.
     */
    private static void notifyThreats(boolean ignored, String address, Context context, PersonInfo info) {
        if (App.getPrefs().isSmsNotification() && !ignored) {
            int danger = CommentRepository.countDanger(info.getTags());
            if (danger > 0) {
                String title = context.getString(R.string.sms_protection_danger_title);
                String text = context.getString(R.string.sms_protection_danger_body, String.valueOf(danger));
                String lblIgnore = context.getString(R.string.sms_protection_danger_ignore);
                // Both alerts use id 4098, the id the Ignore action in ActionMessageReceiver
                // cancels.
                NotificationHelper.showViewProfileNotification(address, title, text, lblIgnore, 4098, true);
                return;
            }

            int spam = CommentRepository.countSpam(info.getTags());
            if (spam > 0) {
                String title = context.getString(R.string.sms_protection_spam_title);
                String text = context.getString(R.string.sms_protection_spam_body, String.valueOf(spam));
                String lblIgnore = context.getString(R.string.sms_protection_spam_ignore);
                NotificationHelper.showViewProfileNotification(address, title, text, lblIgnore, 4098, true);
            }
        }
    }

    /**
     * Ignores the person and timer values and runs only once both have emitted, removing the last
     * stored message when its body matches.
     */
    private static Boolean persistSms(String messageBody, PersonInfo info, Long time) {
        SmsMessageManager.getInstance().deleteLastMessageIfMatches(messageBody);
        return true;
    }

    /**
     * The ignored check is an exact match of the normalized address against IgnoredNumbers. The
     * person is fetched at once, before subscription, because Observable.just receives an already
     * computed value.
     */
    public void showProtectionNotification(final Context context, final String address, final String msg) {
        boolean ignored = IgnoredNumbers.getInstance()
                .getNumbers().contains(address);

        Observable.just(PersonManager.getInstance().getPerson(address, true))
                .doOnNext((PersonInfo info) -> notifyThreats(ignored, address, context, info))
                .subscribe(EmptyAction.create());
    }

    public void broadcastConfirmCode(Context context, String address, String messageText) {
        if (MySmsReceiver.codePattern == null) {
            // Captures the digits after "TorveVex" with optional "!", ":" and one whitespace; for
            // example "TorveVex: 4821" gives "4821".
            MySmsReceiver.codePattern = Pattern.compile("TorveVex!?:?\\s?(\\d+)");
        }

        // Only the first match in the text is used, and nothing is broadcast when there is none.
        Matcher matcher = MySmsReceiver.codePattern.matcher(messageText);
        String code = null;
        if (matcher.find()) {
            code = matcher.group(1);
        }

        if(code == null)
            return;

        Intent intent = new Intent("torvevex.code.confirm");
        intent.putExtra("code", code);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void handleIncomingSms(Context context, Intent intent) {
        BaseBundle bundle = intent.getExtras();
        if (bundle == null)
            return;

        Object[] rawPdus = (Object[]) bundle.get("pdus");
        if (rawPdus == null)
            return;

        SmsMessage[] messageBodies = new SmsMessage[rawPdus.length];
        for (int i = 0; i < rawPdus.length; i++) {
            messageBodies[i] = SmsMessage.createFromPdu((byte[]) rawPdus[i]);
        }

        String displayAddress = "";
        String address;
        try {
            displayAddress = messageBodies[0].getDisplayOriginatingAddress();
            // Plus signs are escaped to %2B before URL decoding, since URLDecoder would turn them
            // into spaces, so a leading + survives. If decoding throws, the raw display address is
            // used.
            address = URLDecoder.decode(displayAddress.replace("+", "%2B"), "utf-8");
        } catch(Throwable ignored) {
            address = displayAddress;
        }

        // An empty sender address ends handling with no notification or storage.
        if (TextUtils.isEmpty(displayAddress) || TextUtils.isEmpty(address))
            return;

        address = PhoneNumberFormatter.getInstance().normalize(address);

        boolean isSpam = false;
        if (ContactChecker.isBlockedNumber(address) || ContactChecker.isUnknownNumber(address)) {
            isSpam = true;
        }

        String messageText = joinMessageBodies(messageBodies);

        PersonManager.getInstance().resolveId(address, true);
        // The code search runs on the joined text before any blocking decision, so a blocked
        // sender's code is still broadcast.
        broadcastConfirmCode(context, displayAddress, messageText);

        // Blocking needs all three: a spam sender, a default-SMS state of 0 or more, and the
        // blocking preference. A negative state never blocks.
        boolean shouldBlock = isSpam && DefaultSmsManager.getDefaultSmsState() >= 0 && App.getPrefs().isSmsBlocking();
        if (!shouldBlock) {
            SmsService.enqueueReceive(context, SmsMessageManager.getInstance()
                    .buildMessage(address, -1L, messageText, 1));

            // As the default SMS app, SmsService posts the chat notification (Reply, Read all);
            // this one stands in for it only while another app is the default.
            if (App.getPrefs().isSmsNotification() && DefaultSmsManager.getDefaultSmsState() <= 0) {
                PersonInfo personInfo = PersonManager.getInstance().getPerson(address, true);
                String title = context.getString(R.string.sms_from_new) + " " + personInfo.getTitle();
                NotificationHelper2.showNotification(context, title, messageText);
            }

            // The protection check runs for every message that is not blocked, separately from the
            // chat notification above.
            showProtectionNotification(context, address, messageText);
            return;
        }

        // abortBroadcast stops delivery to later receivers of an ordered broadcast. The message is
        // then stored only in BansDatabase, with type 1.
        abortBroadcast();
        BansDatabase.getInstance().insert(address, messageText, 1);
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED"));

        Observable<PersonInfo> personObservable = Observable.just(PersonManager.getInstance().getPerson(address, true));
        // The deletion waits at least 650 ms after subscription, because combineLatest needs the
        // timer to emit.
        Observable<Long> sleepObservable = Observable.timer(650, TimeUnit.MILLISECONDS);

        Observable.combineLatest(personObservable, sleepObservable, (p, s) -> persistSms(messageText, p, s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EmptyAction.create());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((intent != null) && (intent.getAction() != null)) {
            int status = DefaultSmsManager.getDefaultSmsState();

            if (status > 0) {
                if (intent.getAction().equals("android.provider.Telephony.SMS_DELIVER"))
                    handleIncomingSms(context, intent);

            } else {
                if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED"))
                    handleIncomingSms(context, intent);
            }
        }
    }
}
