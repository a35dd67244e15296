package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Number search panel of the main screen.
 */
public class SearchNumberView extends FrameLayout {

    public interface SearchListener {
        void performSearch(String number);
    }

    public SearchNumberView(Context context) {
        super(context);
    }

    public SearchNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
