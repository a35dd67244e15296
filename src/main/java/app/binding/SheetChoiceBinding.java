package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class SheetChoiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView firstOption;

    @NonNull
    public final AppCompatTextView secondOption;

    @NonNull
    public final AppCompatTextView thirdOption;

    @NonNull
    public final AppCompatTextView clearOption;

    @NonNull
    public final AppCompatTextView cancelButton;

    @NonNull
    public final AppCompatTextView titleText;

    private SheetChoiceBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView firstOption,
            @NonNull AppCompatTextView secondOption,
            @NonNull AppCompatTextView thirdOption,
            @NonNull AppCompatTextView clearOption,
            @NonNull AppCompatTextView cancelButton,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.clearOption = clearOption;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SheetChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SheetChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SheetChoiceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.firstOption;
            AppCompatTextView firstOption = ViewBindings.findChildViewById(rootView, id);
            if (firstOption == null) {
                break missingId;
            }

            id = R.id.secondOption;
            AppCompatTextView secondOption = ViewBindings.findChildViewById(rootView, id);
            if (secondOption == null) {
                break missingId;
            }

            id = R.id.thirdOption;
            AppCompatTextView thirdOption = ViewBindings.findChildViewById(rootView, id);
            if (thirdOption == null) {
                break missingId;
            }

            id = R.id.clearOption;
            AppCompatTextView clearOption = ViewBindings.findChildViewById(rootView, id);
            if (clearOption == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new SheetChoiceBinding((LinearLayout) rootView, firstOption, secondOption, thirdOption, clearOption, cancelButton, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
