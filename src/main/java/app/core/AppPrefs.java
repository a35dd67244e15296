/*
 * Keeps the app's settings, flags, counters and cached server data in Android's default
 * SharedPreferences, using the name of a PrefKey constant as each stored key. Every write goes
 * through putString, putLong, putInt or putBoolean, which open a fresh editor via edit2 and commit
 * one key at a time. Every read goes through getPreferences with a default chosen by the typed
 * accessor, and a few accessors turn sentinels or missing values into concrete defaults. Some
 * values are kept as decimal strings and parsed on read, and the branding, registration and banner
 * data are kept as JSON text. The only state held is the Context, so separate instances share the
 * same stored data.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.torvevex.android.api.models.BrandingModel;

import app.model.ParcelableRecord;

import analytics.JsonMapper;

import rc.BannerModel;

import com.google.gson.JsonParseException;

/**
 * Typed accessors over one preferences file; each getter and setter pair must agree on the key and
 * the value type, because reading a key with a different type than it was written with fails
 * inside SharedPreferences.
 */
public class AppPrefs {

    /**
     * Used only to look up the default preferences on every call; nothing read from storage is
     * cached in this object.
     */
    private Context context;

    public AppPrefs(Context context) {
        this.context = context;
    }

    /**
     * Stored keys come from name(), not ordinal(), so constants can be reordered or added freely,
     * but renaming one makes its previously saved value unreachable under the new name.
     */
    public enum PrefKey {
        OWN_PROFILE_ID, PROFILE_PHONE_NUMBER, ACCESS_TOKEN, DEVICE_ID, LAST_SYNC, LAST_CONTACTS_UPDATE, DATA_ORDER, CALL_MODE, SHARE_CODE, SHARE_LINK, APP_VERSION, USE_AUTOBAN,
        BLOCK_HIDDEN, BLOCK_UNKNOWN, BLOCK_COUNTRY, BLOCK_BY_CALL_TYPE, BLOCK_NOTIFICATION,
        SHOW_WIDGET, SHOW_WIDGET_CALL_TYPE, SHOW_WIDGET_POSITION, SHOW_NOTIFICATION_IN_PANEL, WIDGET_STYLE, WIDGET_SIZE_NEW, PREDEFINED_BRANDING, USER_BRANDING,
        ABOUT, RESYNC, NEED_TO_SYNC_CALLS, NEED_TO_SYNC_MESSAGES, LAST_CHATS_SYNC, USER_NAME, IS_NEW_USER, EXTRA, APP, ACCOUNT_SCREEN, CALLER_ID_SCREEN, SMS_SCREEN, APP_SCREEN, TOS, IM_SCREEN, ADVANCED_SCREEN,
        IM_SMS, SMS_ABORT_BROADCAST, REGISTRATION_STATE, ADD_PHONE_STATE, CHAT_BG,
        SHARE, RATE, TRYED_PHONE_EXCEPTION_3678_RESYNC, SIGN_OUT, REGISTRATION_IN_PROGRESS, NUMBERS_COUNT, RATE_QUESTION,
        INSTALL_TIME, CHECKS_COUNT,
        WIDGET_THEME_MODE, WIDGET_BIG_THEME,
        ANTISPY_STATE,
        SHOW_RELEASE_NOTE,
        RELEASE_VERSION,
        FIRST_OPEN,
        FIRST_OPEN_MAIN,
        EXCEPTION_DIALOG_SHOW,
        MY_SPY_CHECKED,
        EMOJI_BASE_TAGS_PER_DAY, LAST_EMOJI_BASE_TAGS_UPDATE, INTRO_STATE,
        CLEAR_CACHE_TIME,
        PRIVACY_SYNC_CALLS_AND_SMS,
        BATTERY_DIALOG_SHOW_COUNT,
        COUNTRY_CODE_PICKER,
        FCM_TOKEN, FCM_TOKEN_VALUE,
        FIRST_LOCAL_DELETE,
        SEARCHES_LAST_UPDATE, SEARCHES_COUNT_AVAILABLE,
        DEFAULT_DIALER, DEFAULT_DIALER_ASK,
        DIALER_DEFAULT_SIM, DIALER_THEME,
        DIALER_ANSWER_ACTIONS_VARIANT,
        DIALER_SWITCH_BUTTONS,
        PRO_WARNING,
        DIALER_PROCESS_WIDGET,
        SMS_BLOCKING, SMS_DEFAULT_APP_BANNER_DISABLED, SMS_NOTIFICATION, SMS_NOTIFICATION_SOUND, SMS_VIBRO, TEXT_TO_SPEECH_NOTIFICATION,
        SMS_CHANGE_DIALOG,
        MAIN_OPEN_COUNT,
        AGREEMENT_ACCEPTED,
        NUMCY_BALANCE,
        SHOW_NUMCY_QUEST,
        NUMCY_LAST_SYNC_BALANCE,
        COUNTRY_CODE,
        COUNTRY_AREA_CODE,
        WHATSAPP_TG_AUTH,
        AUTH_CODE,
        FLASHCALL_AUTH,
        LAST_NUMBERS_SYNC,
        TODAY_OVERLIMIT_SEARCH,
        IS_SHOWED_NUMCY_TUTORIAL,
        ACCEPT_CALL_BTN_LEFT,
        NOTIFY_COMMENT,
        NOTIFY_CONTACT,
        NOTIFY_INDEX,
        NOTIFY_CHECKS,
        EXPIRE_NUMCY_WARNING,
        EXPIRE_NUMCY_LITE_PROFILE_FIRST_TIME, NUMCY_WARNING_SHOW_VALUE,
        PROFILE_MY_AVATAR,
        REG_CHOOSE_MODE_OPEN,
        REG_AGREEMENT_OPEN,
        REG_SELECT_AUTH_OPEN,
        REG_AUTH_SUCCESS,
        REG_PERMISSIONS_OPEN,
        REG_PERMISSIONS_START,
        COUNTRY_LOCALE,
        SHOW_FOF_INCOMING,
        FOF_NOTIFICATION,
        POLL_SCHEME,
        POLL_SCHEME_HASHES,
        FOF_NEW_REQUEST_COUNT,
        FOF_INCOMING_REQUEST_COUNT,
        FOF_REQUEST_COUNT,
        RATING_COLOR,
        SUBS_CHOICE,
        SMS_TIME,
        IS_FIRST_COMMENT,
        FEATURED_PROFILES_LAST_HIDE_ACTION,
        IS_DOH_ACTIVE,
        RATE_APP_DELAY,
        NEXT_RATE_TIME,
        DIALER_QUICK_SMS_1,
        DIALER_QUICK_SMS_2,
        DIALER_QUICK_SMS_3,
        IS_FLUSH_DOMAIN_DB,
        DNS_PATH, DNS_HOST_1, DNS_HOST_2,
        DLRC,
        SHOW_DOH,
        NOTES_COUNT,
        SHOW_NOTES_WELCOME,
        MY_PROFILE_AVATAR_ID,
        MY_PROFILE_SHOW_NAMES,
        NIGHT_MODE,
        TRANSIT_TO_MY_PROFILE,
        SHOW_PAYWALL_LAST_TIME,
        OPENED_PROFILE_COUNT,
        MY_DETAILS_COUNT,
        NUMCY_BALANCE_FETCHED,
        UPDATE_APK_TIME,
        WEBVIEW_TOKEN,
        WEBVIEW_TOKEN_EXP,
        SHOW_SEARCH_HISTORY_REMOVING,
        SHOW_SEARCH_HISTORY_REMOVING_COUNT,
        IS_RU_MARKET,
        CHECK_MARKET_DATE,
        IS_NEURO_INFO_SHOWED,
        IS_NEURO_REVIEW_SHOWED,
        PAID_ACTIVE_USER_TIME, UNITY_COUNT,
        UUID,
        NOTIFICATION_PERMISSION_ASK,
        TEXT_TO_SPEECH_CALL,
        SHOW_POLL_AFTER_CALL,
        DATE_POLL_AFTER_CALL,
        IS_BANNER_CLOSED,
        BANNER_MODEL, COMPONENT_NAME,
        LAST_SIM_COUNT, DIALER_HINTS, PLACES_ENABLED, EXIT_AD, NUMCY_DONT_SHOW_AGAIN, WIDGET_NOTIFICATION, CALL_PROCESSING,
    }

