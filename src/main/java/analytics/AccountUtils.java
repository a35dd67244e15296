package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.CallLog;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import androidx.core.view.WindowInsetsControllerCompat;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import java.util.List;

import app.core.DefaultSmsManager;
import app.core.RemoteConfig;
import app.core.SubscriptionStatusManager;

/**
 * Account, device and theme checks.
 */
public class AccountUtils {

    private static volatile AccountUtils instance;

    public static AccountUtils getInstance() {
        if (instance == null) {
            synchronized (AccountUtils.class) {
                if (instance == null) {
                    instance = new AccountUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The install's own id, sent to the server as account_id.
     */
    public static String getAccountId(Context context) {
        return App.getInstance().getAppId();
    }

    public static boolean isLoggedIn(Context context) {
        return !AppPrefs.isLoggedOut();
    }

    public static boolean isHuawei(Context context) {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isDarkTheme(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Dark status-bar icons for a light screen.
     */
    public static void applyLightTheme(Activity activity) {
        setLightStatusBar(activity, true);
    }

    public static void applyDarkTheme(Activity activity) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null) return;
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(light);
    }

    /**
     * Payments go through the remote paywall when remote config turns it on.
     */
    public static boolean usesRemotePayWall(Context context) {
        return Boolean.TRUE.equals(RemoteConfig.getInstance().getPayWallShow());
    }

    /**
     * Store billing needs the Play Store on the device.
     */
    public static boolean supportsStoreBilling(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasActiveSubscription(Context context) {
        return SubscriptionStatusManager.isProEnabled();
    }

    public static boolean hadSubscription(Context context) {
        return SubscriptionStatusManager.isProEnabled();
    }

    /**
     * The SIM icon of a call-log phone account on multi-SIM devices, else 0.
     */
    public int getAccountIcon(String accountId) {
        Context context = DefaultSmsManager.getInstance().getContext();
        if (accountId == null || !AppLockChecker.isMultiSim()) return 0;
        try {
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> infos = sm.getActiveSubscriptionInfoList();
            if (infos == null) return 0;
            for (SubscriptionInfo info : infos) {
                if (accountId.equals(String.valueOf(info.getSubscriptionId())) || accountId.equals(info.getIccId())) {
                    return info.getSimSlotIndex() == 0 ? R.drawable.ic_sim_1 : R.drawable.ic_sim_2;
                }
            }
        } catch (SecurityException ignored) {
        }
        return 0;
    }

    /**
     * Call-log types are shown as they are; anything unknown counts as incoming.
     */
    public int getCallType(int type) {
        switch (type) {
            case CallLog.Calls.OUTGOING_TYPE:
            case CallLog.Calls.MISSED_TYPE:
            case CallLog.Calls.REJECTED_TYPE:
            case CallLog.Calls.BLOCKED_TYPE:
                return type;
            default:
                return CallLog.Calls.INCOMING_TYPE;
        }
    }
}
