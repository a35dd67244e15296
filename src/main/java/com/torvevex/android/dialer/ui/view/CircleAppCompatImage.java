package com.torvevex.android.dialer.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Round image used for avatars and round action buttons of the dialer.
 */
public class CircleAppCompatImage extends CircleImageView {

    public CircleAppCompatImage(Context context) {
        super(context);
    }

    public CircleAppCompatImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleAppCompatImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
