/*
 * Static preference helpers: one forwards a changed setting to its matching analytics event, one
 * writes a fixed set of default values, and one stores the profile id, access token, device id and
 * phone number.
 */
package app.core;

import com.torvevex.android.App;

import analytics.AnalyticsLogger2;

public class PreferenceApplier {

    /**
     * Compares key with enum constant names, so callers must pass PrefKey.name() text. A key that
     * matches none is ignored, and a null key throws NullPointerException.
     */
    public static void applyPreference(String key, int value) {
        if (key.equals(AppPrefs.PrefKey.DATA_ORDER.name())) {
            AnalyticsLogger2.SettingsEvents.trackEditProfiles(value);
        } else if (key.equals(AppPrefs.PrefKey.WIDGET_SIZE_NEW.name())) {
            AnalyticsLogger2.SettingsEvents.trackEditWidgetSize(value);
        } else if (key.equals(AppPrefs.PrefKey.WIDGET_STYLE.name())) {
            AnalyticsLogger2.SettingsEvents.trackEditWidgetStyle(value);
        } else if (key.equals(AppPrefs.PrefKey.BLOCK_BY_CALL_TYPE.name())) {
            AnalyticsLogger2.SettingsEvents.trackEditBlockNumbers(value);
        } else if (key.equals(AppPrefs.PrefKey.SHOW_WIDGET_CALL_TYPE.name())) {
            AnalyticsLogger2.SettingsEvents.trackEditShowWidget(value);
        } else if (key.equals(AppPrefs.PrefKey.SHOW_NOTIFICATION_IN_PANEL.name())) {
            AnalyticsLogger2.SettingsEvents.trackEditShowApp(value);
        }
    }

    /**
     * Writes each default in turn, then schedules the next rate time relative to the moment of
     * this call.
     */
    public static void resetDefaults() {
        App.getPrefs().setShowWidgetCallType(2);
        App.getPrefs().setWidgetStyle(1);
        App.getPrefs().setWidgetSizeNew(0);
        App.getPrefs().setBlockByCallType(2);
        App.getPrefs().putString(AppPrefs.PrefKey.DATA_ORDER, String.valueOf(1));
        App.getPrefs().setUseAutoban(true);
        App.getPrefs().putBoolean(AppPrefs.PrefKey.IM_SMS, false);
        App.getPrefs().setDialerDefaultSim(-1);

        long currentTime = System.currentTimeMillis();
        // one day from now
        long nextRate = currentTime + 86400000L;
        App.getPrefs().setNextRateTime(nextRate);
    }

    /**
     * Values are stored as given, with no checks: id and deviceId as longs, token and phone as
     * strings.
     */
    public static void saveProfile(long id, String token, long deviceId, String phone) {

        App.getPrefs().putLong(AppPrefs.PrefKey.OWN_PROFILE_ID, id);
        App.getPrefs().putString(AppPrefs.PrefKey.ACCESS_TOKEN, token);
        App.getPrefs().putString(AppPrefs.PrefKey.PROFILE_PHONE_NUMBER, phone);
        App.getPrefs().putLong(AppPrefs.PrefKey.DEVICE_ID, deviceId);
    }
}