    /**
     * commit() writes to disk synchronously on the calling thread and its success result is
     * ignored; a null value makes the editor remove the key, so later reads fall back to their
     * defaults.
     */
    public void putString(PrefKey key, String value) {
        SharedPreferences.Editor editor = edit2();
        editor.putString(key.name(), value);
        editor.commit();
    }

    /**
     * Returns null when the key was never written or was removed.
     */
    public String getString2(PrefKey key) {
        return getPreferences().getString(key.name(), null);
    }

    /**
     * Same lookup as getString2 but with a caller-supplied fallback, which is returned only when
     * the key is absent, not when an empty string was stored.
     */
    public String getStringOrDefault(PrefKey key, String defaultValue) {
        return getPreferences().getString(key.name(), defaultValue);
    }

    /**
     * Like putString, each call is its own synchronous commit, so several puts in a row are
     * separate writes rather than one atomic update.
     */
    public void putLong(PrefKey key, long value) {
        SharedPreferences.Editor editor = edit2();
        editor.putLong(key.name(), value);
        editor.commit();
    }

    /**
     * Missing keys read as -1, so callers cannot tell a stored -1 from a value that was never
     * saved; getRateAppDelay relies on this sentinel.
     */
    public long getLong2(PrefKey key) {
        return getPreferences().getLong(key.name(), -1L);
    }

    public void putInt(PrefKey key, int value) {
        SharedPreferences.Editor editor = edit2();
        editor.putInt(key.name(), value);
        editor.commit();
    }

    /**
     * Uses the same -1 sentinel as getLong2 for a missing key; getSearchesCountAvailable reads
     * through it.
     */
    public int getIntRaw(PrefKey key) {
        return getPreferences().getInt(key.name(), -1);
    }

    public int getIntOrDefault(PrefKey key, int defaultValue) {
        return getPreferences().getInt(key.name(), defaultValue);
    }

    public void putBoolean(PrefKey key, boolean value) {
        SharedPreferences.Editor editor = edit2();
        editor.putBoolean(key.name(), value);
        editor.commit();
    }

