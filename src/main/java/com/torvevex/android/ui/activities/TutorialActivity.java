package com.torvevex.android.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api.ApiClient;

import base.BaseActivity;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import app.binding.TutorialBinding;

import app.person.query.CallHistoryDb;
import app.person.query.Messages;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.AppPrefs;
import app.core.ContactSync;
import app.core.DefaultSmsManager;

import rx.functions.Action0;

import analytics.AnalyticsLogger2;
import analytics.EmptyAction;

/**
 * First-run loading screen. After contact sync completes it loads bans and then opens
 * MainActivity.
 */
public class TutorialActivity extends BaseActivity {

    public static String ACTION_PROGRESS = "com.torvevex.android.ui.activities.TutorialActivity.ACTION_PROGRESS";
    public static String ACTION_PROGRESS_EXTRA = "com.torvevex.android.ui.activities.TutorialActivity.ACTION_PROGRESS_EXTRA";

    private TutorialBinding binding;

    private BroadcastReceiver syncReceiver;
    private boolean finished = false;

    /**
     * Clears the new-user flag before leaving, so this path marks first run as done.
     */
    private void finishFirstRun() {
        if (App.getPrefs().isNewUser()) {
            App.getPrefs().putBoolean(AppPrefs.PrefKey.IS_NEW_USER, false);
        }

        openMainActivity();
    }

    /**
     * Integer division floors, so stale means 7 or more whole days. For example, 6 days 23 h gives
     * 6, which is not stale.
     */
    private boolean isSyncStale() {
        long now = System.currentTimeMillis();
        long ts = App.getPrefs().getLastNumbersSync();

        final long DAYS = 24 * 60 * 60 * 1000L;
        long daysAgo = (now - ts) / DAYS;

        return daysAgo > (6L);
    }

    private void loadProgress() {
        // finallyDo runs on both success and error, so the screen shows 100 and moves on either
        // way.
        ApiClient.getInstance().getBans().finallyDo(new Action0() {
            @Override
            public void call() {
                binding.progressText.setText(getString(R.string.loading_progress_format, 100));
                markFinished();
            }
        }).subscribe(EmptyAction.create());
    }

    /**
     * Merges up to 50 recent call numbers and 50 recent SMS numbers. The set counts duplicates
     * once, and the placeholder, empty and null entries are dropped.
     */
    private void syncAndLoad() {
        if (isSyncStale()) {
            Set<String> numbers = new HashSet<>();

            List<String> callNumbers = CallHistoryDb.getInstance().getRecentNumbers(50);
            List<String> smsNumbers = Messages.getInstance().getRecentNumbers(50);

            numbers.addAll(callNumbers);
            numbers.addAll(smsNumbers);

            numbers.remove("Privatenumber");
            numbers.remove("");
            numbers.remove(null);

            ApiClient.getInstance().loadPersonsByPhones(new ArrayList<>(numbers))
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            App.getPrefs().setLastNumbersSync(System.currentTimeMillis());
                            loadProgress();
                        }
                    })
                    .subscribe();
        } else {
            loadProgress();
        }
    }

    /**
     * Ensures MainActivity opens only once, even if sync completes several times.
     */
    private void markFinished() {
        if (finished) {
            return;
        }

        finished = true;
        finishFirstRun();
    }

    @Override
    protected void onDestroy() {
        binding.progressView.stop();
        super.onDestroy();
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Back is disabled while loading runs.
     */
    @Override
    public void onBackPressed() {
        // Ignore
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (App.getPrefs().isFirstOpenMain()) {
            App.getPrefs().putBoolean(AppPrefs.PrefKey.FIRST_OPEN_MAIN, false);
            AnalyticsLogger2.logSelectContent(AppPrefs.PrefKey.FIRST_OPEN_MAIN.name());
        }

        final String fcmTokenValue = App.getPrefs().getFcmTokenValue();
        // Initialization runs only when no FCM token is stored.
        if (TextUtils.isEmpty(fcmTokenValue)) {
            DefaultSmsManager.getInstance().startTokenSubscription();
        }

        binding = TutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.progressText.setText(getString(R.string.loading_progress_format, 0));

        syncReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.torvevex.android.managers.SyncManager.SyncComplete")) {
                    syncAndLoad();
                }

                if (action.equals(ACTION_PROGRESS)) {
                    int progress = intent.getIntExtra(ACTION_PROGRESS_EXTRA, 0);
                    binding.progressText.setText(getString(R.string.loading_progress_format, progress));
                }
            }
        };

        binding.progressView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Receivers are registered only while resumed. Broadcasts sent while paused are not seen.
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(syncReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(syncReceiver, new IntentFilter("com.torvevex.android.managers.SyncManager.SyncComplete"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(syncReceiver, new IntentFilter(ACTION_PROGRESS));

        // Started after both receivers are registered, so the completion broadcast can be caught.
        ContactSync.startSync(getApplicationContext());
    }

}
