/*
 * Draws its image with center crop, clipped to a rectangle whose bottom edge ends in a point at
 * the bottom center. onMeasure rebuilds the path each time the size is measured, and onDraw clips
 * to that path, so the view must be measured before it is drawn.
 */
package com.torvevex.android.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CallImageView extends AppCompatImageView {

    private Path path;

    public CallImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // From the measured size: at 100x50 the sides stop at y=40 and the point is at (50,50).
        path = new Path();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        // Both sides stop at 80% of the height and then slope inward to meet at the bottom center.
        path.lineTo(w, (float) (h * 0.8));
        path.lineTo(w / 2.0f, h);
        path.lineTo(0, (float) (h * 0.8));
        path.lineTo(0, 0);
        path.close();
    }
}
