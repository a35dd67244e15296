package com.torvevex.android.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The launcher aliases that AppIconManager and PrefsAppIcons switch between. */
@RunWith(RobolectricTestRunner.class)
public class LauncherManifestTest {

    private static final String START = "com.torvevex.android.ui.activities.StartProxyActivity";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void onlyTheDefaultAliasLaunchesStartProxyActivity() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<String> toStart = new ArrayList<>();
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (START.equals(info.activityInfo.targetActivity)) toStart.add(info.activityInfo.name);
        }
        List<String> expected = new ArrayList<>();
        expected.add("com.torvevex.android.apk.MainAliasDefault");
        assertEquals(expected, toStart);
    }

    @Test
    public void everyIconAliasTargetsStartProxyActivityAndStartsDisabled() throws Exception {
        PackageManager pm = app.getPackageManager();
        for (int i = 1; i <= 39; i++) {
            ComponentName alias = new ComponentName(app, "com.torvevex.android.apk.MainAlias" + i);
            ActivityInfo info = pm.getActivityInfo(alias, PackageManager.MATCH_DISABLED_COMPONENTS);
            assertEquals(START, info.targetActivity);
            assertFalse(alias.getClassName(), info.enabled);
        }
    }
}
