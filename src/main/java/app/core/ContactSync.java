package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.api.models.LocalContactModel;
import com.torvevex.android.ui.activities.TutorialActivity;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import analytics.PhoneNumberFormatter;
import app.jobs.ContactsUploadJob;
import app.person.query.CallHistoryDb;
import app.person.query.ContactDatabase;
import app.person.query.ContactDatabase2;
import app.person.query.Messages;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Copies the phone's contacts, call log and SMS from Android's providers into the local stores.
 */
public final class ContactSync {

    public static final String ACTION_SYNC_COMPLETE = "com.torvevex.android.managers.SyncManager.SyncComplete";

    private static final String PRIVATE_NUMBER = "Privatenumber";

    private static volatile boolean syncing;

    private ContactSync() {
    }

    private static Context appContext() {
        return DefaultSmsManager.getInstance().getContext();
    }

    public static void startSync() {
        startSync(appContext());
    }

    /**
     * Runs the full sync in the background unless one is running already.
     */
    public static void startSync(Context context) {
        synchronized (ContactSync.class) {
            if (syncing) {
                return;
            }
            syncing = true;
        }
        Schedulers.io().createWorker().schedule(() -> {
            try {
                fullSync(context);
            } finally {
                syncing = false;
            }
        });
    }

    /**
     * Reads contacts, calls and SMS, reporting progress, then records the sync time and sends
     * the completion broadcast.
     */
    public static void fullSync(Context context) {
        progress(context, 0);
        syncContacts(context, true);
        progress(context, 33);
        readCallLog(context, true);
        progress(context, 66);
        readSms(context, true);
        progress(context, 100);
        new AppPrefs(context).putLong(AppPrefs.PrefKey.LAST_SYNC, System.currentTimeMillis());
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_SYNC_COMPLETE));
    }

    private static void progress(Context context, int percent) {
        Intent intent = new Intent(TutorialActivity.ACTION_PROGRESS);
        intent.putExtra(TutorialActivity.ACTION_PROGRESS_EXTRA, percent);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static boolean isSynced() {
        return new AppPrefs(appContext()).getLong2(AppPrefs.PrefKey.LAST_SYNC) > 0;
    }

    public static boolean isSyncCompleted() {
        return isSynced();
    }

    /**
     * Starts the first sync when none has completed yet.
     */
    public static void refreshIfNeeded() {
        if (!isSynced()) {
            startSync();
        }
    }

    public static void syncContacts(boolean upload) {
        syncContacts(appContext(), upload);
    }

    public static Observable<Void> syncAsync(boolean upload) {
        return Observable.<Void>create(subscriber -> {
            syncContacts(upload);
            subscriber.onNext(null);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Copies the contacts with their numbers; with upload, they are then sent to the server.
     */
    public static void syncContacts(Context context, boolean upload) {
        if (!PermissionManager.hasContactsPermission(context)) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        Map<Long, LocalContactModel> contacts = new LinkedHashMap<>();
        Cursor c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_URI},
                null, null, null);
        if (c == null) {
            return;
        }
        try {
            while (c.moveToNext()) {
                long contactId = c.getLong(0);
                String name = c.isNull(1) ? "" : c.getString(1);
                String number = c.isNull(2) ? "" : PhoneNumberFormatter.getInstance().normalize(c.getString(2));
                String avatar = c.isNull(3) ? "" : c.getString(3);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                String[] parts = splitName(name);
                long localId = ContactDatabase2.getInstance().saveContact(contactId, name, parts[0], parts[1], avatar);
                ContactDatabase.getInstance().linkContact(number, localId);
                LocalContactModel model = contacts.get(contactId);
                if (model == null) {
                    model = new LocalContactModel(parts[0], parts[1]);
                    contacts.put(contactId, model);
                }
                model.addPhone(number);
            }
        } finally {
            c.close();
        }
        if (upload && !contacts.isEmpty()) {
            ImageRequestClient.getInstance().submitRequest(
                    new ContactsUploadJob(contacts.values(), "com.torvevex.android.managers.SyncManager.ContactsUploaded"));
        }
    }

    private static String[] splitName(String name) {
        String trimmed = name.trim();
        int space = trimmed.indexOf(' ');
        if (space < 0) {
            return new String[]{trimmed, ""};
        }
        return new String[]{trimmed.substring(0, space), trimmed.substring(space + 1).trim()};
    }

    public static HashSet<String> syncCalls(Context context, boolean full) {
        return readCallLog(context, full);
    }

    public static Observable<HashSet<String>> readCallLogAsync(Context context, boolean full) {
        return Observable.<HashSet<String>>create(subscriber -> {
            subscriber.onNext(readCallLog(context, full));
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Copies the calls newer than the newest stored one (with full, every call) and returns the
     * numbers of the calls copied.
     */
    public static HashSet<String> readCallLog(Context context, boolean full) {
        HashSet<String> numbers = new HashSet<>();
        if (!PermissionManager.hasCallLogPermission(context)) {
            return numbers;
        }
        CallHistoryDb store = CallHistoryDb.getInstance();
        long since = full ? 0L : store.getLastDate();
        Cursor c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{
                        CallLog.Calls._ID,
                        CallLog.Calls.NUMBER,
                        CallLog.Calls.CACHED_NAME,
                        CallLog.Calls.CACHED_NUMBER_LABEL,
                        CallLog.Calls.TYPE,
                        CallLog.Calls.DATE,
                        CallLog.Calls.DURATION,
                        CallLog.Calls.PHONE_ACCOUNT_ID},
                CallLog.Calls.DATE + " > ?", new String[]{String.valueOf(since)}, CallLog.Calls.DATE + " ASC");
        if (c == null) {
            return numbers;
        }
        try {
            while (c.moveToNext()) {
                String number = c.isNull(1) ? "" : PhoneNumberFormatter.getInstance().normalize(c.getString(1));
                if (TextUtils.isEmpty(number)) {
                    number = PRIVATE_NUMBER;
                }
                CallHistoryDb.HistoryRecord record = new CallHistoryDb.HistoryRecord(c.getLong(0), number,
                        c.isNull(2) ? "" : c.getString(2), c.isNull(3) ? "" : c.getString(3), c.getInt(4),
                        c.getLong(5), c.getInt(6), c.isNull(7) ? "" : c.getString(7));
                if (store.storeCall(record)) {
                    numbers.add(number);
                }
            }
        } finally {
            c.close();
        }
        return numbers;
    }

    public static Observable<HashSet<String>> readSmsAsync(Context context, boolean full) {
        return Observable.<HashSet<String>>create(subscriber -> {
            subscriber.onNext(readSms(context, full));
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Copies the SMS messages not stored yet and returns the numbers of those copied.
     */
    public static HashSet<String> readSms(Context context, boolean full) {
        HashSet<String> numbers = new HashSet<>();
        if (!PermissionManager.hasSmsPermission(context)) {
            return numbers;
        }
        Cursor c = context.getContentResolver().query(Telephony.Sms.CONTENT_URI, null, null, null,
                Telephony.Sms.DATE + " ASC");
        if (c == null) {
            return numbers;
        }
        try {
            while (c.moveToNext()) {
                Messages.Message message = Messages.readMessage(new Messages.Message(), c, true);
                if (TextUtils.isEmpty(message.getAddress())) {
                    continue;
                }
                message.setAddress(PhoneNumberFormatter.getInstance().normalize(message.getAddress()));
                if (Messages.getInstance().storeProviderMessage(message)) {
                    numbers.add(message.getAddress());
                }
            }
        } finally {
            c.close();
        }
        return numbers;
    }
}
