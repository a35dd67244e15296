/*
 * Queues SMS sending and received-SMS handling on the IntentService worker thread, one intent at a
 * time. enqueueSend and enqueueReceive serialise the message to JSON in a single extra under an
 * action, and onHandleIntent parses it back and dispatches by that action. When DefaultSmsManager
 * reports a state of zero or below, a received message is first looked up in the system SMS store
 * after a short pause. The result decides between scheduling a sync and creating the app's own
 * record. Otherwise the message is stored, notified and counted directly.
 */
package com.torvevex.android.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import app.person.query.Messages;

import dates.DateHelper;

import java.util.Locale;

import analytics.AnalyticsLogger;
import analytics.AnalyticsTracker;
import analytics.EmptyAction;
import analytics.JsonMapper;
import analytics.NotificationHelper;
import analytics.PhoneNumberFormatter;
import analytics.SmsContract;

import app.core.CounterUpdater;
import app.core.DefaultSmsManager;
import app.core.PermissionManager;
import app.core.SmsMessageManager;

import app.jobs.SyncSmsJob;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class SmsService extends IntentService {

    public SmsService() {
        super("SendSmsService");
        // Redelivery makes the system resend an intent whose handling was cut off by process
        // death, so a queued send or receive runs again.
        setIntentRedelivery(true);
    }

    public static void enqueueReceive(Context context, Messages.Message sms) {
        Intent intent = new Intent(context, SmsService.class);
        intent.setAction(ACTION_RECEIVE);
        // The message crosses the intent as a JSON string and is rebuilt with the same JsonMapper
        // and class in onHandleIntent.
        intent.putExtra(
                PARAM1,
                JsonMapper.getInstance().toJson(sms));

        context.startService(intent);
    }

    public static void enqueueSend(Context context, Messages.Message sms) {
        Intent intent = new Intent(context, SmsService.class);
        intent.setAction(ACTION_SEND);
        intent.putExtra(
                PARAM1,
                JsonMapper.getInstance().toJson(sms));

        context.startService(intent);
    }

    private static final String ACTION_SEND = "com.torvevex.android.services.action.ACTION_SEND";
    private static final String ACTION_RECEIVE = "com.torvevex.android.services.action.ACTION_RECEIVE";

    private static final String PARAM1 = "com.torvevex.android.services.extra.PARAM1";

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SEND.equals(action)) {
                Messages.Message message = JsonMapper.getInstance().fromJson(intent.getStringExtra(PARAM1), Messages.Message.class);
                sendSms(message);
            } else if (ACTION_RECEIVE.equals(action)) {
                Messages.Message message = JsonMapper.getInstance().fromJson(intent.getStringExtra(PARAM1), Messages.Message.class);
                handleReceivedSms(message);
            }
        }
    }

    private void handleReceivedSms(Messages.Message sms) {
        Context context = getApplicationContext();

        String number = AnalyticsTracker.cleanNumber(sms.getAddress());
        String body = sms.getBody();

        // A state of zero or below takes the lookup path; any positive state stores, notifies and
        // counts the message directly.
        if (DefaultSmsManager.getDefaultSmsState() <= 0) {
            try {
                // The store lookup runs only after this two-second pause; an interrupt just cuts
                // the wait short.
                Thread.sleep(2000);
            } catch (InterruptedException ignored) {
            }

            if (!PermissionManager.hasSmsPermission(context)) {
                return;
            }

            long id = findRecentSmsId(context, number, body, DateHelper.now());
            // A positive id means a matching message is already in the system store, so the sync
            // flag is set and SyncSmsJob is scheduled instead of creating a record; with -1 the
            // service creates the record itself.
            if (id > 0) {
                App.getPrefs().setNeedToSyncMessagesFlag(true);
                SyncSmsJob.schedule(false);
            } else {
                SmsMessageManager.getInstance().createMessage(number, body, 1);
            }
        } else {
            AnalyticsLogger.refresh(context, true);
            Messages.Message message = SmsMessageManager.getInstance().createMessage(number, body, 1);

            // A notification is shown only when the created message has a positive id, but the
            // counter below is incremented either way.
            if (message.getId() > 0) {
                NotificationHelper.showChatNotification(number, message, 4097);
            }

            CounterUpdater.addSmsCount(1);
        }
    }

    /**
     * Scans at most the three newest rows of the SMS store, sorted by date descending, for a row
     * with a non-null body that matches case-insensitively and a normalised address that matches
     * case-insensitively. The row must also pass the DateHelper check against timestamp with a
     * 2000 ms limit. Returns that row's _id, or -1 when nothing matches, the cursor is null or the
     * store is empty.
     */
    private long findRecentSmsId(Context context, String number, String body, DateHelper timestamp) {
        long id = -1L;

        Cursor messages = context.getContentResolver().query(
                SmsContract.CONTENT_URI,
                new String[]{"_id", "address", "body", "date"},
                null,
                null,
                String.format(Locale.ENGLISH, "%s DESC",
                        "date"
                )
        );
        if (messages != null && messages.moveToFirst()) {
            int row = 0;
            do {
                String s_number = messages.getString(1);
                String s_body = messages.getString(2);
                DateHelper s_timestamp = new DateHelper(messages.getLong(3));
                if (s_body != null
                        && PhoneNumberFormatter.getInstance().normalize(s_number).equalsIgnoreCase(number)
                        && s_body.equalsIgnoreCase(body)
                        && s_timestamp.minus(timestamp.getMillis()).getMillis() <= 2000) {
                    id = messages.getLong(0);
                    break;
                }
                row++;
            } while (messages.moveToNext() && row < 3);
        }

        // The cursor is closed whether or not a match was found, since the break only leaves the
        // loop.
        if (messages != null && !messages.isClosed()) {
            messages.close();
        }
        return id;
    }

    private void sendSms(Messages.Message sms) {
        try {
            SmsMessageManager.getInstance().sendMultipartSms(sms, getApplicationContext());
        } catch (Exception e) {
            // The error toast is raised inside an Observable subscribed on the main thread,
            // because onHandleIntent runs on a worker thread and a Toast needs a looper thread to
            // show.
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    Toast.makeText(getBaseContext(), SmsService.this.getString(R.string.sms_send_error),
                            Toast.LENGTH_LONG).show();
                }
            })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(EmptyAction.create());
        }
    }
}
