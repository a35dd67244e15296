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
import com.torvevex.android.ui.views.EnterPhoneNumberView;
import com.torvevex.android.ui.views.NoWayAuthErrorView;
import com.torvevex.android.ui.views.SendConfirmationCodeView;

public final class FragmentPhoneEntryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AuthOptionsBinding authOptions;

    @NonNull
    public final LinearLayout progressLayout;

    @NonNull
    public final LinearLayout manualLoginLayout;

    @NonNull
    public final NoWayAuthErrorView retryView;

    @NonNull
    public final AppCompatTextView enterCodeConfirmButton;

    @NonNull
    public final AppCompatEditText codeInput;

    @NonNull
    public final AppCompatEditText phoneInput;

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final SendConfirmationCodeView sendConfirmationCodeView;

    @NonNull
    public final EnterPhoneNumberView enterPhoneNumberView;

    private FragmentPhoneEntryBinding(@NonNull LinearLayout rootView,
            @NonNull AuthOptionsBinding authOptions,
            @NonNull LinearLayout progressLayout,
            @NonNull LinearLayout manualLoginLayout,
            @NonNull NoWayAuthErrorView retryView,
            @NonNull AppCompatTextView enterCodeConfirmButton,
            @NonNull AppCompatEditText codeInput,
            @NonNull AppCompatEditText phoneInput,
            @NonNull AppCompatTextView descriptionText,
            @NonNull SendConfirmationCodeView sendConfirmationCodeView,
            @NonNull EnterPhoneNumberView enterPhoneNumberView) {
        this.rootView = rootView;
        this.authOptions = authOptions;
        this.progressLayout = progressLayout;
        this.manualLoginLayout = manualLoginLayout;
        this.retryView = retryView;
        this.enterCodeConfirmButton = enterCodeConfirmButton;
        this.codeInput = codeInput;
        this.phoneInput = phoneInput;
        this.descriptionText = descriptionText;
        this.sendConfirmationCodeView = sendConfirmationCodeView;
        this.enterPhoneNumberView = enterPhoneNumberView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhoneEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPhoneEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_phone_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPhoneEntryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.authOptions;
            View authOptionsView = ViewBindings.findChildViewById(rootView, id);
            if (authOptionsView == null) {
                break missingId;
            }
            AuthOptionsBinding authOptions = AuthOptionsBinding.bind(authOptionsView);

            id = R.id.progressLayout;
            LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.manualLoginLayout;
            LinearLayout manualLoginLayout = ViewBindings.findChildViewById(rootView, id);
            if (manualLoginLayout == null) {
                break missingId;
            }

            id = R.id.retryView;
            NoWayAuthErrorView retryView = ViewBindings.findChildViewById(rootView, id);
            if (retryView == null) {
                break missingId;
            }

            id = R.id.enterCodeConfirmButton;
            AppCompatTextView enterCodeConfirmButton = ViewBindings.findChildViewById(rootView, id);
            if (enterCodeConfirmButton == null) {
                break missingId;
            }

            id = R.id.codeInput;
            AppCompatEditText codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.phoneInput;
            AppCompatEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.descriptionText;
            AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.sendConfirmationCodeView;
            SendConfirmationCodeView sendConfirmationCodeView = ViewBindings.findChildViewById(rootView, id);
            if (sendConfirmationCodeView == null) {
                break missingId;
            }

            id = R.id.enterPhoneNumberView;
            EnterPhoneNumberView enterPhoneNumberView = ViewBindings.findChildViewById(rootView, id);
            if (enterPhoneNumberView == null) {
                break missingId;
            }

            return new FragmentPhoneEntryBinding((LinearLayout) rootView, authOptions, progressLayout, manualLoginLayout, retryView, enterCodeConfirmButton, codeInput, phoneInput, descriptionText, sendConfirmationCodeView, enterPhoneNumberView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
