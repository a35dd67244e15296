package com.torvevex.android.dialer.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.dialer.ui.activity.InCallActivity;

/**
 * Two-knob call slider. One knob is dragged toward the opposite end to fire a call action, and an
 * unfinished drag animates back home. All geometry is rebuilt in onMeasure from the screen height
 * and the given width.
 */
public class SliderView extends View {

    /**
     * Margin from the sides of the view to the sliding buttons.
     */
    private float sideMargin;

    /**
     * Button dimensions.
     * Button is round, so the width is equal to height.
     */
    private float knobSize;

    /**
     * Minimum x.
     */
    private float minX;

    /**
     * Maximum x.
     */
    private float maxX;

    /**
     * Last touch x position.
     */
    private float touchX;

    /**
     * Offset applied during dragging slide button.
     */
    private int offset;

    /**
     * Whether the slider is reversed.
     */
    private boolean reversed;

    /**
     * Corner radius.
     */
    private float cornerRadius;

    /**
     * Inset of the icons inside the buttons and offset of the closer halo.
     */
    private float inset;

    /**
     * Painters for background, halo, buttons and icons on them.
     */
    private Paint backgroundPaint, leftFillPaint, rightFillPaint, rightRingPaint, rightOuterPaint,
            leftRingPaint, leftOuterPaint;

    /**
     * Icons for buttons.
     */
    private Bitmap leftIcon, rightIcon;

    /**
     * Source rectangles for icons on the sliding buttons.
     */
    private Rect leftIconSrc, rightIconSrc;

    /**
     * Screen height.
     */
    private int screenHeight;

    /**
     * Main rectangle - background of the slider.
     */
    private final RectF trackRect = new RectF();

    /**
     * Resting bounds of the sliding buttons.
     */
    private final RectF leftKnobHome = new RectF();
    private final RectF rightKnobHome = new RectF();

    /**
     * Current bounds of the sliding buttons.
     */
    private final RectF leftKnob = new RectF();
    private final RectF rightKnob = new RectF();

    /**
     * Rectangles - halo of the sliding buttons, inner and outer rectangles define
     * the space of the halo rings.
     */
    private final RectF leftOuterHalo = new RectF();
    private final RectF leftInnerHalo = new RectF();
    private final RectF rightOuterHalo = new RectF();
    private final RectF rightInnerHalo = new RectF();

    /**
     * Rectangle of icons on the slide buttons.
     **/
    private final RectF leftIconRect = new RectF();
    private final RectF rightIconRect = new RectF();

    /**
     * Bounds of the button being dragged, or null.
     */
    private RectF activeKnob;

    /**
     * Length of the space where sliding buttons are moving.
     */
    private float trackLength;

    /**
     * Whether the left button is being dragged.
     */
    private boolean leftDragging;

    /**
     * Whether the right button is being dragged.
     */
    private boolean rightDragging;

    /**
     * Whether the right button was dragged close to the left end.
     */
    private boolean leftCommitted;

    /**
     * Whether the left button was dragged close to the right end.
     */
    private boolean rightCommitted;

    /**
     * Whether slider should handle touches.
     */
    private boolean touchEnabled = true;

    /**
     * Listener for call actions.
     */
    private InCallActivity.CallActionsListener listener;

    /**
     * Visibility of buttons and halo during transition effect.
     */
    private boolean leftVisible, rightVisible, haloVisible;

    /**
     * Start with both knobs and halos shown and touch on. Icons are not built here, because
     * knobSize is still 0 until the first measure.
     */
    public SliderView(Context context, AttributeSet set) {
        super(context, set);
        activeKnob = null;
        leftDragging = false;
        rightDragging = false;
        leftVisible = true;
        rightVisible = true;
        haloVisible = true;
        touchEnabled = true;
        reversed = false;
        initView(context);
    }

