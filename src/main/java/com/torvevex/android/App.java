package com.torvevex.android;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SubscriptionManager;

import com.torvevex.android.receivers.ConnectivityReceiver;
import com.torvevex.android.ui.activities.MainActivity;

import java.util.UUID;

import app.api.ApiClient;
import app.core.AppPrefs;
import app.core.CrashHandler;
import app.core.DefaultSmsManager;
import app.core.ImageRequestClient;
import app.core.NumcyBroadcaster;
import app.core.RemoteConfig;
import app.core.SubscriptionStatusManager;

/**
 * The Application. All settings live in one AppPrefs (the default SharedPreferences); the
 * accessors below read and write it under the PrefKey names.
 */
public class App extends Application {

    private static App instance;
    private static AppPrefs prefs;

    private volatile boolean historyChanged;
    private volatile boolean appEnabled = true;
    private volatile boolean requestGranted;
    private volatile boolean profileGoingDisabled;

    public static App getInstance() {
        return instance;
    }

    public static AppPrefs getPrefs() {
        return prefs;
    }

    public static AppPrefs getPreferences() {
        return prefs;
    }

    public static AppPrefs getSettings() {
        return prefs;
    }

    public static AppPrefs getAppPrefs() {
        return prefs;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = new AppPrefs(this);

        DefaultSmsManager.getInstance().init(this);
        int currentVersion = getVersionCode();
        int prevVersion = prefs.getIntOrDefault(AppPrefs.PrefKey.APP_VERSION, currentVersion);
        DefaultSmsManager.getInstance().applyMigrations(prevVersion, currentVersion);
        prefs.putInt(AppPrefs.PrefKey.APP_VERSION, currentVersion);
        prefs.putInt(AppPrefs.PrefKey.MAIN_OPEN_COUNT, getLaunchCount() + 1);

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        ImageRequestClient.getInstance();
        // Fetches remote config, resolves the API domain and builds the services.
        ApiClient.getInstance();

        // Connectivity changes reach only registered receivers since Android 7.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private int getVersionCode() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return (int) info.getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    // Account

    public String getToken() {
        return prefs.getString2(AppPrefs.PrefKey.WEBVIEW_TOKEN);
    }

    public long getTokenExpiry() {
        return prefs.getWebviewTokenExp();
    }

    public String getPhoneNumber() {
        return prefs.getProfilePhoneNumber();
    }

    public String getMyNumber() {
        return prefs.getProfilePhoneNumber();
    }

    public String getOwnNumber() {
        return prefs.getProfilePhoneNumber();
    }

    public void setOwnNumber(String number) {
        // Its only caller, PersonManager.saveOwnNumber, is handed the user's own avatar link.
        prefs.setProfileMyAvatar(number);
    }

    public long getOwnProfileId() {
        return prefs.getOwnProfileId();
    }

    /**
     * A random id made on first use and kept in UUID.
     */
    public String getAppId() {
        String id = prefs.getString2(AppPrefs.PrefKey.UUID);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.putString(AppPrefs.PrefKey.UUID, id);
        }
        return id;
    }

    public SharedPreferences.Editor editPreferences() {
        return prefs.edit2();
    }

    // State and counters

    public int getLaunchCount() {
        return prefs.getIntOrDefault(AppPrefs.PrefKey.MAIN_OPEN_COUNT, 0);
    }

