package analytics;

import android.text.TextUtils;

import app.core.Preferences;

import com.torvevex.android.App;

public class AppPrefs{

    /**
     * If the long read throws anything, the same key is read as an int. A failure there
     * propagates.
     */
    public static long getDeviceId(){
        try {
            return App.getPreferences().getLong(Preferences.PrefKey.DEVICE_ID);
        } catch (Throwable th) {
            return App.getPreferences().getInt(Preferences.PrefKey.DEVICE_ID);
        }
    }

    public static String getSessionKey() {
        return App.getPreferences().getSessionKey();
    }

    public static long getOwnProfileId() {
        return App.getPreferences().getLong(Preferences.PrefKey.OWN_PROFILE_ID);
    }

    public static String getAccountNumber() {
        return App.getPreferences().getAccountNumber();
    }

    public static String getAccessToken() {
        return App.getPreferences().getString(Preferences.PrefKey.ACCESS_TOKEN);
    }

    /**
     * Logged out means the stored access token is null or empty.
     */
    public static boolean isLoggedOut() {
        return TextUtils.isEmpty(App.getPreferences().getString(Preferences.PrefKey.ACCESS_TOKEN));
    }
}
