/*
 * Shows the logo animation and, three seconds after startTimer, grows an expandable container from
 * its current height to its content's measured height over half a second. startTimer starts the
 * animation and returns the timer's subscription so the caller can cancel it before it fires. The
 * tick arrives on the main thread, where the height animation must run. startCountdown makes the
 * countdown line visible, setCountdownValue fills it, and stopTimer frees the animation's player.
 */
package com.torvevex.android.ui.views;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.binding.LogoAnimViewWithTextBinding;

public class LogoAnimViewWithText extends ConstraintLayout {

    private LogoAnimViewWithTextBinding binding;

    public LogoAnimViewWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private void initBinding(Context context) {
        binding = LogoAnimViewWithTextBinding.inflate(LayoutInflater.from(context),this, true);
    }

    /**
     * On each frame the animated integer becomes the container's layout height, and the layout
     * request makes the new height take effect.
     */
    private void updateHeight(ValueAnimator animation) {
        ViewGroup.LayoutParams params = binding.expandableLayout.getLayoutParams();
        params.height = (int) animation.getAnimatedValue();
        binding.expandableLayout.requestLayout();
    }

    private static void onTimerError(Throwable throwable) {

    }

    private static void onTimerComplete() {

    }

    /**
     * Any exception from building or starting the animation is swallowed here, so it never reaches
     * the subscriber's error path.
     */
    private void onTimerTick(Long aLong) {
        try {
            animateHeight();
        } catch (Throwable ignore){
        }
    }

    // expands the container up to the measured height of its content
    private void animateHeight() {
        // The animation runs from the container's current height to the content's measured height.
        // For example, a container at 0 with content measured at 240 px animates from 0 to 240.
        ValueAnimator va = ValueAnimator.ofInt(binding.expandableLayout.getHeight(), binding.contentLayout.getMeasuredHeight());
        int duration = 500;
        va.setDuration(duration);
        va.addUpdateListener(animation -> updateHeight(animation));
        AnimatorSet animatorSetUp = new AnimatorSet();
        animatorSetUp.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSetUp.play(va);
        animatorSetUp.start();
    }

    public Subscription startTimer() {
        binding.logoAnimView.play();
        // The timer emits a single value and then completes, so onTimerTick runs only once per
        // startTimer call.
        return Observable.timer(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    aLong -> onTimerTick(aLong),
                    throwable -> onTimerError(throwable),
                    () -> onTimerComplete()
                );
    }

    /**
     * Shows the countdown line; setCountdownValue fills it.
     */
    public void startCountdown() {
        binding.countdownText.setVisibility(VISIBLE);
    }

    public void setCountdownValue(String value) {
        binding.countdownText.setText(value);
    }

    public void stopTimer() {
        binding.logoAnimView.release();
    }
}
