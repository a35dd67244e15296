package analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.view.View;

import java.util.Locale;

public class DisplayUtils {

    /**
     * Two-letter language of the default locale, e.g. "en".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The configured locale as language_COUNTRY, e.g. "en_US".
     */
    public static String getLocaleString(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).toString();
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