    /**
     * Renders a drawable resource into a square bitmap.
     *
     * @param resId drawable resource.
     * @param size icon size.
     * @return bitmap of icon.
     */
    private Bitmap createIconBitmap(int resId, int size) {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), resId);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Determines which of the buttons was activated and what action and animation
     * will be associated with it then.
     *
     * @param x touch position.
     * @param y touch position.
     */
    private void beginDrag(float x, float y) {
        // The knob under the finger becomes activeKnob, and the other knob is hidden for the rest
        // of the gesture. A touch outside both knobs leaves activeKnob null, so later moves and
        // the release do nothing.
        if (leftKnob.contains(x, y)) {
            leftDragging = true;
            activeKnob = this.leftKnob;
            rightVisible = false;
            touchX = x;
            offset = (int) leftKnobHome.left;
        } else if (rightKnob.contains(x, y)) {
            rightDragging = true;
            activeKnob = this.rightKnob;
            leftVisible = false;
            touchX = x;
            // Starting from the knob's resting left edge makes each later delta move it from where
            // it actually sits.
            offset = (int) rightKnobHome.left;
        }
    }

    private void moveDrag(float x) {
        if (activeKnob != null) {
            this.haloVisible = false;
            // Only the change since the last event is applied. The running position lives in
            // offset.
            int difference = (int) (x - touchX);
            touchX = x;
            applyOffset(difference);
            invalidate();
        }
    }

    private void endDrag() {
        // leftCommitted is only ever set while the right knob is dragged, so the inner check
        // always passes. The same holds for rightCommitted with the left knob. The listener is
        // called without a null check, so setActionsListener must come before any commit.
        if (leftCommitted) {
            if (!this.leftDragging) {
                if (reversed) {
                    listener.onCallEnd();
                } else {
                    listener.onHoldToggle();
                }
                // After an action fires, the knobs snap home without animation.
                resetImmediately();
                return;
            }
        } else if (rightCommitted) {
            if (!this.rightDragging) {
                if (reversed) {
                    listener.onHoldToggle();
                } else {
                    listener.onCallEnd();
                }
                resetImmediately();
                return;
            }
        }
        // A release that did not reach the far end animates back.
        if (activeKnob != null) {
            animateToRest();
        }
    }

    private void applyOffset(int difference) {
        offset += difference;
        // This is the fraction of the track covered, flipped for the right knob so that 1 always
        // means the opposite end. Example: width 1000 and screen height 2000 give sideMargin 100,
        // knobSize 150, trackLength 650 and maxX 750. The right knob starts at 750, which gives a
        // raw fraction of 1 and a flipped one of 0. It commits once offset drops below 165.
        float x = (offset - sideMargin) / trackLength;
        if (rightDragging) {
            x = 1.0f - x;
        }
        boolean nearEnd = x > 0.90f;
        // The flags follow the latest move, so dragging back under 90% clears them again before
        // release. They are computed before clamping, and the clamp then holds both offset and the
        // knob inside [minX, maxX].
        leftCommitted =  rightDragging && nearEnd;
        rightCommitted = leftDragging && nearEnd;
        if (offset < minX) {
            offset = (int) minX;
        }
        if (offset > maxX) {
            offset = (int) maxX;
        }
        if (leftDragging) {
            this.leftKnob.set(offset, 0, offset + knobSize, knobSize);
            updateLeftHalo();
        } else if (rightDragging) {
            this.rightKnob.set(offset, 0, offset + knobSize, knobSize);
            updateRightHalo();
        }
    }

    private void initView(Context context) {
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        initPaints(context);
        setReversed(App.getInstance().isCallSliderReversed(), false);
    }

    private void updateColors(Context context) {
        // Reversing swaps red and green on each side, including the translucent halo shades. Icons
        // are swapped separately in updateIcons.
        leftFillPaint.setColor(reversed ? ContextCompat.getColor(context, com.torvevex.android.apk.R.color.slider_red) : ContextCompat.getColor(context, R.color.slider_green));
        rightFillPaint.setColor(reversed ? ContextCompat.getColor(context, R.color.slider_green) : ContextCompat.getColor(context, R.color.slider_red));

        leftRingPaint.setColor(reversed ? ContextCompat.getColor(context, R.color.slider_red_20) : ContextCompat.getColor(context, R.color.slider_green_20));
        leftOuterPaint.setColor(reversed ? ContextCompat.getColor(context, R.color.slider_red_10) : ContextCompat.getColor(context, R.color.slider_green_10));

        rightRingPaint.setColor(reversed ? ContextCompat.getColor(context, R.color.slider_green_20) : ContextCompat.getColor(context, R.color.slider_red_20));
        rightOuterPaint.setColor(reversed ? ContextCompat.getColor(context, R.color.slider_green_10) : ContextCompat.getColor(context, R.color.slider_red_10));
    }

    private void updateIcons() {
        if (getContext() == null) {
            return;
        }
        // The icon is half a knob, which matches the icon rect (knob minus a quarter inset on each
        // side). The bitmap is therefore drawn 1:1. A size of 0 means no measure with a width has
        // happened yet.
        int iconSize = (int) (knobSize / 2);
        if (iconSize == 0) {
            return;
        }
        int rightIconRes = reversed ? com.torvevex.android.apk.R.drawable.ic_call_start
                : com.torvevex.android.apk.R.drawable.ic_call_end;
        leftIcon = createIconBitmap(reversed ? com.torvevex.android.apk.R.drawable.ic_call_end
                : com.torvevex.android.apk.R.drawable.ic_call_start, iconSize);
        rightIcon = createIconBitmap(rightIconRes, iconSize);
        leftIconSrc = new Rect(0, 0, iconSize, iconSize);
        rightIconSrc = new Rect(0, 0, iconSize, iconSize);
    }

    /**
     * Initializing painters and setting the color of elements.
     */
    private void initPaints(Context context) {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.dialer_slider_main_color));

        leftFillPaint = new Paint();
        leftFillPaint.setAntiAlias(true);
        leftFillPaint.setStyle(Paint.Style.FILL);
        leftFillPaint.setColor(ContextCompat.getColor(context, R.color.slider_green));

        rightFillPaint = new Paint();
        rightFillPaint.setAntiAlias(true);
        rightFillPaint.setStyle(Paint.Style.FILL);
        rightFillPaint.setColor(ContextCompat.getColor(context, R.color.slider_red));

        leftRingPaint = new Paint();
        leftRingPaint.setAntiAlias(true);
        leftRingPaint.setStyle(Paint.Style.FILL);
        leftRingPaint.setColor(ContextCompat.getColor(context, R.color.slider_green_20));

        leftOuterPaint = new Paint();
        leftOuterPaint.setAntiAlias(true);
        leftOuterPaint.setStyle(Paint.Style.FILL);
        leftOuterPaint.setColor(ContextCompat.getColor(context, R.color.slider_green_10));

        rightRingPaint = new Paint();
        rightRingPaint.setAntiAlias(true);
        rightRingPaint.setStyle(Paint.Style.FILL);
        rightRingPaint.setColor(ContextCompat.getColor(context, R.color.slider_red_20));

        rightOuterPaint = new Paint();
        rightOuterPaint.setAntiAlias(true);
        rightOuterPaint.setStyle(Paint.Style.FILL);
        rightOuterPaint.setColor(ContextCompat.getColor(context, R.color.slider_red_10));
    }

    private void layoutFromWidth(int size) {
        // The knob size comes from the screen height, not the view, and the view's own height is
        // set to exactly one knob. Example: screen height 2000 gives knob 150, corner radius 75
        // and inset 37.5.
        knobSize = (float) (0.075 * screenHeight);
        cornerRadius = knobSize / 2.0f;
        inset = knobSize / 4.0f;
        setMeasuredDimension(size, (int) knobSize);
        // This reads the width just stored by setMeasuredDimension, so it must stay after that
        // call.
        sideMargin = (0.1f * getMeasuredWidth());
        float availableWidth = getMeasuredWidth() - 2.0f * sideMargin;
        trackLength = availableWidth - knobSize;
        maxX = getMeasuredWidth() - knobSize - sideMargin;
        minX = sideMargin;
        trackRect.set(sideMargin, 0, getMeasuredWidth() - sideMargin, getMeasuredHeight());
        leftKnobHome.set(sideMargin, 0, sideMargin + knobSize, knobSize);
        rightKnobHome.set(sideMargin + availableWidth - knobSize, 0, sideMargin + availableWidth, knobSize);
        leftKnob.set(leftKnobHome);
        rightKnob.set(rightKnobHome);
        float h = knobSize / 2.0f;
        updateLeftHalo();
        updateRightHalo();
        // The halos are fixed at the home positions and do not follow a dragged knob. They are
        // hidden from the first move until reset. Both ovals are one knob in size, shifted toward
        // the centre by a quarter and by half a knob.
        leftOuterHalo.set(sideMargin + inset, 0, sideMargin + knobSize + inset, knobSize);
        leftInnerHalo.set(sideMargin + h, 0, sideMargin + knobSize + h, knobSize);
        rightOuterHalo.set(sideMargin + availableWidth - knobSize - inset, 0, sideMargin + availableWidth - inset, knobSize);
        rightInnerHalo.set(sideMargin + availableWidth - knobSize - h, 0, sideMargin + availableWidth - h, knobSize);
    }

    private void applyAnimationValue(ValueAnimator animation) {
        // This relies on activeKnob and the drag flags staying set until the animator ends.
        // resetState clears them only from the end and cancel callbacks.
        activeKnob.left = (Float) animation.getAnimatedValue();
        activeKnob.right = (Float) animation.getAnimatedValue() + knobSize;
        if (leftDragging) {
            updateLeftHalo();
        } else {
            updateRightHalo();
        }
        invalidate();
    }

    private void resetState() {
        // The drag flags are read here to pick the knob to snap home, so they must be cleared
        // after it.
        if (leftDragging) {
            leftKnob.set(leftKnobHome);
            updateLeftHalo();
        } else {
            rightKnob.set(rightKnobHome);
            updateRightHalo();
        }
        leftCommitted = false;
        rightCommitted = false;
        leftDragging = false;
        rightDragging = false;
        invalidate();
        activeKnob = null;
        touchEnabled = true;
        leftVisible = true;
        rightVisible = true;
        haloVisible = true;
    }

    private void animateToRest() {
        RectF target = leftDragging ? leftKnobHome : rightKnobHome;
        ValueAnimator animator = ValueAnimator.ofFloat(activeKnob.left, target.left);
        animator.addUpdateListener(this::applyAnimationValue);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                resetState();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                resetState();
            }
        });

        animator.setDuration(300L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Touches go to the default handling until resetState turns this back on at animation end
        // or cancel.
        touchEnabled = false;
        animator.start();
    }

    private void resetImmediately() {
        leftKnob.set(leftKnobHome);
        rightKnob.set(rightKnobHome);
        updateLeftHalo();
        updateRightHalo();
        activeKnob = null;
        touchEnabled = true;
        leftVisible = true;
        rightVisible = true;
        haloVisible = true;
        leftCommitted = false;
        rightCommitted = false;
        leftDragging = false;
        rightDragging = false;
        invalidate();
    }

    /**
     * Places the left icon inside the left button.
     */
    private void updateLeftHalo() {
        leftIconRect.set(leftKnob.left + inset,
                inset,
                leftKnob.right - inset,
                knobSize - inset);
    }

    /**
     * Places the right icon inside the right button.
     */
    private void updateRightHalo() {
        rightIconRect.set(rightKnob.left + inset,
                inset,
                rightKnob.right - inset,
                knobSize - inset);
    }


    /**
     * Sets whether the slider is reversed and updates the colors.
     *
     * @param alignment whether the slider is reversed.
     * @param isEditing whether to recreate the icons and redraw.
     */
    public void setReversed(boolean alignment, boolean isEditing) {
        // When called from initView with isEditing false, only the paints change. The icons follow
        // at the next measure.
        reversed = alignment;
        updateColors(getContext());
        if (isEditing) {
            updateIcons();
        }
        if (isEditing) {
            invalidate();
        }
    }


    /**
     * Drawing slider with visible controls.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }

        // Drawing background.
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, backgroundPaint);

        if (leftVisible) {
            if (haloVisible) {
                // The halo ovals are drawn first so the knob covers their inner part, and the
                // half-knob oval is painted under the quarter-knob one.
                canvas.drawOval(leftInnerHalo, leftOuterPaint);
                canvas.drawOval(leftOuterHalo, leftRingPaint);
            }
            canvas.drawOval(leftKnob, leftFillPaint);
            // The icon bitmaps come from updateIcons, which needs a width-based measure to have
            // run before the first draw.
            canvas.drawBitmap(leftIcon, leftIconSrc, leftIconRect, null);
        }
        if (rightVisible) {
            if (haloVisible) {
                canvas.drawOval(rightInnerHalo, rightOuterPaint);
                canvas.drawOval(rightOuterHalo, rightRingPaint);
            }
            canvas.drawOval(rightKnob, rightFillPaint);
            canvas.drawBitmap(rightIcon, rightIconSrc, rightIconRect, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Under UNSPECIFIED no geometry is computed, knobSize stays 0, and updateIcons builds
        // nothing.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
            layoutFromWidth(size);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        updateIcons();
    }


    /**
     * Method to process touch events of the slider.
     *
     * @param event touch event that occurred.
     * @return true if the slider handled the event, otherwise the default handling result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            // The click is reported on every press, even while touch is disabled, so accessibility
            // click handling still fires.
            performClick();
        }
        if (event == null || !touchEnabled) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // This keeps a scrolling parent from taking over the horizontal drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            beginDrag(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            moveDrag(x);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // ACTION_UP ends a drag and may fire an action. ACTION_CANCEL only returns the knob
            // home. Other actions fall through here and still report the event as handled.
            getParent().requestDisallowInterceptTouchEvent(false);
            endDrag();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
            if (activeKnob != null) {
                animateToRest();
            }
        }
        return true;
    }

    /**
     * Sets the background color of the slider.
     *
     * @param themeMode 1 for the dark background, anything else for the default one.
     */
    public void setThemeMode(int themeMode) {
        // Any value other than 1 restores the default slider colour.
        int backgroundColor = themeMode == 1
                ? ContextCompat.getColor(getContext(), com.torvevex.android.apk.R.color.dialer_bg_blurred_actions_dark)
                : ContextCompat.getColor(getContext(), com.torvevex.android.apk.R.color.dialer_slider_main_color);
        backgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    public void setActionsListener(InCallActivity.CallActionsListener listener) {
        this.listener = listener;
    }
}
