package analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The caller-ID receivers stand down only while the user's storage is locked after boot, and
 * the dialer keypad asks for the device credential only while the keyguard is up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockCheckerTest {

    @Test
    public void lockedOnlyBeforeTheUserUnlocksAfterBoot() {
        Context context = RuntimeEnvironment.getApplication();
        UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);

        shadowOf(um).setUserUnlocked(true);
        assertFalse(AppLockChecker.isLocked(context));

        shadowOf(um).setUserUnlocked(false);
        assertTrue(AppLockChecker.isLocked(context));
    }

    @Test
    public void unlockedFollowsTheKeyguard() {
        Context context = RuntimeEnvironment.getApplication();
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        shadowOf(km).setKeyguardLocked(false);
        assertTrue(AppLockChecker.isUnlocked());

        shadowOf(km).setKeyguardLocked(true);
        assertFalse(AppLockChecker.isUnlocked());
    }
}
