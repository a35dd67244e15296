package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * "Thanks for rating" banner of the main screen; the activity slides it by its translation amount.
 */
public class RateThanksView extends FrameLayout {
    private int translationAmount;

    public RateThanksView(Context context) {
        super(context);
    }

    public RateThanksView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTranslationAmount() {
        return translationAmount;
    }

    public void setTranslationAmount(int translationAmount) {
        this.translationAmount = translationAmount;
    }
}
