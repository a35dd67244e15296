package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Rating line drawn around the profile avatar; ImageLoader sets the rating image on it.
 */
public class AvatarRatingLineView extends AppCompatImageView {

    public AvatarRatingLineView(Context context) {
        super(context);
    }

    public AvatarRatingLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears the rating shown.
     */
    public void reset() {
        setImageDrawable(null);
    }
}
