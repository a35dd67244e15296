package analytics;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import app.core.ContactSync;

/**
 * Copies new SMS from the system store into the app's store, plus the battery-optimisation and
 * version helpers of the main screen.
 */
public class AnalyticsLogger {

    /**
     * Runs in the background; full reads the whole SMS store again.
     */
    public static void refresh(Context context, boolean full) {
        ContactSync.readSmsAsync(context, full).subscribe(EmptyAction.create());
    }

    /**
     * The 55700 migration reads every SMS again.
     */
    public static void migrate(Context context) {
        refresh(context, true);
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm == null || pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Asks the system to exempt the app from battery optimisation.
     */
    public static void showBatteryDialog(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Called when the main screen goes away; nothing here is held per activity.
     */
    public static void release(Activity activity) {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
