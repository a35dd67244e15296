package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class SimDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView sim1Name;

    @NonNull
    public final AppCompatTextView sim2Name;

    @NonNull
    public final AppCompatTextView sim1Number;

    @NonNull
    public final AppCompatTextView sim2Number;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatImageView sim1Icon;

    @NonNull
    public final AppCompatImageView sim2Icon;

    @NonNull
    public final AppCompatCheckBox rememberChoice;

    @NonNull
    public final AppCompatTextView sim1Button;

    @NonNull
    public final AppCompatTextView sim2Button;

    private SimDialogBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView sim1Name,
            @NonNull AppCompatTextView sim2Name,
            @NonNull AppCompatTextView sim1Number,
            @NonNull AppCompatTextView sim2Number,
            @NonNull AppCompatTextView title,
            @NonNull AppCompatImageView sim1Icon,
            @NonNull AppCompatImageView sim2Icon,
            @NonNull AppCompatCheckBox rememberChoice,
            @NonNull AppCompatTextView sim1Button,
            @NonNull AppCompatTextView sim2Button) {
        this.rootView = rootView;
        this.sim1Name = sim1Name;
        this.sim2Name = sim2Name;
        this.sim1Number = sim1Number;
        this.sim2Number = sim2Number;
        this.title = title;
        this.sim1Icon = sim1Icon;
        this.sim2Icon = sim2Icon;
        this.rememberChoice = rememberChoice;
        this.sim1Button = sim1Button;
        this.sim2Button = sim2Button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.sim_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.sim1Name;
            AppCompatTextView sim1Name = ViewBindings.findChildViewById(rootView, id);
            if (sim1Name == null) {
                break missingId;
            }

            id = R.id.sim2Name;
            AppCompatTextView sim2Name = ViewBindings.findChildViewById(rootView, id);
            if (sim2Name == null) {
                break missingId;
            }

            id = R.id.sim1Number;
            AppCompatTextView sim1Number = ViewBindings.findChildViewById(rootView, id);
            if (sim1Number == null) {
                break missingId;
            }

            id = R.id.sim2Number;
            AppCompatTextView sim2Number = ViewBindings.findChildViewById(rootView, id);
            if (sim2Number == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.sim1Icon;
            AppCompatImageView sim1Icon = ViewBindings.findChildViewById(rootView, id);
            if (sim1Icon == null) {
                break missingId;
            }

            id = R.id.sim2Icon;
            AppCompatImageView sim2Icon = ViewBindings.findChildViewById(rootView, id);
            if (sim2Icon == null) {
                break missingId;
            }

            id = R.id.rememberChoice;
            AppCompatCheckBox rememberChoice = ViewBindings.findChildViewById(rootView, id);
            if (rememberChoice == null) {
                break missingId;
            }

            id = R.id.sim1Button;
            AppCompatTextView sim1Button = ViewBindings.findChildViewById(rootView, id);
            if (sim1Button == null) {
                break missingId;
            }

            id = R.id.sim2Button;
            AppCompatTextView sim2Button = ViewBindings.findChildViewById(rootView, id);
            if (sim2Button == null) {
                break missingId;
            }

            return new SimDialogBinding((LinearLayout) rootView, sim1Name, sim2Name, sim1Number, sim2Number, title, sim1Icon, sim2Icon, rememberChoice, sim1Button, sim2Button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
