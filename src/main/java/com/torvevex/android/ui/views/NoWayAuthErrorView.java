/*
 * Shows an auth error layout with a retry button whose taps are forwarded to a RetryListener set
 * by the host; while no listener is set, a tap does nothing.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.NoWayAuthBinding;

public class NoWayAuthErrorView extends ConstraintLayout {

    private RetryListener clickListener;

    public NoWayAuthErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        NoWayAuthBinding binding = NoWayAuthBinding.inflate(LayoutInflater.from(context),
                this,
                true);
        binding.retryButton.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        if (clickListener != null) {
            clickListener.onRetry();
        }
    }

    /**
     * Overloads View.setOnClickListener with a RetryListener parameter instead of overriding it,
     * so only this overload receives the retry tap.
     */
    public void setOnClickListener(RetryListener listener) {
        this.clickListener = listener;
    }

    public interface RetryListener {
        void onRetry();
    }
}
