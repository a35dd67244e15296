/*
 * Keeps each SMS in two places: the app's local store (Messages), which is always updated, and the
 * system SMS provider, which is touched only while DefaultSmsManager.getDefaultSmsState() is zero
 * or more. Outgoing text is built by buildMessage and stored by createAndStoreMessage, which
 * writes to the provider first so that the provider id goes into the local row. It is then queued
 * to SmsService, which sends it through sendMultipartSms. The status receiver reports back through
 * updateSendResult or updateSendStatus. Static entry points reach the shared instance via
 * getInstance, and several bulk operations are wrapped in Observables that run on the io
 * scheduler.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import com.torvevex.android.apk.R;
import com.torvevex.android.receivers.MySmsStatusReceiver;
import com.torvevex.android.services.SmsService;

import app.person.query.Messages;
import app.person.query.PersonQuery;

import app.dialogs.ChoseSimSmsDialog;
import app.dialogs.MultiActionDialog;

import app.model.ConversationRow;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import analytics.AccountUtils;
import analytics.AnalyticsLogger2;
import analytics.AnalyticsTracker;
import analytics.EmptyAction;
import analytics.NotificationHelper;
import analytics.PhoneNumberFormatter;
import analytics.SettingsNavigator;
import analytics.SmsProvider;
import analytics.TextHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends, stores, marks and deletes SMS messages in the local store and the system SMS provider.
 */
public class SmsMessageManager {

    /**
     * Lazily created shared instance; volatile makes the double-checked locking in getInstance
     * publish it fully built.
     */
    private static volatile SmsMessageManager instance = null;
    /**
     * Context used for every ContentResolver call and for queued sends; the shared instance gets
     * DefaultSmsManager's context.
     */
    private final Context context;
    /**
     * Holds the SIM chooser while it is open, so the selection callback can dismiss and release
     * it.
     */
    private ChoseSimSmsDialog dialog;

    public SmsMessageManager(Context context) {
        this.context = context;
    }

    /**
     * Builds the support mail: a default subject, swapped for a device-specific one when the
     * AccountUtils check passes. A failing check keeps the default. The body is the template text,
     * four blank lines, a sign-off and the support info.
     */
    public static void sendSupportEmail(Activity context) {
        String handset = context.getString(R.string.support_mailto_subject);
        try {
            if (AccountUtils.isHuawei(context)) {
                handset = context.getString(R.string.support_mailto_subject_huawei);
            }
        } catch (Throwable ignored) {
        }

        String subject = handset;
        String text = context.getString(R.string.support_mailto_body)
                + StringRepeater.repeat("\n", 4) + "With best regards" + SettingsNavigator.getSupportInfo(context);
        SettingsNavigator.sendEmail(context, subject, text);
    }

    /**
     * Cancels notification 4097, marks every local message read and sets the unread counter (the
     * launcher badge) to what is left. When provider access is allowed, it also marks every
     * provider row read and seen. This does store and provider I/O, which resetNotificationsAsync
     * runs on the io scheduler.
     */
    public static void cancelNotificationsAndMarkRead() {
        Context context = DefaultSmsManager.getInstance().getContext();
        NotificationHelper.cancelNotification(context, 4097);
        Messages.getInstance().markNotificationsRead();
        CounterUpdater.setSmsCount(Messages.getInstance().getUnreadCount());

        // Provider writes happen only in this state; otherwise only the local store is changed.
        if (DefaultSmsManager.getDefaultSmsState() >= 0) {
            SmsMessageManager.getInstance().markAllAsRead();
        }
    }

    private void markAllAsRead() {
        // Both arguments are "0", so the update hits every row where either seen or read is 0 and
        // sets both flags to 1.
        ArrayList<String> params = new ArrayList<>();
        int readValue = 0;
        params.add(String.valueOf(readValue));
        params.add(String.valueOf(readValue));

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("read", 1);
        values.put("seen", 1);

        resolver.update(SmsProvider.CONTENT_URI, values,
                "seen = ? OR read = ?",
                params.toArray(new String[params.size()]));
    }

