package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.person.query.CallHistoryDb;
import app.person.query.ContactDatabase2;
import app.person.query.Messages;
import db.AppDatabase;

@RunWith(RobolectricTestRunner.class)
public class ContactSyncTest {

    /**
     * A provider answering every query with the given rows, keeping the columns asked for.
     */
    public static class RowsProvider extends ContentProvider {

        private final Map<String, Object>[] rows;

        @SafeVarargs
        public RowsProvider(Map<String, Object>... rows) {
            this.rows = rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection != null ? projection : rows[0].keySet().toArray(new String[0]);
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Map<String, Object> row : rows) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field db = AppDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        if (db.get(null) != null) {
            ((AppDatabase) db.get(null)).close();
        }
        db.set(null, null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_SMS);
    }

    @Test
    public void readsContactsCallsAndSms() {
        register(ContactsContract.AUTHORITY, new RowsProvider(Map.of(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID, 7L,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Anna Petrova",
                ContactsContract.CommonDataKinds.Phone.NUMBER, "+79001234567")));
        register(CallLog.AUTHORITY, new RowsProvider(Map.of(
                CallLog.Calls._ID, 1L,
                CallLog.Calls.NUMBER, "+79007654321",
                CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE,
                CallLog.Calls.DATE, 1000L,
                CallLog.Calls.DURATION, 65)));
        register("sms", new RowsProvider(Map.of(
                Telephony.Sms._ID, 3L,
                Telephony.Sms.THREAD_ID, 1L,
                Telephony.Sms.ADDRESS, "+79001112233",
                Telephony.Sms.BODY, "hello",
                Telephony.Sms.DATE, 2000L,
                Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_INBOX,
                Telephony.Sms.READ, 0)));

        ContactSync.syncContacts(app, false);
        HashSet<String> calls = ContactSync.readCallLog(app, true);
        HashSet<String> sms = ContactSync.readSms(app, true);

        // Numbers are kept in the app's normalised form: E.164 digits without the "+".
        assertEquals("Anna Petrova", ContactDatabase2.getInstance().getRecord("79001234567").getDisplayName());
        assertTrue(calls.contains("79007654321"));
        List<CallHistoryDb.HistoryRecord> records = CallHistoryDb.getInstance().getCalls(List.of("79007654321"), 0, 10);
        assertEquals(65, records.get(0).getDuration());
        assertTrue(sms.contains("79001112233"));
        assertEquals("hello", Messages.getInstance().getMessages(List.of("79001112233")).get(0).getBody());
        assertEquals(1, Messages.getInstance().getUnreadCount());
        assertTrue(ContactSync.readSms(app, false).isEmpty());
    }

    private void register(String authority, ContentProvider provider) {
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(authority, provider);
    }
}
