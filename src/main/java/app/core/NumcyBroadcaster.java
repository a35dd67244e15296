/*
 * Groups the numcy balance and overlimit helpers: a lazily created singleton holds two in-memory
 * flags, and static methods write preferences, ask ApiClient to switch overlimit on or off, and
 * announce changes through LocalBroadcastManager using the context from DefaultSmsManager.
 * Receivers get these broadcasts only if they register with that local manager for the same action
 * strings.
 */
package app.core;

import android.content.Intent;

import com.torvevex.android.App;

import analytics.EmptyAction;

import app.api.ApiClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NumcyBroadcaster {

    private boolean numcyEnabled = false;
    private boolean playGameEnabled = false;

    public boolean isNumcyEnabled() {
        return numcyEnabled;
    }

    public boolean isPlayGameEnabled() { return playGameEnabled; }

    public void setNumcyEnabled(boolean enabled) {
        this.numcyEnabled = enabled;
    }

    /**
     * The broadcast stays inside the app; refreshStatus is the method that sends the change to the
     * server.
     */
    public static void postOverlimitDisabled() {
        LocalBroadcastManager.getInstance(DefaultSmsManager.getInstance().getContext())
                .sendBroadcast(new Intent("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_DISABLED"));
    }

    public static void postOverlimitEnabled() {
        LocalBroadcastManager.getInstance(DefaultSmsManager.getInstance().getContext())
                .sendBroadcast(new Intent("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_ENABLED"));
    }

    private static volatile NumcyBroadcaster instance;

    public static NumcyBroadcaster getInstance() {
        if (instance == null) {
            synchronized (NumcyBroadcaster.class) {
                if (instance == null) {
                    instance = new NumcyBroadcaster();
                }
            }
        }
        return instance;
    }

    /**
     * Picks the enable or the disable request from the flag and subscribes with an empty handler,
     * so the caller gets no result back.
     */
    public static void refreshStatus(boolean on) {
        (on? ApiClient.getInstance().enableOverlimitObservable():ApiClient.getInstance().disableOverlimitObservable())
                .subscribe(EmptyAction.create());

    }

    /**
     * Preferences are written before the broadcast, so receivers that read them see the new
     * balance. The sync time is the current epoch milliseconds, and the singleton's enabled flag
     * is set last.
     */
    public static void updateNumcy(int balance) {
        App.getPrefs().setNumcyBalance(balance);
        App.getPrefs().setNumcyLastSyncBalance(System.currentTimeMillis());
        App.getPrefs().markNumcyBalanceFetched();
        LocalBroadcastManager.getInstance(DefaultSmsManager.getInstance().getContext())
                .sendBroadcast(new Intent("PreferencesFragment.ACTION_NUMCY_UPDATE"));
        getInstance().setNumcyEnabled(true);
    }

    public static void setDontShowAgain(boolean value) {
        App.getPrefs().putBoolean(AppPrefs.PrefKey.NUMCY_DONT_SHOW_AGAIN, value);
    }

    /**
     * Follows the same order as updateNumcy: the preference is stored first, then listeners are
     * told to reread it.
     */
    public static void onPlayGameChanged(int enabled) {
        App.getPrefs().setShowNumcyQuest(enabled);
        LocalBroadcastManager.getInstance(DefaultSmsManager.getInstance().getContext())
                .sendBroadcast(new Intent("PreferencesFragment.ACTION_NUMCY_PLAY_GAME_CHANGE"));
    }
}