    /**
     * Unlike the other getters, a failure during the read, such as a ClassCastException when the
     * key holds a non-boolean, is swallowed and the default is returned instead.
     */
    public boolean getBoolean2(PrefKey key, boolean defaultValue) {
        try {
            return getPreferences().getBoolean(key.name(), defaultValue);
        } catch (Exception ignore) {
            return defaultValue;
        }
    }

    /**
     * True whenever the key exists, whatever its stored type, so it separates an explicit stored
     * value from a getter default.
     */
    public boolean contains2(PrefKey key) {
        return getPreferences().contains(key.name());
    }

    /**
     * Each call returns a new editor whose changes take effect only when it is committed or
     * applied; callers that batch several keys can use it directly instead of the single-key put
     * methods.
     */
    public SharedPreferences.Editor edit2() {
        return getPreferences().edit();
    }

    /**
     * Resolves to the package's default preferences file, the same one PreferenceManager-based
     * settings screens use, so keys written there are visible here under the same names.
     */
    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns -1 until something stores INSTALL_TIME.
     */
    public long getInstallTime() {
        return getLong2(PrefKey.INSTALL_TIME);
    }

    public int getBatteryDialogShowCount() {
        return getIntOrDefault(PrefKey.BATTERY_DIALOG_SHOW_COUNT, 0);
    }

    /**
     * An absent or unreadable SHOW_WIDGET value counts as enabled.
     */
    public boolean isShowWidget() {
        return getBoolean2(PrefKey.SHOW_WIDGET, true);
    }

    public boolean isIsDohActive() {
        return getBoolean2(PrefKey.IS_DOH_ACTIVE, false);
    }

    public void setIsDohActive(boolean value) {
        putBoolean(PrefKey.IS_DOH_ACTIVE, value);
    }

    public boolean isDialerSwitchButtons() {
        return getBoolean2(PrefKey.DIALER_SWITCH_BUTTONS, false);
    }

    public void setDialerSwitchButtons(boolean value) {
        putBoolean(PrefKey.DIALER_SWITCH_BUTTONS, value);
    }

    public void setSmsTime(long time) {
        putLong(PrefKey.SMS_TIME, time);
    }

    public long getSmsTime() {
        return getLong2(PrefKey.SMS_TIME);
    }

    /**
     * Equivalent to getString2 for this key: null when no color was saved.
     */
    public String getRatingColor() {
        return getStringOrDefault(PrefKey.RATING_COLOR, null);
    }

    /**
     * Defaults to true, so the dialog counts as enabled until it is explicitly turned off.
     */
    public boolean isExceptionDialogShow() {
        return getBoolean2(PrefKey.EXCEPTION_DIALOG_SHOW, true);
    }

    public boolean isSmsBlocking() {
        return getBoolean2(PrefKey.SMS_BLOCKING, true);
    }

    /**
     * -1 when never set, distinct from a stored count of 0.
     */
    public int getMyDetailsCount() {
        return getIntOrDefault(PrefKey.MY_DETAILS_COUNT, -1);
    }

    public boolean isSmsNotification() {
        return getBoolean2(PrefKey.SMS_NOTIFICATION, true);
    }

    public void setFofRequestCount(long count) {
        putLong(PrefKey.FOF_REQUEST_COUNT, count);
    }

    public void setMyDetailsCount(int count) {
        putInt(PrefKey.MY_DETAILS_COUNT, count);
    }

    /**
     * With no stored sound, the system's default notification ringtone URI is returned; otherwise
     * the stored text is parsed back into a Uri without checking that it still points to a
     * playable sound.
     */
    public Uri getSmsNotificationSound() {
        final String s = getStringOrDefault(PrefKey.SMS_NOTIFICATION_SOUND, null);
        if (s == null) {
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        } else {
            return Uri.parse(s);
        }
    }

    public void setComponentName(String componentName) {
        putString(PrefKey.COMPONENT_NAME, componentName);
    }

    public long getFofIncomingRequestCount() {
        return getLong2(PrefKey.FOF_INCOMING_REQUEST_COUNT);
    }

    public void setFofIncomingRequestCount(long count) {
        putLong(PrefKey.FOF_INCOMING_REQUEST_COUNT, count);
    }

    public boolean isNotificationPermissionAsk() {
        return getBoolean2(PrefKey.NOTIFICATION_PERMISSION_ASK, false);
    }

    public void setUseAutoban(boolean value) {
        putBoolean(PrefKey.USE_AUTOBAN, value);
    }

    public boolean isSmsVibro() {
        return getBoolean2(PrefKey.SMS_VIBRO, true);
    }

    /**
     * Negative counts are ignored entirely, leaving both the count and its timestamp untouched;
     * for example saveSearchesCount(5) stores 5 and the current time in milliseconds, while
     * saveSearchesCount(-1) writes nothing. The two values are committed separately, not together.
     */
    public void saveSearchesCount(int count) {
        if (count >= 0) {
            putInt(PrefKey.SEARCHES_COUNT_AVAILABLE, count);
            putLong(PrefKey.SEARCHES_LAST_UPDATE, System.currentTimeMillis());
        }
    }

    /**
     * Sets the available count to 30 but leaves SEARCHES_LAST_UPDATE as it was.
     */
    public void resetSearchesCountAvailable() {
        putInt(PrefKey.SEARCHES_COUNT_AVAILABLE, 30);
    }

