package com.torvevex.android.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.App;
import com.torvevex.android.api.models.PushSettingsModel;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.AfterCallActivity;
import com.torvevex.android.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import analytics.SettingsNavigator;
import app.api.ApiClient;
import app.core.AppPrefs;
import app.core.CallManager;
import app.core.DefaultSmsManager;
import app.core.PermissionManager;
import app.presenter.StorePresenter;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import server.ApiClientServerTest;

/**
 * Settings, rating and battery jobs, each entered where the user enters them: the main screen's
 * settings tab and its panels, or the main screen's own launch and resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static final String NUMBER = "+79001234567";
    private final Application app = RuntimeEnvironment.getApplication();
    /** Clock of the app's timers (battery prompt after 2 s, rating check 500 ms after a resume). */
    private final TestScheduler clock = new TestScheduler();
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // PermissionManager keeps its sheet, which an earlier test may have left added to its own activity.
        ReflectionHelpers.setStaticField(PermissionManager.class, "INSTANCE", null);
        // CallManager keeps the application and call state of the test that made it.
        ReflectionHelpers.setStaticField(CallManager.class, "instance", null);
        // The paywall presenter is chosen once per process, by whether the store is installed.
        ReflectionHelpers.setField(DefaultSmsManager.getInstance(), "presenter", null);
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // An app that has synced, so the main screen stays open instead of restarting the tutorial.
        App.getPrefs().putLong(AppPrefs.PrefKey.LAST_SYNC, 1L);
        App.getPrefs().putLong(AppPrefs.PrefKey.LAST_CONTACTS_UPDATE, System.currentTimeMillis());
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        ReflectionHelpers.setField(DefaultSmsManager.getInstance(), "presenter", null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void eventually(String what, BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            idle();
        }
    }

    /** The dialog shown under tag by any fragment of the screen. */
    private static DialogFragment findTag(FragmentManager fm, String tag) {
        if (fm.findFragmentByTag(tag) != null) return (DialogFragment) fm.findFragmentByTag(tag);
        for (Fragment f : fm.getFragments()) {
            DialogFragment found = findTag(f.getChildFragmentManager(), tag);
            if (found != null) return found;
        }
        return null;
    }

    private MainActivity openMain() {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        return main.get();
    }

    /** Opens the settings tab and taps one of its rows; returns the panel that row shows. */
    private <T extends View> T settings(int row, int panel) throws Exception {
        openMain();
        main.newIntent(new Intent(app, MainActivity.class)
                .putExtra("com.torvevex.android.managers.PreferencesFragment.OPEN_PREFS_EXTRA", true));
        eventually("settings list", () -> main.get().findViewById(row) != null);
        main.get().findViewById(row).performClick();
        idle();
        return main.get().findViewById(panel);
    }

    /** Whether an activity with this action, data or class was started since the last look. */
    private boolean started(String action) {
        boolean found = false;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            found |= action.equals(i.getAction()) || action.equals(i.getDataString())
                    || action.equals(i.getComponent() == null ? null : i.getComponent().getClassName());
        }
        return found;
    }

    private void resumeAndWait() {
        main.pause().resume();
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        idle();
    }

    private Fragment rateSheet() {
        return main.get().getSupportFragmentManager().findFragmentByTag("rate_dialog");
    }

    @Test
    public void job13_rateSheetShownOnResumeOnlyAfterTheInterval() {
        long day = 24 * 60 * 60 * 1000L;
        App.getPrefs().putLong(AppPrefs.PrefKey.INSTALL_TIME, System.currentTimeMillis() - day / 2);
        openMain();
        resumeAndWait();
        assertNull("rate sheet before a day of use", rateSheet());
        App.getPrefs().putLong(AppPrefs.PrefKey.INSTALL_TIME, System.currentTimeMillis() - 2 * day);
        resumeAndWait();
        assertNotNull("no rate sheet after a day of use", rateSheet());
        rateSheet().getView().findViewById(R.id.closeButton).performClick();
        idle();
        assertNull(rateSheet());
        resumeAndWait();
        assertNull("closed sheet came back before its postponed time", rateSheet());
    }

    @Test
    public void job13_rateGoesOnToTheStoreAndFeedbackIsSent() {
        App.getPrefs().putString(AppPrefs.PrefKey.ACCESS_TOKEN, "token");
        App.getPrefs().putLong(AppPrefs.PrefKey.INSTALL_TIME, System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L);
        openMain();
        resumeAndWait();
        View sheet = rateSheet().getView();
        // Send belongs to the feedback form, which the first page does not show.
        assertFalse(sheet.findViewById(R.id.submitButton).isShown());
        sheet.findViewById(R.id.declineButton).performClick();
        idle();
        assertNull(rateSheet());
        assertTrue("store page", started("market://details?id=" + app.getPackageName()));

        App.getPrefs().setNextRateTime(0);
        resumeAndWait();
        sheet = rateSheet().getView();
        sheet.findViewById(R.id.feedbackButton).performClick();
        ((TextView) sheet.findViewById(R.id.messageInput)).setText("The search is slow");
        assertTrue(sheet.findViewById(R.id.submitButton).isShown());
        sheet.findViewById(R.id.submitButton).performClick();
        idle();
        assertNull(rateSheet());
    }

    @Test
    public void job14_batteryPromptTwoSecondsAfterLaunchAtMostThreeTimes() {
        shadowOf(app.getSystemService(android.os.PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), false);
        for (int launch = 1; launch <= 4; launch++) {
            openMain();
            idle();
            assertFalse("prompt before 2 s", started(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS));
            clock.advanceTimeBy(2, TimeUnit.SECONDS);
            idle();
            assertEquals("launch " + launch, launch <= 3, started(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS));
        }
    }

    @Test
    public void job56_getProOpensTheSubscriptionSheetWhereTheStoreIsInstalled() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        openMain();
        idle();
        assertTrue(DefaultSmsManager.getInstance().getPresenter() instanceof StorePresenter);

        main.get().findViewById(R.id.buttonPurchase).performClick();
        idle();

        DialogFragment sheet = findTag(main.get().getSupportFragmentManager(), "SubscriptionSheet");
        assertNotNull("no subscription sheet", sheet);
        assertTrue(sheet.getDialog().isShowing());
    }

    /** Rings a call the way CallReceiver hands it on; true if a caller overlay is on screen. */
    private boolean ringShowsOverlay() {
        CallManager.CallInfo ringing = new CallManager.CallInfo();
        ringing.setNumber(NUMBER);
        ringing.setState(1);
        CallManager.getInstance().loadPersonAndUpdate(app, ringing, true);
        idle();
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()
                .stream().anyMatch(v -> v instanceof CallWidgetView);
    }

    @Test
    public void job64_callPanelChoicesChangeWhatACallShows() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        App.getPrefs().putLong(AppPrefs.PrefKey.OWN_PROFILE_ID, 7L);
        SettingsNavigator.afterCallShown = false;
        PrefsCallsWidgets panel = settings(R.id.numbSettingCallWidgetContainer, R.id.callsWidgetsView);
        RecyclerView modes = panel.binding.list;
        // "System dialer only": an incoming call gets no caller widget.
        modes.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(ringShowsOverlay());
        // "System dialer with widget": it does.
        modes.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(ringShowsOverlay());

        CallManager.getInstance().showAfterCallForNumber(NUMBER, 1000);
        assertTrue(started(AfterCallActivity.class.getName()));
        SettingsNavigator.afterCallShown = false;
        ((Checkable) panel.findViewById(R.id.afterCallSwitch)).toggle();
        eventually("after-call off", () -> !App.getPrefs().isShowPollAfterCall());
        CallManager.getInstance().showAfterCallForNumber(NUMBER, 1000);
        assertFalse("after-call screen shown though switched off", started(AfterCallActivity.class.getName()));
    }

    @Test
    public void answerButtonsDialogStoresTheChosenStyleAndSwap() throws Exception {
        PrefsCallsWidgets panel = settings(R.id.numbSettingCallWidgetContainer, R.id.callsWidgetsView);
        panel.binding.answerButtonsOptions.performClick();
        idle();
        Dialog sheet = findTag(main.get().getSupportFragmentManager(), "tag:DialerOptionsAnswerWidgetDialog").getDialog();
        sheet.findViewById(R.id.actionSlider).performClick();
        assertEquals(2, App.getPrefs().getDialerAnswerActionsVariant());
        assertEquals(app.getString(R.string.dialer_options_slider), panel.binding.answerButtonsText.getText().toString());
        ((Checkable) sheet.findViewById(R.id.buttonsSwitch)).toggle();
        assertTrue(App.getPrefs().isDialerSwitchButtons());
    }

    /** The server's push settings once the comment switch's change has reached it. */
    private static PushSettingsModel sentWithTheCommentSwitchOff() throws Throwable {
        PushSettingsModel sent = null;
        for (long end = System.currentTimeMillis() + 20000; sent == null || sent.notifyComment; Thread.sleep(100)) {
            assertTrue("change not sent", System.currentTimeMillis() < end);
            sent = ApiClientServerTest.await(ApiClient.getInstance().getPushSettings()).get(0);
        }
        return sent;
    }

    @Test
    public void job67_leavingThePushPanelSendsOnlyTheChangedSwitch() throws Throwable {
        ApiClientServerTest.startServer();
        ApiClientServerTest.register("+79991150002");
        PrefsPush panel = settings(R.id.numbSettingPush, R.id.pushView);
        // A new user's server settings are all on; the panel shows them once they arrive.
        eventually("server settings shown", () -> ((Checkable) panel.findViewById(R.id.checkSwitch)).isChecked());
        ((Checkable) panel.findViewById(R.id.commentSwitch)).toggle();
        main.get().onBackPressed();
        PushSettingsModel sent = sentWithTheCommentSwitchOff();
        assertTrue(sent.notifyYouWasChecked && sent.notifyContact && sent.notifyIndex && sent.notifyCallBLocking
                && sent.notifySmsProtect && sent.notifyFOF);
    }

    @Test
    public void job67_pushChangeLeftUnsavedWhenTheAppGoesAwayKeepsTheCheckSwitch() throws Throwable {
        ApiClientServerTest.startServer();
        ApiClientServerTest.register("+79991150003");
        PrefsPush panel = settings(R.id.numbSettingPush, R.id.pushView);
        eventually("server settings shown", () -> ((Checkable) panel.findViewById(R.id.checkSwitch)).isChecked());
        ((Checkable) panel.findViewById(R.id.commentSwitch)).toggle();
        // The user leaves the app from the panel before it is saved: the system hides the screen's
        // window (Robolectric's window manager reports no visibility, so it is told here).
        main.pause().stop();
        main.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.GONE);
        PushSettingsModel sent = sentWithTheCommentSwitchOff();
        assertTrue(sent.notifyYouWasChecked);
    }

    @Test
    public void job69_supportRowOpensAnEmailToSupport() throws Exception {
        PrefsTroubleshoot panel = settings(R.id.numbSettingIssuesContainer, R.id.troubleshootView);
        panel.findViewById(R.id.supportRow).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@service.example", mail.getData().getSchemeSpecificPart());
        assertEquals(app.getString(R.string.support_mailto_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void job66_messagesPanelMakesTheAppTheDefaultSmsApp() throws Exception {
        shadowOf(app.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_SMS);
        PrefsMessages panel = settings(R.id.numbSettingSms, R.id.messagesView);
        TextView smsApp = panel.findViewById(R.id.smsAppText);
        assertEquals(app.getString(R.string.pref_default_messenger_not_torvevex), smsApp.getText().toString());
        panel.findViewById(R.id.actionSmsApp).performClick();
        idle();
        eventually("sms permission sheet", () -> findTag(main.get().getSupportFragmentManager(), "permission_sms_dialog_fragment") != null);
        findTag(main.get().getSupportFragmentManager(), "permission_sms_dialog_fragment").getDialog().findViewById(R.id.continueButton).performClick();
        idle();
        Intent request = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.getAction());
        // The system grants the role.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        shadowOf(main.get()).receiveResult(request, Activity.RESULT_OK, null);
        idle();
        assertEquals(app.getString(R.string.app_name), smsApp.getText().toString());
    }
}
