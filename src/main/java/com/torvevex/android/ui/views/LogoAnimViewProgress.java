/*
 * Waiting screen made of a logo animation, a progress bar and a description line. reset clears the
 * text, frees the animation's player and shows the bar. showWaitingText hides the bar and fills
 * the description with the given date.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.apk.R;

import app.binding.LayoutProgressAfterLoginErrorBinding;

public class LogoAnimViewProgress extends ConstraintLayout {

    private LayoutProgressAfterLoginErrorBinding binding;

    public LogoAnimViewProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private void initBinding(Context context) {
        binding = LayoutProgressAfterLoginErrorBinding.inflate(LayoutInflater.from(context),this, true);
    }

    private void showProgress() {
        binding.layoutProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        binding.layoutProgressBar.setVisibility(View.GONE);
    }

    public void play() {
        binding.logoAnimView.play();
    }

    public void reset() {
        binding.tvDescription.setText("");
        // This frees the player, and a later play call rebuilds it.
        binding.logoAnimView.release();
        showProgress();
    }

    public void showWaitingText(String date) {
        if (binding.layoutProgressBar.getVisibility() != GONE) {
            hideProgress();
        }

        // The date fills the placeholder in the waiting-text resource.
        binding.tvDescription.setText(String.format(getResources().getString(R.string.auth_check_waiting), date));
    }
}
