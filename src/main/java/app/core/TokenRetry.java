/*
 * Timer action that sends the captured push token through the manager of its TokenSubscriber; the
 * tick value is ignored.
 */
package app.core;

import rx.functions.Action1;

class TokenRetry implements Action1<Long> {
    final TokenSubscriber subscriber;
    final String token;

    TokenRetry(TokenSubscriber subscriber, String token) {
        this.subscriber = subscriber;
        this.token = token;
    }

    public void call(Long l) {
        subscriber.manager.sendToken(token);
    }
}
