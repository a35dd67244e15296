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

public final class InputDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText input;

    @NonNull
    public final AppCompatTextView okButton;

    @NonNull
    public final AppCompatTextView cancelButton;

    @NonNull
    public final AppCompatTextView title;

    private InputDialogBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatEditText input,
            @NonNull AppCompatTextView okButton,
            @NonNull AppCompatTextView cancelButton,
            @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.input = input;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.input_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.input;
            AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.okButton;
            AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new InputDialogBinding((LinearLayout) rootView, input, okButton, cancelButton, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
