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

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.widgets.AvatarView;

public final class BlockedItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwipeLayout swipeLayout;

    @NonNull
    public final LinearLayout rightActionView;

    @NonNull
    public final LinearLayout leftActionView;

    @NonNull
    public final LinearLayout actionView;

    @NonNull
    public final AppCompatTextView numberView;

    @NonNull
    public final AppCompatTextView nameView;

    @NonNull
    public final AppCompatTextView dateView;

    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final LinearLayout extraView;

    @NonNull
    public final AppCompatTextView subtitleView;

    @NonNull
    public final AppCompatTextView banMessageView;

    @NonNull
    public final AppCompatImageView bannedIconView;

    @NonNull
    public final LinearLayout callView;

    @NonNull
    public final LinearLayout unblockView;

    private BlockedItemBinding(@NonNull LinearLayout rootView,
            @NonNull SwipeLayout swipeLayout,
            @NonNull LinearLayout rightActionView,
            @NonNull LinearLayout leftActionView,
            @NonNull LinearLayout actionView,
            @NonNull AppCompatTextView numberView,
            @NonNull AppCompatTextView nameView,
            @NonNull AppCompatTextView dateView,
            @NonNull AvatarView avatarView,
            @NonNull LinearLayout extraView,
            @NonNull AppCompatTextView subtitleView,
            @NonNull AppCompatTextView banMessageView,
            @NonNull AppCompatImageView bannedIconView,
            @NonNull LinearLayout callView,
            @NonNull LinearLayout unblockView) {
        this.rootView = rootView;
        this.swipeLayout = swipeLayout;
        this.rightActionView = rightActionView;
        this.leftActionView = leftActionView;
        this.actionView = actionView;
        this.numberView = numberView;
        this.nameView = nameView;
        this.dateView = dateView;
        this.avatarView = avatarView;
        this.extraView = extraView;
        this.subtitleView = subtitleView;
        this.banMessageView = banMessageView;
        this.bannedIconView = bannedIconView;
        this.callView = callView;
        this.unblockView = unblockView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockedItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.blocked_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockedItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.swipeLayout;
            SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }

            id = R.id.rightActionView;
            LinearLayout rightActionView = ViewBindings.findChildViewById(rootView, id);
            if (rightActionView == null) {
                break missingId;
            }

            id = R.id.leftActionView;
            LinearLayout leftActionView = ViewBindings.findChildViewById(rootView, id);
            if (leftActionView == null) {
                break missingId;
            }

            id = R.id.actionView;
            LinearLayout actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }

            id = R.id.numberView;
            AppCompatTextView numberView = ViewBindings.findChildViewById(rootView, id);
            if (numberView == null) {
                break missingId;
            }

            id = R.id.nameView;
            AppCompatTextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.dateView;
            AppCompatTextView dateView = ViewBindings.findChildViewById(rootView, id);
            if (dateView == null) {
                break missingId;
            }

            id = R.id.avatarView;
            AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.extraView;
            LinearLayout extraView = ViewBindings.findChildViewById(rootView, id);
            if (extraView == null) {
                break missingId;
            }

            id = R.id.subtitleView;
            AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.banMessageView;
            AppCompatTextView banMessageView = ViewBindings.findChildViewById(rootView, id);
            if (banMessageView == null) {
                break missingId;
            }

            id = R.id.bannedIconView;
            AppCompatImageView bannedIconView = ViewBindings.findChildViewById(rootView, id);
            if (bannedIconView == null) {
                break missingId;
            }

            id = R.id.callView;
            LinearLayout callView = ViewBindings.findChildViewById(rootView, id);
            if (callView == null) {
                break missingId;
            }

            id = R.id.unblockView;
            LinearLayout unblockView = ViewBindings.findChildViewById(rootView, id);
            if (unblockView == null) {
                break missingId;
            }

            return new BlockedItemBinding((LinearLayout) rootView, swipeLayout, rightActionView, leftActionView, actionView, numberView, nameView, dateView, avatarView, extraView, subtitleView, banMessageView, bannedIconView, callView, unblockView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
