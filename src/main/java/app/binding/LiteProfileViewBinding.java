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

public final class LiteProfileViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView avatarImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView numberText;

    @NonNull
    public final AppCompatTextView buyText;

    @NonNull
    public final AppCompatTextView priceText;

    @NonNull
    public final AppCompatTextView numberLayout;

    @NonNull
    public final AppCompatImageView blockButton;

    @NonNull
    public final AppCompatTextView messageButton;

    @NonNull
    public final AppCompatTextView callButton;

    @NonNull
    public final AppCompatTextView saveButton;

    @NonNull
    public final AppCompatTextView buyButton;

    private LiteProfileViewBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView avatarImage,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView numberText,
            @NonNull AppCompatTextView buyText,
            @NonNull AppCompatTextView priceText,
            @NonNull AppCompatTextView numberLayout,
            @NonNull AppCompatImageView blockButton,
            @NonNull AppCompatTextView messageButton,
            @NonNull AppCompatTextView callButton,
            @NonNull AppCompatTextView saveButton,
            @NonNull AppCompatTextView buyButton) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.numberText = numberText;
        this.buyText = buyText;
        this.priceText = priceText;
        this.numberLayout = numberLayout;
        this.blockButton = blockButton;
        this.messageButton = messageButton;
        this.callButton = callButton;
        this.saveButton = saveButton;
        this.buyButton = buyButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiteProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiteProfileViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.lite_profile_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiteProfileViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.avatarImage;
            AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.numberText;
            AppCompatTextView numberText = ViewBindings.findChildViewById(rootView, id);
            if (numberText == null) {
                break missingId;
            }

            id = R.id.buyText;
            AppCompatTextView buyText = ViewBindings.findChildViewById(rootView, id);
            if (buyText == null) {
                break missingId;
            }

            id = R.id.priceText;
            AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.numberLayout;
            AppCompatTextView numberLayout = ViewBindings.findChildViewById(rootView, id);
            if (numberLayout == null) {
                break missingId;
            }

            id = R.id.blockButton;
            AppCompatImageView blockButton = ViewBindings.findChildViewById(rootView, id);
            if (blockButton == null) {
                break missingId;
            }

            id = R.id.messageButton;
            AppCompatTextView messageButton = ViewBindings.findChildViewById(rootView, id);
            if (messageButton == null) {
                break missingId;
            }

            id = R.id.callButton;
            AppCompatTextView callButton = ViewBindings.findChildViewById(rootView, id);
            if (callButton == null) {
                break missingId;
            }

            id = R.id.saveButton;
            AppCompatTextView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.buyButton;
            AppCompatTextView buyButton = ViewBindings.findChildViewById(rootView, id);
            if (buyButton == null) {
                break missingId;
            }

            return new LiteProfileViewBinding((LinearLayout) rootView, avatarImage, titleText, numberText, buyText, priceText, numberLayout, blockButton, messageButton, callButton, saveButton, buyButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
