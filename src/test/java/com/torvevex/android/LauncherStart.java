package com.torvevex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.time.Duration;

import server.ApiServer;

/**
 * The start: Robolectric is the host, and this class does a launcher's part, no more. It starts the
 * server stand-in on a free local port, points the app at it through the remote-config settings file,
 * asks the PackageManager for the app's MAIN/LAUNCHER entries and starts each with the launcher's
 * intent, following StartProxyActivity to the screen it routes to. Each entry prints the screen it
 * reached and leaves a PNG of its window under target/start/. Not a test: its name doesn't end in
 * Test, so only the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    private static final File OUT = new File("target/start");

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer server = new ApiServer().start(0);
        OUT.mkdirs();
        File config = new File(OUT, "remote_config.properties");
        try (FileWriter w = new FileWriter(config)) {
            w.write("server_domain=" + server.baseUrl() + "\npay_error=\nweb_view_domains=\nauth_phone_show=true\n");
        }
        System.setProperty("torvevex.remote_config", config.getPath());
        System.out.println("server: " + server.baseUrl());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(query, 0)) {
            ActivityInfo info = entry.activityInfo;
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(info.packageName, info.name))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Activity shown = open(info.targetActivity != null ? info.targetActivity : info.name, launch);
            Intent next;
            while (shown.getClass().getSimpleName().equals("StartProxyActivity") && (next = routed(shown)) != null) {
                shown = open(next.getComponent().getClassName(), next);
            }
            settle(20);
            File png = new File(OUT, info.name.substring(info.name.lastIndexOf('.') + 1) + ".png");
            View root = shown.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(info.name + " -> " + shown.getClass().getName() + "  (" + png.getPath() + ")");
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(String name, Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** The screen the start activity opens, waited for as the system would (up to 20 s). */
    private static Intent routed(Activity from) throws Exception {
        for (int i = 0; i < 200; i++) {
            settle(1);
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
        }
        return null;
    }

    /** Lets the main looper run, with the clock moving as on a device. */
    private static void settle(int steps) throws Exception {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
