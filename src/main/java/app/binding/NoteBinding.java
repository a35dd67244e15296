package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class NoteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView numberView;

    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final AppCompatTextView dateView;

    @NonNull
    public final AppCompatTextView removeButton;

    @NonNull
    public final AppCompatTextView callButton;

    @NonNull
    public final AppCompatEditText noteEditText;

    @NonNull
    public final AppCompatTextView okButton;

    @NonNull
    public final AppCompatTextView counterText;

    private NoteBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView numberView,
            @NonNull AppCompatTextView textView,
            @NonNull AppCompatTextView dateView,
            @NonNull AppCompatTextView removeButton,
            @NonNull AppCompatTextView callButton,
            @NonNull AppCompatEditText noteEditText,
            @NonNull AppCompatTextView okButton,
            @NonNull AppCompatTextView counterText) {
        this.rootView = rootView;
        this.numberView = numberView;
        this.textView = textView;
        this.dateView = dateView;
        this.removeButton = removeButton;
        this.callButton = callButton;
        this.noteEditText = noteEditText;
        this.okButton = okButton;
        this.counterText = counterText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.numberView;
            AppCompatTextView numberView = ViewBindings.findChildViewById(rootView, id);
            if (numberView == null) {
                break missingId;
            }

            id = R.id.textView;
            AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.dateView;
            AppCompatTextView dateView = ViewBindings.findChildViewById(rootView, id);
            if (dateView == null) {
                break missingId;
            }

            id = R.id.noteRemoveButton;
            AppCompatTextView removeButton = ViewBindings.findChildViewById(rootView, id);
            if (removeButton == null) {
                break missingId;
            }

            id = R.id.callButton;
            AppCompatTextView callButton = ViewBindings.findChildViewById(rootView, id);
            if (callButton == null) {
                break missingId;
            }

            id = R.id.noteEditText;
            AppCompatEditText noteEditText = ViewBindings.findChildViewById(rootView, id);
            if (noteEditText == null) {
                break missingId;
            }

            id = R.id.noteOkButton;
            AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.counterText;
            AppCompatTextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            return new NoteBinding((LinearLayout) rootView, numberView, textView, dateView, removeButton, callButton, noteEditText, okButton, counterText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
