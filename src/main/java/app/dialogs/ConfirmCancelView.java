/*
 * Builds a confirm/cancel panel that forwards each button click straight to the listener's
 * onConfirm or onCancel. The constructor stores the listener before inflating, so it is already
 * set when the click handlers are attached.
 */
package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ConfirmCancelBinding;

public class ConfirmCancelView extends ConstraintLayout {
    private ConfirmCancelBinding binding;
    private ActionListener actionListener;

    public ConfirmCancelView(Context context, ActionListener listener) {
        super(context);
        this.actionListener = listener;

        bindViews(context);
    }

    private void bindViews(Context context) {
        this.binding = ConfirmCancelBinding.inflate(LayoutInflater.from(context), this, true);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);

        // Clips the preview image to its outline, so a rounded background shape also trims the
        // picture's corners.
        binding.previewImage.setClipToOutline(true);
    }

    private void onCancelClick(View view) {
        actionListener.onCancel();
    }

    private void onConfirmClick(View view) {
        actionListener.onConfirm();
    }

    public interface ActionListener {
        void onConfirm();
        void onCancel();
    }
}
