package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static server.ApiClientServerTest.await;
import static server.ApiClientServerTest.client;
import static server.ApiClientServerTest.eventually;
import static server.ApiClientServerTest.register;
import static server.ApiClientServerTest.server;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api.ApiClient;
import app.core.AppPrefs;
import app.core.ImageRequestClient;
import app.dialogs.DownloadDialog;
import app.jobs.PollVoteJob;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.receivers.CallReceiver;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.views.CallWidgetView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Random;

/**
 * What the stand-in server computes or offers beyond plain answers, as a new user meets it: the
 * "many calls" badge, the app update and the main screen's banners (uploaded avatars: see
 * EditProfileServerTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerOffersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiClientServerTest.startServer();
    }

    /** A signed-in user past the first sync, so MainActivity opens the main screen. */
    private static void mainScreenUser(String phone) throws Throwable {
        register(phone);
        App.getPrefs().putLong(AppPrefs.PrefKey.LAST_SYNC, 1L);
        App.getPrefs().putLong(AppPrefs.PrefKey.LAST_CONTACTS_UPDATE, System.currentTimeMillis());
    }

    /** Makes ApiClient read its remote config again (the settings file), as on the app's next start. */
    private static void restartApiClient() throws Throwable {
        ReflectionHelpers.setStaticField(ApiClient.class, "instance", null);
        ApiClientServerTest.client();
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void numberManyUsersLookedUpShowsManyCallsOnTheCallerWidget() throws Throwable {
        String caller = "+79991140099";
        for (int i = 1; i <= State.MANY_CALLS_USERS; i++) {
            register("+7999114000" + i);
            await(client().getPersonProfileByPhone(caller, 0, ""));
        }
        // Flags join the widget's tag row only beside a tag (TagsMiniListView.bindCallDetails):
        // the last of them tags the caller type after the call, as AfterCallActivity queues it.
        ImageRequestClient.getInstance().submitRequest(
                new PollVoteJob(caller, "CALLER_TYPE", "CALLER_TYPE", "INCOMING_CALL", 3, "", true, 0L));
        eventually("caller type tagged", () -> !server.state.profile(caller).polls.isEmpty());
        register("+79991140010");

        Application app = RuntimeEnvironment.getApplication();
        call.CallJobsTest.phoneReadyToRing(app);
        new CallReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, caller));
        CallWidgetView[] widget = {null};
        eventually("caller widget", () -> (widget[0] = (CallWidgetView) ((ShadowWindowManagerImpl) Shadow.extract(
                app.getSystemService(WindowManager.class))).getViews().stream()
                .filter(v -> v instanceof CallWidgetView).findFirst().orElse(null)) != null);
        String badge = app.getString(R.string.tag_many_calls);
        eventually("many calls badge", () -> hasText(widget[0], badge));
        call.CallManager.getInstance().release();
    }

    @Test
    public void updateOfferedOnlyWhenSetThenDownloadedAndHandedToTheInstaller() throws Throwable {
        mainScreenUser("+79991140020");
        Application app = RuntimeEnvironment.getApplication();
        // None set: the main screen's check is answered, and no update is offered.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(first.getSupportFragmentManager().findFragmentByTag("update apk"));

        File apk = File.createTempFile("update", ".apk");
        apk.deleteOnExit();
        byte[] bytes = new byte[300_000];
        new Random(1).nextBytes(bytes);
        Files.write(apk.toPath(), bytes);
        long[] written = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                written[0] = intent.getLongExtra("com.torvevex.android.utils.MediaStoreUtils.DOWNLOAD_APK_PROGRESS", 0);
            }
        }, new IntentFilter("com.torvevex.android.utils.MediaStoreUtils.ACTION_DOWNLOAD_APK"));
        server.settings.setProperty("apk_file", apk.getPath());
        server.settings.setProperty("apk_version", "72300");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            DownloadDialog[] sheet = {null};
            eventually("update offered", () -> (sheet[0] = (DownloadDialog) main.getSupportFragmentManager()
                    .findFragmentByTag("update apk")) != null && sheet[0].getView() != null);
            sheet[0].requireView().findViewById(R.id.actionButton).performClick();
            // The APK is streamed into an install session, which is committed; the sheet then closes.
            eventually("APK downloaded", () -> written[0] == bytes.length && App.getPrefs().getUpdateApkTime() > 0);
            PackageInstaller installer = app.getPackageManager().getPackageInstaller();
            assertEquals(1, installer.getAllSessions().size());
            // Reports the install's outcome to the receiver the commit named: fails if none was committed.
            shadowOf(installer).setSessionSucceeds(installer.getAllSessions().get(0).getSessionId());
        } finally {
            server.settings.clear();
        }
    }

    @Test
    public void remoteConfigBannerShowsUntilClosedThenTheServersBanner() throws Throwable {
        String shared = System.getProperty("torvevex.remote_config");
        File config = File.createTempFile("remote_config", ".properties");
        config.deleteOnExit();
        Files.copy(Paths.get(shared), config.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Files.write(config.toPath(), ("pr_banner={\"title\":\"Spring offer\",\"image\":\"\",\"link\":\"https://example.org/offer\","
                + "\"font_color\":\"#FFFFFF\",\"background_color\":\"#2F80ED\"}\n").getBytes(), StandardOpenOption.APPEND);
        System.setProperty("torvevex.remote_config", config.getPath());
        server.settings.setProperty("banner_title", "News from the server");
        server.settings.setProperty("banner_click_url", "https://example.org/news");
        try {
            restartApiClient();
            mainScreenUser("+79991140030");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            eventually("remote-config banner", () -> hasText(main.getWindow().getDecorView(), "Spring offer"));
            main.findViewById(R.id.bannerClose).performClick();
            eventually("banner closed", () -> !hasText(main.getWindow().getDecorView(), "Spring offer") && App.getPrefs().isBannerClosed());

            // The closed banner stays closed; the server's banner shows instead.
            MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
            eventually("server banner", () -> hasText(next.getWindow().getDecorView(), "News from the server"));
            assertFalse(hasText(next.getWindow().getDecorView(), "Spring offer"));
        } finally {
            server.settings.clear();
            System.setProperty("torvevex.remote_config", shared);
            restartApiClient();
        }
    }
}
