/*
 * Wipes the app's local data after the user confirms a log-off dialog, then relaunches the app and
 * ends the process. showResetConfirmation shows the dialog. Its callback goes through startCleanup
 * to runCleanupAsync, which runs performCleanup on an RxJava io thread and registers the
 * subscription with the activity. performCleanup clears preferences, deletes the database, cancels
 * notifications and empties the cache directory, in that order. restartApp runs from its finally
 * block, so the relaunch and exit happen even when an earlier step throws.
 */
package app.core;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.torvevex.android.App;
import com.torvevex.android.ui.activities.StartProxyActivity;

import app.dialogs.LogOffDialog;

import base.BaseActivity;

import java.io.File;

import analytics.EmptyAction;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public final class AppResetManager {
    private static volatile AppResetManager INSTANCE;

    private AppResetManager() {
    }

    /**
     * Observable.create defers performCleanup until subscribe; subscribeOn(Schedulers.io()) moves
     * the file and database work off the calling thread.
     */
    private void runCleanupAsync(final BaseActivity activity) {
        activity.addSubscription(
                Observable.create(s -> performCleanup(activity, s))
                        .subscribeOn(Schedulers.io())
                        .subscribe(EmptyAction.create())
        );
    }

    /**
     * If the first three steps throw, the steps after the failing one are skipped and the error
     * goes to onError. clearCacheDir catches its own errors, so a cache failure does not reach
     * onError.
     */
    private void performCleanup(BaseActivity activity, Subscriber<? super Void> s) {
        try {
            clearPreferences();
            deleteAppDatabase();
            cancelNotifications(activity);
            clearCacheDir();
            s.onNext(null);
            s.onCompleted();
        } catch (Throwable t) {
            s.onError(t);
        } finally {
            // The relaunch sits in finally so the process is restarted whether cleanup succeeded
            // or not.
            restartApp();
        }
    }

    private void startCleanup(final BaseActivity activity) {
        runCleanupAsync(activity);
    }

    private void clearCacheDir() {
        try {
            //noinspection ConstantConditions
            deleteRecursively(DefaultSmsManager.getInstance().getContext().getCacheDir());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void deleteAppDatabase() {
        DefaultSmsManager.getInstance().getContext().deleteDatabase("torvevex.db");
    }

    private void cancelNotifications(Activity activity) {
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    private void clearPreferences() {
        App.getInstance().editPreferences().clear().commit();
    }

    /**
     * Deletes depth-first, because File.delete only removes empty directories. For cache/a/b.txt
     * it deletes b.txt, then a, then cache. It stops at the first failure and returns false,
     * leaving the remaining entries in place. A plain file is simply deleted, and null gives
     * false.
     */
    private boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            for (String child : dir.list()) {
                if (!deleteRecursively(new File(dir, child))) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    private void restartApp() {
        // restart
        Context app = DefaultSmsManager.getInstance().getContext();
        Intent intent = new Intent(app, StartProxyActivity.class);
        // NEW_TASK allows the start from a non-activity context; CLEAR_TASK drops the activities
        // of the existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // setComponent replaces the StartProxyActivity class given to the constructor with the
        // component named by AppIconManager's current key in this package.
        intent.setComponent(new ComponentName(
                DefaultSmsManager.getInstance().getContext().getPackageName(),
                AppIconManager.getInstance().getCurrentKey()
        ));
        app.startActivity(intent);
        // Ending the process right after the launch means in-memory singletons do not carry over
        // into the relaunched activity.
        Runtime.getRuntime().exit(0);
    }

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance.
     */
    public static AppResetManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AppResetManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppResetManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Cleanup starts only from the dialog's confirm callback. A failure to build or show the
     * dialog is printed and otherwise ignored.
     */
    public void showResetConfirmation(final BaseActivity activity) {
        try {
            LogOffDialog.create(activity, () -> startCleanup(activity)).show();
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

}
