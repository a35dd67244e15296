package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class FofListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout scrollTopButton;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final AppCompatTextView closeButton;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final AppCompatTextView friendsTitle;

    @NonNull
    public final AppCompatTextView friendsTitlePlaceholder;

    @NonNull
    public final AppCompatTextView countLayout;

    @NonNull
    public final AppCompatTextView infoLayout;

    @NonNull
    public final AppCompatTextView countText;

    @NonNull
    public final AppCompatImageView avatar1;

    @NonNull
    public final AppCompatImageView avatar2;

    @NonNull
    public final AppCompatImageView avatar3;

    @NonNull
    public final AppCompatImageView avatar4;

    @NonNull
    public final AppCompatImageView avatarsMore;

    @NonNull
    public final AppCompatImageView avatarsLayout;

    @NonNull
    public final AppCompatImageView defaultAvatar;

    private FofListBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout scrollTopButton,
            @NonNull AppCompatEditText searchInput,
            @NonNull AppCompatTextView closeButton,
            @NonNull LinearLayout searchLayout,
            @NonNull LinearLayout emptyView,
            @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout contentLayout,
            @NonNull AppCompatTextView labelText,
            @NonNull AppCompatTextView friendsTitle,
            @NonNull AppCompatTextView friendsTitlePlaceholder,
            @NonNull AppCompatTextView countLayout,
            @NonNull AppCompatTextView infoLayout,
            @NonNull AppCompatTextView countText,
            @NonNull AppCompatImageView avatar1,
            @NonNull AppCompatImageView avatar2,
            @NonNull AppCompatImageView avatar3,
            @NonNull AppCompatImageView avatar4,
            @NonNull AppCompatImageView avatarsMore,
            @NonNull AppCompatImageView avatarsLayout,
            @NonNull AppCompatImageView defaultAvatar) {
        this.rootView = rootView;
        this.scrollTopButton = scrollTopButton;
        this.searchInput = searchInput;
        this.closeButton = closeButton;
        this.searchLayout = searchLayout;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.friendsTitle = friendsTitle;
        this.friendsTitlePlaceholder = friendsTitlePlaceholder;
        this.countLayout = countLayout;
        this.infoLayout = infoLayout;
        this.countText = countText;
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
        this.avatar3 = avatar3;
        this.avatar4 = avatar4;
        this.avatarsMore = avatarsMore;
        this.avatarsLayout = avatarsLayout;
        this.defaultAvatar = defaultAvatar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FofListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FofListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fof_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FofListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.scrollTopButton;
            LinearLayout scrollTopButton = ViewBindings.findChildViewById(rootView, id);
            if (scrollTopButton == null) {
                break missingId;
            }

            id = R.id.searchInput;
            AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.closeButton;
            AppCompatTextView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.searchLayout;
            LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.emptyView;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.labelText;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.friendsTitle;
            AppCompatTextView friendsTitle = ViewBindings.findChildViewById(rootView, id);
            if (friendsTitle == null) {
                break missingId;
            }

            id = R.id.friendsTitlePlaceholder;
            AppCompatTextView friendsTitlePlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (friendsTitlePlaceholder == null) {
                break missingId;
            }

            id = R.id.countLayout;
            AppCompatTextView countLayout = ViewBindings.findChildViewById(rootView, id);
            if (countLayout == null) {
                break missingId;
            }

            id = R.id.infoLayout;
            AppCompatTextView infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.countText;
            AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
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

            id = R.id.avatarsMore;
            AppCompatImageView avatarsMore = ViewBindings.findChildViewById(rootView, id);
            if (avatarsMore == null) {
                break missingId;
            }

            id = R.id.avatarsLayout;
            AppCompatImageView avatarsLayout = ViewBindings.findChildViewById(rootView, id);
            if (avatarsLayout == null) {
                break missingId;
            }

            id = R.id.defaultAvatar;
            AppCompatImageView defaultAvatar = ViewBindings.findChildViewById(rootView, id);
            if (defaultAvatar == null) {
                break missingId;
            }

            return new FofListBinding((LinearLayout) rootView, scrollTopButton, searchInput, closeButton, searchLayout, emptyView, recyclerView, contentLayout, labelText, friendsTitle, friendsTitlePlaceholder, countLayout, infoLayout, countText, avatar1, avatar2, avatar3, avatar4, avatarsMore, avatarsLayout, defaultAvatar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
