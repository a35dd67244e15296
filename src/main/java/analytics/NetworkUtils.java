package analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.DefaultSmsManager;
import rx.Observable;
import rx.subscriptions.Subscriptions;

public class NetworkUtils {

    private static final String ACTION_CONNECTION = "com.torvevex.android.receivers.ConnectivityReceiver.NEW_CONNECTION_ACTION";
    private static final String EXTRA_STATE = "com.torvevex.android.receivers.ConnectivityReceiver.STATE_EXTRA";

    /**
     * True when an active network is connected. A failing lookup counts as offline.
     */
    public static boolean isOnline() {
        Context context = DefaultSmsManager.getInstance().getContext();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Emits the current state, then every state ConnectivityReceiver reports, until unsubscribed.
     */
    public static Observable<Boolean> observeConnection() {
        return Observable.create(subscriber -> {
            Context context = DefaultSmsManager.getInstance().getContext();
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    subscriber.onNext(intent.getBooleanExtra(EXTRA_STATE, false));
                }
            };
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_CONNECTION));
            subscriber.add(Subscriptions.create(() -> LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)));
            subscriber.onNext(isOnline());
        });
    }
}
