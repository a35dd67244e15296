/*
 * Shows a bottom sheet for editing or removing a note held in a CommentText.CommentTextStyle
 * object. The text field drops '*' and '~' as they are typed, and the OK button is styled active
 * and clickable only while the field is not empty. Both buttons write into the same note object,
 * set its number to the key, submit a NoteJob and then notify the listener. The sheet is expanded
 * once the first layout pass is done.
 */
package app.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.apk.R;

import app.person.query.CommentText;

import app.binding.NoteBinding;

import app.core.ImageRequestClient;

import app.jobs.NoteJob;

public class NoteDialog extends BottomSheetDialogFragment {

    /**
     * This note object is shared and changed in place: the buttons set its text and saveNote sets
     * its number before it goes to the job and the listener. It is null in an instance that the
     * framework recreated.
     */
    private CommentText.CommentTextStyle note;
    private String noteKey;
    private OnNoteSavedListener saveListener;

    /**
     * Used only for the counter, which is set once in onCreateView from the stored text and is not
     * updated as the user types. For example, a stored text of 10 characters shows 245.
     */
    private static final int MAX_LENGTH = 255;
    /**
     * This is tested against one character at a time, so it matches every character except '*' and
     * '~'.
     */
    private String allowedPattern = "[^*~]+";
    private NoteBinding binding;
    /**
     * Shared by the edit text and both buttons. A click on the edit text matches neither id, so
     * nothing happens. Remove clears the text to null before saving, and OK copies the current
     * field text before saving.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if(id == R.id.noteRemoveButton){
                note.setText(null);
                saveNote();
            }
            if(id == R.id.noteOkButton){
                note.setText(binding.noteEditText.getText().toString());
                saveNote();
            }
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSaveButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The field is filled only when the note has non-empty text; otherwise the remove button is
     * hidden. This runs before the filter is set, so the stored text is not passed through
     * charFilter.
     */
    private void populateNote() {
        if (this.note != null && this.note.getText() != null && !this.note.getText().isEmpty()) {
            binding.noteEditText.setText(this.note.getText());
        } else {
            binding.removeButton.setVisibility(View.GONE);
        }
        updateSaveButton();
    }

    private void updateSaveButton() {
        // A length below 1 means the field is empty. In that case the button gets the inactive
        // background and tint and is made unclickable.
        if (binding.noteEditText.length() < 1) {
            binding.okButton.setBackgroundResource(R.drawable.btn_note_inactive);
            binding.okButton.setTextColor(getResources().getColor(R.color.note_text_tint));
            binding.okButton.setClickable(false);
        } else {
            binding.okButton.setBackgroundResource(R.drawable.agreement_btn_continue);
            binding.okButton.setTextColor(getResources().getColor(R.color.white));
            binding.okButton.setClickable(true);
        }
    }

    private boolean isAllowedChar(char unicodeChar) {
        String res = String.valueOf(unicodeChar);
        return res.matches(allowedPattern);
    }

    private final InputFilter charFilter = (source, start, end, dest, dstart, dend) -> filterInput(source, start, end, dest, dstart, dend);

    // Drops '*' and '~' from the entered text.
    private CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // A SpannableStringBuilder is edited in place, walking backwards so that each deletion
        // leaves the indices still to be checked unchanged. For example, "a*b" with start 0 and
        // end 3 keeps 'b' at index 2, deletes '*' at index 1 and keeps 'a', leaving "ab". The same
        // source is then returned.
        if (source instanceof SpannableStringBuilder) {
            SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder) source;

            for (int i = end - 1; i >= start; i--) {
                char currentChar = source.charAt(i);
                if (!isAllowedChar(currentChar)) {
                    sourceAsSpannableBuilder.delete(i, i + 1);
                }
            }

            return source;

        } else {
            // Other sources are copied one character at a time, keeping only allowed characters.
            // For example, "~x" becomes "x", and input made only of '*' and '~' becomes "", so
            // nothing is inserted.
            StringBuilder filteredStringBuilder = new StringBuilder();

            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                if (isAllowedChar(currentChar)) {
                    filteredStringBuilder.append(currentChar);
                }
            }

            return filteredStringBuilder.toString();
        }
    }

    public static NoteDialog create(OnNoteSavedListener listener, CommentText.CommentTextStyle note, String key) {
        return new NoteDialog(listener, note, key);
    }

    /**
     * A public no-arg constructor lets the framework recreate the fragment. Such an instance has
     * no note, key or listener, and onCreate then dismisses it.
     */
    public NoteDialog() {
    }

    /**
     * The private constructor holds the arguments as plain fields. This is why a recreated
     * instance comes back empty, as the constructor comment above notes.
     */
    private NoteDialog(OnNoteSavedListener listener, CommentText.CommentTextStyle note, String key){
        saveListener = listener;
        this.note = note;
        this.noteKey = key;
    }

    /**
     * The note must be non-null here. The key is stamped on the note as its number, the NoteJob is
     * submitted with the "action_note_changed" string, and only then is the listener called. The
     * sheet is not dismissed here.
     */
    private void saveNote() {
        note.setNumber(noteKey);
        ImageRequestClient.getInstance().submitRequest(new NoteJob(noteKey, note, "action_note_changed"));
        if (saveListener != null) {
            saveListener.onNoteSaved(note);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        if (note == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // populateNote and updateSaveButton both read binding, so they can only run after this
        // inflate.
        binding = NoteBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        populateNote();
        binding.noteEditText.requestFocus();
        // The watcher is added after populateNote, so the initial setText does not trigger it;
        // populateNote has already updated the button itself.
        binding.noteEditText.addTextChangedListener(textWatcher);
        binding.noteEditText.setFilters(new InputFilter[]{charFilter});
        if (note != null) {
            // A null stored text counts as length 0, so the counter shows 255.
            int remainingSymbols = MAX_LENGTH - (note.getText() == null ? 0 : note.getText().length());
            binding.counterText.setText(String.valueOf(remainingSymbols));
        }

        // Runs once, because the listener removes itself first. getDialog is cast to
        // BottomSheetDialog, the dialog type a BottomSheetDialogFragment creates, and the Material
        // sheet container is looked up by its design_bottom_sheet id.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Peek height 0 together with the expanded state means the sheet has no partly
                // shown resting height.
                behavior.setPeekHeight(0);
            }
        });

        binding.noteEditText.setOnClickListener(buttonClickListener);
        binding.removeButton.setOnClickListener(buttonClickListener);
        binding.okButton.setOnClickListener(buttonClickListener);
        // Setting the listener made OK clickable again; an empty field keeps it inactive.
        updateSaveButton();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Releases the view binding when the view is destroyed. After this, any code that touches
        // binding would fail until onCreateView runs again.
        binding = null;
        super.onDestroyView();
    }

    public interface OnNoteSavedListener {
        void onNoteSaved(CommentText.CommentTextStyle note);
    }
}
