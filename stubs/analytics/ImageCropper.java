// Stand-in for the image crop screen (library not available): hands the picked image back uncropped.
package analytics;

import android.content.Context;
import android.net.Uri;

import app.core.DefaultSmsManager;

import imaging.CropResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Observable;

public class ImageCropper {

    private final Uri uri;

    private ImageCropper(Uri uri) {
        this.uri = uri;
    }

    /**
     * Copies the image to a file in the cache directory and emits that file as the result.
     */
    public Observable<CropResult> setCancelable(boolean cancelable) {
        return Observable.fromCallable(() -> {
            Context context = DefaultSmsManager.getInstance().getContext();
            File file = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return new CropResult(file.getPath());
        });
    }

    /**
     * Crop settings; the stand-in does not crop, so it holds none.
     */
    public static class Options {
    }

    public static class Builder {
        private final Uri uri;

        public Builder(Uri uri) {
            this.uri = uri;
        }

        public Builder setFreeCrop(boolean freeCrop) {
            return this;
        }

        public Builder setOptions(boolean a, boolean b, boolean c, Options options) {
            return this;
        }

        public ImageCropper build() {
            return new ImageCropper(uri);
        }
    }
}
