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

public final class EnterPhoneNumberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText phoneInput;

    @NonNull
    public final AppCompatEditText countryCodeInput;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final AppCompatTextView subtitle;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final AppCompatTextView flagText;

    @NonNull
    public final AppCompatTextView countryNameText;

    @NonNull
    public final AppCompatTextView firstButton;

    @NonNull
    public final AppCompatTextView confirmButton;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final AppCompatTextView thirdButton;

    private EnterPhoneNumberBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatEditText phoneInput,
            @NonNull AppCompatEditText countryCodeInput,
            @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout footer,
            @NonNull LinearLayout content,
            @NonNull AppCompatTextView hintText,
            @NonNull AppCompatTextView subtitle,
            @NonNull View divider,
            @NonNull LinearLayout mainLayout,
            @NonNull AppCompatTextView flagText,
            @NonNull AppCompatTextView countryNameText,
            @NonNull AppCompatTextView firstButton,
            @NonNull AppCompatTextView confirmButton,
            @NonNull AppCompatTextView confirmText,
            @NonNull AppCompatTextView thirdButton) {
        this.rootView = rootView;
        this.phoneInput = phoneInput;
        this.countryCodeInput = countryCodeInput;
        this.rootLayout = rootLayout;
        this.footer = footer;
        this.content = content;
        this.hintText = hintText;
        this.subtitle = subtitle;
        this.divider = divider;
        this.mainLayout = mainLayout;
        this.flagText = flagText;
        this.countryNameText = countryNameText;
        this.firstButton = firstButton;
        this.confirmButton = confirmButton;
        this.confirmText = confirmText;
        this.thirdButton = thirdButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EnterPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EnterPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.enter_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EnterPhoneNumberBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.phoneInput;
            AppCompatEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.countryCodeInput;
            AppCompatEditText countryCodeInput = ViewBindings.findChildViewById(rootView, id);
            if (countryCodeInput == null) {
                break missingId;
            }

            id = R.id.rootLayout;
            LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.footer;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.hintText;
            AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.subtitle;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.mainLayout;
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.flagText;
            AppCompatTextView flagText = ViewBindings.findChildViewById(rootView, id);
            if (flagText == null) {
                break missingId;
            }

            id = R.id.countryNameText;
            AppCompatTextView countryNameText = ViewBindings.findChildViewById(rootView, id);
            if (countryNameText == null) {
                break missingId;
            }

            id = R.id.firstButton;
            AppCompatTextView firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.confirmText;
            AppCompatTextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.thirdButton;
            AppCompatTextView thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            return new EnterPhoneNumberBinding((LinearLayout) rootView, phoneInput, countryCodeInput, rootLayout, footer, content, hintText, subtitle, divider, mainLayout, flagText, countryNameText, firstButton, confirmButton, confirmText, thirdButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
