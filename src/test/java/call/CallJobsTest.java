package call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.*;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torvevex.android.App;
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.apk.R;
import com.torvevex.android.receivers.CallReceiver;
import com.torvevex.android.services.*;
import com.torvevex.android.ui.activities.*;
import com.torvevex.android.ui.fragments.*;
import com.torvevex.android.ui.views.CallWidgetView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.*;
import java.util.function.Predicate;
import java.util.function.Supplier;

import analytics.PhoneNumberFormatter;
import analytics.SettingsNavigator;
import app.core.AppPrefs;
import app.core.ContactSyncTest;
import app.core.PersonManager;
import app.model.AfterCallRecord;
import app.model.PersonInfo;
import app.person.query.*;
import db.AppDatabase;
import ui.adapters.ContactAdapter;

/**
 * The call jobs entered where the system enters the app: the screening service, the PHONE_STATE
 * receiver, the in-call and sync services, and the blacklist and blocked-calls screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    private static final String NUMBER = "+79001234567";

    private Application application;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        phoneReadyToRing(application);
        SettingsNavigator.callInProgress = false;
        SettingsNavigator.afterCallShown = false;
        App.getPrefs().putLong(AppPrefs.PrefKey.OWN_PROFILE_ID, 7L);
    }

    /**
     * A phone in service whose call permissions and overlay are granted. The stores and the call
     * manager start afresh for this test's application: the old ones stay open for the stores an
     * earlier test left holding them.
     */
    public static void phoneReadyToRing(Application application) {
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(app.core.CallManager.class, "instance", null);
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.POST_NOTIFICATIONS);
        ServiceState inService = new ServiceState();
        ReflectionHelpers.callInstanceMethod(inService, "setState", from(int.class, ServiceState.STATE_IN_SERVICE));
        shadowOf(application.getSystemService(TelephonyManager.class)).setServiceState(inService);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        CallManager.getInstance().release();
    }

    @Test
    public void ringingCallShowsTheCallerOverlay() throws Exception {
        new CallReceiver().onReceive(application, phoneState(TelephonyManager.EXTRA_STATE_RINGING));
        CallWidgetView widget = callerOverlay();
        assertNotNull("no caller overlay", widget);
        assertEquals(normalized(), widget.getController().getModel().getNumber());
    }

    @Test
    public void callerOverlayShowsTheLookupThatFollowsAnEmptyOne() throws Exception {
        app.core.CallManager.CallInfo ringing = ringingCall();
        PersonInfo person = PersonManager.getInstance().getPerson(ringing.getNumber(), true);
        person.setPinned(true);
        app.core.CallManager.getInstance().handleCall(application, person, ringing, true, false);
        app.core.CallManager.getInstance().handleCall(application, person, ringing, true, true);
        CallWidgetView widget = callerOverlay();
        assertEquals(View.VISIBLE, widget.findViewById(R.id.errContainer).getVisibility());
        // The lookup answers with the caller's region: the content replaces the error.
        person.setRegion("Moscow");
        app.core.CallManager.getInstance().handleCall(application, person, ringing, true, true);
        assertEquals(View.GONE, widget.findViewById(R.id.errContainer).getVisibility());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.actionComments).getVisibility());
    }

    @Test
    public void blacklistedCallerIsRejectedLoggedAndNotified() throws Exception {
        ContactDatabase store = ContactDatabase.getInstance();
        ContactDatabase.NumberRecord record = store.getOrCreate(normalized());
        record.setBlocked(true);
        store.saveRecords(Collections.singletonList(record));

        CallScreeningService.CallResponse response = screen(NUMBER);
        assertTrue(response.getDisallowCall());
        assertTrue(response.getSkipNotification());
        assertTrue("blocked call not logged", await(() -> bansCount() > 0));
        assertTrue("no blocked notification", await(() -> !shadowOf(notifications()).getAllNotifications().isEmpty()));
        settle();
        assertEquals("blocked call logged more than once", 1, bansCount());
        assertEquals("more than one notification", 1, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void blockingPanelBlocksForeignCallersAndPlusMasks() throws Exception {
        // The account's number as sign-up stores it, from the server's answer.
        App.getPrefs().putString(AppPrefs.PrefKey.PROFILE_PHONE_NUMBER, "+79991230000");
        View panel = settingsPanel(R.id.numbSettingBlocks, R.id.blackListView);
        ((Checkable) panel.findViewById(R.id.blocksForeignSwitch)).toggle();
        assertTrue("foreign caller let through", screen("+15551234567").getDisallowCall());
        assertFalse("caller from home blocked", screen(NUMBER).getDisallowCall());

        panel.findViewById(R.id.templateMainButton).performClick();
        Dialog mask = ShadowDialog.getLatestDialog();
        ((EditText) mask.findViewById(R.id.editMask)).setText("+7 900");
        mask.findViewById(R.id.md_buttonDefaultPositive).performClick();
        assertTrue("masked caller let through", await(() -> screen(NUMBER).getDisallowCall()));
        assertFalse("caller outside the mask blocked", screen("+79111234567").getDisallowCall());
    }

    @Test
    public void endOfAShownCallOpensTheAfterCallScreenUntilTheNumberIsIgnored() throws Exception {
        app.core.CallManager.CallInfo ringing = ringingCall();
        PersonInfo person = PersonManager.getInstance().getPerson(ringing.getNumber(), true);
        // The caller lookup has answered that the after-call poll is due.
        person.setPolls(new Gson().fromJson("{\"on_call\":\"rate\"}", PersonV11Model.Polls.Show.class));
        // As loadPersonAndUpdate does: the overlay with local data, then rebound with the lookup.
        app.core.CallManager.getInstance().handleCall(application, person, ringing, true, false);
        app.core.CallManager.getInstance().handleCall(application, person, ringing, true, true);

        new CallReceiver().onReceive(application, phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        Intent started = await(() -> shadowOf(application).getNextStartedActivity());
        assertNotNull("no after-call screen", started);
        assertEquals(AfterCallActivity.class.getName(), started.getComponent().getClassName());
        AfterCallRecord record = new Gson().fromJson(started.getStringExtra(
                "com.torvevex.android.services.AfterCallWindow.AFTER_CALL_EXTRA"), AfterCallRecord.class);
        assertEquals(normalized(), record.getNumber());
        assertEquals("an unanswered call has no duration", 0, record.getDuration());

        // "Don't show for this number" on that screen: the next call from it ends without one.
        AfterCallActivity screen = Robolectric.buildActivity(AfterCallActivity.class, started).setup().get();
        withText(screen.getWindow().getDecorView(), screen.getString(R.string.aftercall_ignore)).performClick();
        assertTrue(screen.isFinishing());
        assertTrue("number not ignored", await(() -> app.person.query.BlockManager.getInstance().isBlocked(normalized())));
        SettingsNavigator.afterCallShown = false;
        app.core.CallManager.getInstance().handleCall(application, person, ringing, true, false);
        app.core.CallManager.getInstance().handleCall(application, person, ringing, true, true);
        new CallReceiver().onReceive(application, phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        settle();
        assertNull("after-call screen for an ignored number", shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void missedCallIsNotified() throws Exception {
        InCallServiceImpl service = Robolectric.setupService(InCallServiceImpl.class);
        Call call = ReflectionHelpers.callConstructor(Call.class,
                from(Class.forName("android.telecom.Phone"), null), from(String.class, "tc@1"),
                from(Class.forName("android.telecom.InCallAdapter"), null),
                from(String.class, application.getPackageName()), from(int.class, 35));
        ReflectionHelpers.setField(call, "mDetails", details(NUMBER, new DisconnectCause(DisconnectCause.MISSED)));
        ReflectionHelpers.setField(call, "mState", Call.STATE_DISCONNECTED);
        service.onCallAdded(call);
        service.onCallRemoved(call);
        String title = application.getString(R.string.missed_call_text);
        assertTrue("no missed-call notification", shadowOf(notifications()).getAllNotifications().stream()
                .anyMatch(n -> title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))));
    }

    @Test
    public void callSyncServiceCopiesTheCallLog() throws Exception {
        ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, new ContactSyncTest.RowsProvider(Map.of(
                CallLog.Calls._ID, 1L, CallLog.Calls.NUMBER, NUMBER, CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE,
                CallLog.Calls.DATE, 1000L, CallLog.Calls.DURATION, 0)));
        SyncCallsService.startCallSync(application);
        Robolectric.buildIntentService(SyncCallsService.class, shadowOf(application).getNextStartedService())
                .create().handleIntent();
        assertEquals(1, CallHistoryDb.getInstance().getCalls(List.of(normalized()), 0, 10).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void blacklistScreenAddsAndRemovesANumber() throws Exception {
        MainActivity main = openBans();
        find(main.getSupportFragmentManager(), f -> f instanceof BansListTabsFragment).getView()
                .findViewById(R.id.switchBlacklist).performClick();
        Fragment blacklist = await(() -> find(main.getSupportFragmentManager(),
                f -> f instanceof BlacklistFragment && f.isResumed()));
        blacklist.getView().findViewById(R.id.addButton).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.editText)).setText(NUMBER);
        add.findViewById(R.id.btnOk).performClick();
        RecyclerView list = blacklist.getView().findViewById(R.id.recyclerView);
        assertTrue("not blocked", await(() -> ContactDatabase.getInstance().getBlockStatus(normalized(), false) == 1));
        // The row as the list binds it (the placeholder page layout leaves the list no height to lay rows out in).
        ContactAdapter.ContactViewHolder row = await(() -> {
            RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
            for (int i = 0; rows != null && i < rows.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = rows.createViewHolder(list, rows.getItemViewType(i));
                rows.bindViewHolder(holder, i);
                if (((ContactAdapter.ContactViewHolder) holder).unblockView != null) return (ContactAdapter.ContactViewHolder) holder;
            }
            return null;
        });
        assertNotNull("number not listed", row);
        row.unblockView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.md_buttonDefaultPositive).performClick();
        assertTrue("still blocked", await(() -> ContactDatabase.getInstance().getBlockStatus(normalized(), false) != 1
                && list.getAdapter().getItemCount() == 0));
    }

    @Test
    public void blockedCallsAreListedAndCleared() throws Exception {
        // Logged as CallReceiver logs a blocked call.
        BansDatabase.getInstance().insert(normalized(), "", 0);
        MainActivity main = openBans();
        Fragment calls = await(() -> find(main.getSupportFragmentManager(), f -> f instanceof BansListFragment
                && f.isResumed() && f.getArguments().getInt("com.torvevex.android.ui.fragments.BansListFragment.EXTRA_LOADER") == 0));
        RecyclerView list = calls.getView().findViewById(R.id.list);
        assertTrue("blocked call not listed", await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        find(main.getSupportFragmentManager(), f -> f instanceof BansListTabsFragment).getView()
                .findViewById(R.id.clearButton).performClick();
        // The tab reloads its lists while the dialog asks.
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.md_buttonDefaultPositive).performClick();
        assertEquals(0, bansCount());
        assertTrue("list not cleared", await(() -> list.getAdapter().getItemCount() == 0));
    }

    @Test
    public void noWidgetForContactsKeepsAContactsCallBare() throws Exception {
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContactSyncTest.RowsProvider(Map.of(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID, "1", ContactsContract.CommonDataKinds.Phone.NUMBER, "+7 900 765-43-21")));
        View panel = settingsPanel(R.id.numbSettingCallWidgetContainer, R.id.callsWidgetsView);
        ((Checkable) panel.findViewById(R.id.widgetNotShowForContactsSwitch)).toggle();

        new CallReceiver().onReceive(application, phoneState(TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+79007654321"));
        settle();
        assertFalse("widget shown for a contact", callerWidget("79007654321"));
        new CallReceiver().onReceive(application, phoneState(TelephonyManager.EXTRA_STATE_IDLE));
        new CallReceiver().onReceive(application, phoneState(TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+79111234567"));
        assertTrue("no widget for a stranger", await(() -> callerWidget("79111234567")));
    }

    /** Opens the main screen's settings tab and taps one of its rows; returns the panel it shows. */
    private View settingsPanel(int row, int panel) throws InterruptedException {
        App.getPrefs().putLong(AppPrefs.PrefKey.LAST_SYNC, 1L);
        App.getPrefs().putLong(AppPrefs.PrefKey.LAST_CONTACTS_UPDATE, System.currentTimeMillis());
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class).setup();
        main.newIntent(new Intent(application, MainActivity.class)
                .putExtra("com.torvevex.android.managers.PreferencesFragment.OPEN_PREFS_EXTRA", true));
        await(() -> main.get().<View>findViewById(row)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get().findViewById(panel);
    }

    /** A ringing call from NUMBER, registered with the call timer as the ringing broadcast does before the call is shown. */
    private static app.core.CallManager.CallInfo ringingCall() {
        app.core.CallManager.CallInfo ringing = new app.core.CallManager.CallInfo();
        ringing.setNumber(normalized());
        ringing.setState(1);
        app.core.CallTimer.getInstance().onEvent(ringing);
        return ringing;
    }

    private CallWidgetView callerOverlay() throws InterruptedException {
        return await(() -> (CallWidgetView) ((ShadowWindowManagerImpl) Shadow.extract(
                application.getSystemService(WindowManager.class))).getViews().stream()
                .filter(v -> v instanceof CallWidgetView).findFirst().orElse(null));
    }

    /** Screens an incoming call from number as telecom hands it to the app; returns the answer. */
    private CallScreeningService.CallResponse screen(String number) {
        TorvevexCallScreeningService service = Robolectric.setupService(TorvevexCallScreeningService.class);
        service.onScreenCall(details(number, null));
        return ((ShadowCallScreeningService) Shadow.extract(service)).getLastRespondToCallInput().get().getCallResponse();
    }

    /** Whether a caller widget for this (normalised) number is on screen. */
    private boolean callerWidget(String number) {
        return ((ShadowWindowManagerImpl) Shadow.extract(application.getSystemService(WindowManager.class))).getViews().stream()
                .anyMatch(v -> v instanceof CallWidgetView && number.equals(((CallWidgetView) v).getController().getModel().getNumber()));
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private MainActivity openBans() {
        App.getPrefs().putLong(AppPrefs.PrefKey.LAST_SYNC, 1L);
        App.getPrefs().putLong(AppPrefs.PrefKey.LAST_CONTACTS_UPDATE, System.currentTimeMillis());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openBansPage();
        main.selectTab(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment find(FragmentManager fm, Predicate<Fragment> match) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = match.test(f) ? f : f.isAdded() ? find(f.getChildFragmentManager(), match) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static Intent phoneState(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, NUMBER);
    }

    /** An incoming call from number as telecom describes it. */
    private static Call.Details details(String number, DisconnectCause cause) {
        return ReflectionHelpers.callConstructor(Call.Details.class,
                from(int.class, Call.STATE_RINGING), from(String.class, "tc@1"),
                from(Uri.class, Uri.fromParts("tel", number, null)), from(int.class, TelecomManager.PRESENTATION_ALLOWED),
                from(String.class, null), from(int.class, TelecomManager.PRESENTATION_ALLOWED),
                from(PhoneAccountHandle.class, null), from(int.class, 0), from(int.class, 0),
                from(DisconnectCause.class, cause), from(long.class, 0L), from(GatewayInfo.class, null),
                from(int.class, 0), from(StatusHints.class, null), from(Bundle.class, null), from(Bundle.class, null),
                from(long.class, 0L), from(String.class, null), from(int.class, Call.Details.DIRECTION_INCOMING),
                from(int.class, 0), from(Uri.class, null));
    }

    private static String normalized() {
        return PhoneNumberFormatter.getInstance().normalize(NUMBER);
    }

    private static int bansCount() {
        try (Cursor c = BansDatabase.getInstance().queryCursor(0, null)) {
            return c.getCount();
        }
    }

    private NotificationManager notifications() {
        return application.getSystemService(NotificationManager.class);
    }

    /** Lets the receivers' background work finish (for checks that something did not happen). */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** Runs the main looper until the probe gives a value (not null, not false), for up to 5 s. */
    static <T> T await(Supplier<T> probe) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(50);
        }
        return probe.get();
    }
}
