/*
 * Shows a circular contact avatar of a fixed square size. The image is either loaded from a URI
 * through AvatarUtils or generated from a score and name by AvatarRenderer. An optional rating
 * badge can be drawn in the bottom-right corner. The view records the last image passed to
 * setImageDrawable as baseDrawable, so setChecked can show a layered checked drawable and later
 * restore the original, and a touch release or cancel also restores it. A static helper renders a
 * PersonInfo into a bitmap off-screen and wraps that in an Observable that runs on the io
 * scheduler and delivers on the main thread.
 */
package com.torvevex.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvevex.android.apk.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.model.PersonInfo;

import analytics.AvatarUtils;
import analytics.ViewUtils;

import app.core.AvatarRenderer;
import app.core.DefaultSmsManager;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import listeners.ImageLoadingListener;

import listeners.ImageLoadInfo;

import app.attr.AttrIds;

public class AvatarView extends CircleImageView {

    public static final String TAG = AvatarView.class.getSimpleName();
    protected Paint strokePaint;
    /**
     * Side length in pixels used by onMeasure for both dimensions. It is set from resources, then
     * possibly from attributes and layout params.
     */
    protected int avatarSize;
    protected int indicatorSize;
    protected boolean big = false;
    protected boolean showRating = false;
    protected RectF outerRect;
    protected RectF indicatorRect;
    protected int emptyResId = R.drawable.n_empty_avatar;
    protected int loadingResId = R.drawable.ic_load_contact_48dp;
    /**
     * Badge image resource; 0 means getBitmapFromRes returns null and no badge is drawn.
     */
    protected int ratingResId = 0;

    /**
     * -1 marks no ratio; otherwise it holds the dislike share between 0 and 1.
     */
    protected float ratingFraction = -1f;
    protected ColorFilter colorFilter = null;
    protected boolean showBadge = true;
    protected PersonInfo person = null;
    protected Subscription subscription;
    protected boolean checked = false;
    /**
     * Image to restore after the checked state or a touch ends; only setDrawable with reset true
     * updates it.
     */
    protected Drawable baseDrawable = null;

