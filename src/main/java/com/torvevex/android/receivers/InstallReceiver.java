/*
 * Launches the confirmation activity carried in the EXTRA_INTENT extra of a package-installer
 * status broadcast. It acts only when the status extra is -1 or absent, since -1 is also the
 * default read.
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {

    public InstallReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getIntExtra("android.content.pm.extra.STATUS", -1) == -1) {
            Intent confirm = intent.getParcelableExtra("android.intent.extra.INTENT");
            if (confirm == null) {
                return;
            }
            // An intent that resolves to no activity, or to an activity in this same package, is
            // not started.
            ComponentName target = confirm.resolveActivity(context.getPackageManager());
            if (target == null || context.getPackageName().equals(target.getPackageName())) {
                return;
            }
            // URI grant flags are cleared first, so the started activity receives no URI
            // permissions through this intent.
            confirm.setFlags(confirm.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            context.startActivity(confirm.addFlags(0x10000000));
        }
    }
}
