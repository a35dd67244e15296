package app.core;

import android.content.Context;

import app.jobs.BaseJob;
import app.queue.QueueConfigurator;

import m3.k_2;
import m3.n_2;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Process-wide wrapper around one k_2 client, built once from the application context.
 */
public class ImageRequestClient {

    private static volatile ImageRequestClient INSTANCE;

    private Context context;
    private k_2 client;

    private ImageRequestClient() {
        context = AppContextHolder.getInstance().getContext();
        client = new k_2(buildConfig().a());
    }

    /**
     * Every message method of this s3.a_2 has an empty body, so nothing passed to it is written
     * anywhere.
     */
    private p3.a_2.b_2 buildConfig() {
        return new p3.a_2.b_2(context)
                .c(new s3.a_2() {
                    @Override
                    public boolean a() {
                        return false;
                    }

                    @Override
                    public void e(Throwable ex, String message, Object... args) {

                    }

                    @Override
                    public void d(String message, Object... args) {

                    }

                    @Override
                    public void c(String message, Object... args) {

                    }

                    @Override
                    public void b(String message, Object... args) {

                    }
                })
                .g(1)
                .f(3)
                .e(3)
                .d("default")
                .b(120)
                .h(new QueueConfigurator());
    }

    private n_2 fetchImageInner(String url) throws Exception {
        return client.f(url);
    }

    @SuppressWarnings({"rawtypes", "WeakerAccess"})
    public void submitRequest(BaseJob job) {
        client.a(job);
    }

    /**
     * fromCallable defers the fetch until subscription and runs it on the io scheduler. An
     * exception from the fetch reaches subscribers as onError.
     */
    public Observable<n_2> fetchImageObservable(String url) {
        return Observable.fromCallable(() -> fetchImageInner(url)).subscribeOn(Schedulers.io());
    }

    /**
     * Double-checked locking on a volatile field, so the client is built at most once.
     */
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
