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

public final class AuthOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final AppCompatTextView headerDescription;

    @NonNull
    public final AppCompatImageView headerImage;

    @NonNull
    public final AppCompatTextView headerSubtitle;

    @NonNull
    public final AppCompatTextView headerTitle;

    @NonNull
    public final LinearLayout loginOptionsLayout;

    @NonNull
    public final IconCardBinding phoneLogin;

    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final TgLoginViewBinding telegramLogin;

    @NonNull
    public final AppCompatTextView txt3;

    @NonNull
    public final AppCompatTextView txt4;

    @NonNull
    public final ViberLoginViewBinding viberLogin;

    @NonNull
    public final IconTextCardBinding whatsappLogin;

    private AuthOptionsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bottomLayout,
            @NonNull AppCompatTextView headerDescription,
            @NonNull AppCompatImageView headerImage,
            @NonNull AppCompatTextView headerSubtitle,
            @NonNull AppCompatTextView headerTitle,
            @NonNull LinearLayout loginOptionsLayout,
            @NonNull IconCardBinding phoneLogin,
            @NonNull LinearLayout rootContainer,
            @NonNull TgLoginViewBinding telegramLogin,
            @NonNull AppCompatTextView txt3,
            @NonNull AppCompatTextView txt4,
            @NonNull ViberLoginViewBinding viberLogin,
            @NonNull IconTextCardBinding whatsappLogin) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.headerDescription = headerDescription;
        this.headerImage = headerImage;
        this.headerSubtitle = headerSubtitle;
        this.headerTitle = headerTitle;
        this.loginOptionsLayout = loginOptionsLayout;
        this.phoneLogin = phoneLogin;
        this.rootContainer = rootContainer;
        this.telegramLogin = telegramLogin;
        this.txt3 = txt3;
        this.txt4 = txt4;
        this.viberLogin = viberLogin;
        this.whatsappLogin = whatsappLogin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.auth_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthOptionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bottomLayout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.headerDescription;
            AppCompatTextView headerDescription = ViewBindings.findChildViewById(rootView, id);
            if (headerDescription == null) {
                break missingId;
            }

            id = R.id.headerImage;
            AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.headerSubtitle;
            AppCompatTextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (headerSubtitle == null) {
                break missingId;
            }

            id = R.id.headerTitle;
            AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.loginOptionsLayout;
            LinearLayout loginOptionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginOptionsLayout == null) {
                break missingId;
            }

            id = R.id.phoneLoginView;
            View phoneLoginView = ViewBindings.findChildViewById(rootView, id);
            if (phoneLoginView == null) {
                break missingId;
            }
            IconCardBinding phoneLogin = IconCardBinding.bind(phoneLoginView);

            id = R.id.rootContainer;
            LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
            if (rootContainer == null) {
                break missingId;
            }

            id = R.id.tgLoginView;
            View telegramLoginView = ViewBindings.findChildViewById(rootView, id);
            if (telegramLoginView == null) {
                break missingId;
            }
            TgLoginViewBinding telegramLogin = TgLoginViewBinding.bind(telegramLoginView);

            id = R.id.txt3;
            AppCompatTextView txt3 = ViewBindings.findChildViewById(rootView, id);
            if (txt3 == null) {
                break missingId;
            }

            id = R.id.txt4;
            AppCompatTextView txt4 = ViewBindings.findChildViewById(rootView, id);
            if (txt4 == null) {
                break missingId;
            }

            id = R.id.viberLoginView;
            View viberLoginView = ViewBindings.findChildViewById(rootView, id);
            if (viberLoginView == null) {
                break missingId;
            }
            ViberLoginViewBinding viberLogin = ViberLoginViewBinding.bind(viberLoginView);

            id = R.id.whLoginView;
            View whatsappLoginView = ViewBindings.findChildViewById(rootView, id);
            if (whatsappLoginView == null) {
                break missingId;
            }
            IconTextCardBinding whatsappLogin = IconTextCardBinding.bind(whatsappLoginView);

            return new AuthOptionsBinding((LinearLayout) rootView, bottomLayout, headerDescription, headerImage, headerSubtitle, headerTitle, loginOptionsLayout, phoneLogin, rootContainer, telegramLogin, txt3, txt4, viberLogin, whatsappLogin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
