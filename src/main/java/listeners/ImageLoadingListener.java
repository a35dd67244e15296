package listeners;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Progress of one image load into a view.
 */
public interface ImageLoadingListener {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, ImageLoadInfo info);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
