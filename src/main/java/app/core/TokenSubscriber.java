/*
 * Fetches the Firebase instance id when subscribed to. On success it waits 15 seconds on a timer,
 * then sends the token through the manager on the main thread. The subscriber is never signalled,
 * and a failure while reading the token is swallowed.
 */
package app.core;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

class TokenSubscriber implements Observable.OnSubscribe<Void> {
    final DefaultSmsManager manager;

    TokenSubscriber(DefaultSmsManager manager) {
        this.manager = manager;
    }

    public void call(Subscriber<? super Void> subscriber) {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(task -> {
            try {
                String token = task.getToken();
                Observable.timer(15000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TokenRetry(TokenSubscriber.this, token));
            } catch (Throwable e) {}
        });
    }
}
