/*
 * Runs a reactive image-picking flow: a dialog asks whether to choose or remove an image, choosing
 * launches a picker activity, and the returned URIs are optionally cropped before being emitted.
 * Control passes from pick through createPickerObservable and startPicking, then waits on
 * resultObserver. That field is the one piece of shared state, and the host activity feeds it by
 * forwarding its onActivityResult here. Removing only sends a local broadcast and emits nothing.
 * Failures show a toast and become Uri.EMPTY, so subscribers see that value instead of an error.
 */
package analytics;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.core.DefaultSmsManager;
import app.dialogs.ImagePickerDialog;

import imaging.CropResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ImagePicker {
    /**
     * Written when the result-waiting stage is subscribed, replacing the previous one on each
     * pick. It is volatile because the Rx chain writes it and onActivityResult reads it.
     */
    private volatile Observer<? super ActivityResult> resultObserver;
    private PickOptions options;

    public ImagePicker(PickOptions options) {
        this.options = options;
    }

    /**
     * Emits one choice when the user taps an option, then completes. subscribeOn the main thread
     * keeps the dialog there even though pickImages later asks for the io scheduler, since the
     * subscribeOn nearest the source wins.
     */
    private Observable<PickChoice> createPickerObservable(Activity activity) {
        return Observable.create(new Observable.OnSubscribe<PickChoice>() {
            public void call(Subscriber<? super PickChoice> subscriber) {
                ImagePickerDialog.create(activity, new ImagePickerDialog.Callback() {
                    public void onChoose() {
                        subscriber.onNext(new PickChoice(2));
                        subscriber.onCompleted();
                    }

                    public void onRemove() {
                        subscriber.onNext(new PickChoice(3));
                        subscriber.onCompleted();
                    }
                }).show();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<Uri> pickImages(Observable<PickChoice> pickChoice, Activity activity, boolean forWallpaper) {
        return pickChoice.flatMap(new Func1<PickChoice, Observable<RequestIntent>>() {
            public Observable<RequestIntent> call(PickChoice choice) {
                return ImagePicker.this.startPicking(choice, activity, forWallpaper);
            }
        }).flatMap(new Func1<RequestIntent, Observable<? extends ActivityResult>>() {
            public Observable<? extends ActivityResult> call(final RequestIntent requestIntent) {
                return Observable.create(new Observable.OnSubscribe<ActivityResult>() {
                    public void call(final Subscriber<? super ActivityResult> subscriber) {
                        // Installed when flatMap subscribes to this stage, right after
                        // startPicking has launched the picker; a result forwarded to
                        // onActivityResult before that moment is dropped.
                        resultObserver = new Observer<ActivityResult>() {
                            public void onNext(ActivityResult result) {
                                // Copies the limit from the request onto the result so extractUris
                                // can read it; a request without the extra gives
                                // Integer.MAX_VALUE, meaning no limit.
                                result.data.putExtra("ChooseImageHelper.EXTRA_COUNT", requestIntent.data.getIntExtra("ChooseImageHelper.EXTRA_COUNT", Integer.MAX_VALUE));
                                subscriber.onNext(result);
                            }

                            public void onCompleted() {
                                subscriber.onCompleted();
                            }

                            public void onError(Throwable e) {
                                subscriber.onError(e);
                            }
                        };
                    }
                });
            }
        }).flatMap(new Func1<ActivityResult, Observable<Uri>>() {
            public Observable<Uri> call(ActivityResult result) {
                return ImagePicker.this.extractUris(result);
            }
        }).flatMap(new Func1<Uri, Observable<? extends Uri>>() {
            public Observable<? extends Uri> call(Uri uri) {
                // Cropping is skipped when it is disabled or the URI is Uri.EMPTY, so cancelled or
                // failed picks pass straight through.
                if (!options.crop || Uri.EMPTY.equals(uri)) {
                    return Observable.just(uri);
                }
                // A crop error becomes Uri.EMPTY through this inner onErrorReturn, so a failed
                // crop ends only its own branch and not the outer stream.
                return new ImageCropper.Builder(uri).setFreeCrop(true).setOptions(true, true, true, AvatarUtils.getCropOptions()).build().setCancelable(false).flatMap(new Func1<CropResult, Observable<Uri>>() {
                    public Observable<Uri> call(CropResult result) {
                        return Observable.just(Uri.fromFile(new File(result.getPath())));
                    }
                }).onErrorReturn(ImagePicker.this.createErrorHandler());
            }
        }).onErrorReturn(createErrorHandler()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shows the throwable's message as a short toast on the app context and replaces the error
     * with Uri.EMPTY.
     */
    private Func1<Throwable, Uri> createErrorHandler() {
        return new Func1<Throwable, Uri>() {
            public Uri call(Throwable throwable) {
                Toast.makeText(DefaultSmsManager.getInstance().getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                return Uri.EMPTY;
            }
        };
    }

    /**
     * For choose, the picker intent is started with request code 10001 and wrapped so the next
     * stage can wait for its result. Its count extra is -1, because PickChoice always starts with
     * maxCount -1. Remove broadcasts the wallpaper flag locally and returns an empty observable,
     * as does any other action, ending that pick.
     */
    private Observable<RequestIntent> startPicking(PickChoice choice, Activity activity, boolean forWallpaper) {
        if (choice.isChoose()) {
            Intent intent = NotificationHelper2.createPickIntent(options.multiSelect);
            intent.putExtra("ChooseImageHelper.EXTRA_COUNT", choice.maxCount);
            RequestIntent requestIntent = new RequestIntent(intent);
            requestIntent.requestCode = 10001;
            activity.startActivityForResult(intent, 10001);
            return Observable.just(requestIntent);
        } else if (choice.isRemove()) {
            Intent removeIntent = new Intent("ChooseImageHelper.ACTION_REQUEST_REMOVE");
            removeIntent.putExtra("ChooseImageHelper.EXTRA_REQUEST_REMOVE", forWallpaper);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(removeIntent);
            return Observable.empty();
        }
        return Observable.empty();
    }

    private Observable<Uri> extractUris(ActivityResult result) {
        // resultCode -1 is Activity.RESULT_OK; a cancelled pick or a result for another request
        // code yields a single Uri.EMPTY.
        if (!result.isResultOk()) {
            return Observable.just(Uri.EMPTY);
        }
        if (result.requestCode != 10001) {
            return Observable.just(Uri.EMPTY);
        }

        // A single-image result in getData takes precedence over ClipData.
        if (result.data.getData() != null) {
            return Observable.just(result.data.getData());
        }
        ClipData clipData = result.data.getClipData();
        if (clipData == null) {
            return Observable.just(Uri.EMPTY);
        }
        List<Uri> uris = new ArrayList<>();
        // A negative limit means no limit. Example: a limit of 2 with five clipped items gives two
        // URIs, while the default -1 becomes Integer.MAX_VALUE and gives all five.
        int maxCount = result.data.getIntExtra("ChooseImageHelper.EXTRA_COUNT", Integer.MAX_VALUE);
        if (maxCount < 0) {
            maxCount = Integer.MAX_VALUE;
        }
        for (int i = 0; i < Math.min(maxCount, clipData.getItemCount()); i++) {
            uris.add(clipData.getItemAt(i).getUri());
        }
        return Observable.from(uris);
    }

    /**
     * Nothing happens until the result is subscribed, and no URI is emitted unless the activity
     * forwards its onActivityResult to this picker.
     */
    public Observable<Uri> pick(Activity activity, boolean forWallpaper) {
        Observable<PickChoice> choice = createPickerObservable(activity);
        return pickImages(choice, activity, forWallpaper);
    }

    /**
     * Ignored when no pick has reached the result-waiting stage; the request code is checked
     * later, in extractUris.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultObserver != null) {
            resultObserver.onNext(new ImagePicker.ActivityResult(requestCode, resultCode, data));
        }
    }

    /**
     * action 2 means choose and 3 means remove, as set by the two dialog callbacks.
     */
    private static class PickChoice {
        public int action;
        public int maxCount;

        public boolean isChoose() {
            return action == 2;
        }

        public boolean isRemove() {
            return action == 3;
        }

        private PickChoice(int action) {
            this.action = action;
            this.maxCount = -1;
        }
    }

    private static class ActivityResult {
        public int requestCode;
        public int resultCode;
        public Intent data;

        public boolean isResultOk() {
            return resultCode == -1;
        }

        private ActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            // A null result intent is replaced with an empty one, so the count extra and later
            // getData calls need no null checks.
            this.data = data == null ? new Intent() : data;
        }
    }

    private static class PickOptions {
        public boolean crop;
        public boolean showCamera;
        public boolean multiSelect;

        private PickOptions() {
            this.crop = false;
            this.showCamera = false;
            this.multiSelect = false;
        }
    }

    private static class RequestIntent {
        public Intent data;
        public int requestCode;

        public RequestIntent(Intent data) {
            this.data = data;
        }
    }

    /**
     * Every option starts false, so a plain build gives single selection without cropping.
     */
    public static class ImagePickerBuilder {
        private PickOptions options = new PickOptions();

        public ImagePicker build() {
            return new ImagePicker(options);
        }

        public ImagePickerBuilder setMultiSelect(boolean multiSelect) {
            options.multiSelect = multiSelect;
            return this;
        }

        public ImagePickerBuilder setCrop(boolean crop) {
            options.crop = crop;
            return this;
        }
    }
}
