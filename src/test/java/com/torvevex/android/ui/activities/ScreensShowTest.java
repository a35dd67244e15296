package com.torvevex.android.ui.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torvevex.android.dialer.ui.activity.InCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each activity declared in the manifest starts under Robolectric and shows its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensShowTest {

    private static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void everyScreenShows() {
        Map<Class<? extends Activity>, Intent> screens = new LinkedHashMap<>();
        screens.put(StartProxyActivity.class, intent(StartProxyActivity.class));
        screens.put(MainActivity.class, intent(MainActivity.class));
        screens.put(DialerActivity.class, intent(DialerActivity.class));
        screens.put(PersonActivity.class, intent(PersonActivity.class)
                .putExtra("extra_phone_number", "+15551234567")
                .putExtra("extra_source", "EXTERNAL"));
        screens.put(ProfileActivity.class, intent(ProfileActivity.class)
                .putExtra("extra_phone_number", "+15551234567")
                .putExtra("extra_source", "EXTERNAL"));
        screens.put(ChatActivity.class, intent(ChatActivity.class)
                .setData(Uri.parse("smsto:+15551234567")));
        screens.put(ChatNewActivity.class, intent(ChatNewActivity.class));
        screens.put(RegistrationActivity.class, intent(RegistrationActivity.class));
        screens.put(TutorialActivity.class, intent(TutorialActivity.class));
        screens.put(NumWorksActivity.class, intent(NumWorksActivity.class));
        screens.put(AfterCallActivity.class, intent(AfterCallActivity.class)
                .putExtra("com.torvevex.android.services.AfterCallWindow.AFTER_CALL_EXTRA",
                        "{\"number\":\"+15551234567\",\"direction\":1,\"time\":1700000000000,\"duration\":30}"));
        screens.put(SmsQuickResponseActivity.class, intent(SmsQuickResponseActivity.class));
        screens.put(IntroActivity.class, intent(IntroActivity.class));
        screens.put(MessengerActivity.class, intent(MessengerActivity.class));
        screens.put(EditProfileActivity.class, intent(EditProfileActivity.class));
        screens.put(InCallActivity.class, intent(InCallActivity.class));

        List<String> failures = new ArrayList<>();
        for (Map.Entry<Class<? extends Activity>, Intent> screen : screens.entrySet()) {
            try {
                Activity activity = Robolectric.buildActivity(screen.getKey(), screen.getValue()).setup().get();
                assertNotNull(activity.getWindow().getDecorView());
            } catch (Throwable t) {
                Throwable root = t;
                while (root.getCause() != null && root.getCause() != root) {
                    root = root.getCause();
                }
                StackTraceElement at = root.getStackTrace().length > 0 ? root.getStackTrace()[0] : null;
                StackTraceElement app = null;
                for (StackTraceElement e : root.getStackTrace()) {
                    if (e.getClassName().startsWith("com.torvevex")) {
                        app = e;
                        break;
                    }
                }
                failures.add(screen.getKey().getSimpleName() + ": " + root + " at " + at + " / " + app);
            }
        }
        if (!failures.isEmpty()) {
            fail(failures.size() + " screens failed:\n" + String.join("\n", failures));
        }
    }
}
