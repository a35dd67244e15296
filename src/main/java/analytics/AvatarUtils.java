package analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import listeners.ImageLoadInfo;
import listeners.ImageLoadingListener;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Avatar and photo loading into views (through Glide) and blurring.
 */
public class AvatarUtils {

    private static Context appContext;

    public static void setup(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Loads url into the view, showing loadingRes meanwhile and emptyRes when there is nothing to
     * show.
     */
    public static void load(String url, ImageView view, int emptyRes, int loadingRes, int flags) {
        Glide.with(view).load(url).placeholder(loadingRes).error(emptyRes).fallback(emptyRes).into(view);
    }

    public static void displayAvatar(String uri, ImageView view, Drawable empty, Drawable loading, int flags) {
        Glide.with(view).load(uri).placeholder(loading).error(empty).fallback(empty).into(view);
    }

    public static void loadImageWithListener(String uri, ImageView view, Drawable empty, Drawable loading, int flags,
                                             ImageLoadingListener listener, int retries) {
        if (listener != null) {
            listener.onLoadingStarted(uri, view);
        }
        Glide.with(view).asBitmap().load(uri).placeholder(loading).error(empty)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (listener != null) listener.onLoadingFailed(uri, view, new ImageLoadInfo(e));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) listener.onLoadingComplete(uri, view, resource);
                        return false;
                    }
                })
                .into(view);
    }

    /**
     * A bitmap of at most size × size pixels, on the io scheduler.
     */
    public static Observable<Bitmap> loadBitmapObservable(String url, int size, Bitmap.Config config) {
        return Observable.fromCallable(() -> Glide.with(appContext).asBitmap().load(url)
                .format(config == Bitmap.Config.RGB_565 ? com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565
                        : com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                .submit(size, size).get()).subscribeOn(Schedulers.io());
    }

    /**
     * Once the source is laid out, draws it, blurs it and shows the result as the target's
     * background, so the loaded avatars or dots appear only blurred.
     */
    public static void blurInto(Context context, View source, View target) {
        source.post(() -> {
            if (source.getWidth() == 0 || source.getHeight() == 0) return;
            Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            source.draw(new Canvas(bitmap));
            target.setBackground(new BitmapDrawable(context.getResources(), blur(bitmap, 0.5f, 10)));
        });
    }

    /**
     * Scales the bitmap by scale, then box-blurs it with the given radius in pixels.
     */
    public static Bitmap blur(Bitmap source, float scale, int radius) {
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        boxBlur(pixels, buffer, width, height, radius, true);
        boxBlur(buffer, pixels, width, height, radius, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[horizontal ? line * width + k : k * width + line];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                out[horizontal ? line * width + i : i * width + line] =
                        (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }

    /**
     * Crop settings for avatar and photo picks.
     */
    public static ImageCropper.Options getCropOptions() {
        return new ImageCropper.Options();
    }
}