    /**
     * Emits a single null and completes after the work is done. Nothing runs until subscription;
     * the work runs on io and the result arrives on the main thread.
     */
    public static Observable<Void> resetNotificationsAsync() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> t) {
                cancelNotificationsAndMarkRead();
                t.onNext(null);
                t.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pattern as resetNotificationsAsync, wrapping clearAllMessages so its deletes run on io.
     */
    public static Observable<? extends Void> clearAllAsync() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> t) {
                clearAllMessagesAsync();
                t.onNext(null);
                t.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private void updateMessageStatus(Context context, Messages.Message message) {
        // An id of zero or less means the message has no provider row, so there is nothing to
        // update.
        if (message.getSmsId() <= 0) return;
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("status", message.getStatus());
        resolver.update(SmsProvider.CONTENT_URI, values, "_id=?",
                new String[]{String.valueOf(message.getSmsId())});

    }

    /**
     * Applies the same status update as updateMessageStatus, but through this instance's context;
     * used by updateSendResult.
     */
    private void updateMessageStatusInternal(Messages.Message message) {
        if (message.getSmsId() <= 0) return;

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("status", message.getStatus());
        resolver.update(SmsProvider.CONTENT_URI, values, "_id=?",
                new String[]{String.valueOf(message.getSmsId())});
    }

    static void clearAllMessagesAsync() {
        clearAllMessages();
    }

    private long insertMessage(Messages.Message message) {
        // The address is first formatted for display, then normalised and reformatted unless it is
        // a special code. The same string is used for the row and for the thread lookup.
        String phone = PhoneNumberFormatter.getInstance().formatForDisplay(
                message.getAddress()
        );
        if (!PhoneNumberFormatter.isSpecialCode(phone)) {
            phone = AnalyticsTracker.formatNumber(
                    AnalyticsTracker.normalizeNumber(phone)
            );
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("body", message.getBody());
        values.put("address", phone);
        values.put("type", message.getType());
        values.put("read", message.getRead());
        values.put("seen", message.getSeen());
        values.put("status", message.getStatus());
        values.put("thread_id", getThreadId(phone));

        Uri uri = null;
        // A failed insert is swallowed and leaves uri null, so the method returns 0. That is the
        // same "no provider row" value that the status and delete methods skip.
        try {
            uri = resolver.insert(SmsProvider.CONTENT_URI, values);
        } catch (Exception e) {
        }

        // The provider id is the last segment of the returned row URI; for example, a URI ending
        // in /57 gives 57.
        return uri != null ? Long.parseLong(uri.getLastPathSegment()) : 0;
    }

    private static void clearAllMessages() {
        Context context = DefaultSmsManager.getInstance().getContext();
        NotificationHelper.cancelNotification(context, 4097);
        // Local rows go first, then the provider rows when allowed. refreshUnread runs last so
        // that the unread count reflects both deletions.
        Messages.getInstance().deleteAllMessages();

        if (DefaultSmsManager.getDefaultSmsState() >= 0) {
            deleteAllSms();
        }

        Messages.getInstance().refreshUnread();
    }

    private void deleteMessage(Messages.Message message) {
        if (message.getSmsId() <= 0) return;
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(SmsProvider.CONTENT_URI, "_id=?",
                new String[]{String.valueOf(message.getSmsId())});

    }

    /**
     * Provider ids come from the local store for this number; with none, the method returns before
     * any delete is issued. Otherwise the IN list gets one bound argument per id.
     */
    private void deleteThread(String number) {
        ArrayList<String> ids = Messages.getInstance().getIdsForThread(number);
        if (ids.size() == 0) return;
        ContentResolver resolver = context.getContentResolver();

        resolver.delete(SmsProvider.CONTENT_URI, "_id IN (" + TextHelper.placeholders(ids.size()) + ")",
                ids.toArray(new String[ids.size()]));
    }

    private static void deleteAllSms() {
        Context context = DefaultSmsManager.getInstance().getContext();
        ContentResolver resolver = context.getContentResolver();
        // Null selection and arguments delete every row under CONTENT_URI.
        resolver.delete(SmsProvider.CONTENT_URI, null, null);
    }

    /**
     * Built on first use with the context from DefaultSmsManager, never with a caller's context.
     */
    public static SmsMessageManager getInstance() {
        if (instance == null) {
            synchronized (SmsMessageManager.class) {
                if (instance == null) {
                    instance = new SmsMessageManager(DefaultSmsManager.getInstance().getContext());
                }
            }
        }

        return instance;
    }

    /**
     * Finds the newest provider row whose address contains the message address and whose body is
     * identical. For example, "5551234" also matches "+15551234". Returns 0 when nothing matches
     * or the query gives no cursor.
     */
    private long findMessageId(Messages.Message message) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(
                SmsProvider.CONTENT_URI,
                null,
                "address LIKE ? AND body = ?",
                new String[]{"%" + message.getAddress() + "%", message.getBody()},
                "_id DESC"
        );
        long id = 0;
        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex("_id");
            id = cursor.getLong(idIndex);
        }

        if (cursor != null && !cursor.isClosed()) cursor.close();

        return id;
    }

    /**
     * Asks the telephony provider's mms-sms threadID URI for the thread id of this recipient. A
     * missing row or any exception gives 0; try-with-resources closes the cursor on every path.
     */
    private long getThreadId(String number) {
        ContentResolver resolver = context.getContentResolver();
        Uri.Builder builder = Uri.parse("content://mms-sms/threadID").buildUpon();
        builder.appendQueryParameter("recipient", number);
        Uri uri = builder.build();

        Long id = 0L;
        try (Cursor cursor = resolver.query(uri, new String[]{"_id"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
        } catch (Exception ignored) {
        }

        return id;
    }

    /** Looks up the contact name for the row's number, fills in its unread count and emits the row. */
    private static void resolveRecipient(ConversationRow row, Subscriber sub) {
        try {
            PersonQuery.PersonResult contact = PersonQuery.getInstance().findByNumber(row.person.getNumber());

            // Set before the contact check, so the row carries its unread count even when it ends
            // in an error.
            row.unreadCount = Messages.getInstance().countUnread(row.person.getNumber());
            if (contact != null) {
                // The name is the first and last name joined by a space, such as "Ann" and "Lee"
                // giving "Ann Lee". It is also stored back through updateName for this number.
                String name = contact.getFirstName() + " " + contact.getLastName();
                row.person.setDisplayName(name);
                PersonQuery.getInstance().updateName(name, row.person.getNumber());
                sub.onNext(row);
            } else {
                // No matching contact is reported as an error, so the row is not emitted.
                sub.onError(new NullPointerException());
            }
        } catch (Exception ex) {
            sub.onError(ex);
        }

        // Runs after either onNext or onError.
        sub.onCompleted();
    }

    public static void showSimChooser(Activity context, String number, boolean isBlocked,
                                      List<String> phones, String message) {
        if (context == null) return;

        // With a null list or fewer than two phones, the SMS app opens directly; otherwise a
        // dialog offers the phone list.
        if (phones == null || phones.size() < 2)
            SettingsNavigator.openSms(context, number, message);
        else
            MultiActionDialog.create(phones, 1, context, message).show();
    }

    public void sendMessage(Messages.Message message) {
        // Resets the local message's result to 0 before queueing. updateSendResult also fills in a
        // missing provider id, so later status reports can reach the provider row.
        updateSendResult(message.getLocalId(), 0);
        SmsService.enqueueSend(DefaultSmsManager.getInstance().getContext(), message);
    }

    public void sendMultipartSms(Messages.Message message, Context context) {
        SmsManager smsManager;

        // A subscription id of -1 selects the default SmsManager; any other id targets that
        // subscription's SIM.
        if (message.getSubscriptionId() != -1) {
            smsManager = SmsManager.getSmsManagerForSubscriptionId(message.getSubscriptionId());
        } else {
            smsManager = SmsManager.getDefault();
        }

        long localId = message.getLocalId();
        // A "+" is prefixed to the stored address before formatting, unless the result is a
        // special code.
        String phone = "+" + message.getAddress();
        if (!PhoneNumberFormatter.isSpecialCode(phone)) {
            phone = AnalyticsTracker.formatNumber(
                    AnalyticsTracker.normalizeNumber(phone)
            );
        }
        // divideMessage splits the body into parts that each fit in one SMS; one sent intent and
        // one delivery intent are created per part.
        ArrayList<String> parts = smsManager.divideMessage(message.getBody());

        int partsCount = parts.size();

        ArrayList<PendingIntent> sendPendingIntents = new ArrayList<>();
        ArrayList<PendingIntent> deliverPendingIntents = new ArrayList<>();

        for (int j = 0; j < partsCount; j++) {
            Intent sentIntent = new Intent(context, MySmsStatusReceiver.class)
                    .putExtra("MySmsStatusReceiver.ACTION", "android.provider.Telephony.SMS_SENT");

            // PendingIntent matching ignores extras but compares data, so the local id in the URI
            // fragment keeps intents for different messages apart. The extras tell the receiver
            // which message a callback belongs to and how many parts it has.
            sentIntent.setData((new Uri.Builder())
                    .path("inbox.db")
                    .fragment(String.valueOf(localId))
                    .scheme("sendingsms")
                    .build());

            sentIntent.putExtra("localIdExtra", localId);
            sentIntent.putExtra("textPartsCountExtra", partsCount);

            sendPendingIntents.add(PendingIntent.getBroadcast(context, 0, sentIntent, NotificationHelper.pendingIntentFlags));

            Intent deliveryIntent = new Intent(context, MySmsStatusReceiver.class)
                    .putExtra("MySmsStatusReceiver.ACTION", "android.provider.Telephony.SMS_DELIVER");

            deliveryIntent.setData((new Uri.Builder())
                    .path("inbox.db")
                    .fragment(String.valueOf(localId))
                    .scheme("deliveringsms")
                    .build());

            deliveryIntent.putExtra("localIdExtra", localId);
            deliveryIntent.putExtra("textPartsCountExtra", partsCount);

            deliverPendingIntents.add(PendingIntent.getBroadcast(context, 0, deliveryIntent, NotificationHelper.pendingIntentFlags));
        }

        try {
            smsManager.sendMultipartTextMessage(phone, null,
                    parts, sendPendingIntents, deliverPendingIntents);
        } catch (Exception e) {
            // Marks the local message with result 1 and rethrows, so the caller still sees the
            // failure.
            updateSendResult(message.getLocalId(), 1);

            throw e;
        }
    }

    public void sendWithSimSelection(String message, String number, Activity context) {
        // Without phone-state permission, the active SIM list cannot be read, so the message goes
        // out with no subscription chosen.
        if (PermissionManager.hasPhoneStatePermission(context)) {
            SubscriptionManager subscriptionManager;
            subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            @SuppressLint("MissingPermission") List<SubscriptionInfo> subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();

            // The chooser appears only with more than one active subscription. A null or
            // single-entry list sends at once.
            if (subscriptionInfos != null && subscriptionInfos.size() > 1) {
                // The message is built and stored only after a SIM is picked, so closing the
                // dialog without a choice creates nothing.
                dialog = ChoseSimSmsDialog.create(context, subscriptionInfos, subscriptionId -> {
                    dialog.dismiss();
                    dialog = null;

                    AnalyticsLogger2.MessengerEvents.trackSendChat(false);
                    Messages.Message newMessage = createMessage(number, message, Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT);

                    newMessage.setSubscriptionId(subscriptionId);
                    // Queued with this instance's context rather than the activity, so the send
                    // does not depend on that activity.
                    SmsService.enqueueSend(this.context, newMessage);

                });

                dialog.show();
            } else {
                AnalyticsLogger2.MessengerEvents.trackSendChat(false);
                Messages.Message newMessage = createMessage(number, message, Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT);
                SmsService.enqueueSend(this.context, newMessage);
            }
        } else {
            AnalyticsLogger2.MessengerEvents.trackSendChat(false);
            Messages.Message newMessage = createMessage(number, message, Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT);

            SmsService.enqueueSend(this.context, newMessage);
        }
    }

    public void updateSendStatus(long resultId, int resultCode) {
        // The message is read back by local id, changed, and saved with updateMessage. The
        // provider row's status is updated afterwards only when provider access is allowed.
        Messages.Message msg = Messages.getInstance().getMessage(resultId);

        msg.setErrorCode(resultCode);
        // Stores the current time as java.sql.Timestamp text, in the form "yyyy-mm-dd
        // hh:mm:ss.fffffffff".
        msg.setTimestamp(new Timestamp(System.currentTimeMillis()).toString());
        msg.setNotified(true);
        Messages.getInstance().updateMessage(msg, true);

        if (DefaultSmsManager.getDefaultSmsState() >= 0) {
            updateMessageStatus(context, msg);
        }
    }

    public void markRead(List<String> messages) {
        ArrayList<Messages.Message> msgs =
                Messages.getInstance().getMessages(messages);
        ArrayList<String> ids = new ArrayList<>();

        // Each message is set read and seen locally, and its provider id is collected for the same
        // change in the provider.
        for (Messages.Message m : msgs) {
            m.setRead(1);
            m.setSeen(1);
            ids.add(String.valueOf(m.getSmsId()));
        }

        Messages.getInstance().updateMessages(msgs);

        // The provider update runs only when there are ids and provider access is allowed.
        if (ids.size() > 0 && DefaultSmsManager.getDefaultSmsState() >= 0) {
            markSeenInProvider(ids);
        }
    }

    public void markSeenInProvider(List<String> messages) {
        // Returns at once for null or empty input, so no update is sent with an empty IN list.
        if (messages == null || messages.size() == 0) return;

        final ContentResolver r = context.getContentResolver();
        final ContentValues values = new ContentValues();

        values.put("read", 1);
        values.put("seen", 1);

        try {
            // Builds "_id IN (…)" with one placeholder per id; for example, two ids give two bound
            // arguments. An SQLite error is swallowed and leaves the rows unchanged.
            r.update(SmsProvider.CONTENT_URI, values,
                    String.format(Locale.ENGLISH, "%s IN (%s)", BaseColumns._ID,
                            TextHelper.placeholders(messages.size())),
                    messages.toArray(new String[messages.size()]));
        } catch (SQLiteException ignored) {
        }
    }

    public void updateSendResult(long resultId, int resultCode) {
        Messages.Message msg =
                Messages.getInstance().getMessage(resultId);

        msg.setErrorCode(resultCode);
        msg.setNotified(true);

        // A message stored without a provider id is matched to its provider row by address and
        // body. This lets the status update below target that row.
        if (msg.getSmsId() == 0L) {
            msg.setSmsId(findMessageId(msg));
        }

        Messages.getInstance().updateMessage(msg, true);

        if (DefaultSmsManager.getDefaultSmsState() >= 0) {
            updateMessageStatusInternal(msg);
        }
    }

    /**
     * Shortcut for createAndStoreMessage with provider writes allowed.
     */
    public Messages.Message createMessage(String number, String messageString, int type) {
        return createAndStoreMessage(number, messageString, type, false);
    }

    public Messages.Message createAndStoreMessage(String number, String messageString,
                                                  int type, boolean forceDeviceOnly) {
        Messages.Message message = buildMessage(number, 0, messageString, type);

        // Write to SMS provider first if not forced device-only
        if (DefaultSmsManager.getDefaultSmsState() >= 0 && !forceDeviceOnly && message.needsStore()) {
            message.setSmsId(insertMessage(message));
        }

        // Device-only messages skip the provider and are stored already read.
        if (forceDeviceOnly) {
            message.setRead(1);
        }

        // Store locally and capture DB id
        message.setId(Messages.getInstance().storeMessage(message, true));

        return message;
    }

    public Messages.Message buildMessage(String number, long threadId, String messageString, int type) {
        // The number is normalised before it is stored as the address. Callers here pass a thread
        // id of 0; insertMessage looks up the real thread separately.
        String address = PhoneNumberFormatter.getInstance().normalize(number);

        Messages.Message message = new Messages.Message();
        message.setBody(messageString);
        message.setAddress(address);
        message.setThreadId(threadId);
        message.setType(type);

        // Sent messages start with error code 0, read, seen and not yet notified. Any other type
        // gets error code -1 and keeps the default flags.
        if (type == Telephony.TextBasedSmsColumns.MESSAGE_TYPE_SENT) {
            message.setErrorCode(0);
            message.setRead(1);
            message.setSeen(1);
            message.setNotified(false);
        } else {
            message.setErrorCode(-1);
        }

        return message;
    }

    public void deleteMessageById(long id) {
        Messages.Message msg =
                Messages.getInstance().getMessage(id);

        // When the provider is in use, its row is deleted and the local row is only marked
        // deleted. Otherwise the local row itself is removed.
        if (DefaultSmsManager.getDefaultSmsState() >= 0) {
            deleteMessage(msg);
            Messages.getInstance().markDeleted(id, true);
        } else {
            Messages.getInstance().deleteMessage(id, true);
        }
    }

    public void deleteThreads(ArrayList<String> numbers, boolean immediate) {
        if (numbers == null || numbers.size() == 0) return;

        for (String number : numbers) {
            if (DefaultSmsManager.getDefaultSmsState() >= 0) {
                // Each number gets its own fire-and-forget job on io, so this method returns
                // before the deletions finish. deleteThread reads the provider ids from the local
                // store before the thread is marked deleted there.
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> t) {
                        deleteThread(number);
                        Messages.getInstance().markThreadDeleted(number, immediate);
                        t.onNext(null);
                        t.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).subscribe(EmptyAction.create());

            } else {
                // Without provider access, the thread is deleted from the local store right away,
                // on the calling thread.
                Messages.getInstance().deleteThread(number, true);
            }
        }
    }

    public void deleteLastMessageIfMatches(String body) {
        ContentResolver resolver = context.getContentResolver();
        // The "LIMIT 1" in the sort order limits the query to the newest conversation entry by
        // date.
        Cursor cursor = resolver.query(
                SmsProvider.CONVERSATIONS_URI,
                new String[]{"_id", "date", "body"},
                null,
                null,
                "date DESC LIMIT 1"
        );

        if (cursor != null && cursor.moveToFirst()) {
            String id = cursor.getString(cursor.getColumnIndex("_id"));
            String messageBody = cursor.getString(cursor.getColumnIndex("body"));

            // Deletes only when the newest body is non-empty and exactly equals the given text;
            // anything else leaves the provider unchanged.
            if (!TextUtils.isEmpty(messageBody) && messageBody.equals(body)) {
                resolver.delete(
                        SmsProvider.CONTENT_URI,
                        "_id=?",
                        new String[]{String.valueOf(id)}
                );
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    public int getUnreadCount() {
        return Messages.getInstance().getUnreadCount();
    }

    public ArrayList<Messages.Message> getMessagesForNumber(String number) {
        return Messages.getInstance().getMessages(Collections.singletonList(number));
    }

    public Observable<ConversationRow> resolveContactObservable(ConversationRow row) {
        // No scheduler is set, so resolveRecipient runs on whichever thread subscribes.
        return Observable.create(new Observable.OnSubscribe<ConversationRow>() {
            @Override
            public void call(Subscriber<? super ConversationRow> sub) {
                resolveRecipient(row, sub);
            }
        });
    }

    public void cancelNotifications(ArrayList<String> stringExtra) {
        if (stringExtra == null) return;

        for (String number : stringExtra) {
            // Notification ids are the hash codes of the numbers, so each entry cancels the
            // notification posted under that number's hash.
            NotificationHelper.cancelNotification(context, number.hashCode());
        }
    }
}
