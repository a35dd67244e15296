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

public final class FragmentCodeEntryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText codeInput;

    @NonNull
    public final LinearLayout codeLayout;

    @NonNull
    public final LinearLayout callWaitLayout;

    @NonNull
    public final AppCompatTextView changeNumberButton;

    @NonNull
    public final AppCompatTextView backText;

    @NonNull
    public final AppCompatTextView nextButton;

    @NonNull
    public final AppCompatTextView anotherMethodButton;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final AppCompatTextView errorTitle;

    @NonNull
    public final AppCompatTextView errorSummary;

    private FragmentCodeEntryBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatEditText codeInput,
            @NonNull LinearLayout codeLayout,
            @NonNull LinearLayout callWaitLayout,
            @NonNull AppCompatTextView changeNumberButton,
            @NonNull AppCompatTextView backText,
            @NonNull AppCompatTextView nextButton,
            @NonNull AppCompatTextView anotherMethodButton,
            @NonNull LinearLayout errorLayout,
            @NonNull AppCompatTextView errorTitle,
            @NonNull AppCompatTextView errorSummary) {
        this.rootView = rootView;
        this.codeInput = codeInput;
        this.codeLayout = codeLayout;
        this.callWaitLayout = callWaitLayout;
        this.changeNumberButton = changeNumberButton;
        this.backText = backText;
        this.nextButton = nextButton;
        this.anotherMethodButton = anotherMethodButton;
        this.errorLayout = errorLayout;
        this.errorTitle = errorTitle;
        this.errorSummary = errorSummary;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCodeEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCodeEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_code_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCodeEntryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.codeInput;
            AppCompatEditText codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.codeLayout;
            LinearLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
            if (codeLayout == null) {
                break missingId;
            }

            id = R.id.callWaitLayout;
            LinearLayout callWaitLayout = ViewBindings.findChildViewById(rootView, id);
            if (callWaitLayout == null) {
                break missingId;
            }

            id = R.id.changeNumberButton;
            AppCompatTextView changeNumberButton = ViewBindings.findChildViewById(rootView, id);
            if (changeNumberButton == null) {
                break missingId;
            }

            id = R.id.backText;
            AppCompatTextView backText = ViewBindings.findChildViewById(rootView, id);
            if (backText == null) {
                break missingId;
            }

            id = R.id.nextButton;
            AppCompatTextView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.anotherMethodButton;
            AppCompatTextView anotherMethodButton = ViewBindings.findChildViewById(rootView, id);
            if (anotherMethodButton == null) {
                break missingId;
            }

            id = R.id.errorLayout;
            LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.errorTitle;
            AppCompatTextView errorTitle = ViewBindings.findChildViewById(rootView, id);
            if (errorTitle == null) {
                break missingId;
            }

            id = R.id.errorSummary;
            AppCompatTextView errorSummary = ViewBindings.findChildViewById(rootView, id);
            if (errorSummary == null) {
                break missingId;
            }

            return new FragmentCodeEntryBinding((LinearLayout) rootView, codeInput, codeLayout, callWaitLayout, changeNumberButton, backText, nextButton, anotherMethodButton, errorLayout, errorTitle, errorSummary);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
