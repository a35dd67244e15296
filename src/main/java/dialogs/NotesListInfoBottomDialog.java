package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.binding.NotesListInfoDialogBinding;

/**
 * Bottom sheet explaining the notes list; OK and close both dismiss it.
 */
public class NotesListInfoBottomDialog extends BottomSheetDialogFragment {

    public static NotesListInfoBottomDialog newInstance() {
        return new NotesListInfoBottomDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NotesListInfoDialogBinding binding = NotesListInfoDialogBinding.inflate(inflater, container, false);
        binding.okButton.setOnClickListener(v -> dismiss());
        binding.closeButton.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
