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

public final class FofViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout cardLayout;

    @NonNull
    public final AppCompatImageView avatarsLayout;

    @NonNull
    public final AppCompatImageView avatar1;

    @NonNull
    public final AppCompatImageView avatar2;

    @NonNull
    public final AppCompatImageView avatar3;

    @NonNull
    public final AppCompatImageView avatar4;

    @NonNull
    public final AppCompatImageView defaultAvatar;

    @NonNull
    public final AppCompatImageView statusIcon;

    @NonNull
    public final AppCompatTextView knownCountText;

    @NonNull
    public final LinearLayout sendLayout;

    @NonNull
    public final AppCompatTextView countBadge;

    @NonNull
    public final AppCompatTextView extraLabel;

    @NonNull
    public final LinearLayout noRequestsView;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView countBadgeText;

    private FofViewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout cardLayout,
            @NonNull AppCompatImageView avatarsLayout,
            @NonNull AppCompatImageView avatar1,
            @NonNull AppCompatImageView avatar2,
            @NonNull AppCompatImageView avatar3,
            @NonNull AppCompatImageView avatar4,
            @NonNull AppCompatImageView defaultAvatar,
            @NonNull AppCompatImageView statusIcon,
            @NonNull AppCompatTextView knownCountText,
            @NonNull LinearLayout sendLayout,
            @NonNull AppCompatTextView countBadge,
            @NonNull AppCompatTextView extraLabel,
            @NonNull LinearLayout noRequestsView,
            @NonNull LinearLayout actionLayout,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView countBadgeText) {
        this.rootView = rootView;
        this.cardLayout = cardLayout;
        this.avatarsLayout = avatarsLayout;
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
        this.avatar3 = avatar3;
        this.avatar4 = avatar4;
        this.defaultAvatar = defaultAvatar;
        this.statusIcon = statusIcon;
        this.knownCountText = knownCountText;
        this.sendLayout = sendLayout;
        this.countBadge = countBadge;
        this.extraLabel = extraLabel;
        this.noRequestsView = noRequestsView;
        this.actionLayout = actionLayout;
        this.titleText = titleText;
        this.countBadgeText = countBadgeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FofViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FofViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fof_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FofViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cardLayout;
            LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.avatarsLayout;
            AppCompatImageView avatarsLayout = ViewBindings.findChildViewById(rootView, id);
            if (avatarsLayout == null) {
                break missingId;
            }

            id = R.id.avatar1;
            AppCompatImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
            if (avatar1 == null) {
                break missingId;
            }

            id = R.id.avatar2;
            AppCompatImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
            if (avatar2 == null) {
                break missingId;
            }

            id = R.id.avatar3;
            AppCompatImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
            if (avatar3 == null) {
                break missingId;
            }

            id = R.id.avatar4;
            AppCompatImageView avatar4 = ViewBindings.findChildViewById(rootView, id);
            if (avatar4 == null) {
                break missingId;
            }

            id = R.id.defaultAvatar;
            AppCompatImageView defaultAvatar = ViewBindings.findChildViewById(rootView, id);
            if (defaultAvatar == null) {
                break missingId;
            }

            id = R.id.statusIcon;
            AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.knownCountText;
            AppCompatTextView knownCountText = ViewBindings.findChildViewById(rootView, id);
            if (knownCountText == null) {
                break missingId;
            }

            id = R.id.sendLayout;
            LinearLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
            if (sendLayout == null) {
                break missingId;
            }

            id = R.id.countBadge;
            AppCompatTextView countBadge = ViewBindings.findChildViewById(rootView, id);
            if (countBadge == null) {
                break missingId;
            }

            id = R.id.extraLabel;
            AppCompatTextView extraLabel = ViewBindings.findChildViewById(rootView, id);
            if (extraLabel == null) {
                break missingId;
            }

            id = R.id.noRequestsView;
            LinearLayout noRequestsView = ViewBindings.findChildViewById(rootView, id);
            if (noRequestsView == null) {
                break missingId;
            }

            id = R.id.actionLayout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.countBadgeText;
            AppCompatTextView countBadgeText = ViewBindings.findChildViewById(rootView, id);
            if (countBadgeText == null) {
                break missingId;
            }

            return new FofViewBinding((LinearLayout) rootView, cardLayout, avatarsLayout, avatar1, avatar2, avatar3, avatar4, defaultAvatar, statusIcon, knownCountText, sendLayout, countBadge, extraLabel, noRequestsView, actionLayout, titleText, countBadgeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
