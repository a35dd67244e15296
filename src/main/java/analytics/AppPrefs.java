/*
 * Static read-only accessors that pull identity and login values from the shared preferences
 * object returned by App.getPrefs(), so callers such as PhoneNumberFormatter never handle the
 * preference keys themselves.
 */
package analytics;

import android.text.TextUtils;

import com.torvevex.android.App;

public class AppPrefs{

    /**
     * If reading the key as a long throws anything, the same key is read again with getIntRaw and
     * widened to long.
     */
    public static long getDeviceId(){
        try {
            return App.getPrefs().getLong2(app.core.AppPrefs.PrefKey.DEVICE_ID);
        } catch (Throwable th) {
            return App.getPrefs().getIntRaw(app.core.AppPrefs.PrefKey.DEVICE_ID);
        }
    }

    public static String getSessionKey() {
        // The user's own avatar link: what saveOwnNumber stores and EventsAdapter loads as an image.
        return App.getPrefs().getProfileMyAvatar();
    }

    public static long getOwnProfileId() {
        return App.getPrefs().getLong2(app.core.AppPrefs.PrefKey.OWN_PROFILE_ID);
    }

    public static String getAccountNumber() {
        return App.getPrefs().getProfilePhoneNumber();
    }

    public static String getAccessToken() {
        return App.getPrefs().getString2(app.core.AppPrefs.PrefKey.ACCESS_TOKEN);
    }

    /**
     * True when the stored access token is null or empty.
     */
    public static boolean isLoggedOut() {
        return TextUtils.isEmpty(App.getPrefs().getString2(app.core.AppPrefs.PrefKey.ACCESS_TOKEN));
    }
}