    /**
     * A missing code reads as the string "0", not null or empty.
     */
    public String getCountryCode() {
        return getStringOrDefault(PrefKey.COUNTRY_CODE, "0");
    }

    public void setCountryCode(String value) {
        putString(PrefKey.COUNTRY_CODE, value);
    }

    public void setIsNeuroInfoShowed(boolean value) {
        putBoolean(PrefKey.IS_NEURO_INFO_SHOWED, value);
    }

    public boolean isNeuroInfoShowed() {
        return getBoolean2(PrefKey.IS_NEURO_INFO_SHOWED, false);
    }

    public boolean isTextToSpeechNotification() {
        return getBoolean2(PrefKey.TEXT_TO_SPEECH_NOTIFICATION, false);
    }

    public void setNumcyLastSyncBalance(long balance) {
        putLong(PrefKey.NUMCY_LAST_SYNC_BALANCE, balance);
    }

    public void setNumcyWarningShowValue(int value) {
        putInt(PrefKey.NUMCY_WARNING_SHOW_VALUE, value);
    }

    public int getNumcyWarningShowValue() {
        // -1 when never set.
        return getIntOrDefault(PrefKey.NUMCY_WARNING_SHOW_VALUE, -1);
    }

    public boolean isFirstLocalDelete() {
        return getBoolean2(PrefKey.FIRST_LOCAL_DELETE, true);
    }

    public void setFirstLocalDelete(boolean value) {
        putBoolean(PrefKey.FIRST_LOCAL_DELETE, value);
    }

    public String getPollScheme() {
        return getString2(PrefKey.POLL_SCHEME);
    }

    /**
     * Defaults to 1 until an intro state is stored.
     */
    public int getIntroState() {
        return getIntOrDefault(PrefKey.INTRO_STATE, 1);
    }

    public String getCountryAreaCode() {
        // Like getCountryCode, a missing area code reads as "0".
        return getStringOrDefault(PrefKey.COUNTRY_AREA_CODE, "0");
    }

    public void setPollSchemeHashes(String value) {
        putString(PrefKey.POLL_SCHEME_HASHES, value);
    }

    /**
     * A missing key is read as the JSON text "[]", which gives an empty array; if the stored text
     * cannot be parsed, or the JSON library fails with IncompatibleClassChangeError, the pre-built
     * empty array is returned instead of an exception.
     */
    public BrandingModel[] getPredefinedBranding() {
        final String string = getPreferences().getString(PrefKey.PREDEFINED_BRANDING.name(), "[]");
        BrandingModel[] brandingModels = new BrandingModel[0];
        try {
            brandingModels = JsonMapper.getInstance().fromJson(string, BrandingModel[].class);
        } catch (IncompatibleClassChangeError | JsonParseException ignore) {
        }
        return brandingModels;
    }

    public int getWidgetSizeNew() {
        return getIntOrDefault(PrefKey.WIDGET_SIZE_NEW, 0);
    }

    public void setDialerAnswerActionsVariant(int value) {
        putInt(PrefKey.DIALER_ANSWER_ACTIONS_VARIANT, value);
    }

    public void setFofNewRequestCount(long count) {
        putLong(PrefKey.FOF_NEW_REQUEST_COUNT, count);
    }

    public long getShowPaywallLastTime() {
        return getLong2(PrefKey.SHOW_PAYWALL_LAST_TIME);
    }

    public boolean isFirstComment() {
        return getBoolean2(PrefKey.IS_FIRST_COMMENT, true);
    }

    public int getDialerTheme() {
        // Defaults to theme value 9 when nothing is stored.
        return getIntOrDefault(PrefKey.DIALER_THEME, 9);
    }

    public void setNumcyBalance(int balance) {
        putInt(PrefKey.NUMCY_BALANCE, balance);
    }

    public void setLastNumbersSync(long timeInMillis) {
        putLong(PrefKey.LAST_NUMBERS_SYNC, timeInMillis);
    }

    public boolean isBlockCountry() {
        return getBoolean2(PrefKey.BLOCK_COUNTRY, false);
    }

    public void setNotificationPermissionAsk(boolean value) {
        putBoolean(PrefKey.NOTIFICATION_PERMISSION_ASK, value);
    }

    public int getWidgetThemeMode() {
        return getIntOrDefault(PrefKey.WIDGET_THEME_MODE, 0);
    }

    public String getWebviewToken() {
        // A missing token reads as an empty string rather than null.
        return getStringOrDefault(PrefKey.WEBVIEW_TOKEN, "");
    }

    /**
     * Only ever writes true; nothing in this class sets DEFAULT_DIALER_ASK back to false.
     */
    public void setDefaultDialerAsk() {
        putBoolean(PrefKey.DEFAULT_DIALER_ASK, true);
    }

    public int getDialerAnswerActionsVariant() {
        return getIntOrDefault(PrefKey.DIALER_ANSWER_ACTIONS_VARIANT, 0);
    }

    /**
     * The value is stored as a decimal string and parsed here, with "2" as the default giving 2;
     * stored text that is not an integer makes parseInt throw NumberFormatException.
     */
    public int getShowWidgetCallType() {
        return Integer.parseInt(getStringOrDefault(PrefKey.SHOW_WIDGET_CALL_TYPE, String.valueOf(2)));
    }

