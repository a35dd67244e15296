package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.ApiClientServerTest.server;
import static server.ApiClientServerTest.eventually;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.ContactSync;
import app.core.ContactSyncTest;
import app.dialogs.InvalidGrantDialog;

import com.torvevex.android.App;
import com.torvevex.android.api.models.V6AuthCheckModel;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.IntroActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.RegistrationActivity;
import com.torvevex.android.ui.activities.StartProxyActivity;
import com.torvevex.android.ui.activities.TutorialActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A new user, from the launcher icon to the main screen, through the app's own screens against
 * the stand-in server: start screen, intro, registration (number typed on the first screen, a
 * mistyped code, the SMS code filled in from the incoming SMS, confirm, auth check), first sync,
 * main screen. Beside it, a messenger login and a revoked token.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserFlowTest {

    private static final String PHONE = "+79991130001";
    private static final String CONTACT = "+79991130050";
    private static final String CALLER = "+79991130060";
    private static final String MESSENGER_USER = "+79991130070";
    private static final String REVOKED_USER = "+79991130080";

    @BeforeClass
    public static void startServer() throws Exception {
        ApiClientServerTest.startServer();
    }
    /**
     * The activity of the expected class this one started, as the system would open it; system
     * screens it opens on the way are passed over.
     */
    private static Intent next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent[] started = {null};
        eventually(expected.getSimpleName() + " started by " + from.getClass().getSimpleName(), () -> {
            for (Intent i; started[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && expected.getName().equals(i.getComponent().getClassName())) started[0] = i;
            }
            return started[0] != null;
        });
        return started[0];
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private static void type(View root, int id, String text) {
        EditText field = root.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** A GSM SMS-DELIVER PDU with a UCS-2 body, as the radio hands it to SMS_RECEIVED. */
    private static byte[] deliverPdu(String from, String body) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        p.write(0x00);
        p.write(0x04);
        String digits = from.replace("+", "");
        p.write(digits.length());
        p.write(from.startsWith("+") ? 0x91 : 0x81);
        for (int i = 0; i < digits.length(); i += 2) {
            int lo = digits.charAt(i) - '0';
            int hi = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            p.write((hi << 4) | lo);
        }
        p.write(0x00);
        p.write(0x08);
        byte[] scts = {0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00};
        p.write(scts, 0, scts.length);
        byte[] ud = body.getBytes(StandardCharsets.UTF_16BE);
        p.write(ud.length);
        p.write(ud, 0, ud.length);
        return p.toByteArray();
    }

    @Test
    public void newUserRegistersAndReachesTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.POST_NOTIFICATIONS);

        // What the phone holds: one contact and one call.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContactSyncTest.RowsProvider(Map.of(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID, 7L,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "Anna Petrova",
                ContactsContract.CommonDataKinds.Phone.NUMBER, CONTACT)));
        ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, new ContactSyncTest.RowsProvider(Map.of(
                CallLog.Calls._ID, 1L,
                CallLog.Calls.NUMBER, CALLER,
                CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE,
                CallLog.Calls.DATE, 1000L,
                CallLog.Calls.DURATION, 65)));

        // The launcher opens the enabled alias of the start screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app.getPackageName(), "com.torvevex.android.apk.MainAliasDefault"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        StartProxyActivity start = Robolectric.buildActivity(StartProxyActivity.class, launcher).setup().get();

        // First launch: the intro, whose "allow" goes on to registration.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, next(start, IntroActivity.class)).setup().get();
        intro.findViewById(R.id.allowView).performClick();
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class,
                next(intro, RegistrationActivity.class)).setup().get();

        // The first registration screen asks the server for the ways to sign in.
        eventually("auth options loaded", () -> App.getPrefs().getAuthCode() != null
                && shown(reg) instanceof RegistrationActivity.PhoneEntryFragment
                && ((RegistrationActivity.PhoneEntryFragment) shown(reg)).binding.authOptions.getRoot().getVisibility() == View.VISIBLE);
        synchronized (server.state) {
            assertTrue(server.state.sessions.containsKey(App.getPrefs().getAuthCode()));
        }

        // The phone option: the number typed on the first screen goes on to the SMS code.
        View first = shown(reg).requireView();
        first.findViewById(R.id.phoneLoginView).performClick();
        View entry = first.findViewById(R.id.enterPhoneNumberView);
        assertTrue(entry.isShown());
        type(entry, R.id.countryCodeInput, "+7");
        type(entry, R.id.phoneInput, PHONE.substring(2));
        assertTrue("number accepted", entry.findViewById(R.id.confirmButton).isEnabled());
        entry.findViewById(R.id.confirmButton).performClick();

        // Code step: the SMS is sent and going on with the number accepted the agreement.
        eventually("code step", () -> shown(reg) instanceof RegistrationActivity.CodeEntryFragment);
        eventually("SMS sent", () -> server.smsCode(PHONE) != null);
        eventually("agreement accepted", () -> server.state.agreements.contains(State.phoneKey(PHONE)));
        String code = server.smsCode(PHONE);

        // A mistyped code: the step says so and keeps the field for the correction.
        View codeStep = shown(reg).requireView();
        EditText codeInput = codeStep.findViewById(R.id.codeInput);
        codeInput.setText(code.equals("0000") ? "1111" : "0000");
        codeStep.findViewById(R.id.nextButton).performClick();
        eventually("wrong code shown", () -> codeStep.findViewById(R.id.errorLayout).isShown());
        assertTrue(codeInput.isShown());

        // The SMS arrives; the app types the code into the field.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{deliverPdu("+79991130099", "TorveVex: " + code)})
                .putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        eventually("code filled in", () -> code.equals(codeInput.getText().toString().replaceAll("[^0-9]", "")));

        // Confirm: the auth check stores the profile and the first sync screen opens.
        codeStep.findViewById(R.id.nextButton).performClick();
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class,
                next(reg, TutorialActivity.class)).setup().get();
        assertTrue(App.getPrefs().getOwnProfileId() > 0);
        assertTrue(analytics.AppPrefs.getOwnProfileId() > 0);
        State.User user;
        synchronized (server.state) {
            user = server.state.usersByPhone.get(State.phoneKey(PHONE));
            assertNotNull(user);
            assertEquals(user.profile.id, App.getPrefs().getOwnProfileId());
            assertEquals(user.token, analytics.AppPrefs.getAccessToken());
        }

        // First sync: contacts, profiles and bans, then the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                next(tutorial, MainActivity.class)).setup().get();
        assertNotNull(main.getWindow().getDecorView());
        assertTrue(ContactSync.isSyncCompleted());
        synchronized (server.state) {
            assertTrue("profiles sync asked for the caller", server.state.profilesByPhone.containsKey(State.phoneKey(CALLER)));
        }
        long me = user.profile.id;
        eventually("contacts uploaded", () -> {
            synchronized (server.state) {
                State.Profile anna = server.state.profilesByPhone.get(State.phoneKey(CONTACT));
                return anna != null && anna.names.containsKey(me) && anna.names.get(me)[0].equals("Anna");
            }
        });
    }

    @Test
    public void messengerLoginSignsInOnceTheLinkIsVisited() throws Exception {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        eventually("auth options loaded", () -> shown(reg) instanceof RegistrationActivity.PhoneEntryFragment
                && shown(reg).requireView().findViewById(R.id.whLoginView).isShown());
        View first = shown(reg).requireView();
        first.findViewById(R.id.whLoginView).performClick();
        first.findViewById(R.id.btnSend).performClick();
        Intent open = shadowOf(reg).getNextStartedActivity();
        assertTrue(open.getDataString(), open.getDataString().startsWith(server.baseUrl()));

        // The user's messenger visits the link with the user's number; the user comes back.
        new URL(open.getDataString() + "&phone=" + URLEncoder.encode(MESSENGER_USER, "UTF-8")).openStream().close();
        shadowOf(reg).receiveResult(open, Activity.RESULT_OK, null);
        next(reg, TutorialActivity.class);
        synchronized (server.state) {
            assertEquals(server.state.usersByPhone.get(State.phoneKey(MESSENGER_USER)).token, analytics.AppPrefs.getAccessToken());
        }
    }

    @Test
    public void revokedTokenShowsTheInvalidGrantDialogAndLeadsToSignIn() throws Throwable {
        V6AuthCheckModel me = ApiClientServerTest.register(REVOKED_USER);
        synchronized (server.state) {
            server.state.usersByToken.remove(me.getAccessToken());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class,
                next(main, RegistrationActivity.class)).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InvalidGrantDialog);
        dialog.findViewById(R.id.md_buttonDefaultPositive).performClick();
        eventually("sign-in options", () -> shown(reg) instanceof RegistrationActivity.PhoneEntryFragment
                && shown(reg).requireView().findViewById(R.id.phoneLoginView).isShown());
    }
}
