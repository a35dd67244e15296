package com.torvevex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.CrashHandler;
import app.core.DefaultSmsManager;

/**
 * The manifest's Application starts: settings, the shared context and the crash handler are set up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertNotNull(App.getPrefs());
        assertNotNull(DefaultSmsManager.getInstance().getContext());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void appIdIsKept() {
        String id = App.getInstance().getAppId();
        assertNotNull(id);
        assertTrue(id.equals(App.getInstance().getAppId()));
    }

    @Test
    public void upgradeOverSeveralVersionsRunsEveryMigration() {
        // 39000 -> 61000 crosses the 40000 step and the 54000 step that resets the default SIM.
        App.getPrefs().setDialerDefaultSim(1);
        DefaultSmsManager.getInstance().applyMigrations(39000, 61000);
        assertEquals(-1, App.getPrefs().getDialerDefaultSim());
    }
}
