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

public final class ContactItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final AppCompatTextView codeText;

    @NonNull
    public final AppCompatTextView infoText;

    @NonNull
    public final View body;

    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final LinearLayout indicatorView;

    @NonNull
    public final LinearLayout blockedIndicator;

    @NonNull
    public final SwipeLayout swipeLayout;

    @NonNull
    public final AppCompatTextView deleteButton;

    @NonNull
    public final LinearLayout blockButton;

    @NonNull
    public final AppCompatImageView blockIcon;

    @NonNull
    public final LinearLayout frontLayout;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final AppCompatTextView summaryText;

    @NonNull
    public final LinearLayout progressView;

    private ContactItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView nameText,
            @NonNull AppCompatTextView codeText,
            @NonNull AppCompatTextView infoText,
            @NonNull View body,
            @NonNull AvatarView avatarView,
            @NonNull LinearLayout indicatorView,
            @NonNull LinearLayout blockedIndicator,
            @NonNull SwipeLayout swipeLayout,
            @NonNull AppCompatTextView deleteButton,
            @NonNull LinearLayout blockButton,
            @NonNull AppCompatImageView blockIcon,
            @NonNull LinearLayout frontLayout,
            @NonNull AppCompatTextView messageText,
            @NonNull AppCompatTextView summaryText,
            @NonNull LinearLayout progressView) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.codeText = codeText;
        this.infoText = infoText;
        this.body = body;
        this.avatarView = avatarView;
        this.indicatorView = indicatorView;
        this.blockedIndicator = blockedIndicator;
        this.swipeLayout = swipeLayout;
        this.deleteButton = deleteButton;
        this.blockButton = blockButton;
        this.blockIcon = blockIcon;
        this.frontLayout = frontLayout;
        this.messageText = messageText;
        this.summaryText = summaryText;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.contact_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.nameText;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.codeText;
            AppCompatTextView codeText = ViewBindings.findChildViewById(rootView, id);
            if (codeText == null) {
                break missingId;
            }

            id = R.id.infoText;
            AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.body;
            View body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.avatarView;
            AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.indicatorView;
            LinearLayout indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            id = R.id.blockedIndicator;
            LinearLayout blockedIndicator = ViewBindings.findChildViewById(rootView, id);
            if (blockedIndicator == null) {
                break missingId;
            }

            id = R.id.swipeLayout;
            SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }

            id = R.id.deleteButton;
            AppCompatTextView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.blockButton;
            LinearLayout blockButton = ViewBindings.findChildViewById(rootView, id);
            if (blockButton == null) {
                break missingId;
            }

            id = R.id.blockIcon;
            AppCompatImageView blockIcon = ViewBindings.findChildViewById(rootView, id);
            if (blockIcon == null) {
                break missingId;
            }

            id = R.id.frontLayout;
            LinearLayout frontLayout = ViewBindings.findChildViewById(rootView, id);
            if (frontLayout == null) {
                break missingId;
            }

            id = R.id.messageText;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.summaryText;
            AppCompatTextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.progressView;
            LinearLayout progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            return new ContactItemBinding((LinearLayout) rootView, nameText, codeText, infoText, body, avatarView, indicatorView, blockedIndicator, swipeLayout, deleteButton, blockButton, blockIcon, frontLayout, messageText, summaryText, progressView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
