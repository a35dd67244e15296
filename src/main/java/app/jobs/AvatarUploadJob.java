package app.jobs;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.torvevex.android.api.models.PersonModel;

import analytics.EmptyAction;
import analytics.ImageCompressor;
import app.api.ApiClient;
import app.core.DefaultSmsManager;
import app.core.PersonManager;
import app.media.CompressedImage;
import app.person.query.UnreadCounter;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;

/**
 * Either uploads a compressed avatar or, when uploadPhoto is false, sends only the first and last
 * name.
 */
public class AvatarUploadJob extends BaseJob {

    private String photoUri;
    private String firstName;
    private String lastName;
    private boolean uploadPhoto;

    public AvatarUploadJob(String firstName, String lastName, String photoUri, boolean uploadPhoto, String actionDoneAfterJobExecuted) {
        // The tag is "profile_name:" + action in both constructors, so name and photo jobs with
        // one action share it.
        super("profile_name:" + actionDoneAfterJobExecuted, actionDoneAfterJobExecuted,
                5);
        this.uploadPhoto = uploadPhoto;
        this.photoUri = photoUri;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public AvatarUploadJob(String firstName, String lastName, String actionDoneAfterJobExecuted) {
        super("profile_name:" + actionDoneAfterJobExecuted, actionDoneAfterJobExecuted,
                5);
        this.uploadPhoto = false;
        // The name-only constructor leaves photoUri as "" rather than null.
        this.photoUri = "";
        this.firstName = firstName;
        this.lastName = lastName;
    }

    private void uploadFile(CompressedImage compressedImage) {
        // Without a compressed path nothing is uploaded.
        if (compressedImage == null || compressedImage.getPath() == null || compressedImage.getPath().isEmpty()) {
            return;
        }

        File file = new File(compressedImage.getPath());
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        ApiClient.getInstance().uploadAvatar(body)
                .subscribe(EmptyAction.create());
    }

    private CompressedImage compressPhoto(String avatarUri) {
        // Same settings as the branding image, plus a 320 thumbnail.
        return (CompressedImage) new ImageCompressor.Builder(Uri.parse(avatarUri))
                .format(Bitmap.CompressFormat.JPEG)
                .quality(true, 70)
                .resize(true, true, true, 1280)
                .thumbnail(true, 320)
                .keepExif(false)
                .build()
                .compress(true)
                .toBlocking()
                .first();
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();

        if (uploadPhoto) {
            if (TextUtils.isEmpty(photoUri)) {
                ApiClient.getInstance().logoutRequestObservable().subscribe(EmptyAction.create());
            } else {
                // Compression sits outside the try, so its exceptions leave onRun() without the error
                // broadcast.
                CompressedImage compressedImage = compressPhoto(photoUri);
                try {
                    uploadFile(compressedImage);
                } catch (Throwable e) {
                    // When starting the upload throws, "put_avatar_error" is broadcast. The avatar
                    // URL is then reset for the current number, or from a fresh profile fetch when
                    // there is none.
                    Context context = DefaultSmsManager.getInstance().getContext();
                    Intent intent = new Intent("put_avatar_error");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    if (PersonManager.getInstance().getCurrentNumber() != null) {
                        UnreadCounter.getInstance().setAvatarUrl(PersonManager.getInstance().getCurrentNumber(), true);
                    } else {
                        ApiClient.getInstance().getMyProfile().subscribe(new Observer<PersonModel>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(PersonModel apiResponse) {
                                // A null profile or avatar here throws inside onNext.
                                UnreadCounter.getInstance().setAvatarUrl(apiResponse.getProfile().getAvatar().getLink(), true);
                            }
                        });
                    }
                }
            }
        } else {
            // The name-only path never reads photoUri.
            ApiClient.getInstance().setProfileName(firstName, lastName)
                    .subscribe(EmptyAction.create());
        }
    }
}
