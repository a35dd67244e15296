package sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.role.RoleManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.services.SmsService;
import com.torvevex.android.ui.activities.ChatActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.MessengerActivity;
import com.torvevex.android.ui.fragments.MessagesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowTelephony;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import analytics.PhoneNumberFormatter;
import app.core.AppPrefs;
import app.core.ContactSyncTest;
import app.core.DefaultSmsManager;
import app.core.PermissionManager;
import app.core.SmsMessageManager;
import app.person.query.BansDatabase;
import app.person.query.Messages;
import analytics.NotificationHelper;
import db.AppDatabase;


/** The SMS jobs (§E 47–54), each entered where the system or the user enters the app. */
@RunWith(RobolectricTestRunner.class)
public class SmsJobsTest {

    private static final String FROM = "+79001112233";
    private static final String NUMBER = "79001112233";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field db = AppDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        Field manager = SmsMessageManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        // PermissionManager keeps its sheet, which an earlier test may have left added to its own activity.
        Field permissions = PermissionManager.class.getDeclaredField("INSTANCE");
        permissions.setAccessible(true);
        permissions.set(null, null);
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS, Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void job47_receivedSmsIsStoredAndNotifiedWhenDefault() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        deliver("android.provider.Telephony.SMS_DELIVER", "See you at six");
        runService();

