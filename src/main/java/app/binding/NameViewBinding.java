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

public final class NameViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView revealButton;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatImageView attentionIcon;

    @NonNull
    public final AppCompatTextView countText;

    @NonNull
    public final AppCompatImageView countIcon;

    @NonNull
    public final AppCompatTextView likeButton;

    @NonNull
    public final AppCompatTextView dislikeButton;

    @NonNull
    public final AppCompatTextView copyButton;

    @NonNull
    public final AppCompatTextView actionButton;

    @NonNull
    public final LinearLayout badgeView;

    private NameViewBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView revealButton,
            @NonNull AppCompatTextView nameText,
            @NonNull AppCompatImageView attentionIcon,
            @NonNull AppCompatTextView countText,
            @NonNull AppCompatImageView countIcon,
            @NonNull AppCompatTextView likeButton,
            @NonNull AppCompatTextView dislikeButton,
            @NonNull AppCompatTextView copyButton,
            @NonNull AppCompatTextView actionButton,
            @NonNull LinearLayout badgeView) {
        this.rootView = rootView;
        this.revealButton = revealButton;
        this.nameText = nameText;
        this.attentionIcon = attentionIcon;
        this.countText = countText;
        this.countIcon = countIcon;
        this.likeButton = likeButton;
        this.dislikeButton = dislikeButton;
        this.copyButton = copyButton;
        this.actionButton = actionButton;
        this.badgeView = badgeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NameViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NameViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.name_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NameViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.revealButton;
            AppCompatTextView revealButton = ViewBindings.findChildViewById(rootView, id);
            if (revealButton == null) {
                break missingId;
            }

            id = R.id.nameText;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.attentionIcon;
            AppCompatImageView attentionIcon = ViewBindings.findChildViewById(rootView, id);
            if (attentionIcon == null) {
                break missingId;
            }

            id = R.id.countText;
            AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.countIcon;
            AppCompatImageView countIcon = ViewBindings.findChildViewById(rootView, id);
            if (countIcon == null) {
                break missingId;
            }

            id = R.id.likeButton;
            AppCompatTextView likeButton = ViewBindings.findChildViewById(rootView, id);
            if (likeButton == null) {
                break missingId;
            }

            id = R.id.dislikeButton;
            AppCompatTextView dislikeButton = ViewBindings.findChildViewById(rootView, id);
            if (dislikeButton == null) {
                break missingId;
            }

            id = R.id.copyButton;
            AppCompatTextView copyButton = ViewBindings.findChildViewById(rootView, id);
            if (copyButton == null) {
                break missingId;
            }

            id = R.id.actionButton;
            AppCompatTextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.badgeView;
            LinearLayout badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }

            return new NameViewBinding((LinearLayout) rootView, revealButton, nameText, attentionIcon, countText, countIcon, likeButton, dislikeButton, copyButton, actionButton, badgeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
