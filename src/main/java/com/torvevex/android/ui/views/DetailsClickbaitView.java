/*
 * Shows a card with a light or dark illustration and two buttons that report to a
 * ClickbaitListener. initView clips the card, picks the image once from the current night mode,
 * and routes both buttons through one click handler that tells them apart by id.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import app.binding.DetailsClickbaitBinding;

public class DetailsClickbaitView extends ConstraintLayout {

    DetailsClickbaitBinding binding;
    private ClickbaitListener listener;

    public interface ClickbaitListener {
        void onFirstAction();
        void onSecondAction();
    }

    public DetailsClickbaitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        binding = DetailsClickbaitBinding.inflate(LayoutInflater.from(context), this, true);
        // Clips the card's children to the outline of its background, so content follows its
        // shape.
        binding.card.setClipToOutline(true);

        updateIcon();

        View.OnClickListener clickListener = this::onButtonClick;
        binding.firstButton.setOnClickListener(clickListener);
        binding.secondButton.setOnClickListener(clickListener);
    }

    /**
     * Starts from the app's stored night mode, then lets the configuration's night bits replace
     * it. An undefined configuration counts as light. The light image is used only when the result
     * is MODE_NIGHT_NO, and the image is not refreshed after construction.
     */
    private void updateIcon() {
        int theme = App.getInstance().getNightMode();
        switch (getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            case Configuration.UI_MODE_NIGHT_NO:
                theme = AppCompatDelegate.MODE_NIGHT_NO;
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                theme = AppCompatDelegate.MODE_NIGHT_YES;
                break;
        }

        boolean isLight = theme == AppCompatDelegate.MODE_NIGHT_NO;
        binding.image.setImageResource(isLight ? R.drawable.details_clickbait_light : R.drawable.details_clickbait_dark);
    }

    /**
     * Without a listener the tap is ignored. Views other than the two buttons fall through with no
     * callback.
     */
    private void onButtonClick(View view) {
        if (listener == null) return;

        final int id = view.getId();

        if (id == binding.firstButton.getId()) {
            listener.onFirstAction();
        } else if (id == binding.secondButton.getId()) {
            listener.onSecondAction();
        }
    }

    public void setListener(ClickbaitListener listener) {
        this.listener = listener;
    }
}
