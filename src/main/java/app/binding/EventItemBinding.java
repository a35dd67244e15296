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

public final class EventItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final AvatarView mainAvatar;

    @NonNull
    public final AvatarView personAvatar;

    @NonNull
    public final AppCompatTextView badgeText;

    @NonNull
    public final View statusMark;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatImageView iconLayout;

    @NonNull
    public final LinearLayout itemLayout;

    private EventItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView messageText,
            @NonNull AppCompatTextView dateText,
            @NonNull AvatarView mainAvatar,
            @NonNull AvatarView personAvatar,
            @NonNull AppCompatTextView badgeText,
            @NonNull View statusMark,
            @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatImageView iconLayout,
            @NonNull LinearLayout itemLayout) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.dateText = dateText;
        this.mainAvatar = mainAvatar;
        this.personAvatar = personAvatar;
        this.badgeText = badgeText;
        this.statusMark = statusMark;
        this.iconImage = iconImage;
        this.iconLayout = iconLayout;
        this.itemLayout = itemLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.messageText;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.dateText;
            AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.mainAvatar;
            AvatarView mainAvatar = ViewBindings.findChildViewById(rootView, id);
            if (mainAvatar == null) {
                break missingId;
            }

            id = R.id.personAvatar;
            AvatarView personAvatar = ViewBindings.findChildViewById(rootView, id);
            if (personAvatar == null) {
                break missingId;
            }

            id = R.id.badgeText;
            AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.statusMark;
            View statusMark = ViewBindings.findChildViewById(rootView, id);
            if (statusMark == null) {
                break missingId;
            }

            id = R.id.iconImage;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.iconLayout;
            AppCompatImageView iconLayout = ViewBindings.findChildViewById(rootView, id);
            if (iconLayout == null) {
                break missingId;
            }

            id = R.id.itemLayout;
            LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemLayout == null) {
                break missingId;
            }

            return new EventItemBinding((LinearLayout) rootView, messageText, dateText, mainAvatar, personAvatar, badgeText, statusMark, iconImage, iconLayout, itemLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
