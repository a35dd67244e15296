package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import styles.DialogStyles;

/**
 * In-call panel shown when the account must sign in again; its content comes from the layout.
 */
public class RedirectForAuthorizationView extends FrameLayout {

    public RedirectForAuthorizationView(Context context) {
        super(context);
    }

    public RedirectForAuthorizationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the card background of the call-screen theme. */
    public void applyTheme(DialogStyles theme, int themeId) {
        setBackgroundResource(theme.getMainStyle().getCardBackground());
    }
}