    /**
     * Writes the int as a string so it matches the parsing in getShowWidgetCallType.
     */
    public void setShowWidgetCallType(int value) {
        putString(PrefKey.SHOW_WIDGET_CALL_TYPE, String.valueOf(value));
    }

    public int getNumcyBalance() {
        return getIntOrDefault(PrefKey.NUMCY_BALANCE, 0);
    }

    public long getFofNewRequestCount() {
        return getLong2(PrefKey.FOF_NEW_REQUEST_COUNT);
    }

    public void setRateAppDelay(long time) {
        putLong(PrefKey.RATE_APP_DELAY, time);
    }

    public void setIsFirstComment(boolean newValue) {
        putBoolean(PrefKey.IS_FIRST_COMMENT, newValue);
    }

    public long getFofRequestCount() {
        return getLong2(PrefKey.FOF_REQUEST_COUNT);
    }

    public long getNumcyLastSyncBalance() {
        return getLong2(PrefKey.NUMCY_LAST_SYNC_BALANCE);
    }

    public boolean isFirstOpenMain() {
        return getBoolean2(PrefKey.FIRST_OPEN_MAIN, false);
    }

    public boolean isFirstOpen() {
        // Defaults to true, while isFirstOpenMain below defaults to false, so the two flags start
        // in opposite states.
        return getBoolean2(PrefKey.FIRST_OPEN, true);
    }

    public int getUnityCount() {
        // Defaults to 1 rather than 0.
        return getIntOrDefault(PrefKey.UNITY_COUNT, 1);
    }

    public void setNotifyComment(boolean isActive) {
        putBoolean(PrefKey.NOTIFY_COMMENT, isActive);
    }

    public boolean isNotifyComment() {
        return getBoolean2(PrefKey.NOTIFY_COMMENT, true);
    }

    /**
     * REGISTRATION_STATE holds JSON written by setRegistrationState; a missing key is passed to
     * fromJson as the text "null". Whenever fromJson returns an object, its flag is set to true on
     * every read, and a null result is returned unchanged.
     */
    public ParcelableRecord getRegistrationState() {
        ParcelableRecord registration_state = ParcelableRecord.fromJson(getPreferences().getString(PrefKey.REGISTRATION_STATE.name(), "null"));
        if (registration_state != null) {
            registration_state.flag = true;
        }
        return registration_state;
    }

    public void setTransitToMyProfile(boolean isTransited) {
        putBoolean(PrefKey.TRANSIT_TO_MY_PROFILE, isTransited);
    }

    public void setNextRateTime(long nextTime) {
        putLong(PrefKey.NEXT_RATE_TIME, nextTime);
    }

    public int getShowWidgetPosition() {
        // Without a stored position, the default is 40% of the system display height in pixels,
        // truncated by the int cast; for a 2400 px tall display that gives 960.
        return getIntOrDefault(PrefKey.SHOW_WIDGET_POSITION, (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.4f));
    }

    public String getAuthCode() {
        return getStringOrDefault(PrefKey.AUTH_CODE, "");
    }

    /**
     * records must be non-null because toJson is called on it; the JSON it produces is what
     * getRegistrationState parses back.
     */
    public void setRegistrationState(ParcelableRecord records) {
        putString(PrefKey.REGISTRATION_STATE, records.toJson());
    }

    public void setWidgetSizeNew(int value) {
        putInt(PrefKey.WIDGET_SIZE_NEW, value);
    }

    public boolean isShowedNumcyTutorial() {
        return getBoolean2(PrefKey.IS_SHOWED_NUMCY_TUTORIAL, false);
    }

    public void setShowedNumcyTutorial(boolean value) {
        putBoolean(PrefKey.IS_SHOWED_NUMCY_TUTORIAL, value);
    }

    public boolean isRegAgreementOpen() {
        return getBoolean2(PrefKey.REG_AGREEMENT_OPEN, false);
    }

    public void setDialerDefaultSim(int value) {
        putInt(PrefKey.DIALER_DEFAULT_SIM, value);
    }

    public int getDialerDefaultSim() {
        // -1 when no default SIM has been chosen.
        return getIntOrDefault(PrefKey.DIALER_DEFAULT_SIM, -1);
    }

    /**
     * A missing key yields a freshly constructed BannerModel; otherwise the stored JSON is parsed
     * with BannerModel.fromJson.
     */
    public BannerModel getBannerModel() {
        final String bannerModel = getStringOrDefault(PrefKey.BANNER_MODEL, null);
        if (bannerModel == null) {
            return new BannerModel();
        } else {
            return BannerModel.fromJson(bannerModel);
        }
    }

    public void setDialerQuickSms2(String value) {
        putString(PrefKey.DIALER_QUICK_SMS_2, value);
    }

    public String getDialerQuickSms2() {
        return getStringOrDefault(PrefKey.DIALER_QUICK_SMS_2, null);
    }

    public boolean isTextToSpeechCall() {
        return getBoolean2(PrefKey.TEXT_TO_SPEECH_CALL, false);
    }

    public String getComponentName() {
        // A missing component name reads as an empty string, whereas the quick SMS texts nearby
        // read as null.
        return getStringOrDefault(PrefKey.COMPONENT_NAME, "");
    }

