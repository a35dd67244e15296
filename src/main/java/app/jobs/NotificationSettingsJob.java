package app.jobs;

import android.util.Log;

import app.api.ApiClient;

import rx.Subscription;

/**
 * Sends all push settings in one request. The fixed tag is shared by every such job.
 */
public class NotificationSettingsJob extends BaseJob {

    private boolean pushEnabled;
    private boolean soundEnabled;
    private boolean ledEnabled;
    private boolean bannerEnabled;
    private boolean previewEnabled;
    private boolean silent;
    private boolean checkEnabled;

    public NotificationSettingsJob(boolean pushEnabled, boolean soundEnabled, boolean ledEnabled, boolean bannerEnabled, boolean previewEnabled, boolean silent, boolean checkEnabled) {
        super("notification_settings", "", 1);
        this.soundEnabled = soundEnabled;
        this.pushEnabled = pushEnabled;
        this.ledEnabled = ledEnabled;
        this.bannerEnabled = bannerEnabled;
        this.previewEnabled = previewEnabled;
        this.silent = silent;
        this.checkEnabled = checkEnabled;
    }

    /**
     * The callbacks only log, so the outcome changes no state.
     */
    private static void runCompleted(){
        Log.d("lalala", "onRun: onComplete");
    }

    private static void runError(Throwable e){
        Log.d("lalala", "onRun: error:\n"+e.toString());
    }

    private static void runNext(Void apiResponse){
        Log.d("lalala", "onRun: onNext");
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        // Booleans map to 1 or 0 in the order banner, sound, push, led, preview, check, then fixed
        // 1, then silent. All enabled and not silent gives (1,1,1,1,1,1,1,0).
        Subscription s = ApiClient.getInstance()
                .setPushSettings(bannerEnabled  ? 1 : 0, soundEnabled  ? 1 : 0, pushEnabled  ? 1 : 0,
                        ledEnabled  ? 1 : 0, previewEnabled ? 1 : 0, checkEnabled ? 1 : 0, 1, silent ? 1 : 0)
                .subscribe(NotificationSettingsJob::runNext, NotificationSettingsJob::runError, NotificationSettingsJob::runCompleted);
        addSubscription(s);
    }
}
