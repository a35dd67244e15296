package com.torvevex.android.dialer.ui.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round image used for avatars and round action buttons of the dialer: an AppCompatImageView
 * clipped to a circle, so every scale type the dialer sets is allowed.
 */
public class CircleAppCompatImage extends AppCompatImageView {

    public CircleAppCompatImage(Context context) {
        this(context, null);
    }

    public CircleAppCompatImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAppCompatImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }
}