    public long getPaidActiveUserTime() {
        return getLong2(PrefKey.PAID_ACTIVE_USER_TIME);
    }

    /**
     * Only ever sets the flag to true; isNumcyBalanceFetched reports false until this has run.
     */
    public void markNumcyBalanceFetched() {
        putBoolean(PrefKey.NUMCY_BALANCE_FETCHED, true);
    }

    public boolean isShowPollAfterCall() {
        return getBoolean2(PrefKey.SHOW_POLL_AFTER_CALL, true);
    }

    /**
     * Stored as a decimal string like SHOW_WIDGET_CALL_TYPE, so any reader must fetch WIDGET_STYLE
     * as a string, not as an int.
     */
    public void setWidgetStyle(int style) {
        putString(PrefKey.WIDGET_STYLE, String.valueOf(style));
    }

    public boolean isNeedToSyncCalls() {
        // Both sync-needed flags default to true, so calls and messages count as needing a sync
        // until the matching set method clears them.
        return getBoolean2(PrefKey.NEED_TO_SYNC_CALLS, true);
    }

    public boolean isNeedToSyncMessages() {
        return getBoolean2(PrefKey.NEED_TO_SYNC_MESSAGES, true);
    }

    public void setOpenedProfileCount(int value) {
        putInt(PrefKey.OPENED_PROFILE_COUNT, value);
    }

    public void setProfileMyAvatar(String stringForProfileUrl) {
        putString(PrefKey.PROFILE_MY_AVATAR, stringForProfileUrl);
    }

    public long getClearCacheTime() {
        return getLong2(PrefKey.CLEAR_CACHE_TIME);
    }

    public void setDialerQuickSms1(String value) {
        putString(PrefKey.DIALER_QUICK_SMS_1, value);
    }

    public String getDialerQuickSms1() {
        return getStringOrDefault(PrefKey.DIALER_QUICK_SMS_1, null);
    }

    public boolean isPrivacySyncCallsAndSms() {
        return getBoolean2(PrefKey.PRIVACY_SYNC_CALLS_AND_SMS, true);
    }

    public void setNotifyChecksFlag(boolean isActive) {
        putBoolean(PrefKey.NOTIFY_CHECKS, isActive);
    }

    public boolean isNotifyChecks() {
        return getBoolean2(PrefKey.NOTIFY_CHECKS, false);
    }

    public void setShowNumcyQuest(int value) {
        putInt(PrefKey.SHOW_NUMCY_QUEST, value);
    }

    public boolean isFofNotification() {
        return getBoolean2(PrefKey.FOF_NOTIFICATION, true);
    }

    public boolean isMyProfileShowNames() {
        return getBoolean2(PrefKey.MY_PROFILE_SHOW_NAMES, false);
    }

    public void setProfileMyAvatarId(long id) {
        putLong(PrefKey.MY_PROFILE_AVATAR_ID, id);
    }

    public void setNeedToSyncCallsFlag(boolean need) {
        putBoolean(PrefKey.NEED_TO_SYNC_CALLS, need);
    }

    public void setNeedToSyncMessagesFlag(boolean need) {
        putBoolean(PrefKey.NEED_TO_SYNC_MESSAGES, need);
    }

    public long getRateAppDelay() {
        // getLong2 gives -1 for a missing key, and that sentinel, stored or missing, is replaced
        // by 604800000 ms, which is 7 × 24 × 60 × 60 × 1000.
        final long rateAppDelay = getLong2(PrefKey.RATE_APP_DELAY);
        // defaults to one week
        return rateAppDelay == -1L ? 604800000L : rateAppDelay;
    }

    public void setNotifyContact(boolean isActive) {
        putBoolean(PrefKey.NOTIFY_CONTACT, isActive);
    }

    public boolean isNumcyBalanceFetched() {
        return getBoolean2(PrefKey.NUMCY_BALANCE_FETCHED, false);
    }

    public long getUpdateApkTime() {
        return getLong2(PrefKey.UPDATE_APK_TIME);
    }

    public String getProfilePhoneNumber() {
        return getString2(PrefKey.PROFILE_PHONE_NUMBER);
    }

    public boolean isBannerClosed() {
        return getBoolean2(PrefKey.IS_BANNER_CLOSED, false);
    }

    public int getShowNotificationInPanel() {
        // Same string-stored int scheme as getShowWidgetCallType, with "0" as the default giving
        // 0.
        return Integer.parseInt(getStringOrDefault(PrefKey.SHOW_NOTIFICATION_IN_PANEL, String.valueOf(0)));
    }

    public void setShowNotificationInPanel(int value) {
        putString(PrefKey.SHOW_NOTIFICATION_IN_PANEL, String.valueOf(value));
    }

    public void setExpireNumcyWarning(boolean isActive) {
        putBoolean(PrefKey.EXPIRE_NUMCY_WARNING, isActive);
    }

    public boolean isExpireNumcyWarning() {
        // Defaults to true, so the warning stays enabled until switched off.
        return getBoolean2(PrefKey.EXPIRE_NUMCY_WARNING, true);
    }

    public void setTodayOverlimitSearch(boolean overlimit) {
        putBoolean(PrefKey.TODAY_OVERLIMIT_SEARCH, overlimit);
    }

