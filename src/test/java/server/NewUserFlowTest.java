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

import com.torvevex.android.App;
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
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A new user, from the launcher icon to the main screen, through the app's own screens against
 * the stand-in server: start screen, intro, registration (phone, SMS code filled in from the
 * incoming SMS, confirm, auth check), first sync, main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserFlowTest {

    private static final String PHONE = "+79991130001";
    private static final String CONTACT = "+79991130050";
    private static final String CALLER = "+79991130060";

    @BeforeClass
    public static void startServer() throws Exception {
        ApiClientServerTest.startServer();
    }
    /** The next activity this one started, as the system would open it. */
    private static Intent next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent[] started = {null};
        eventually(expected.getSimpleName() + " started by " + from.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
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

        // Nothing on the first screen leads to the phone-and-SMS steps (see the report); the
        // flow's own "change number" action opens the country-and-phone step.
        reg.getFlow().onChangeNumber();
        eventually("phone step", () -> shown(reg) instanceof RegistrationActivity.CountryPhoneFragment);
        View phoneStep = shown(reg).requireView();
        type(phoneStep, R.id.phoneInput, PHONE);
        phoneStep.findViewById(R.id.confirmButton).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("number confirmation dialog", confirm);
        confirm.findViewById(R.id.md_buttonDefaultPositive).performClick();

        // Code step: flash call is not offered, so the SMS is requested.
        eventually("code step", () -> shown(reg) instanceof RegistrationActivity.CodeEntryFragment);
        eventually("SMS sent", () -> server.smsCode(PHONE) != null);
        String code = server.smsCode(PHONE);

        // The SMS arrives; the app types the code into the field.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{deliverPdu("+79991130099", "TorveVex: " + code)})
                .putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        View codeStep = shown(reg).requireView();
        EditText codeInput = codeStep.findViewById(R.id.codeInput);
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
}
