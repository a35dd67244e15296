/*
 * Uncaught-exception hook that, on a crash, cancels notification 1840 and reports the current call
 * as ended through CallManager, then passes the exception on to the handler that was the default
 * when this one was created.
 */
package app.core;

import android.app.NotificationManager;
import android.content.Context;


public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        // Records whatever handler is the default at construction, so an instance must be created
        // before it is installed as the default; otherwise it would delegate to itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Context context = DefaultSmsManager.getInstance().getContext();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(1840);
        CallManager.getInstance().onCallEnded(context, false, -1);
        defaultHandler.uncaughtException(t, e);
    }
}
