/*
 * Turns each connectivity broadcast into a local broadcast carrying one boolean, true only when an
 * active network exists and reports connected. A RuntimeException from getActiveNetworkInfo is
 * swallowed and leaves the network null. The state extra is then sent as false rather than the
 * broadcast being skipped.
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = null;
        try {
            nInfo = connectivityManager.getActiveNetworkInfo();
        } catch (RuntimeException ignored) {
        }

        boolean state = nInfo != null && nInfo.isConnected();
        Intent msg = new Intent("com.torvevex.android.receivers.ConnectivityReceiver.NEW_CONNECTION_ACTION");
        msg.putExtra("com.torvevex.android.receivers.ConnectivityReceiver.STATE_EXTRA", state);

        LocalBroadcastManager.getInstance(context).sendBroadcast(msg);
    }
}