    public void setUnityCount(int value) {
        putInt(PrefKey.UNITY_COUNT, value);
    }

    public long getOwnProfileId() {
        return getLong2(PrefKey.OWN_PROFILE_ID);
    }

    public void setUpdateApkTime(long value) {
        putLong(PrefKey.UPDATE_APK_TIME, value);
    }

    public long getCheckMarketDate() {
        return getLong2(PrefKey.CHECK_MARKET_DATE);
    }

    public void setIsNeuroReviewShowed(boolean value) {
        putBoolean(PrefKey.IS_NEURO_REVIEW_SHOWED, value);
    }

    public boolean isNeuroReviewShowed() {
        return getBoolean2(PrefKey.IS_NEURO_REVIEW_SHOWED, false);
    }

    public void setFeaturedProfilesLastHideAction(long value) {
        putLong(PrefKey.FEATURED_PROFILES_LAST_HIDE_ACTION, value);
    }

    public boolean isWhatsappTgAuth() {
        return getBoolean2(PrefKey.WHATSAPP_TG_AUTH, false);
    }

    public long getFeaturedProfilesLastHideAction() {
        return getLong2(PrefKey.FEATURED_PROFILES_LAST_HIDE_ACTION);
    }

    public boolean isRateQuestion() {
        return getBoolean2(PrefKey.RATE_QUESTION, false);
    }

    public boolean isTransitToMyProfile() {
        return getBoolean2(PrefKey.TRANSIT_TO_MY_PROFILE, false);
    }

    public void setCountryAreaCode(String value) {
        putString(PrefKey.COUNTRY_AREA_CODE, value);
    }

    public String getProfileMyAvatar() {
        return getStringOrDefault(PrefKey.PROFILE_MY_AVATAR, null);
    }

    public void setCountryLocale(String value) {
        putString(PrefKey.COUNTRY_LOCALE, value);
    }

    public String getCountryLocale() {
        return getStringOrDefault(PrefKey.COUNTRY_LOCALE, "");
    }

    public long getSearchesLastUpdate() {
        return getLong2(PrefKey.SEARCHES_LAST_UPDATE);
    }

    public void setDialerQuickSms3(String value) {
        putString(PrefKey.DIALER_QUICK_SMS_3, value);
    }

    public String getDialerQuickSms3() {
        return getStringOrDefault(PrefKey.DIALER_QUICK_SMS_3, null);
    }

    public boolean isRegChooseModeOpen() {
        return getBoolean2(PrefKey.REG_CHOOSE_MODE_OPEN, false);
    }

    public void setDefaultDialer(boolean value) {
        putBoolean(PrefKey.DEFAULT_DIALER, value);
    }

    public long getWebviewTokenExp() {
        return getLong2(PrefKey.WEBVIEW_TOKEN_EXP);
    }

    public void setNightMode(int value) {
        putInt(PrefKey.NIGHT_MODE, value);
    }

    public boolean isNotifyContact() {
        return getBoolean2(PrefKey.NOTIFY_CONTACT, true);
    }

    public long getLastEmojiBaseTagsUpdate() {
        return getLong2(PrefKey.LAST_EMOJI_BASE_TAGS_UPDATE);
    }

    public boolean isFlashcallAuth() {
        return getBoolean2(PrefKey.FLASHCALL_AUTH, true);
    }

    public boolean isRuMarket() {
        return getBoolean2(PrefKey.IS_RU_MARKET, false);
    }

    public int getSearchesCountAvailable() {
        // Returns -1 until saveSearchesCount or resetSearchesCountAvailable has stored a value,
        // which lets callers tell "never fetched" from a real count of 0.
        return getIntRaw(PrefKey.SEARCHES_COUNT_AVAILABLE);
    }

    /**
     * A null model is replaced by a default BannerModel serialized to JSON, so the key is always
     * written with parseable text rather than being removed.
     */
    public void setBannerModel(BannerModel value) {
        if (value == null) {
            putString(PrefKey.BANNER_MODEL, new BannerModel().toJson());
        } else {
            putString(PrefKey.BANNER_MODEL, value.toJson());
        }
    }

    public void setIsBannerClosed(boolean value) {
        putBoolean(PrefKey.IS_BANNER_CLOSED, value);
    }

    public int getDialerProcessWidget() {
        return getIntOrDefault(PrefKey.DIALER_PROCESS_WIDGET, 0);
    }

    public void setDialerProcessWidget(int value) {
        putInt(PrefKey.DIALER_PROCESS_WIDGET, value);
    }

    public int getOpenedProfileCount() {
        return getIntOrDefault(PrefKey.OPENED_PROFILE_COUNT, 0);
    }

    public int getNotesCount() {
        return getIntOrDefault(PrefKey.NOTES_COUNT, 0);
    }

    public void setDialerTheme(int value) {
        putInt(PrefKey.DIALER_THEME, value);
    }

    public void setRatingColor(String ratingColor) {
        putString(PrefKey.RATING_COLOR, ratingColor);
    }

    /** The text of the subscription option picked in SubsControlFragment. */
    public void setChoice(String choice) {
        putString(PrefKey.SUBS_CHOICE, choice);
    }

