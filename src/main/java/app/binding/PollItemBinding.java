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

import com.google.android.material.card.MaterialCardView;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.PollOtherView;

public final class PollItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final AppCompatTextView questionText;

    @NonNull
    public final AppCompatImageView arrowRight;

    @NonNull
    public final AppCompatImageView arrowLeft;

    @NonNull
    public final PollOtherView otherView;

    @NonNull
    public final LinearLayout emojiContainer;

    @NonNull
    public final LinearLayout respectLayout;

    @NonNull
    public final LinearLayout tagsContainer;

    @NonNull
    public final AppCompatTextView actionRespectPositive;

    @NonNull
    public final AppCompatTextView actionRespectNegative;

    @NonNull
    public final LinearLayout detailsView;

    @NonNull
    public final AppCompatImageView arrowRightIcon;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout emojiExtraContainer;

    private PollItemBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialCardView cardView,
            @NonNull AppCompatTextView questionText,
            @NonNull AppCompatImageView arrowRight,
            @NonNull AppCompatImageView arrowLeft,
            @NonNull PollOtherView otherView,
            @NonNull LinearLayout emojiContainer,
            @NonNull LinearLayout respectLayout,
            @NonNull LinearLayout tagsContainer,
            @NonNull AppCompatTextView actionRespectPositive,
            @NonNull AppCompatTextView actionRespectNegative,
            @NonNull LinearLayout detailsView,
            @NonNull AppCompatImageView arrowRightIcon,
            @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout emojiExtraContainer) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.questionText = questionText;
        this.arrowRight = arrowRight;
        this.arrowLeft = arrowLeft;
        this.otherView = otherView;
        this.emojiContainer = emojiContainer;
        this.respectLayout = respectLayout;
        this.tagsContainer = tagsContainer;
        this.actionRespectPositive = actionRespectPositive;
        this.actionRespectNegative = actionRespectNegative;
        this.detailsView = detailsView;
        this.arrowRightIcon = arrowRightIcon;
        this.contentLayout = contentLayout;
        this.emojiExtraContainer = emojiExtraContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PollItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PollItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.poll_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PollItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cardView;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.questionText;
            AppCompatTextView questionText = ViewBindings.findChildViewById(rootView, id);
            if (questionText == null) {
                break missingId;
            }

            id = R.id.arrowRight;
            AppCompatImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
            if (arrowRight == null) {
                break missingId;
            }

            id = R.id.arrowLeft;
            AppCompatImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
            if (arrowLeft == null) {
                break missingId;
            }

            id = R.id.otherView;
            PollOtherView otherView = ViewBindings.findChildViewById(rootView, id);
            if (otherView == null) {
                break missingId;
            }

            id = R.id.emojiContainer;
            LinearLayout emojiContainer = ViewBindings.findChildViewById(rootView, id);
            if (emojiContainer == null) {
                break missingId;
            }

            id = R.id.respectLayout;
            LinearLayout respectLayout = ViewBindings.findChildViewById(rootView, id);
            if (respectLayout == null) {
                break missingId;
            }

            id = R.id.tagsContainer;
            LinearLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
            if (tagsContainer == null) {
                break missingId;
            }

            id = R.id.actionRespectPositive;
            AppCompatTextView actionRespectPositive = ViewBindings.findChildViewById(rootView, id);
            if (actionRespectPositive == null) {
                break missingId;
            }

            id = R.id.actionRespectNegative;
            AppCompatTextView actionRespectNegative = ViewBindings.findChildViewById(rootView, id);
            if (actionRespectNegative == null) {
                break missingId;
            }

            id = R.id.detailsView;
            LinearLayout detailsView = ViewBindings.findChildViewById(rootView, id);
            if (detailsView == null) {
                break missingId;
            }

            id = R.id.arrowRightIcon;
            AppCompatImageView arrowRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowRightIcon == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.emojiExtraContainer;
            LinearLayout emojiExtraContainer = ViewBindings.findChildViewById(rootView, id);
            if (emojiExtraContainer == null) {
                break missingId;
            }

            return new PollItemBinding((LinearLayout) rootView, cardView, questionText, arrowRight, arrowLeft, otherView, emojiContainer, respectLayout, tagsContainer, actionRespectPositive, actionRespectNegative, detailsView, arrowRightIcon, contentLayout, emojiExtraContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
