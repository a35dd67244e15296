/*
 * Runs a full contacts sync off the main thread. startFullSync sends an intent carrying the
 * full-sync action, and onHandleIntent, on the IntentService worker thread, passes the application
 * context to ContactSync.fullSync.
 */
package com.torvevex.android.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.core.ContactSync;

public class FullSyncService extends IntentService {

    public FullSyncService() {
        super("FullSyncService");
        // With redelivery on, if the process dies before onHandleIntent returns, the system
        // restarts the service and resends the same intent.
        setIntentRedelivery(true);
    }

    public static void startFullSync(Context context) {
        Intent intent = new Intent(context, FullSyncService.class);
        intent.setAction(ACTION_FULL_SYNC);

        context.startService(intent);
    }

    private static final String ACTION_FULL_SYNC = "com.torvevex.android.services.action.ACTION_FULL_SYNC";

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_FULL_SYNC.equals(action)) {
                runFullSync();
            }
        }
    }

    private void runFullSync() {
        Context context = getApplicationContext();

        ContactSync.fullSync(context);
    }
}