    public int getNightMode() {
        // -1 when no night mode has been chosen.
        return getIntOrDefault(PrefKey.NIGHT_MODE, -1);
    }

    public void setPrivacySyncCallsAndSms(boolean state) {
        putBoolean(PrefKey.PRIVACY_SYNC_CALLS_AND_SMS, state);
    }

    public void setShowPaywallLastTime(long nextTime) {
        putLong(PrefKey.SHOW_PAYWALL_LAST_TIME, nextTime);
    }

    public String getFcmTokenValue() {
        return getStringOrDefault(PrefKey.FCM_TOKEN_VALUE, "");
    }

    public void setFcmTokenValue(String value) {
        putString(PrefKey.FCM_TOKEN_VALUE, value);
    }

    public boolean isBlockHidden() {
        return getBoolean2(PrefKey.BLOCK_HIDDEN, false);
    }

    public boolean isRegistrationInProgress() {
        return getBoolean2(PrefKey.REGISTRATION_IN_PROGRESS, false);
    }

    public boolean isRegAuthSuccess() {
        return getBoolean2(PrefKey.REG_AUTH_SUCCESS, false);
    }

    public int getShowNumcyQuest() {
        // Defaults to 1 rather than 0 when nothing is stored.
        return getIntOrDefault(PrefKey.SHOW_NUMCY_QUEST, 1);
    }

    public void setPaidActiveUserTime(long time) {
        putLong(PrefKey.PAID_ACTIVE_USER_TIME, time);
    }

    public boolean isTodayOverlimitSearch() {
        return getBoolean2(PrefKey.TODAY_OVERLIMIT_SEARCH, false);
    }

    public boolean isNewUser() {
        return getBoolean2(PrefKey.IS_NEW_USER, false);
    }

    public boolean isRegPermissionsOpen() {
        return getBoolean2(PrefKey.REG_PERMISSIONS_OPEN, false);
    }

    public boolean isRegPermissionsStart() {
        return getBoolean2(PrefKey.REG_PERMISSIONS_START, false);
    }

    public boolean isRegSelectAuthOpen() {
        return getBoolean2(PrefKey.REG_SELECT_AUTH_OPEN, false);
    }

    public boolean isNotifyIndex() {
        // Comment, contact and index notifications default to true, while check notifications
        // default to false.
        return getBoolean2(PrefKey.NOTIFY_INDEX, true);
    }

    public long getLastNumbersSync() {
        return getLong2(PrefKey.LAST_NUMBERS_SYNC);
    }

    public long getNextRateTime() {
        return getLong2(PrefKey.NEXT_RATE_TIME);
    }

    public void setPollScheme(String value) {
        putString(PrefKey.POLL_SCHEME, value);
    }

    public void setAcceptCallBtnLeft(boolean isLefted) {
        putBoolean(PrefKey.ACCEPT_CALL_BTN_LEFT, isLefted);
    }

    public void setNotesCount(int value) {
        putInt(PrefKey.NOTES_COUNT, value);
    }

    public void setNotifyIndex(boolean isActive) {
        putBoolean(PrefKey.NOTIFY_INDEX, isActive);
    }

    public void setMyProfileShowNames(boolean isActive) {
        putBoolean(PrefKey.MY_PROFILE_SHOW_NAMES, isActive);
    }

    public String getPollSchemeHashes() {
        return getString2(PrefKey.POLL_SCHEME_HASHES);
    }

    public long getLastContactsUpdate() {
        return getLong2(PrefKey.LAST_CONTACTS_UPDATE);
    }

    /**
     * Stored as a decimal string, like the other call-type and panel settings, not as an int.
     */
    public void setBlockByCallType(int value) {
        putString(PrefKey.BLOCK_BY_CALL_TYPE, String.valueOf(value));
    }

    public boolean isAntispyState() {
        return getBoolean2(PrefKey.ANTISPY_STATE, false);
    }

    public boolean isBlockNotification() {
        // Defaults to true, unlike the other block flags here, which default to false.
        return getBoolean2(PrefKey.BLOCK_NOTIFICATION, true);
    }

    public boolean isBlockUnknown() {
        return getBoolean2(PrefKey.BLOCK_UNKNOWN, false);
    }

    public boolean isSmsDefaultAppBannerDisabled() {
        return getBoolean2(PrefKey.SMS_DEFAULT_APP_BANNER_DISABLED, false);
    }

    public void setCallProcessing(boolean value) {
        putBoolean(PrefKey.CALL_PROCESSING, value);
    }

    public void setPlacesEnabled(boolean value) {
        putBoolean(PrefKey.PLACES_ENABLED, value);
    }

    public boolean isWidgetNotificationEnabled() {
        // Widget notifications default to off while the exit ad defaults to on; both follow the
        // getBoolean2 rule of returning the default on any read failure.
        return getBoolean2(PrefKey.WIDGET_NOTIFICATION, false);
    }

    public boolean isExitAdEnabled() {
        return getBoolean2(PrefKey.EXIT_AD, true);
    }

    public boolean isNumcyDontShowAgain() {
        // False until NUMCY_DONT_SHOW_AGAIN is stored as true; no setter for it appears in this
        // class, so it is written through the generic putBoolean or edit2.
        return getBoolean2(PrefKey.NUMCY_DONT_SHOW_AGAIN, false);
    }
}
