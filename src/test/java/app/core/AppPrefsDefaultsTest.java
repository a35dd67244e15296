package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The defaults the call and blocking paths read before the user has changed any setting.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPrefsDefaultsTest {

    private AppPrefs prefs;

    @Before
    public void setUp() {
        prefs = new AppPrefs(RuntimeEnvironment.getApplication());
    }

    @Test
    public void callerWidgetIsOnAndNormalCallModeByDefault() {
        assertTrue(prefs.isShowWidget());
        assertEquals(2, prefs.getShowWidgetCallType());
    }

    @Test
    public void nothingIsBlockedByDefault() {
        assertFalse(prefs.isBlockHidden());
        assertFalse(prefs.isBlockUnknown());
        assertFalse(prefs.isBlockCountry());
    }

    @Test
    public void smsBlockingIsOnByDefault() {
        assertTrue(prefs.isSmsBlocking());
    }

    @Test
    public void settingsAreReadBackUnderTheirKeys() {
        prefs.putBoolean(AppPrefs.PrefKey.BLOCK_UNKNOWN, true);
        prefs.setDialerProcessWidget(2);
        assertTrue(prefs.isBlockUnknown());
        assertEquals(2, prefs.getDialerProcessWidget());
    }
}