    /**
     * initPaints must run first to set the normal size, so that readAttributes can replace it for
     * big avatars before the maximum size is fixed.
     */
    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        readAttributes(context, attrs);
        setMaxHeight(avatarSize);
        setMaxWidth(avatarSize);
    }

    /**
     * Views built in code read no attributes, so they keep the normal size and the default empty
     * and loading images.
     */
    public AvatarView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Any failure while looking up the placeholder drawables is swallowed, and AvatarUtils then
     * receives null for that drawable.
     */
    public static void loadSpyAvatar(Context context, ImageView imageView, String imageUri, int flags) {
        Drawable emptyDrawable = null;
        Drawable loadingDrawable = null;
        try {
            emptyDrawable = context.getResources().getDrawable(R.drawable.ic_spy_me);
            loadingDrawable = context.getResources().getDrawable(R.drawable.ic_load_contact_72dp);
        } catch (Throwable ignore) {
        }
        AvatarUtils.displayAvatar(imageUri, imageView, emptyDrawable, loadingDrawable, flags);
    }

    public static void loadAvatar(Context context, ImageView imageView, String imageUri, int flags) {
        AvatarUtils.displayAvatar(imageUri, imageView, null, null, flags);
    }

    public static void loadImageInto(String uri, ImageView imageView, ImageLoadingListener listener) {
        AvatarUtils.loadImageWithListener(uri, imageView, null, null, 0, listener, 0);
    }

    /**
     * Builds a temporary AvatarView on the context held by DefaultSmsManager. measure and layout
     * must run before draw, otherwise the view has no bounds to draw into. The ARGB_8888 bitmap
     * starts fully transparent, so pixels outside the drawn circle stay clear.
     */
    private static Bitmap renderToBitmap(PersonInfo person, Bitmap avatar) {
        Context c = DefaultSmsManager.getInstance().getContext();
        AvatarView avatarView = new AvatarView(c);
        avatarView.setImageBitmap(avatar);
        avatarView.setRatio(person.getLikes(), person.getDislikes());
        avatarView.setRating(person.getMyRating(), person.isBanned());

        int avatarSize = c.getResources().getDimensionPixelSize(R.dimen.avatar_size);
        Rect bounds = new Rect(0, 0, avatarSize, avatarSize);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(bounds.width(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(bounds.height(), View.MeasureSpec.EXACTLY);
        avatarView.measure(widthSpec, heightSpec);
        avatarView.layout(0, 0, avatarSize, avatarSize);

        Bitmap finalBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        avatarView.draw(canvas);

        return finalBitmap;
    }

    /**
     * The badge becomes visible when the rating is nonzero or the person is banned. Only the
     * banned case sets the block icon; otherwise ratingResId keeps its current value.
     */
    private void setRating(int myRating, boolean isBanned) {
        boolean isRateIndicatorVisible = (myRating != 0) || isBanned;
        showRating = isRateIndicatorVisible;

        int icon = R.drawable.ic_rate_block;
        ratingResId = isBanned ? icon : ratingResId;
    }

    /**
     * Stores the dislike share: 3 likes and 1 dislike give 1/4 = 0.25, and zero votes give 0.5
     * rather than dividing by zero.
     */
    private void updateRatio(int likes, int dislikes) {
        int total = likes + dislikes;
        float fraction = total == 0 ? 0.5f : dislikes / (float) total;
        ratingFraction = fraction;
    }

    private void initPaints() {
        avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_size);
        indicatorSize = getResources().getDimensionPixelSize(R.dimen.n_avatar_indicator_size);
        outerRect = new RectF();
        indicatorRect = new RectF();
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.n_rating_stroke_width));
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setRatio(int likes, int dislikes) {
        updateRatio(likes, dislikes);
        invalidate();
    }

    protected void unsubscribe() {
        if ((subscription != null) && (!subscription.isUnsubscribed())) {
            subscription.unsubscribe();
        }
    }

    /**
     * Restores the -1 marker without requesting a redraw.
     */
    public void resetRatio() {
        this.ratingFraction = -1f;
    }

    public void setImageRes(int imageRes) {
        setImageDrawable(getResources().getDrawable(imageRes));
    }

    /**
     * Sets the block icon for a banned person but leaves showRating unchanged, so the badge still
     * depends on earlier state.
     */
    public void setRatedBitmap(Bitmap bitmap, boolean isBanned) {
        ratingResId = isBanned ? R.drawable.ic_rate_block : ratingResId;
        setImageBitmap(bitmap);
    }

    /**
     * Uses emptyResId and loadingResId, which readAttributes may have changed. Lookup failures
     * leave that drawable null.
     */
    public void loadUri(String imageUri) {
        Drawable emptyDrawable = null;
        Drawable loadingDrawable = null;
        try {
            emptyDrawable = getResources().getDrawable(emptyResId);
            loadingDrawable = getResources().getDrawable(loadingResId);
        } catch (Throwable ignore) {
        }
        AvatarUtils.displayAvatar(imageUri, this, emptyDrawable, loadingDrawable, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases any held subscription, so its callbacks stop reaching a detached view.
        unsubscribe();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The filter is applied on every draw; a null field clears any filter set earlier.
        if (colorFilter != null) {
            setColorFilter(colorFilter);
        } else {
            clearColorFilter();
        }
        super.onDraw(canvas);
        // The badge is a square of indicatorSize in the bottom-right corner. With avatarSize 120
        // and indicatorSize 36, it spans 84 to 120 on both axes. It is drawn only when the badge
        // is enabled, the rating is shown and the avatar is not big.
        if (showBadge && showRating && (!big)) {
            indicatorRect.top = avatarSize - indicatorSize;
            indicatorRect.left = avatarSize - indicatorSize;
            indicatorRect.bottom = avatarSize;
            indicatorRect.right = avatarSize;
            Bitmap bitmap = null;
            // A StackOverflowError during the lookup is caught and simply leaves the avatar
            // without a badge.
            try {
                bitmap = getBitmapFromRes(ratingResId);
            } catch (StackOverflowError ignored) {
            }
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, indicatorRect, null);
            }
        }
    }

    /**
     * Only a BitmapDrawable yields a bitmap. Any other drawable kind, like a resource id of 0,
     * returns null, and no badge is drawn.
     */
    private Bitmap getBitmapFromRes(int resId) {
        if (resId == 0) {
            return null;
        }
        Drawable dr = getResources().getDrawable(resId);
        if (dr == null) {
            return null;
        }
        if (dr instanceof BitmapDrawable) {
            return ((BitmapDrawable) dr).getBitmap();
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's constraints are ignored; the view is always avatarSize pixels square.
        setMeasuredDimension(avatarSize, avatarSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A clickable, unchecked view returns to baseDrawable when a touch ends or is cancelled.
        // The event still goes to super, so normal click handling runs.
        if (isClickable() && !checked) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    setDrawable(baseDrawable, false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setDrawable(baseDrawable, false);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Index 0 of AttrIds.avatarViewAttrs gives the big flag and index 2 gives the rating flag.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, AttrIds.avatarViewAttrs, 0, 0);
        try {
            big = attributes.getBoolean(0, false);
            showRating = attributes.getBoolean(2, false);
        } finally {
            // The finally block runs even if reading throws, so the array is always recycled.
            // Every inflated view switches to the empty contacts image, and big views also get the
            // big size and the 72dp loading image.
            attributes.recycle();
            emptyResId = R.drawable.ic_empty_contacts;
            if (big) {
                avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_big_size);
                loadingResId = R.drawable.ic_load_contact_72dp;
            }
        }
    }

    /**
     * Same banned rule as setRatedBitmap, then an ordinary load through loadUri.
     */
    public void setRatedUri(String imageUri, boolean isBanned) {
        ratingResId = isBanned ? R.drawable.ic_rate_block : ratingResId;
        loadUri(imageUri);
    }

    /**
     * Empty defaults for three callbacks. Being abstract, a subclass must still supply
     * onLoadingFailed.
     */
    public abstract static class ImageLoadingAdapter implements ImageLoadingListener {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        }


        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }

    /**
     * A null or empty URI skips loading and shows the generated avatar at once. A failed load
     * falls back to the same generated image, and a successful one keeps what AvatarUtils
     * displayed.
     */
    public void loadLetters(String imageUri, final float score, final String name) {
        if ((imageUri != null) && (!imageUri.isEmpty())) {
            loadImage(imageUri, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, ImageLoadInfo imageLoadInfo) {
                    Bitmap bitmap =
                            AvatarRenderer.createAvatarFromScore(getContext(), score, name);
                    setImageBitmap(bitmap);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    //do nothing
                }


                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    //do nothing
                }
            });
        } else {
            Bitmap bitmap = AvatarRenderer.createAvatarFromScore(getContext(), score, name);
            setImageBitmap(bitmap);
        }
    }

    /**
     * minScamLimit is passed on as the score for the generated avatar. The badge is shown only for
     * a banned person.
     */
    public void setLetters(String imageUri, float minScamLimit, String friendlyName, boolean isBanned) {
        showRating = isBanned;
        ratingResId = isBanned ? R.drawable.ic_rate_block : ratingResId;
        loadLetters(imageUri, minScamLimit, friendlyName);
    }

    /**
     * Like loadLetters, but a loaded image is replaced by a blurred copy, with the generated
     * avatar used whenever blurring fails or yields null.
     */
    public void loadLettersRounded(String imageUri, final float score, final String name) {
        if ((imageUri != null) && (!imageUri.isEmpty())) {
            loadImage(imageUri, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, ImageLoadInfo imageLoadInfo) {
                    setImageBitmap(AvatarRenderer.createAvatarFromScore(getContext(), score, name));
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Bitmap bitmap;
                    // An Exception falls back and stops here. Any other Throwable, such as
                    // OutOfMemoryError, falls back and is then rethrown.
                    try {
                        bitmap = AvatarUtils.blur(loadedImage, 0.25f, 3);
                    } catch (Exception e) {
                        setImageBitmap(AvatarRenderer.createAvatarFromScore(getContext(), score, name));
                        return;
                    } catch (Throwable e) {
                        setImageBitmap(AvatarRenderer.createAvatarFromScore(getContext(), score, name));
                        throw e;
                    }
                    if (bitmap != null) {
                        setImageBitmap(bitmap);
                    } else {
                        setImageBitmap(AvatarRenderer.createAvatarFromScore(getContext(), score, name));
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    //do nothing
                }
            });
        } else {
            setImageBitmap(AvatarRenderer.createAvatarFromScore(getContext(), score, name));
        }
    }

    /**
     * Checking shows the checked_avatar layers with layer 1 inset 8dp on every side and hides the
     * badge. Because reset is false, baseDrawable stays intact, so unchecking can restore the
     * earlier image. checked is updated last.
     */
    public void setChecked(boolean isChecked) {
        if (isChecked) {
            LayerDrawable drawable = ((LayerDrawable) getResources()
                    .getDrawable(R.drawable.checked_avatar));
            drawable.setLayerInset(1, (int) ViewUtils.dpToPx(8), (int) ViewUtils.dpToPx(8), (int) ViewUtils.dpToPx(8), (int) ViewUtils.dpToPx(8));
            showBadge = false;
            setDrawable(drawable, false);
        } else {
            showBadge = true;
            setDrawable(baseDrawable, false);
        }
        checked = isChecked;
    }

    /**
     * Routes every outside image change through setDrawable with reset true, so it becomes the
     * image to restore.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        setDrawable(drawable, true);
    }

    /**
     * A width or height of at least 0 overrides the size; MATCH_PARENT and WRAP_CONTENT are
     * negative and are ignored. Width 120 with WRAP_CONTENT height gives 120, while both
     * WRAP_CONTENT keeps the old size.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (params != null) {
            if (Math.max(params.width, params.height) > -1) {
                avatarSize = Math.max(params.width, params.height);
            }
        }

        if (big) {
            strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.n_rating_stroke_width));
        } else {
            strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.n_rating_stroke_width_small));
        }
    }

    /**
     * The pixel size is read on the calling thread. The rest waits for a subscriber: the person's
     * best name goes to AvatarUtils.loadBitmapObservable at that size in RGB_565, and each
     * resulting bitmap is drawn through renderToBitmap. The work runs on the io scheduler, and
     * results arrive on the main thread.
     */
    public static Observable<Bitmap> loadAvatarAsync(final PersonInfo person) {

        final int avatarSize = DefaultSmsManager.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.avatar_size);

        return Observable.just(person)
                .flatMap(new Func1<PersonInfo, Observable<String>>() {
                    @Override
                    public Observable<String> call(PersonInfo personInfo) {
                        return Observable.just(personInfo.getBestName());
                    }
                })
                .flatMap(new Func1<String, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(final String str) {
                        return AvatarUtils.loadBitmapObservable(str, avatarSize, Bitmap.Config.RGB_565);
                    }
                })
                .flatMap(new Func1<Bitmap, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(final Bitmap bitmap) {
                        return Observable.just(renderToBitmap(person, bitmap));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setPerson(PersonInfo person) {
        this.person = person;
    }

    public void setBigBitmap(Bitmap bmp) {
        // Uses the big stroke width, which a later setLayoutParams call replaces with the normal
        // or small width.
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.n_rating_stroke_width_big));
        setImageBitmap(bmp);
    }

    public void loadImage(String uri, ImageLoadingListener listener) {
        AvatarUtils.loadImageWithListener(uri, this, getResources().getDrawable(emptyResId), getResources().getDrawable(loadingResId), 0, listener, 0);
    }

    /**
     * Only reset true updates baseDrawable. setChecked and onTouchEvent pass false so that their
     * temporary images are not recorded.
     */
    public void setDrawable(Drawable drawable, boolean reset) {
        super.setImageDrawable(drawable);
        if (reset) {
            baseDrawable = drawable;
        }
    }
}
