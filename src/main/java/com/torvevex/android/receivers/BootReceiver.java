/*
 * Each broadcast this receiver gets registers a new CallReceiver for phone-state broadcasts on the
 * application context, so call handling runs through that dynamic registration.
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if((context != null) && (context.getApplicationContext() != null)) {
            context.getApplicationContext().registerReceiver(new CallReceiver(), new IntentFilter("android.intent.action.PHONE_STATE"));
        }
    }
}
