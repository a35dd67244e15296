package analytics;

import android.content.Context;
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

    /**
     * The theme's list divider (android:listDivider).
     */
    public static android.graphics.drawable.Drawable getDivider(Context context) {
        android.content.res.TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        android.graphics.drawable.Drawable divider = a.getDrawable(0);
        a.recycle();
        return divider;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * The locale string under the name ApiClient.pingServer uses for its locale field.
     */
    public static String getDeviceId(Context context) {
        return getLocaleString(context);
    }
}
