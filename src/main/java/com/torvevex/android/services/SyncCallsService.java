/*
 * When startCallSync sends the sync action, onHandleIntent runs ContactSync.syncCalls with false
 * on the IntentService worker thread, and any exception it throws is swallowed.
 */
package com.torvevex.android.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.core.ContactSync;

public class SyncCallsService extends IntentService {

    public SyncCallsService() {
        // Intent redelivery is left off here, so an intent whose handling is cut short by process
        // death is not resent.
        super("SyncHistoryCallService");
    }

    public static void startCallSync(Context context) {
        Intent intent = new Intent(context, SyncCallsService.class);
        intent.setAction(ACTION_SYNC);

        context.startService(intent);
    }

    private static final String ACTION_SYNC = "com.torvevex.android.services.action.ACTION_SYNC";

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SYNC.equals(action)) {
                syncCallHistory();
            }
        }
    }

    private void syncCallHistory() {
        try {
            ContactSync.syncCalls(getApplicationContext(), false);
        } catch (Exception ignored) {
        }
    }
}
