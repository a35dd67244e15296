/*
 * A bottom sheet with close, cancel and confirm buttons and a checkbox. Close and cancel only
 * dismiss it. Confirm passes the checkbox's current on-screen state to the optional listener, then
 * dismisses. The checked field is read once while the view is built: true hides the checkbox and
 * its label. So setChecked has to be called before the sheet's view is created.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.CheckboxSheetBinding;

public class CheckboxSheet extends BaseSheet {
    public interface CheckListener {

        void onChecked(boolean checked);

    }

    private boolean checked = false;
    private CheckListener listener;
    private CheckboxSheetBinding binding;

    /**
     * Called only from onCreateView, so changing checked after the view exists leaves the screen
     * as it was.
     */
    private void updateVisibility() {
        if (checked) {
            binding.checkBoxText.setVisibility(View.GONE);
            binding.checkBox.setVisibility(View.GONE);
        } else {
            binding.checkBoxText.setVisibility(View.VISIBLE);
            binding.checkBox.setVisibility(View.VISIBLE);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onSecondaryClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        submit();
    }

    public CheckboxSheet() { }

    public static CheckboxSheet newInstance() {
        return new CheckboxSheet();
    }

    /**
     * The listener is optional; dismiss() still runs when none is set.
     */
    private void submit() {
        if (listener != null) {
            // Reads the live widget state, not the checked field, so the user's last tap is what
            // gets reported.
            listener.onChecked(binding.checkBox.isChecked());
        }
        dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener on destroy means a confirm that arrives after this point only
        // dismisses and notifies no one.
        listener = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = CheckboxSheetBinding.inflate(inflater, container, false);

        binding.btnClose.setOnClickListener(this::onCloseClick);
        binding.btnCancel.setOnClickListener(this::onSecondaryClick);
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);

        updateVisibility();

        return binding.getRoot();
    }

    public void setListener(CheckListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect only if called before onCreateView; see updateVisibility.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