    public boolean isFirstRun() {
        return prefs.isFirstOpen();
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public int getCounter() {
        return prefs.getOpenedProfileCount();
    }

    public Class<?> getMainActivityClass() {
        return MainActivity.class;
    }

    // Numcy and checks

    public int getBalance() {
        return prefs.getNumcyBalance();
    }

    public int getNumcyBalance() {
        return prefs.getNumcyBalance();
    }

    public int getFreeChecksCount() {
        return prefs.getSearchesCountAvailable();
    }

    public int getChecksCount() {
        return prefs.getIntOrDefault(AppPrefs.PrefKey.CHECKS_COUNT, 0);
    }

    public void setLeftRequests(int count) {
        prefs.saveSearchesCount(count);
    }

    public void setRequestsRefillTime(long time) {
        prefs.putLong(AppPrefs.PrefKey.SEARCHES_LAST_UPDATE, time);
    }

    public void setOverlimitSearch(boolean overlimit) {
        prefs.setTodayOverlimitSearch(overlimit);
    }

    // Paid gating

    public int getPremium() {
        return SubscriptionStatusManager.isProEnabled() ? 1 : 0;
    }

    public int getPaidLock() {
        return (int) RemoteConfig.getInstance().getProfilePayWall();
    }

    public boolean isPaidEnabled() {
        return Boolean.TRUE.equals(RemoteConfig.getInstance().getPayWallShow());
    }

    public boolean isChecksEnabled() {
        return NumcyBroadcaster.getInstance().isNumcyEnabled();
    }

    public boolean isCatalogAllowed() {
        return RemoteConfig.getInstance().isShowCatalog();
    }

    public boolean isModerate() {
        return SubscriptionStatusManager.isShowStatusEnabled();
    }

    // Notes and friend-request counts

    public int getNotesCount() {
        return prefs.getNotesCount();
    }

    public void setNotesCount(int count) {
        prefs.setNotesCount(count);
    }

    public void setNoticeCount(int count) {
        prefs.setNotesCount(count);
    }

    public void setFofRequestsCount(long count) {
        prefs.setFofNewRequestCount(count);
    }

    public void setFofIncomingRequestsCount(long count) {
        prefs.setFofIncomingRequestCount(count);
    }

    public void setFofAllRequestsCount(long count) {
        prefs.setFofRequestCount(count);
    }

    public long getIncomingRequestsCount() {
        return prefs.getFofIncomingRequestCount();
    }

    public long getAllRequestsCount() {
        return prefs.getFofRequestCount();
    }

    // Display and call screen

    public int getNightMode() {
        return prefs.getNightMode();
    }

    public int getThemeMode() {
        return prefs.getNightMode();
    }

    public int getDialerTheme() {
        return prefs.getDialerTheme();
    }

    public void setDialerTheme(int theme) {
        prefs.setDialerTheme(theme);
    }

    public int getButtonsType() {
        return prefs.getDialerAnswerActionsVariant();
    }

    public void setButtonsType(int type) {
        prefs.setDialerAnswerActionsVariant(type);
    }

    public boolean isCallSliderReversed() {
        return prefs.isDialerSwitchButtons();
    }

    public boolean isCallerPopupEnabled() {
        return prefs.isShowWidget();
    }

    // SIMs

    /**
     * Active SIM subscriptions; 0 without the phone-state permission.
     */
    public int getSimCount() {
        try {
            SubscriptionManager sm = (SubscriptionManager) getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            return sm != null ? sm.getActiveSubscriptionInfoCount() : 0;
        } catch (SecurityException e) {
            return 0;
        }
    }

    public int getLastSimCount() {
        return prefs.getIntOrDefault(AppPrefs.PrefKey.LAST_SIM_COUNT, 0);
    }

    public void setLastSimCount(int count) {
        prefs.putInt(AppPrefs.PrefKey.LAST_SIM_COUNT, count);
    }

    // Other flags

    public void setShowNames(boolean show) {
        prefs.setMyProfileShowNames(show);
    }

    public boolean isShowHiddenNames() {
        return prefs.isMyProfileShowNames();
    }

    public boolean isHintsEnabled() {
        return prefs.getBoolean2(AppPrefs.PrefKey.DIALER_HINTS, true);
    }

    public void setHintsEnabled(boolean enabled) {
        prefs.putBoolean(AppPrefs.PrefKey.DIALER_HINTS, enabled);
    }

    public boolean isCommentsHintNeeded() {
        return prefs.isFirstComment();
    }

    public void setCommentsHintNeeded(boolean needed) {
        prefs.setIsFirstComment(needed);
    }

    public boolean isRatingAsked() {
        return prefs.isRateQuestion();
    }

    public void setRatingAsked(boolean asked) {
        prefs.putBoolean(AppPrefs.PrefKey.RATE_QUESTION, asked);
    }

    public void setPollsScheme(String scheme) {
        prefs.setPollScheme(scheme);
    }

    /**
     * Persons and history changes share one flag: either makes the call history reload.
     */
    public void setPersonsChanged(boolean changed) {
        historyChanged = changed;
    }

    public void setHistoryCleared(boolean cleared) {
        historyChanged = cleared;
    }

    public boolean isHistoryChanged() {
        return historyChanged;
    }

    public void setMyAvatarId(long id) {
        prefs.setProfileMyAvatarId(id);
    }

    public void setOwnContactsCount(int count) {
        prefs.putInt(AppPrefs.PrefKey.NUMBERS_COUNT, count);
    }

    public void setContactsCount(int count) {
        prefs.putInt(AppPrefs.PrefKey.NUMBERS_COUNT, count);
    }

    public long getLastActiveUserTrackTime() {
        return prefs.getPaidActiveUserTime();
    }

    public void setLastActiveUserTrackTime(long time) {
        prefs.setPaidActiveUserTime(time);
    }

    public void setRequestGranted(boolean granted) {
        requestGranted = granted;
    }

    public void setProfileGoingDisabled(boolean disabled) {
        profileGoingDisabled = disabled;
    }

    public boolean isDnsOverHttpsEnabled() {
        return prefs.isIsDohActive();
    }

    public void setDnsOverHttpsEnabled(boolean enabled) {
        prefs.setIsDohActive(enabled);
    }

    public boolean isAntispyActive() {
        return prefs.isAntispyState();
    }

    public boolean getAntispyState() {
        return prefs.isAntispyState();
    }

    public void setAppEnabled(boolean enabled) {
        appEnabled = enabled;
    }
}
