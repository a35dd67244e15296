/*
 * Shows a two-button confirmation view and tells the caller only when confirm is pressed.
 * onCreateView inflates the layout binding, onViewCreated attaches both click handlers, and the
 * listener passed to setListener is the only route a confirmation takes back out. Cancel just
 * dismisses.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.FragmentConfirmBinding;

public class ConfirmSheet extends BaseSheet {

    private FragmentConfirmBinding binding;
    /**
     * Held only as a field on this instance, so the caller must set it before the user can press
     * confirm.
     */
    private ConfirmListener confirmListener;

    public static ConfirmSheet newInstance() {
        return new ConfirmSheet();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public void setListener(final ConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentConfirmBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // binding was assigned in onCreateView, which runs before onViewCreated, so both buttons
        // exist here.
        binding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(final View view) {
        dismiss();
    }

    private void onConfirmClick(final View view) {
        // dismiss() runs before onConfirm(). With no listener set, confirm acts exactly like cancel.
        dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
