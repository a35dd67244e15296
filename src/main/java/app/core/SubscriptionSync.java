/*
 * Converts server subscription records to and from CommentStore cache items and writes them to
 * that store through a lazily created singleton. syncSubscriptions converts the records on the
 * calling thread, then saves them on an io thread; toModels maps cached items back to server model
 * objects.
 */
package app.core;

import com.torvevex.android.api.models.NumcyCommentsOptionsModel.NumcySubscription;

import app.person.query.CommentStore;

import java.util.ArrayList;

import analytics.EmptyAction;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SubscriptionSync {

    private static volatile SubscriptionSync instance;

    /**
     * Each record becomes one item, in the same order; the first constructor argument is always 0L
     * and never comes from the record.
     */
    private ArrayList<CommentStore.CommentItem> toCacheEntries(NumcySubscription[] subscriptions) {
        ArrayList<CommentStore.CommentItem> cacheEntities = new ArrayList<>();
        for (NumcySubscription numcySubscription : subscriptions) {
            CommentStore.CommentItem commentItem = new CommentStore.CommentItem(0L, numcySubscription.commentId, numcySubscription.firstName,
                    numcySubscription.lastName, numcySubscription.avatar, numcySubscription.text, numcySubscription.price, numcySubscription.endDateTimestamp);
            cacheEntities.add(commentItem);
        }
        return cacheEntities;
    }

    public static SubscriptionSync getInstance() {
        if (instance == null) {
            synchronized (SubscriptionSync.class) {
                if (instance == null) {
                    instance = new SubscriptionSync();
                }
            }
        }
        return instance;
    }

    /**
     * Reverse mapping that copies every field setData accepts; an empty input gives an empty list.
     */
    public ArrayList<NumcySubscription> toModels(ArrayList<CommentStore.CommentItem> commentItems) {
        ArrayList<NumcySubscription> subscriptions = new ArrayList<>();
        for (CommentStore.CommentItem commentItem : commentItems) {
            NumcySubscription numcySubscription = new NumcySubscription();
            numcySubscription.setData(commentItem.getCommentId(), commentItem.getFirstName(), commentItem.getLastName(),
                    commentItem.getAvatar(), commentItem.getText(), commentItem.getPrice(), commentItem.getEndDateTimestamp());
            subscriptions.add(numcySubscription);
        }
        return subscriptions;
    }

    public void syncSubscriptions(NumcySubscription[] subscriptions) {
        // An empty array skips the store write entirely; a null array throws NullPointerException
        // here.
        if (subscriptions.length == 0) {
            return;
        }
        final ArrayList<CommentStore.CommentItem> cacheEntries = toCacheEntries(subscriptions);
        // The OnSubscribe never emits or completes; saving the entries is its only effect, and
        // this runs on the io scheduler, possibly after this method has returned.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                CommentStore.getInstance().saveAll(cacheEntries);
            }
        }).subscribeOn(Schedulers.io()).subscribe(EmptyAction.create());
    }
}
