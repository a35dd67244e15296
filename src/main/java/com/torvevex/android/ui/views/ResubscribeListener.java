/*
 * Animator listener for a toast's entrance: when the entrance ends and autoDismiss is set, it asks
 * the layout for the 3 second dismiss timer and stores the subscription in the layout's map, so
 * detaching cancels it.
 */
package com.torvevex.android.ui.views;

import android.animation.Animator;

import rx.Subscription;

class ResubscribeListener implements Animator.AnimatorListener {
    final InfoToastViewLayout layout;
    final boolean autoDismiss;
    final StatusCardView view;

    ResubscribeListener(InfoToastViewLayout layout, boolean autoDismiss, StatusCardView view) {
        this.layout = layout;
        this.autoDismiss = autoDismiss;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    // schedules the auto-dismiss once the entrance animation has finished
    @Override
    public void onAnimationEnd(Animator animator) {
        // Without autoDismiss no timer is set, swipes are ignored, and the card stays until a
        // retry removes it.
        if(autoDismiss) {
            Subscription newSub = layout.scheduleDismiss(view);
            // Keyed by the layout's running counter, so keys do not collide.
            layout.subscriptions.put("subscription_"+ layout.subscriptionCounter++, newSub);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
