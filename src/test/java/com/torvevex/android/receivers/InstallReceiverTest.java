package com.torvevex.android.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent pendingUserAction(ComponentName confirmTarget) {
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL").setComponent(confirmTarget)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return new Intent().putExtra("android.content.pm.extra.STATUS", -1)
                .putExtra("android.intent.extra.INTENT", confirm);
    }

    @Test
    public void installerConfirmationIsStartedInNewTaskWithoutUriGrants() {
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.Confirm");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);

        new InstallReceiver().onReceive(app, pendingUserAction(installer));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(installer, started.getComponent());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }

    @Test
    public void confirmationAimedAtOwnPackageIsNotStarted() {
        ComponentName own = new ComponentName(app.getPackageName(), "x.Own");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(own);

        new InstallReceiver().onReceive(app, pendingUserAction(own));

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
