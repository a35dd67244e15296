package app.jobs;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import analytics.EmptyAction;
import analytics.ImageCompressor;
import app.api.ApiClient;
import app.core.PersonManager;
import app.media.CompressedImage;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * Compresses one image and uploads it. The tag is "branding:" + action.
 */
public class BrandingJob extends BaseJob {

    private String imagePath;

    public BrandingJob(String imagePath, String actionDoneAfterJobExecuted) {
        super("branding:" + actionDoneAfterJobExecuted, actionDoneAfterJobExecuted,
                5);
        this.imagePath = imagePath;
    }

    private void uploadImage(CompressedImage compressedImage) {
        // Without a compressed path nothing is uploaded.
        if (compressedImage == null || compressedImage.getPath() == null || compressedImage.getPath().isEmpty()) {
            return;
        }

        File file = new File(compressedImage.getPath());
        // Sent as multipart field "file" under the file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        ApiClient.getInstance().uploadBranding(body)
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void apiResponse) {
                        // The cached person is reset only when a response arrives; an error leaves
                        // it as it is.
                        PersonManager.getInstance().resetPerson();
                    }
                });
    }

    private CompressedImage compressImage(String imageUri) {
        // JPEG at quality 70, resized with limit 1280 and no EXIF. toBlocking().first() blocks
        // until the first result and throws if none comes.
        return (CompressedImage) new ImageCompressor.Builder(Uri.parse(imageUri))
                .format(Bitmap.CompressFormat.JPEG)
                .quality(true, 70)
                .resize(true, true, true, 1280)
                .keepExif(false)
                .build()
                .compress(true)
                .toBlocking()
                .first();
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();

        if (TextUtils.isEmpty(imagePath)) {
            ApiClient.getInstance().deleteAccountRequestObservable().subscribe(EmptyAction.create());
        } else {
            // Compression sits outside the try, so its exceptions leave onRun(). Only exceptions
            // raised while starting the upload end here.
            CompressedImage compressedImage = compressImage(imagePath);
            try {
                uploadImage(compressedImage);
            } catch (Throwable e) {
            }
        }
    }
}
