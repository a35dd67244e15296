package com.torvevex.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.ApiClientServerTest.await;
import static server.ApiClientServerTest.eventually;
import static server.ApiClientServerTest.register;
import static server.ApiClientServerTest.server;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Checkable;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.messaging.RemoteMessage;
import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.receivers.ActionMessageReceiver;
import com.torvevex.android.ui.activities.ChatNewActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.StartProxyActivity;
import com.torvevex.android.ui.views.PrefsBlackList;
import com.torvevex.android.ui.views.PrefsPush;
import com.torvevex.android.ui.views.PrefsThemeView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import app.api.ApiClient;
import app.core.AppResetManager;
import app.core.ContactChecker;
import app.core.DefaultSmsManager;
import app.dialogs.LogOffDialog;
import app.person.query.IgnoredNumbers;
import app.person.query.Messages;
import server.ApiClientServerTest;
import server.ApiServer;

/**
 * Account, push and settings jobs, each entered where the system or the user enters the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndAccountJobsTest {

    private static final String MAIN = "com.torvevex.android.ui.fragments.MainFragment.";
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        ApiClientServerTest.startServer();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void push(String... pairs) {
        Bundle data = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) data.putString(pairs[i], pairs[i + 1]);
        new MyFirebaseMessagingService().onMessageReceived(new RemoteMessage(data));
        idle();
    }

    private List<Notification> posted() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private <T extends Activity> T screen(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
    }

    @Test
    public void job70_pushIsShownAndOpensStartWithProfileExtras() {
        push("type", "FOF_INVITATION", "notification_title", "Mutual friends",
                "notification_body", "Ann invites you", "target_number", "+79991234567");
        assertEquals(1, posted().size());
        Notification n = posted().get(0);
        assertEquals("Mutual friends", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("torvevex_notification_channel_fof", n.getChannelId());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(StartProxyActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra(MAIN + "OPEN_PROFILE", false));
        assertEquals("+79991234567", open.getStringExtra(MAIN + "TARGET_NUMBER"));
    }

    @Test
    public void job71_neuroPromoButtonOpensMainScreen() {
        push("type", "NEUROANALYSIS_PROMO", "notification_body", "Check who calls you");
        Notification.Action action = posted().get(0).actions[0];
        Intent sent = shadowOf(action.actionIntent).getSavedIntent();
        new ActionMessageReceiver().onReceive(app, sent);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void job71_ignoreButtonDismissesWarningAndRemembersNumber() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        nm.notify(4098, new Notification.Builder(app, "notification_channel_sms").setSmallIcon(R.drawable.ic_fof).build());
        // The intent NotificationHelper's ignore action carries to the receiver.
        new ActionMessageReceiver().onReceive(app, new Intent(app, ActionMessageReceiver.class)
                .putExtra("ActionMessageReceiver.ACTION", "com.torvevex.android.ACTION_IGNORE")
                .putExtra("extra_phone_number", "+79995550101"));
        assertNull(shadowOf(nm).getNotification(4098));
        assertTrue(IgnoredNumbers.getInstance().getIdByNumber("+79995550101") > 0);
    }

    @Test
    public void job10_newTokenIsPingedToServerAndKept() throws Throwable {
        register("+79991140001");
        new MyFirebaseMessagingService().onNewToken("fcm-token-1");
        // The token is stored only from the server's answer to the signed ping.
        eventually("ping answered", () -> "fcm-token-1".equals(App.getPrefs().getFcmTokenValue()));
    }

    @Test
    public void job11_urlPushAndGetapiLinkSwitchTheApiDomain() throws Throwable {
        register("+79991140002");
        ApiServer other = new ApiServer().start(0);
        try {
            boolean[] changed = {false};
            ApiClient.getInstance().setListener(() -> changed[0] = true);
            changed[0] = false;
            push("type", "URL", "url", other.baseUrl());
            eventually("switch by push", () -> changed[0]);
            assertTrue(posted().isEmpty());
            ApiClient api = ApiClient.getInstance();
            await(api.postProfiles("+79991140003", await(api.getAuthDetails(null, null, null, null, null, null)).get(0).getData().getCode()));
            assertNotNull(other.smsCode("+79991140003"));
            assertNull(server.smsCode("+79991140003"));

            changed[0] = false;
            screen(StartProxyActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("torvevex://getapi?x=" + server.baseUrl())));
            eventually("switch by deep link", () -> changed[0]);
            await(api.postProfiles("+79991140004", await(api.getAuthDetails(null, null, null, null, null, null)).get(0).getData().getCode()));
            assertNotNull(server.smsCode("+79991140004"));
        } finally {
            ApiClient.getInstance().setBaseUrl(server.baseUrl());
            other.stop();
        }
    }

    @Test
    public void job9_resetConfirmedWipesDataAndRestarts() throws Throwable {
        screen(StartProxyActivity.class, null);
        App.getPrefs().setFcmTokenValue("fcm-token-2");
        IgnoredNumbers.getInstance().ignore("+79995550102");
        File cached = new File(app.getCacheDir(), "avatar.png");
        assertTrue(cached.createNewFile());
        SecurityManager old = System.getSecurityManager();
        // The cleanup thread exits right after starting the app again; the guard stays until that
        // exit has been refused, or it would end the test JVM.
        java.util.concurrent.atomic.AtomicBoolean exitRefused = new java.util.concurrent.atomic.AtomicBoolean();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) { }

            @Override
            public void checkExit(int status) {
                exitRefused.set(true);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            AppResetManager.getInstance().showResetConfirmation(screen(ChatNewActivity.class, null));
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof LogOffDialog);
            dialog.findViewById(R.id.md_buttonDefaultPositive).performClick();
            Intent[] restart = {null};
            eventually("restart", () -> {
                Intent i = shadowOf(app).getNextStartedActivity();
                if (i != null && (i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) restart[0] = i;
                return restart[0] != null && exitRefused.get();
            });
            assertEquals(StartProxyActivity.class.getName(), restart[0].getComponent().getClassName());
        } finally {
            System.setSecurityManager(old);
        }
        assertEquals("", App.getPrefs().getFcmTokenValue());
        assertFalse(app.getDatabasePath("torvevex.db").exists());
        assertFalse(cached.exists());
    }

    @Test
    public void job72_receivedSmsPutsUnreadCountOnMessagesIcon() throws Throwable {
        org.robolectric.shadows.ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher,
                new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        Messages.Message sms = new Messages.Message();
        sms.setAddress("+79995550103");
        sms.setBody("hello");
        SmsService.enqueueReceive(app, sms);
        Intent receive = shadowOf(app).getNextStartedService();
        Robolectric.buildService(SmsService.class, receive).create().get().onHandleIntent(receive);
        Intent badge = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.torvevex.android.ui.activities.MessengerActivity".equals(i.getStringExtra("badge_count_class_name")))
                .findFirst().orElse(null);
        assertNotNull(shadowOf(app).getBroadcastIntents().toString(), badge);
        assertEquals(1, badge.getIntExtra("badge_count", -1));
    }

    @Test
    public void job65_blockHiddenSwitchMakesCallCheckBlockPrivateNumbers() {
        PrefsBlackList panel = new PrefsBlackList(screen(ChatNewActivity.class, null), null);
        assertFalse(ContactChecker.isFilteredNumber("Privatenumber"));
        ((Checkable) panel.findViewById(R.id.blocksHiddenNumbersSwitch)).toggle();
        assertTrue(ContactChecker.isFilteredNumber("Privatenumber"));
    }

    @Test
    public void job67_commentPushSwitchedOffIsNotShown() throws Throwable {
        PrefsPush panel = new PrefsPush(screen(ChatNewActivity.class, null), null);
        Checkable comments = panel.findViewById(R.id.commentSwitch);
        // The switches show the stored choices once the server's settings (here: its refusal) arrive.
        eventually("switches shown", comments::isChecked);
        comments.toggle();
        push("type", "COMMENT", "notification_body", "New comment on your number");
        assertTrue(posted().isEmpty());
        push("type", "INDEX", "notification_body", "Your rating changed");
        assertEquals(1, posted().size());
    }

    @Test
    public void job68_darkThemePickedIsAppliedAndKeptForNextStart() {
        PrefsThemeView panel = new PrefsThemeView(screen(ChatNewActivity.class, null), null);
        panel.findViewById(R.id.themeDarkOption).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        DefaultSmsManager.getInstance().init(app);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void job68_lightThemePickedAfterDarkIsApplied() {
        App.getPrefs().setNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        PrefsThemeView panel = new PrefsThemeView(screen(ChatNewActivity.class, null), null);
        panel.findViewById(R.id.themeDarkOption).performClick();
        panel.findViewById(R.id.themeLightOption).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, App.getPrefs().getNightMode());
    }
}
