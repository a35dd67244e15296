/*
 * Inflates a notes-list information layout into a BaseSheet that sends no callbacks; closing is
 * its only action.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.NotesListInfoDialogBinding;

/**
 * Information sheet whose close and OK buttons both end in dismiss, despite their positive and negative
 * handler names.
 */
public class InfoDialog extends BaseSheet {
    private NotesListInfoDialogBinding binding;

    public static InfoDialog newInstance() {
        // An empty arguments bundle is attached, since the sheet takes no options.
        Bundle args = new Bundle();

        InfoDialog fragment = new InfoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NotesListInfoDialogBinding.inflate(inflater, container, false);

        // Each button gets its own handler, though the two handlers behave the same.
        binding.closeButton.setOnClickListener(this::onPositiveClick);
        binding.okButton.setOnClickListener(this::onNegativeClick);

        return binding.getRoot();
    }

    private void onPositiveClick(View view) {
        dismiss();
    }

    private void onNegativeClick(View view) {
        dismiss();
    }
}
