package analytics;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.UserManager;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionManager;

import app.core.DefaultSmsManager;
import app.person.query.BansDatabase;

/**
 * Device-lock checks for the call paths and the dialer: the caller-ID receivers do nothing while
 * the user's storage is still locked (direct boot), and the dialer keypad asks to confirm the
 * device credential while the screen is locked (request code 9143). Also the dialer-role and
 * SIM checks the call settings use.
 */
public class AppLockChecker {

    private static volatile boolean unlocked = true;

    /**
     * True until the user has unlocked the device after boot; prefs and databases can't be read
     * before that.
     */
    public static boolean isLocked(Context context) {
        UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return um != null && !um.isUserUnlocked();
    }

    /**
     * Re-reads whether the keyguard is down.
     */
    public static void check() {
        KeyguardManager km = (KeyguardManager) context().getSystemService(Context.KEYGUARD_SERVICE);
        unlocked = km == null || !km.isKeyguardLocked();
    }

    public static boolean isUnlocked() {
        check();
        return unlocked;
    }

    public static void requestUnlock(Activity activity) {
        KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        Intent intent = km != null ? km.createConfirmDeviceCredentialIntent(null, null) : null;
        if (intent != null) {
            activity.startActivityForResult(intent, 9143);
        }
    }

    public static boolean isDefaultDialer() {
        Context context = context();
        TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        return tm != null && context.getPackageName().equals(tm.getDefaultDialerPackage());
    }

    public static boolean isMultiSim() {
        try {
            SubscriptionManager sm = (SubscriptionManager) context().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            return sm != null && sm.getActiveSubscriptionInfoCount() > 1;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * A default SIM can be picked only with more than one SIM.
     */
    public static boolean canChooseDefaultSim() {
        return isMultiSim();
    }

    /**
     * Stored like a blocked call from CallReceiver: empty text, type 0.
     */
    public static void recordBlockedCall(String number) {
        BansDatabase.getInstance().insert(number, "", 0);
    }

    private static Context context() {
        return DefaultSmsManager.getInstance().getContext();
    }
}