        assertEquals("See you at six", Messages.getInstance().getMessages(List.of(NUMBER)).get(0).getBody());
        assertEquals(1, Messages.getInstance().getUnreadCount());
        assertTrue(providerValues(resolver().getInsertStatements()).contains("body=See you at six"));
        assertNotNull(notifications().getNotification(4097));
        assertEquals("one notification per SMS", 1, notifications().getAllNotifications().size());
    }

    @Test
    public void job48_smsFromBlockedSenderIsAbortedAndKeptAsBan() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        App.getPrefs().putBoolean(AppPrefs.PrefKey.BLOCK_UNKNOWN, true);
        List<Intent> later = new ArrayList<>();
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_DELIVER");
        filter.setPriority(-10);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                later.add(intent);
            }
        }, filter, Context.RECEIVER_EXPORTED);

        deliver("android.provider.Telephony.SMS_DELIVER", "Win a prize");

        assertTrue("broadcast not aborted", later.isEmpty());
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(Messages.getInstance().getMessages(List.of(NUMBER)).isEmpty());
        try (Cursor bans = BansDatabase.getInstance().queryCursor(1, "Win a prize")) {
            assertEquals(1, bans.getCount());
        }
    }

    @Test
    public void job49_chatScreenMarksReadAndDeletesTheThread() throws Exception {
        SmsMessageManager.getInstance().createMessage(FROM, "Are you there?", Telephony.Sms.MESSAGE_TYPE_INBOX);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).setData(Uri.parse("smsto:" + FROM))).setup();
        assertEquals(1, Messages.getInstance().getUnreadCount());

        chat.pause();
        eventually("marked read", () -> Messages.getInstance().getUnreadCount() == 0);

        chat.resume();
        shadowOf(chat.get()).clickMenuItem(R.id.menu_delete_all);
        ShadowDialog.getLatestDialog().findViewById(R.id.md_buttonDefaultPositive).performClick();
        idle();
        assertTrue(Messages.getInstance().getMessages(List.of(NUMBER)).isEmpty());
    }

    @Test
    public void job50_smsSentOnTheChosenSimGetsItsSentAndDeliveredStatus() {
        ShadowSmsManager.TextMultipartParams sent = sendOnTheSecondSim("On my way");
        assertEquals(List.of("On my way"), sent.getParts());
        assertTrue(sent.getDestinationAddress().replaceAll("\\D", "").endsWith(NUMBER));
        long id = Messages.getInstance().getMessages(List.of(NUMBER)).get(0).getLocalId();

        // The radio answers through the PendingIntents: sent, then delivered.
        report(sent.getSentIntents().get(0));
        assertEquals(-1, Messages.getInstance().getMessage(id).getSendState());
        report(sent.getDeliveryIntents().get(0));
        assertTrue(!Messages.getInstance().getMessage(id).getSubtitle().isEmpty());
    }

    @Test
    public void job50_multipartSmsWithAFailedFirstPartStaysFailed() {
        ShadowSmsManager.TextMultipartParams sent = sendOnTheSecondSim("On my way, see you soon. ".repeat(12));
        assertEquals(2, sent.getParts().size());
        long id = Messages.getInstance().getMessages(List.of(NUMBER)).get(0).getLocalId();
        app.sendOrderedBroadcast(shadowOf(sent.getSentIntents().get(0)).getSavedIntent(), null, null, null,
                SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
        idle();
        report(sent.getSentIntents().get(1));
        int sendState = Messages.getInstance().getMessage(id).getSendState();
        // The delivery reports of both parts drop the message's pending entry again.
        report(sent.getDeliveryIntents().get(0));
        report(sent.getDeliveryIntents().get(1));
        assertEquals(1, sendState);
    }

    @Test
    public void job51_messageMenuShowsTheMessageAndDeletesIt() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        Messages.Message other = new Messages.Message();
        other.setAddress("79005550000");
        other.setBody("older");
        Messages.getInstance().storeMessage(other, false);
        // The system provider gives the stored copy row id 41.
        ShadowContentResolver.registerProviderInternal("sms", new ContactSyncTest.RowsProvider(Map.of(Telephony.Sms._ID, 0L)) {
            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return ContentUris.withAppendedId(uri, 41);
            }
        });
        Messages.Message message = SmsMessageManager.getInstance().createMessage(FROM, "Delete me", Telephony.Sms.MESSAGE_TYPE_INBOX);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).setData(Uri.parse("smsto:" + FROM))).setup();
        idle();

        // Long-press the message, then "Message details": its sender and time.
        findText(chat.get().getWindow().getDecorView(), "Delete me").performLongClick();
        idle();
        pick("Message details");
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(info, PhoneNumberFormatter.getInstance().formatForDisplay(message.getNumber())));
        assertNotNull(findText(info, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(message.getDate()))));

        findText(chat.get().getWindow().getDecorView(), "Delete me").performLongClick();
        idle();
        pick("Delete");

        assertTrue(Messages.getInstance().getMessages(List.of(NUMBER)).isEmpty());
        ShadowContentResolver.DeleteStatement deleted = resolver().getDeleteStatements().get(0);
        assertEquals("41", deleted.getSelectionArgs()[0]);
        // A started chat mutes notifications from its sender; the next test starts with none open.
        chat.pause().stop();
    }

    /** Sends the text to FROM with two SIMs present, choosing the second (subscription 12) in the dialog. */
    private ShadowSmsManager.TextMultipartParams sendOnTheSecondSim(String text) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(List.of(
                SubscriptionInfoBuilder.newBuilder().setId(11).setSimSlotIndex(0).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(12).setSimSlotIndex(1).buildSubscriptionInfo()));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SmsMessageManager.getInstance().sendWithSimSelection(text, FROM, activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.choseSim2).performClick();
        runService();
        return shadowOf(SmsManager.getSmsManagerForSubscriptionId(12)).getLastSentMultipartTextMessageParams();
    }

    /** Taps the item of the latest list dialog that reads text. */
    private static void pick(String text) {
        View item = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        ListView list = (ListView) item.getParent();
        list.performItemClick(item, list.getPositionForView(item), 0);
        idle();
    }

    @Test
    public void job52_readAllFromTheNotification() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        Messages.Message message = SmsMessageManager.getInstance().createMessage(FROM, "Ping", Telephony.Sms.MESSAGE_TYPE_INBOX);
        NotificationHelper.showChatNotification(NUMBER, message, 4097);
        idle();
        Notification shown = notifications().getNotification(4097);
        Intent readAll = null;
        for (Notification.Action action : shown.actions) {
            Intent saved = shadowOf(action.actionIntent).getSavedIntent();
            if ("com.torvevex.android.ACTION_READ_ALL".equals(saved.getStringExtra("ActionMessageReceiver.ACTION"))) {
                readAll = saved;
            }
        }

        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));

        app.sendBroadcast(readAll);
        idle();

        assertNull(notifications().getNotification(4097));
        assertTrue(providerValues(resolver().getUpdateStatements()).contains("read=1"));
        assertEquals(0, Messages.getInstance().getUnreadCount());
        Intent badge = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())
                        && MessengerActivity.class.getName().equals(i.getStringExtra("badge_count_class_name")))
                .reduce((first, last) -> last).orElse(null);
        assertNotNull("no launcher badge update", badge);
        assertEquals(0, badge.getIntExtra("badge_count", -1));
    }

    @Test
    public void job53_smsListAsksForTheDefaultSmsRole() {
        RoleManager roles = app.getSystemService(RoleManager.class);
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_SMS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_SMS", true)).setup().get();
        idle();
        MessagesFragment messages = (MessagesFragment) find(main.getSupportFragmentManager().getFragments(), MessagesFragment.class);
        ((ViewGroup) messages.getView().findViewById(R.id.changeSmsView)).getChildAt(1).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) messages.getChildFragmentManager().findFragmentByTag("permission_sms_dialog_fragment");
        sheet.getDialog().findViewById(R.id.continueButton).performClick();
        idle();

        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.getAction());
        assertEquals(RoleManager.ROLE_SMS, request.getStringExtra(Intent.EXTRA_ROLE_NAME));
        shadowOf(roles).addHeldRole(RoleManager.ROLE_SMS);
        assertEquals(1, DefaultSmsManager.getDefaultSmsState());
    }

    @Test
    public void job54_smsAlreadyInTheProviderIsImportedNotDuplicated() throws Exception {
        ShadowContentResolver.registerProviderInternal("sms", new ContactSyncTest.RowsProvider(Map.of(
                Telephony.Sms._ID, 41L, Telephony.Sms.THREAD_ID, 1L, Telephony.Sms.ADDRESS, FROM,
                Telephony.Sms.BODY, "Hello there", Telephony.Sms.DATE, System.currentTimeMillis(),
                Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_INBOX, Telephony.Sms.READ, 0)));
        deliver("android.provider.Telephony.SMS_RECEIVED", "Hello there");
        runService();

        eventually("imported", () -> !Messages.getInstance().getMessages(List.of(NUMBER)).isEmpty());
        Thread.sleep(300);
        assertEquals(1, Messages.getInstance().getMessages(List.of(NUMBER)).size());
        assertEquals("Hello there", Messages.getInstance().getMessages(List.of(NUMBER)).get(0).getBody());
    }

    /** Sends the SMS broadcast as the radio does: ordered, with one PDU. */
    private void deliver(String action, String body) {
        app.sendOrderedBroadcast(new Intent(action).putExtra("pdus", new Object[]{pdu(FROM, body)})
                .putExtra("format", "3gpp"), null);
        idle();
    }

    /** Runs the SmsService intent the app started, as the system would. */
    private void runService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SmsService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(SmsService.class, started).create().handleIntent();
        idle();
    }

    /** The radio's answer to a sent/delivery PendingIntent: an ordered broadcast with RESULT_OK. */
    private void report(PendingIntent pending) {
        app.sendOrderedBroadcast(shadowOf(pending).getSavedIntent(), null, null, null, Activity.RESULT_OK, null, null);
        idle();
    }

    private static String providerValues(List<?> statements) {
        StringBuilder out = new StringBuilder();
        for (Object s : statements) {
            if (s instanceof ShadowContentResolver.InsertStatement) out.append(((ShadowContentResolver.InsertStatement) s).getContentValues());
            if (s instanceof ShadowContentResolver.UpdateStatement) out.append(((ShadowContentResolver.UpdateStatement) s).getContentValues());
        }
        return out.toString();
    }

    private ShadowContentResolver resolver() {
        return shadowOf(app.getContentResolver());
    }

    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Object find(List<androidx.fragment.app.Fragment> fragments, Class<?> type) {
        for (androidx.fragment.app.Fragment f : fragments) {
            if (f.getClass() == type) return f;
            Object inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void eventually(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out: " + what);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GSM SMS-DELIVER PDU with a UCS-2 body. */
    public static byte[] pdu(String from, String body) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        p.write(0x00);
        p.write(0x04);
        String digits = from.replace("+", "");
        p.write(digits.length());
        p.write(0x91);
        for (int i = 0; i < digits.length(); i += 2) {
            int lo = digits.charAt(i) - '0';
            int hi = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            p.write((hi << 4) | lo);
        }
        p.write(0x00);
        p.write(0x08);
        p.write(new byte[]{0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        byte[] ud = body.getBytes(StandardCharsets.UTF_16BE);
        p.write(ud.length);
        p.write(ud, 0, ud.length);
        return p.toByteArray();
    }
}
