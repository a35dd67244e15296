package analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.core.DefaultSmsManager;
import app.media.CompressedImage;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Re-encodes a picture (avatar or branding upload) into a file in the cache directory: optionally
 * scaled so its longer side fits maxSize, in the chosen format and quality. Re-encoding drops the
 * EXIF data; the uploads ask for none.
 */
public class ImageCompressor {

    private final Builder options;

    private ImageCompressor(Builder options) {
        this.options = options;
    }

    /**
     * Emits the compressed image once; with onIoThread the work runs on the io scheduler.
     */
    public Observable<CompressedImage> compress(boolean onIoThread) {
        Observable<CompressedImage> result = Observable.fromCallable(this::compressNow);
        return onIoThread ? result.subscribeOn(Schedulers.io()) : result;
    }

    private CompressedImage compressNow() throws Exception {
        Context context = DefaultSmsManager.getInstance().getContext();
        Bitmap source;
        try (InputStream in = context.getContentResolver().openInputStream(options.uri)) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IllegalArgumentException("Not an image: " + options.uri);
        }
        Bitmap bitmap = options.resize ? scale(source) : source;

        String extension = options.format == Bitmap.CompressFormat.PNG ? ".png"
                : options.format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File out = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + extension);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(options.format, options.qualityEnabled ? options.quality : 100, stream);
        }
        return new CompressedImage(out.getAbsolutePath());
    }

    private Bitmap scale(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int longer = Math.max(width, height);
        if (longer <= 0 || (options.onlyScaleDown && longer <= options.maxSize)) {
            return source;
        }
        int newWidth;
        int newHeight;
        if (options.keepAspectRatio) {
            float ratio = (float) options.maxSize / longer;
            newWidth = Math.max(1, Math.round(width * ratio));
            newHeight = Math.max(1, Math.round(height * ratio));
        } else {
            newWidth = options.maxSize;
            newHeight = options.maxSize;
        }
        return Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
    }

    public static class Builder {

        private final Uri uri;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        private boolean qualityEnabled;
        private int quality = 100;
        private boolean resize;
        private boolean keepAspectRatio = true;
        private boolean onlyScaleDown = true;
        private int maxSize;

        public Builder(Uri uri) {
            this.uri = uri;
        }

        public Builder format(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public Builder quality(boolean enabled, int quality) {
            this.qualityEnabled = enabled;
            this.quality = quality;
            return this;
        }

        public Builder resize(boolean enabled, boolean keepAspectRatio, boolean onlyScaleDown, int maxSize) {
            this.resize = enabled;
            this.keepAspectRatio = keepAspectRatio;
            this.onlyScaleDown = onlyScaleDown;
            this.maxSize = maxSize;
            return this;
        }

        /**
         * No caller reads a thumbnail, so none is written.
         */
        public Builder thumbnail(boolean enabled, int size) {
            return this;
        }

        /**
         * Re-encoding always drops EXIF; the uploads pass false.
         */
        public Builder keepExif(boolean keepExif) {
            return this;
        }

        public ImageCompressor build() {
            return new ImageCompressor(this);
        }
    }
}
