package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Overlay window root that holds the caller widget during a call.
 */
public class CallWidgetContainer extends FrameLayout {

    public CallWidgetContainer(Context context) {
        super(context);
    }

    public CallWidgetContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
