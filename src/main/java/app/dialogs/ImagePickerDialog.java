package app.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.apk.R;

/**
 * Two-item chooser for a profile picture: pick a new image or remove the current one.
 */
public class ImagePickerDialog {

    public interface Callback {
        void onChoose();

        void onRemove();
    }

    public static MaterialDialog create(Activity activity, Callback callback) {
        return new MaterialDialog.Builder(activity)
                .items(activity.getString(R.string.image_picker_choose), activity.getString(R.string.remove))
                .itemsCallback((dialog, itemView, position, text) -> {
                    if (position == 0) {
                        callback.onChoose();
                    } else {
                        callback.onRemove();
                    }
                })
                .build();
    }
}
