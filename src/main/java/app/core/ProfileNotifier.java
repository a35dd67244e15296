package app.core;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Process-wide bus for profile events such as ProfileConfirmedEvent.
 */
public class ProfileNotifier {

    private static final ProfileNotifier INSTANCE = new ProfileNotifier();

    private final PublishSubject<Object> events = PublishSubject.create();

    public static ProfileNotifier getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        events.onNext(event);
    }

    public Observable<Object> toObservable() {
        return events.asObservable();
    }
}
