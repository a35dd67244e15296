package com.torvevex.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import app.core.DefaultSmsManager;

import rx.Subscription;

public class BaseSubscriptionFragment extends Fragment {

    public final static String TAG = BaseSubscriptionFragment.class.getSimpleName();

    Map<String, Subscription> subscriptions = new HashMap<>();

    public BaseSubscriptionFragment() {
        super();
        setArguments(new Bundle());
    }

    @Override
    public void onPause() {
        super.onPause();

        unsubscribeAll();
    }

    @Override
    public void startActivity(Intent intent) {
        // Every launched intent gets FLAG_ACTIVITY_NO_USER_ACTION, which stops the current
        // activity receiving onUserLeaveHint for this launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivity(intent);
    }

    public void addSubscription(Subscription s) {
        if (s != null) {
            // Keys are derived from the current size: subscription_0, subscription_1, and so on.
            // Entries are never removed here, so keys stay unique. Nulls are dropped.
            subscriptions.put("subscription_" + subscriptions.size(), s);
        }
    }

    public Map<String, Subscription> getSubscriptions() {
        return subscriptions;
    }

    /**
     * Called from onPause, onDestroy and onDetach. The map is cleared after the entries are unsubscribed.
     */
    public void unsubscribeAll() {
        for (Map.Entry<String, Subscription> entry : getSubscriptions().entrySet()) {
            Subscription subscription = entry.getValue();
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
        subscriptions.clear();
    }

    @Override
    public Context getContext() {
        // The context comes from the DefaultSmsManager singleton, whether or not this fragment is
        // attached.
        return DefaultSmsManager.getInstance().getContext();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unsubscribeAll();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        unsubscribeAll();
    }
}
