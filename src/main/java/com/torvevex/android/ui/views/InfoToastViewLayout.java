/*
 * Stacks up to three StatusCardView toasts in a container, newest on top, with at most one per
 * type. On its first layout a new toast is parked below the container. After a 100 ms timer it
 * runs an entrance animation whose ResubscribeListener schedules a 3 second dismiss when
 * autoDismiss is set. Dismissal by timer, swipe or retry collapses the card's height to zero and
 * then removes it. Pending timers are kept in subscriptions under counter keys that are shared
 * with ResubscribeListener, and are unsubscribed on detach.
 */
package com.torvevex.android.ui.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import analytics.ImageLoader;

import app.binding.WidgetInfoToastBinding;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InfoToastViewLayout extends LinearLayout {

    private WidgetInfoToastBinding binding;
    /**
     * Keys come from a running counter (shared with ResubscribeListener), so each key is new. An
     * entrance entry is removed once its timer fires; detaching clears the rest.
     */
    Map<String, Subscription> subscriptions = new HashMap<>();
    /**
     * Package-private, like the map, so ResubscribeListener can add dismiss timers under the same
     * key sequence.
     */
    int subscriptionCounter;

    public InfoToastViewLayout(Context context) {
        super(context);
        init(context);
    }

    public InfoToastViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        binding = WidgetInfoToastBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public interface ToastDismissListener {
        void onDismissed(String type);
    }

    public interface ToastActionListener {
        void onAction();
    }

    /**
     * Adds a toast with no action listener.
     */
    public void addToast(String type, boolean autoDismiss, ToastDismissListener listener) {
        addToastWithListeners(type, autoDismiss, listener, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending timers are stopped and the entries are cleared from the map.
        for (Map.Entry<String, Subscription> entry : subscriptions.entrySet()) {
            Subscription subscription = entry.getValue();
            if (subscription != null)
                subscription.unsubscribe();
        }
        subscriptions.clear();
    }

    private void onDelayFinished(StatusCardView newToast, Long l) {
        collapseAndRemove(newToast);
    }

    /**
     * Fires once after 3000 ms. It waits on the io scheduler and is delivered on the main thread,
     * so the collapse touches views on the UI thread. The returned Subscription lets the caller
     * cancel it.
     */
    public Subscription scheduleDismiss(StatusCardView newToast){
        return Observable.timer(3000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
            onDelayFinished(newToast, l);
        });
    }

    public void animateIn(StatusCardView newToast, Animator.AnimatorListener listener){
        // Animates over 700 ms between the card's stored visible and gone points; if animateTo
        // throws, the card is simply made visible where it is.
        try {
            ImageLoader.getInstance().animateTo(700, newToast,
                    true, newToast.getExpireVisiblePoint(), newToast.getExpireGonePoint(), listener);
        } catch (Exception ignored) {
            newToast.setVisibility(View.VISIBLE);
        }
    }

    public void addToastWithListeners(String type, boolean autoDismiss, ToastDismissListener listener, ToastActionListener onModerationListener) {
        // Requests past three cards are dropped without notice.
        if (binding.container.getChildCount() >= 3)
            return;

        // A type already on screen is not added again.
        if (hasToastOfType(type))
            return;

        StatusCardView newToast = new StatusCardView(getContext());
        newToast.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        newToast.setType(type);

        StatusCardView.StatusCardListener cardListener = createToastListener(newToast, listener, autoDismiss, onModerationListener);
        newToast.setListener(cardListener);

        // Index 0 puts the new card at the top of the stack.
        binding.container.addView(newToast, 0);

        final ViewTreeObserver observer = newToast.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // park the toast below the container until the entrance animation starts
                newToast.setExpireVisiblePoint(0);
                // Example: with a 400 px container, the gone point and y are both 900, and the
                // visible point is 0.
                newToast.setExpireGonePoint(binding.container.getHeight() + 500);
                newToast.setY(binding.container.getHeight() + 500);
                newToast.setVisibility(View.INVISIBLE);
                // Removed after its first run so later layout passes do not re-park a card during
                // its entrance.
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
            }
        });

        // The counter increments after use, so the first key is "subscription_0".
        final String key = "subscription_" + subscriptionCounter++;
        // The entrance starts 100 ms after the card is added, on the main thread.
        Subscription subscription = Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
            subscriptions.remove(key);
            startEntrance(newToast, autoDismiss, l);
        });
        subscriptions.put(key, subscription);
    }

    private void startEntrance(StatusCardView newToast, boolean autoDismiss, Long l){
        animateIn(newToast, new ResubscribeListener(InfoToastViewLayout.this, autoDismiss, newToast));
    }

    /**
     * Builds one listener per card that captures the card, autoDismiss and both host listeners.
     */
    private StatusCardView.StatusCardListener createToastListener(StatusCardView newToast, ToastDismissListener listener, boolean autoDismiss, ToastActionListener onModerationListener) {
        return new StatusCardView.StatusCardListener() {
            @Override
            public void onSwipeRight() {
                // Swipes are ignored unless auto-dismiss is on and the card is visible, so a
                // parked or collapsing card, which is invisible, cannot be swiped.
                if(newToast != null && autoDismiss && newToast.getVisibility() == View.VISIBLE) {
                    slideAway(newToast, true);
                }
            }

            @Override
            public void onSwipeLeft() {
                if(newToast != null && autoDismiss && newToast.getVisibility() == View.VISIBLE) {
                    slideAway(newToast, false);
                }
            }

            @Override
            public void onRetry() {
                if (newToast == null) {
                    return;
                }
                // For NO_CONNECT every card is also removed at once, this one included, and the
                // dismiss listener is told the type afterwards.
                collapseAndRemove(newToast);
                if (newToast.getType().equals("NO_CONNECT")) {
                    binding.container.removeAllViews();
                }
                if (listener != null) {
                    listener.onDismissed(newToast.getType());
                }
            }

            @Override
            public void onModerationOpen() {
                if (onModerationListener != null) {
                    onModerationListener.onAction();
                }
            }
        };
    }


    /**
     * Scans only StatusCardView children and compares types with equals.
     */
    private boolean hasToastOfType(String type){
        for (int i = 0; i < binding.container.getChildCount(); i++) {
            View v = binding.container.getChildAt(i);
            if (v instanceof StatusCardView) {
                StatusCardView card = (StatusCardView) v;
                if (card.getType().equals(type))
                    return true;
            }
        }
        return false;
    }

    /**
     * ofInt yields Integer values, and writing the height back each frame shrinks the card in
     * layout.
     */
    private static void updateHeight(StatusCardView v, ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams p = v.getLayoutParams();
        p.height = value;
        v.setLayoutParams(p);
    }

    public void collapseAndRemove(StatusCardView v) {
        // Made invisible first so it keeps its space while shrinking and no longer accepts swipes.
        // Example: a measured height of 120 animates to 0 over 300 ms, then the card is removed.
        v.setVisibility(View.INVISIBLE);

        ValueAnimator animator = ValueAnimator.ofInt(v.getMeasuredHeight(), 0);
        animator.addUpdateListener(animation -> updateHeight(v,animation));
        animator.setDuration(300);
        animator.start();

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }


            @Override
            public void onAnimationEnd(Animator animator) {
                binding.container.removeView(v);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    private void slideAway(StatusCardView slideAway, boolean swipeRight) {
        // A right swipe moves by minus the width; with a width of 1080 the card slides to -1080.
        int moveDistance = (swipeRight ? -slideAway.getMeasuredWidth() : slideAway.getMeasuredWidth());
        slideAway.animate().translationX(moveDistance).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Collapse starts only after the slide has finished.
                collapseAndRemove(slideAway);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }
}
