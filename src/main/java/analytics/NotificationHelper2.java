package analytics;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.apk.R;
import com.torvevex.android.receivers.InstallReceiver;
import com.torvevex.android.ui.activities.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Simple notifications, the image picker intent and installing a downloaded update.
 */
public class NotificationHelper2 {

    private static final String ACTION_DOWNLOAD_APK = "com.torvevex.android.utils.MediaStoreUtils.ACTION_DOWNLOAD_APK";
    private static final String EXTRA_PROGRESS = "com.torvevex.android.utils.MediaStoreUtils.DOWNLOAD_APK_PROGRESS";
    private static final String EXTRA_SIZE = "com.torvevex.android.utils.MediaStoreUtils.DOWNLOAD_APK_SIZE";
    private static final String ACTION_ERROR = "com.torvevex.android.utils.MediaStoreUtils.DOWNLOAD_APK_ERROR";
    private static final String ACTION_DOWNLOADED = "com.torvevex.android.utils.MediaStoreUtils.ACTION_APK_DOWNLOADED";

    /**
     * A notification on the default channel that opens the main screen.
     */
    public static void showNotification(Context context, String title, String text) {
        NotificationChannel channel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(NotificationHelper.defaultChannelId,
                    context.getString(R.string.default_channel_notification_name), NotificationManager.IMPORTANCE_DEFAULT);
        }
        Intent intent = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new NotificationHelper(context)
                .configureNotification(intent, R.drawable.push_torvevex_16_red, title, text, true, null, null,
                        NotificationHelper.defaultChannelId, channel, null)
                .show();
    }

    public static Intent createPickIntent(boolean multiSelect) {
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);
    }

    /**
     * Streams the APK into an install session off the main thread, reporting progress as local
     * broadcasts, then hands the session to the installer; InstallReceiver gets its status.
     */
    public static void saveApk(Activity activity, ResponseBody body) {
        final Context context = activity.getApplicationContext();
        Observable.fromCallable(() -> {
            install(context, body);
            return true;
        }).subscribeOn(Schedulers.io()).subscribe(done -> broadcast(context, new Intent(ACTION_DOWNLOADED)),
                error -> broadcast(context, new Intent(ACTION_ERROR)));
    }

    private static void install(Context context, ResponseBody body) throws IOException {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        long size = body.contentLength();
        int sessionId = installer.createSession(params);
        try (PackageInstaller.Session session = installer.openSession(sessionId)) {
            try (InputStream in = body.byteStream();
                 OutputStream out = session.openWrite("update.apk", 0, size)) {
                byte[] buffer = new byte[64 * 1024];
                long written = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    broadcast(context, new Intent(ACTION_DOWNLOAD_APK).putExtra(EXTRA_PROGRESS, written).putExtra(EXTRA_SIZE, size));
                }
                session.fsync(out);
            } catch (IOException | RuntimeException e) {
                session.abandon();
                throw e;
            }
            Intent status = new Intent(context, InstallReceiver.class);
            PendingIntent pending = PendingIntent.getBroadcast(context, sessionId, status,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            session.commit(pending.getIntentSender());
        }
    }

    private static void broadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
