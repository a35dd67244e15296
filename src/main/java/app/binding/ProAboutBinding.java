package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class ProAboutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView subsControlText;

    @NonNull
    public final AppCompatTextView aboutText;

    @NonNull
    public final AppCompatTextView manageButton;

    @NonNull
    public final AppCompatImageView loaderImage;

    @NonNull
    public final AppCompatTextView infoTextView;

    @NonNull
    public final LinearLayout purchasedView;

    @NonNull
    public final AppCompatTextView shareButton;

    @NonNull
    public final AppCompatTextView inviteButton;

    @NonNull
    public final AppCompatTextView closeButton;

    private ProAboutBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView subsControlText,
            @NonNull AppCompatTextView aboutText,
            @NonNull AppCompatTextView manageButton,
            @NonNull AppCompatImageView loaderImage,
            @NonNull AppCompatTextView infoTextView,
            @NonNull LinearLayout purchasedView,
            @NonNull AppCompatTextView shareButton,
            @NonNull AppCompatTextView inviteButton,
            @NonNull AppCompatTextView closeButton) {
        this.rootView = rootView;
        this.subsControlText = subsControlText;
        this.aboutText = aboutText;
        this.manageButton = manageButton;
        this.loaderImage = loaderImage;
        this.infoTextView = infoTextView;
        this.purchasedView = purchasedView;
        this.shareButton = shareButton;
        this.inviteButton = inviteButton;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.pro_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProAboutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.subsControlText;
            AppCompatTextView subsControlText = ViewBindings.findChildViewById(rootView, id);
            if (subsControlText == null) {
                break missingId;
            }

            id = R.id.aboutText;
            AppCompatTextView aboutText = ViewBindings.findChildViewById(rootView, id);
            if (aboutText == null) {
                break missingId;
            }

            id = R.id.manageButton;
            AppCompatTextView manageButton = ViewBindings.findChildViewById(rootView, id);
            if (manageButton == null) {
                break missingId;
            }

            id = R.id.loaderImage;
            AppCompatImageView loaderImage = ViewBindings.findChildViewById(rootView, id);
            if (loaderImage == null) {
                break missingId;
            }

            id = R.id.infoTextView;
            AppCompatTextView infoTextView = ViewBindings.findChildViewById(rootView, id);
            if (infoTextView == null) {
                break missingId;
            }

            id = R.id.purchasedView;
            LinearLayout purchasedView = ViewBindings.findChildViewById(rootView, id);
            if (purchasedView == null) {
                break missingId;
            }

            id = R.id.shareButton;
            AppCompatTextView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.inviteButton;
            AppCompatTextView inviteButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteButton == null) {
                break missingId;
            }

            id = R.id.closeButton;
            AppCompatTextView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            return new ProAboutBinding((LinearLayout) rootView, subsControlText, aboutText, manageButton, loaderImage, infoTextView, purchasedView, shareButton, inviteButton, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
