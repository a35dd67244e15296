package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.TagsMiniListView;

public final class SheetContactBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView numberText;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final LinearLayout card;

    @NonNull
    public final AppCompatImageView headerIcon;

    @NonNull
    public final AppCompatTextView commentsTitle;

    @NonNull
    public final AppCompatImageView commentsIcon;

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final AppCompatImageView logoImage;

    @NonNull
    public final LinearLayout panel;

    @NonNull
    public final AppCompatImageView actionImage;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final AppCompatTextView thirdActionText;

    @NonNull
    public final AppCompatTextView secondActionText;

    @NonNull
    public final AppCompatTextView messageButton;

    @NonNull
    public final LinearLayout blockButton;

    @NonNull
    public final AppCompatTextView addContactButton;

    @NonNull
    public final AppCompatTextView reportButton;

    @NonNull
    public final AppCompatImageView avatarImage;

    @NonNull
    public final RecyclerView commentsList;

    @NonNull
    public final AppCompatImageView bannerImage;

    @NonNull
    public final TagsMiniListView tagsList;

    @NonNull
    public final AppCompatImageView ratingIcon;

    private SheetContactBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView numberText,
            @NonNull AppCompatTextView nameText,
            @NonNull LinearLayout card,
            @NonNull AppCompatImageView headerIcon,
            @NonNull AppCompatTextView commentsTitle,
            @NonNull AppCompatImageView commentsIcon,
            @NonNull AppCompatTextView labelText,
            @NonNull AppCompatImageView logoImage,
            @NonNull LinearLayout panel,
            @NonNull AppCompatImageView actionImage,
            @NonNull AppCompatImageView closeButton,
            @NonNull AppCompatTextView actionText,
            @NonNull AppCompatTextView thirdActionText,
            @NonNull AppCompatTextView secondActionText,
            @NonNull AppCompatTextView messageButton,
            @NonNull LinearLayout blockButton,
            @NonNull AppCompatTextView addContactButton,
            @NonNull AppCompatTextView reportButton,
            @NonNull AppCompatImageView avatarImage,
            @NonNull RecyclerView commentsList,
            @NonNull AppCompatImageView bannerImage,
            @NonNull TagsMiniListView tagsList,
            @NonNull AppCompatImageView ratingIcon) {
        this.rootView = rootView;
        this.numberText = numberText;
        this.nameText = nameText;
        this.card = card;
        this.headerIcon = headerIcon;
        this.commentsTitle = commentsTitle;
        this.commentsIcon = commentsIcon;
        this.labelText = labelText;
        this.logoImage = logoImage;
        this.panel = panel;
        this.actionImage = actionImage;
        this.closeButton = closeButton;
        this.actionText = actionText;
        this.thirdActionText = thirdActionText;
        this.secondActionText = secondActionText;
        this.messageButton = messageButton;
        this.blockButton = blockButton;
        this.addContactButton = addContactButton;
        this.reportButton = reportButton;
        this.avatarImage = avatarImage;
        this.commentsList = commentsList;
        this.bannerImage = bannerImage;
        this.tagsList = tagsList;
        this.ratingIcon = ratingIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SheetContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SheetContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SheetContactBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.numberText;
            AppCompatTextView numberText = ViewBindings.findChildViewById(rootView, id);
            if (numberText == null) {
                break missingId;
            }

            id = R.id.nameText;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.card;
            LinearLayout card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.headerIcon;
            AppCompatImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
            if (headerIcon == null) {
                break missingId;
            }

            id = R.id.commentsTitle;
            AppCompatTextView commentsTitle = ViewBindings.findChildViewById(rootView, id);
            if (commentsTitle == null) {
                break missingId;
            }

            id = R.id.commentsIcon;
            AppCompatImageView commentsIcon = ViewBindings.findChildViewById(rootView, id);
            if (commentsIcon == null) {
                break missingId;
            }

            id = R.id.labelText;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.logoImage;
            AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.panel;
            LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }

            id = R.id.actionImage;
            AppCompatImageView actionImage = ViewBindings.findChildViewById(rootView, id);
            if (actionImage == null) {
                break missingId;
            }

            id = R.id.closeButton;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.actionText;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.thirdActionText;
            AppCompatTextView thirdActionText = ViewBindings.findChildViewById(rootView, id);
            if (thirdActionText == null) {
                break missingId;
            }

            id = R.id.secondActionText;
            AppCompatTextView secondActionText = ViewBindings.findChildViewById(rootView, id);
            if (secondActionText == null) {
                break missingId;
            }

            id = R.id.messageButton;
            AppCompatTextView messageButton = ViewBindings.findChildViewById(rootView, id);
            if (messageButton == null) {
                break missingId;
            }

            id = R.id.blockButton;
            LinearLayout blockButton = ViewBindings.findChildViewById(rootView, id);
            if (blockButton == null) {
                break missingId;
            }

            id = R.id.addContactButton;
            AppCompatTextView addContactButton = ViewBindings.findChildViewById(rootView, id);
            if (addContactButton == null) {
                break missingId;
            }

            id = R.id.reportButton;
            AppCompatTextView reportButton = ViewBindings.findChildViewById(rootView, id);
            if (reportButton == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.commentsList;
            RecyclerView commentsList = ViewBindings.findChildViewById(rootView, id);
            if (commentsList == null) {
                break missingId;
            }

            id = R.id.bannerImage;
            AppCompatImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = R.id.tagsList;
            TagsMiniListView tagsList = ViewBindings.findChildViewById(rootView, id);
            if (tagsList == null) {
                break missingId;
            }

            id = R.id.ratingIcon;
            AppCompatImageView ratingIcon = ViewBindings.findChildViewById(rootView, id);
            if (ratingIcon == null) {
                break missingId;
            }

            return new SheetContactBinding((LinearLayout) rootView, numberText, nameText, card, headerIcon, commentsTitle, commentsIcon, labelText, logoImage, panel, actionImage, closeButton, actionText, thirdActionText, secondActionText, messageButton, blockButton, addContactButton, reportButton, avatarImage, commentsList, bannerImage, tagsList, ratingIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
