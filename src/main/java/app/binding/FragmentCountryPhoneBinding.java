package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class FragmentCountryPhoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView errorText;

    @NonNull
    public final AppCompatEditText phoneInput;

    @NonNull
    public final AppCompatTextView confirmButton;

    @NonNull
    public final Spinner countrySpinner;

    @NonNull
    public final AppCompatTextView numberFormatLabel;

    @NonNull
    public final AppCompatTextView numberFormatText;

    @NonNull
    public final AppCompatTextView enterCodeButton;

    @NonNull
    public final AppCompatTextView hintText;

    private FragmentCountryPhoneBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView errorText,
            @NonNull AppCompatEditText phoneInput,
            @NonNull AppCompatTextView confirmButton,
            @NonNull Spinner countrySpinner,
            @NonNull AppCompatTextView numberFormatLabel,
            @NonNull AppCompatTextView numberFormatText,
            @NonNull AppCompatTextView enterCodeButton,
            @NonNull AppCompatTextView hintText) {
        this.rootView = rootView;
        this.errorText = errorText;
        this.phoneInput = phoneInput;
        this.confirmButton = confirmButton;
        this.countrySpinner = countrySpinner;
        this.numberFormatLabel = numberFormatLabel;
        this.numberFormatText = numberFormatText;
        this.enterCodeButton = enterCodeButton;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCountryPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCountryPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_country_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCountryPhoneBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.errorText;
            AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.phoneInput;
            AppCompatEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.countrySpinner;
            Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
            if (countrySpinner == null) {
                break missingId;
            }

            id = R.id.numberFormatLabel;
            AppCompatTextView numberFormatLabel = ViewBindings.findChildViewById(rootView, id);
            if (numberFormatLabel == null) {
                break missingId;
            }

            id = R.id.numberFormatText;
            AppCompatTextView numberFormatText = ViewBindings.findChildViewById(rootView, id);
            if (numberFormatText == null) {
                break missingId;
            }

            id = R.id.enterCodeButton;
            AppCompatTextView enterCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (enterCodeButton == null) {
                break missingId;
            }

            id = R.id.hintText;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            return new FragmentCountryPhoneBinding((LinearLayout) rootView, errorText, phoneInput, confirmButton, countrySpinner, numberFormatLabel, numberFormatText, enterCodeButton, hintText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
