/*
 * Wraps a single JobManager job queue. It queues BaseJob work in the background and looks up job
 * status by id, where the id is the url string passed in. The queue is built in the constructor
 * from the context held by DefaultSmsManager, so that context must be available before the first
 * getInstance call.
 */
package app.core;

import android.content.Context;

import app.jobs.BaseJob;
import app.queue.QueueConfigurator;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.JobStatus;

import rx.Observable;
import rx.schedulers.Schedulers;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;

/**
 * Process-wide wrapper around one JobManager client, built once from the application context.
 */
public class ImageRequestClient {

    private static volatile ImageRequestClient INSTANCE;

    private Context context;
    private JobManager client;

    private ImageRequestClient() {
        context = DefaultSmsManager.getInstance().getContext();
        client = new JobManager(buildConfig().build());
    }

    /**
     * Every message method of this CustomLogger has an empty body, so nothing passed to it is written
     * anywhere.
     */
    private Configuration.Builder buildConfig() {
        // Keeps at least one consumer thread and adds more, up to 3, when there are more than 3
        // queued jobs per consumer. Idle extra consumers are released after 120 seconds. Queue
        // storage comes from QueueConfigurator.
        return new Configuration.Builder(context)
                .customLogger(new CustomLogger() {
                    @Override
                    public boolean isDebugEnabled() {
                        return false;
                    }

                    @Override
                    public void e(Throwable ex, String message, Object... args) {

                    }

                    @Override
                    public void d(String message, Object... args) {

                    }

                    @Override
                    public void e(String message, Object... args) {

                    }

                    @Override
                    public void v(String message, Object... args) {

                    }
                })
                .minConsumerCount(1)
                .maxConsumerCount(3)
                .loadFactor(3)
                .id("default")
                .consumerKeepAlive(120)
                .queueFactory(new QueueConfigurator());
    }

    /**
     * getJobStatus is a blocking lookup, which is why fetchImageObservable runs it on the io
     * scheduler.
     */
    private JobStatus fetchImageInner(String url) throws Exception {
        return client.getJobStatus(url);
    }

    @SuppressWarnings({"rawtypes", "WeakerAccess"})
    public void submitRequest(BaseJob job) {
        // Returns at once; the job is added to the queue asynchronously.
        client.addJobInBackground(job);
    }

    public Observable<JobStatus> fetchImageObservable(String url) {
        // fromCallable delays the lookup until subscription, and any exception from it is
        // delivered as onError.
        return Observable.fromCallable(() -> fetchImageInner(url)).subscribeOn(Schedulers.io());
    }

    public static ImageRequestClient getInstance() {
        if (INSTANCE == null) {
            synchronized (ImageRequestClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ImageRequestClient();
                }
            }
        }
        return INSTANCE;
    }

}
