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
import com.torvevex.android.ui.widgets.AvatarView;

public final class FragmentTopUpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView successImage;

    @NonNull
    public final AppCompatTextView closeButton;

    @NonNull
    public final AppCompatTextView showOptionsButton;

    @NonNull
    public final AppCompatTextView backButton;

    @NonNull
    public final AppCompatTextView cancelButton;

    @NonNull
    public final AppCompatTextView amountOneText;

    @NonNull
    public final AppCompatTextView amountThreeText;

    @NonNull
    public final AppCompatTextView amountFiveText;

    @NonNull
    public final AppCompatTextView amountTenText;

    @NonNull
    public final AppCompatTextView balanceText;

    @NonNull
    public final AppCompatTextView amountOneButton;

    @NonNull
    public final AppCompatTextView amountThreeButton;

    @NonNull
    public final AppCompatTextView amountFiveButton;

    @NonNull
    public final AppCompatTextView amountTenButton;

    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final AppCompatTextView successText;

    @NonNull
    public final LinearLayout balanceLayout;

    @NonNull
    public final AppCompatTextView titleText;

    private FragmentTopUpBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView successImage,
            @NonNull AppCompatTextView closeButton,
            @NonNull AppCompatTextView showOptionsButton,
            @NonNull AppCompatTextView backButton,
            @NonNull AppCompatTextView cancelButton,
            @NonNull AppCompatTextView amountOneText,
            @NonNull AppCompatTextView amountThreeText,
            @NonNull AppCompatTextView amountFiveText,
            @NonNull AppCompatTextView amountTenText,
            @NonNull AppCompatTextView balanceText,
            @NonNull AppCompatTextView amountOneButton,
            @NonNull AppCompatTextView amountThreeButton,
            @NonNull AppCompatTextView amountFiveButton,
            @NonNull AppCompatTextView amountTenButton,
            @NonNull AvatarView avatarView,
            @NonNull AppCompatTextView nameText,
            @NonNull AppCompatTextView descriptionText,
            @NonNull AppCompatTextView dateText,
            @NonNull AppCompatTextView successText,
            @NonNull LinearLayout balanceLayout,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.successImage = successImage;
        this.closeButton = closeButton;
        this.showOptionsButton = showOptionsButton;
        this.backButton = backButton;
        this.cancelButton = cancelButton;
        this.amountOneText = amountOneText;
        this.amountThreeText = amountThreeText;
        this.amountFiveText = amountFiveText;
        this.amountTenText = amountTenText;
        this.balanceText = balanceText;
        this.amountOneButton = amountOneButton;
        this.amountThreeButton = amountThreeButton;
        this.amountFiveButton = amountFiveButton;
        this.amountTenButton = amountTenButton;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.dateText = dateText;
        this.successText = successText;
        this.balanceLayout = balanceLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTopUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTopUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_top_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTopUpBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.successImage;
            AppCompatImageView successImage = ViewBindings.findChildViewById(rootView, id);
            if (successImage == null) {
                break missingId;
            }

            id = R.id.closeButton;
            AppCompatTextView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.showOptionsButton;
            AppCompatTextView showOptionsButton = ViewBindings.findChildViewById(rootView, id);
            if (showOptionsButton == null) {
                break missingId;
            }

            id = R.id.backButton;
            AppCompatTextView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.amountOneText;
            AppCompatTextView amountOneText = ViewBindings.findChildViewById(rootView, id);
            if (amountOneText == null) {
                break missingId;
            }

            id = R.id.amountThreeText;
            AppCompatTextView amountThreeText = ViewBindings.findChildViewById(rootView, id);
            if (amountThreeText == null) {
                break missingId;
            }

            id = R.id.amountFiveText;
            AppCompatTextView amountFiveText = ViewBindings.findChildViewById(rootView, id);
            if (amountFiveText == null) {
                break missingId;
            }

            id = R.id.amountTenText;
            AppCompatTextView amountTenText = ViewBindings.findChildViewById(rootView, id);
            if (amountTenText == null) {
                break missingId;
            }

            id = R.id.balanceText;
            AppCompatTextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) {
                break missingId;
            }

            id = R.id.amountOneButton;
            AppCompatTextView amountOneButton = ViewBindings.findChildViewById(rootView, id);
            if (amountOneButton == null) {
                break missingId;
            }

            id = R.id.amountThreeButton;
            AppCompatTextView amountThreeButton = ViewBindings.findChildViewById(rootView, id);
            if (amountThreeButton == null) {
                break missingId;
            }

            id = R.id.amountFiveButton;
            AppCompatTextView amountFiveButton = ViewBindings.findChildViewById(rootView, id);
            if (amountFiveButton == null) {
                break missingId;
            }

            id = R.id.amountTenButton;
            AppCompatTextView amountTenButton = ViewBindings.findChildViewById(rootView, id);
            if (amountTenButton == null) {
                break missingId;
            }

            id = R.id.avatarView;
            AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.nameText;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.descriptionText;
            AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.dateText;
            AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.successText;
            AppCompatTextView successText = ViewBindings.findChildViewById(rootView, id);
            if (successText == null) {
                break missingId;
            }

            id = R.id.balanceLayout;
            LinearLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
            if (balanceLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new FragmentTopUpBinding((LinearLayout) rootView, successImage, closeButton, showOptionsButton, backButton, cancelButton, amountOneText, amountThreeText, amountFiveText, amountTenText, balanceText, amountOneButton, amountThreeButton, amountFiveButton, amountTenButton, avatarView, nameText, descriptionText, dateText, successText, balanceLayout, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
