/*
 * Shows a bottom sheet with an allow button and a refuse button, opened fully expanded. Allow runs
 * the optional listener and then closes the sheet; refuse only closes it. Create the sheet with
 * newInstance and attach the listener with setListener. The listener lives only in a field and is
 * not saved in the arguments, so an instance the system rebuilds through the no-argument
 * constructor has none, and allow then just dismisses.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.binding.PermissionDialogBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ActionBottomSheet
        extends BottomSheetDialogFragment {

    public interface ActionListener {
        void onAction();
    }

    private ActionListener listener;
    private PermissionDialogBinding binding;

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final BottomSheetDialog dialog =
                (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The sheet's container view exists only once the dialog is shown, so the expand step
        // waits for onShow instead of running here.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Any failure in the lookup or cast is swallowed, so the dialog still shows at the
                // behavior's default state and does not crash.
                try {
                    final BottomSheetDialog d = (BottomSheetDialog) dialog;
                    FrameLayout bottomSheet = (FrameLayout) d.findViewById(com.torvevex.android.apk.R.id.design_bottom_sheet);
                    BottomSheetBehavior.from(bottomSheet)
                            .setState(BottomSheetBehavior.STATE_EXPANDED);
                } catch (Throwable ignored) {
                }
            }
        });
        return dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, because onCreateDialog runs after onCreate and reads it
        // then.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, com.torvevex.android.apk.R.style.DialogStyle);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        // Passing false for attach leaves the root unattached, since the fragment adds the
        // returned view itself.
        binding = PermissionDialogBinding.inflate(inflater, container, false);
        binding.allowAction.setOnClickListener(this::onConfirmClick);
        binding.refuseAction.setOnClickListener(this::onCancelClick);
        return binding.getRoot();
    }

    /**
     * The listener runs before dismiss() is called.
     */
    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.onAction();
        }

        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    public static ActionBottomSheet newInstance() {
        return new ActionBottomSheet();
    }

    public void setListener(final ActionListener actionListener) {
        listener = actionListener;
    }

    @Override
    public void onDestroyView() {
        // The binding is valid only between onCreateView and onDestroyView; clearing it here drops
        // the references to views that are gone.
        binding = null;
        super.onDestroyView();
    }

}
