package analytics;

import rx.Observer;

/**
 * An observer for fire-and-forget subscriptions: values, completion and errors are all ignored.
 */
public class EmptyAction<T> implements Observer<T> {

    public static <T> EmptyAction<T> create() {
        return new EmptyAction<>();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
