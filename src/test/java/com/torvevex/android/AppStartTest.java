package com.torvevex.android;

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
}
