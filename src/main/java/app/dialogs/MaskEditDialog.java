/*
 * Builds a dialog with a single text field for a mask. OK passes the field's current text as a
 * string to the listener; the cancel button has no callback override here.
 */
package app.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.torvevex.android.apk.R;

import dialogbase.AppDialog;

public class MaskEditDialog extends AppDialog {

    public interface MaskListener {
        void onMaskEntered(String mask);
    }

    protected MaskEditDialog(DialogBuilder builder) {
        super(builder);
    }

    public static MaskEditDialog create(Activity activity, final MaskListener listener) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.dialog_blacklist_mask, null, false);
        final EditText maskInput = (EditText) layout.findViewById(R.id.editMask);
        DialogBuilder dialogBuilder = new DialogBuilder(activity)
                .customView(layout, false)
                .positiveColorRes(R.color.dialog_ok)
                .negativeColorRes(R.color.dn_primary_text)
                .positiveText(R.string.ok)
                .backgroundColorRes(R.color.dn_primary_white_2)
                .negativeText(android.R.string.cancel)
                .callback(new ButtonCallback() {
                    @Override
                    public void onPositive(AppDialog dialog) {
                        // The text is read when OK is tapped, so it may be empty. The listener is
                        // called without a null check and must be non-null.
                        listener.onMaskEntered(maskInput.getText().toString());
                    }
                });
        return new MaskEditDialog(dialogBuilder);
    }
}
