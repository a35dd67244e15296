package app.jobs;

import app.core.ContactSync;
import app.core.ImageRequestClient;

public class SyncSmsJob extends BaseJob {

    private final boolean fullSync;

    /**
     * Private, so jobs are created only through schedule().
     */
    private SyncSmsJob(boolean fullSync) {
        super("sync_sms", "", 10);
        this.fullSync = fullSync;
    }

    public static void schedule(boolean fullSync) {
        ImageRequestClient.getInstance().submitRequest(new SyncSmsJob(fullSync));
    }


    @Override
    public void onRun() throws Throwable {
        // Does not call super.onRun(). Exceptions from readSms end here; Errors still propagate.
        try {
            ContactSync.readSms(getApplicationContext(), fullSync);
        } catch (Exception e) {
        }
    }
}
