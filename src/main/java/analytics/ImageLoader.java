package analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.bumptech.glide.Glide;

import java.io.InputStream;

import app.core.DefaultSmsManager;
import rx.Observable;
import com.torvevex.android.ui.views.AvatarRatingLineView;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Bitmap loading for avatars, photos and notification icons, plus the small view animations the
 * screens share.
 */
public class ImageLoader {

    private static volatile ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Downloads on the io scheduler.
     */
    public static Observable<Bitmap> loadBitmap(String url) {
        return Observable.fromCallable(() -> Glide.with(DefaultSmsManager.getInstance().getContext())
                .asBitmap().load(url).submit().get()).subscribeOn(Schedulers.io());
    }

    /**
     * Reads a local photo such as a contact's photo URI on the io scheduler.
     */
    public static Observable<Bitmap> loadFromUri(Context context, String uri) {
        final Context appContext = context.getApplicationContext();
        return Observable.fromCallable(() -> {
            try (InputStream in = appContext.getContentResolver().openInputStream(Uri.parse(uri))) {
                return BitmapFactory.decodeStream(in);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * A round copy of the bitmap for a notification's large icon.
     */
    public static Bitmap toLargeIcon(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /**
     * Plays the animated drawable in a loop until the subscription is unsubscribed.
     */
    public Subscription loadAnimated(Context context, ImageView view, int drawableRes) {
        final AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(context, drawableRes);
        if (drawable == null) {
            return Subscriptions.empty();
        }
        final Animatable2Compat.AnimationCallback loop = new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable d) {
                view.post(drawable::start);
            }
        };
        view.setImageDrawable(drawable);
        drawable.registerAnimationCallback(loop);
        drawable.start();
        return Subscriptions.create(() -> {
            drawable.unregisterAnimationCallback(loop);
            drawable.stop();
        });
    }

    public void animateTranslation(View view, int dy) {
        view.animate().translationYBy(dy).setListener(null).start();
    }

    public void animateTranslationWithCallback(View view, int dy, AnimationCallback callback) {
        view.animate().translationYBy(dy).setListener(callback).start();
    }

    /**
     * Slides the view between its gone and visible positions.
     */
    public void animateTo(long duration, View view, boolean show, float visiblePoint, float gonePoint, Animator.AnimatorListener listener) {
        view.setTranslationY(show ? gonePoint : visiblePoint);
        view.setVisibility(View.VISIBLE);
        view.animate().translationY(show ? visiblePoint : gonePoint).setDuration(duration).setListener(listener).start();
    }

    /**
     * Swaps two panels sideways: from leaves to the left while to comes in from the right.
     */
    public void report(View from, View to, int width) {
        from.animate().translationX(-width).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                from.setVisibility(View.GONE);
                from.setTranslationX(0);
            }
        }).start();
        to.setTranslationX(width);
        to.setVisibility(View.VISIBLE);
        to.animate().translationX(0).setListener(null).start();
    }

    /**
     * Animates the group's later layout changes.
     */
    /**
     * Shows the rating line image of the rating on the avatar.
     */
    public void setRating(AvatarRatingLineView view, float rating) {
        view.setImageResource(ColorUtils.ratingIconRes(rating));
    }

    public void attach(ViewGroup root) {
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        root.setLayoutTransition(transition);
    }

    public void fadeIn(View view, long duration) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).setListener(null).start();
    }

    public abstract static class AnimationCallback extends AnimatorListenerAdapter {
    }
}
