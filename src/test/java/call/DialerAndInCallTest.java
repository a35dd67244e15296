package call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.telecom.*;
import android.telephony.SubscriptionManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.App;
import com.torvevex.android.api.models.NoteModel;
import com.torvevex.android.apk.R;
import com.torvevex.android.dialer.ui.activity.InCallActivity;
import com.torvevex.android.services.InCallServiceImpl;
import com.torvevex.android.ui.activities.DialerActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.fragments.MakeCallFragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.*;

import app.api.ApiClient;
import app.core.AppPrefs;
import app.person.query.CallHistoryDb;
import db.AppDatabase;
import server.ApiClientServerTest;

/**
 * The default-dialer jobs through their screens: dialing from DialerActivity's keypad with a SIM
 * choice (job 41), and handling a call that the system hands to InCallServiceImpl (job 42).
 */
@RunWith(RobolectricTestRunner.class)
public class DialerAndInCallTest {

    private Application application;
    private InCallServiceImpl service;
    /** Requests the calls made to telecom, as "method arg0 arg1 ...". */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS);
        App.getPrefs().putLong(AppPrefs.PrefKey.LAST_SYNC, 1L);
        App.getPrefs().putLong(AppPrefs.PrefKey.LAST_CONTACTS_UPDATE, System.currentTimeMillis());
        service = Robolectric.setupService(InCallServiceImpl.class);
        // As telecom does once it has bound the in-call service: earpiece, speaker available.
        service.onCallAudioStateChanged(new CallAudioState(false, CallAudioState.ROUTE_EARPIECE,
                CallAudioState.ROUTE_EARPIECE | CallAudioState.ROUTE_SPEAKER));
    }

    @After
    public void tearDown() {
        CallManager.getInstance().release();
    }

    @Test
    public void keypadNumberIsCalledFromTheChosenSim() throws Exception {
        PhoneAccountHandle sim2 = twoSims();
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class).setup().get();
        dialer.findViewById(R.id.fabDial).performClick();
        idle();
        View page = find(dialer, MakeCallFragment.class).getView();
        for (int key : new int[]{R.id.buttonFive, R.id.buttonFive, R.id.buttonFive, R.id.buttonOne, R.id.buttonTwo,
                R.id.buttonThree, R.id.buttonFour}) {
            page.findViewById(key).performClick();
        }
        page.findViewById(R.id.dialButton).performClick();
        idle();
        Intent placed = shadowOf(application).getNextStartedActivity();
        assertNotNull("no call placed", placed);
        assertEquals(Intent.ACTION_CALL, placed.getAction());
        assertEquals("5551234", placed.getData().getSchemeSpecificPart());

        // Telecom asks the in-call screen which SIM to call from.
        Call call = call("tc@out", placed.getData().getSchemeSpecificPart(), Call.STATE_SELECT_PHONE_ACCOUNT,
                Call.Details.DIRECTION_OUTGOING);
        InCallActivity screen = openInCallScreen(call);
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag:accountPickerDialog");
        assertNotNull("no SIM choice", picker);
        picker.getView().findViewById(R.id.sim2Button).performClick();
        idle();
        assertTrue(requests.toString(), requests.contains("phoneAccountSelected tc@out " + sim2 + " false"));
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void severalCallsChosenFromTheMenuAreDeleted() throws Exception {
        List<String> numbers = List.of("+79991234501", "+79991234502", "+79991234503");
        for (int i = 0; i < 3; i++) {
            CallHistoryDb.getInstance().storeCall(new CallHistoryDb.HistoryRecord(i + 1, numbers.get(i), "", "",
                    CallLog.Calls.INCOMING_TYPE, 1000L * (i + 1), 10, ""));
        }
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class).setup().visible().get();
        RecyclerView list = dialer.findViewById(R.id.callsList);
        assertTrue(CallJobsTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));

        shadowOf(dialer).clickMenuItem(R.id.action_check_several_calls);
        View delete = dialer.findViewById(R.id.deleteCheckedView);
        assertTrue(CallJobsTest.await(delete::isShown));
        assertEquals("1", ((TextView) dialer.findViewById(R.id.checkedCount)).getText().toString());
        delete.performClick();
        assertTrue(CallJobsTest.await(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(2, CallHistoryDb.getInstance().getCalls(numbers, 0, 10).size());
    }

    @Test
    public void searchOpenedAfterLeavingAndComingBackClosesWhenTheKeyboardHides() {
        // Installed today, so coming back prompts no rating (RateAppManager keeps a shown sheet).
        App.getPrefs().putLong(AppPrefs.PrefKey.INSTALL_TIME, System.currentTimeMillis());
        ActivityController<DialerActivity> controller = Robolectric.buildActivity(DialerActivity.class).setup().visible();
        controller.pause().resume();
        DialerActivity dialer = controller.get();
        View root = dialer.findViewById(R.id.contentRoot);
        long t = SystemClock.uptimeMillis();
        dialer.findViewById(R.id.searchField).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The keyboard opens over half the window, then the user hides it.
        Display display = ShadowDisplay.getDefaultDisplay();
        int height = display.getHeight();
        shadowOf(display).setHeight(height / 2);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(display).setHeight(height);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        idle();
        // With the search closed, back on the calls tab leaves the screen.
        dialer.onBackPressed();
        assertTrue("search still open", dialer.isFinishing());
    }

    @Test
    public void ringingCallIsAnsweredMutedOnSpeakerAndHungUp() throws Exception {
        Call call = call("tc@in", "+15551234567", Call.STATE_RINGING, Call.Details.DIRECTION_INCOMING);
        InCallActivity screen = openInCallScreen(call);
        View answer = withText(screen.findViewById(R.id.incomingTwoButtonView), screen.getString(R.string.call_answer));
        assertNotNull("no answer button", answer);
        answer.performClick();
        assertEquals(List.of("answerCall tc@in 0"), requests);

        // Telecom reports the call active.
        ReflectionHelpers.setField(call, "mState", Call.STATE_ACTIVE);
        ((ShadowCall) Shadow.extract(call)).triggerStateChanged(Call.STATE_ACTIVE);
        idle();
        screen.findViewById(R.id.actionIncallSound).performClick();
        assertTrue("mute not requested", service.getCallAudioState().isMuted());
        View speaker = screen.findViewById(R.id.actionIncallSpeaker);
        assertEquals(View.VISIBLE, speaker.getVisibility());
        speaker.performClick();
        assertEquals(CallAudioState.ROUTE_SPEAKER,
                service.getCallAudioState().getRoute());
        screen.findViewById(R.id.actionIncallDisconnect).performClick();
        assertEquals("disconnectCall tc@in", requests.get(requests.size() - 1));
    }

    @Test
    public void secondRingingCallIsAnsweredWhileTheFirstIsHeld() throws Exception {
        Call first = call("tc@1", "+15551234567", Call.STATE_ACTIVE, Call.Details.DIRECTION_INCOMING);
        InCallActivity screen = openInCallScreen(first);
        service.onCallAdded(call("tc@2", "+15557654321", Call.STATE_RINGING, Call.Details.DIRECTION_INCOMING));
        idle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag:SecondIncomingDialog");
        assertNotNull("no waiting-call sheet", sheet);
        sheet.getView().findViewById(R.id.reportButton).performClick();
        assertEquals(List.of("holdCall tc@1", "answerCall tc@2 0"), requests);
        assertEquals("tc@2", ((ShadowCall) Shadow.extract(CallManager.getInstance().getCurrentCall().getCall())).getId());
    }

    @Test
    public void ringingCallIsRejectedWithTheChosenQuickReply() throws Exception {
        // The second reply rewritten in the call settings' quick replies.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.newIntent(new Intent(application, MainActivity.class)
                .putExtra("com.torvevex.android.managers.PreferencesFragment.OPEN_PREFS_EXTRA", true));
        for (int i = 0; i < 100 && main.get().findViewById(R.id.numbSettingCallWidgetContainer) == null; i++) idle();
        main.get().findViewById(R.id.numbSettingCallWidgetContainer).performClick();
        main.get().findViewById(R.id.messagesQuickResponse).performClick();
        ((EditText) main.get().findViewById(R.id.variant2Text)).setText("In a meeting, later");

        InCallActivity screen = openInCallScreen(call("tc@in", "+15551234567", Call.STATE_RINGING, Call.Details.DIRECTION_INCOMING));
        withText(screen.findViewById(R.id.incomingTwoButtonView), screen.getString(R.string.call_reply_sms)).performClick();
        idle();
        DialogFragment replies = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag:SmsVariantsDialog");
        assertNotNull("no quick replies", replies);
        replies.getView().findViewById(R.id.secondOption).performClick();
        assertEquals("rejectCall tc@in true In a meeting, later", requests.get(requests.size() - 1));
    }

    @Test
    public void noteAddedDuringACallReachesTheServer() throws Throwable {
        ApiClientServerTest.startServer();
        ApiClientServerTest.register("+79991150001");
        Call call = call("tc@in", "+15551234567", Call.STATE_RINGING, Call.Details.DIRECTION_INCOMING);
        InCallActivity screen = openInCallScreen(call);
        withText(screen.findViewById(R.id.incomingTwoButtonView), screen.getString(R.string.call_answer)).performClick();
        ReflectionHelpers.setField(call, "mState", Call.STATE_ACTIVE);
        ((ShadowCall) Shadow.extract(call)).triggerStateChanged(Call.STATE_ACTIVE);
        idle();
        screen.findViewById(R.id.actionNote).performClick();
        idle();
        DialogFragment note = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag:noteDialog");
        ((EditText) note.getView().findViewById(R.id.input)).setText("the plumber");
        note.getView().findViewById(R.id.okButton).performClick();
        ApiClientServerTest.eventually("note saved", () -> App.getInstance().getNotesCount() > 0);
        List<NoteModel> notes = ApiClientServerTest.await(ApiClient.getInstance().getNotesObservable()).get(0);
        assertEquals("the plumber", notes.get(0).getText());
    }

    /** Hands the call to the app's in-call service as telecom does and opens the screen it starts. */
    private InCallActivity openInCallScreen(Call call) {
        service.onCallAdded(call);
        Intent started = shadowOf(application).getNextStartedActivity();
        assertNotNull("in-call screen not started", started);
        assertEquals(new ComponentName(application, InCallActivity.class), started.getComponent());
        InCallActivity screen = Robolectric.buildActivity(InCallActivity.class, started).setup().get();
        idle();
        assertFalse("in-call screen closed", screen.isFinishing());
        return screen;
    }

    /** Two active SIMs, each with its telecom account; returns the second account. */
    private PhoneAccountHandle twoSims() {
        ShadowSubscriptionManager subscriptions = shadowOf(application.getSystemService(SubscriptionManager.class));
        subscriptions.setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setCarrierName("Sim A").buildSubscriptionInfo(),
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setCarrierName("Sim B").buildSubscriptionInfo());
        TelecomManager telecom = application.getSystemService(TelecomManager.class);
        PhoneAccountHandle second = null;
        for (String id : new String[]{"1", "2"}) {
            second = new PhoneAccountHandle(new ComponentName("com.android.phone", "TelephonyConnectionService"), id);
            telecom.registerPhoneAccount(PhoneAccount.builder(second, "SIM " + id)
                    .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).build());
            shadowOf(telecom).enablePhoneAccount(second, true);
        }
        return second;
    }

    /** A telecom call whose requests (answer, disconnect, account choice...) land in requests. */
    private Call call(String id, String number, int state, int direction) throws Exception {
        Class<?> binder = Class.forName("com.android.internal.telecom.IInCallAdapter");
        Object adapter = Proxy.newProxyInstance(binder.getClassLoader(), new Class<?>[]{binder}, (p, m, args) -> {
            StringBuilder request = new StringBuilder(m.getName());
            for (Object a : args == null ? new Object[0] : args) request.append(' ').append(a);
            requests.add(request.toString());
            return m.getReturnType() == boolean.class ? false : null;
        });
        Object inCallAdapter = ReflectionHelpers.callConstructor(Class.forName("android.telecom.InCallAdapter"),
                from(binder, adapter));
        Call call = ReflectionHelpers.callConstructor(Call.class,
                from(Class.forName("android.telecom.Phone"), null), from(String.class, id),
                from(Class.forName("android.telecom.InCallAdapter"), inCallAdapter),
                from(String.class, application.getPackageName()), from(int.class, 35));
        Call.Details details = ReflectionHelpers.callConstructor(Call.Details.class,
                from(int.class, state), from(String.class, id),
                from(Uri.class, Uri.fromParts("tel", number, null)), from(int.class, TelecomManager.PRESENTATION_ALLOWED),
                from(String.class, null), from(int.class, TelecomManager.PRESENTATION_ALLOWED),
                from(PhoneAccountHandle.class, null),
                from(int.class, Call.Details.CAPABILITY_HOLD | Call.Details.CAPABILITY_SUPPORT_HOLD), from(int.class, 0),
                from(DisconnectCause.class, null), from(long.class, 0L), from(GatewayInfo.class, null),
                from(int.class, 0), from(StatusHints.class, null), from(Bundle.class, null), from(Bundle.class, null),
                from(long.class, 0L), from(String.class, null), from(int.class, direction),
                from(int.class, 0), from(Uri.class, null));
        ReflectionHelpers.setField(call, "mDetails", details);
        ReflectionHelpers.setField(call, "mState", state);
        return call;
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Fragment find(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        fail("no " + type.getSimpleName() + " in " + activity.getSupportFragmentManager().getFragments());
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
