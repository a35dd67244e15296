/*
 * Starts StartProxyActivity from the context held by DefaultSmsManager. NEW_TASK lets it start
 * from a context that is not an activity, and any failure is printed and swallowed.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.torvevex.android.ui.activities.StartProxyActivity;

public class ProxyLauncher {

    public static void startProxyActivity() {
        try {
            Context context = DefaultSmsManager.getInstance().getContext();
            Intent intent = new Intent(context, StartProxyActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

}
