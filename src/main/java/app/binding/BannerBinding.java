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

public final class BannerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bannerLayout;

    @NonNull
    public final AppCompatTextView bannerButton;

    @NonNull
    public final AppCompatTextView bannerClose;

    @NonNull
    public final AppCompatTextView bannerTitle;

    @NonNull
    public final AppCompatImageView bannerImage;

    private BannerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bannerLayout,
            @NonNull AppCompatTextView bannerButton,
            @NonNull AppCompatTextView bannerClose,
            @NonNull AppCompatTextView bannerTitle,
            @NonNull AppCompatImageView bannerImage) {
        this.rootView = rootView;
        this.bannerLayout = bannerLayout;
        this.bannerButton = bannerButton;
        this.bannerClose = bannerClose;
        this.bannerTitle = bannerTitle;
        this.bannerImage = bannerImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bannerLayout;
            LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (bannerLayout == null) {
                break missingId;
            }

            id = R.id.bannerButton;
            AppCompatTextView bannerButton = ViewBindings.findChildViewById(rootView, id);
            if (bannerButton == null) {
                break missingId;
            }

            id = R.id.bannerClose;
            AppCompatTextView bannerClose = ViewBindings.findChildViewById(rootView, id);
            if (bannerClose == null) {
                break missingId;
            }

            id = R.id.bannerTitle;
            AppCompatTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
            if (bannerTitle == null) {
                break missingId;
            }

            id = R.id.bannerImage;
            AppCompatImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            return new BannerBinding((LinearLayout) rootView, bannerLayout, bannerButton, bannerClose, bannerTitle, bannerImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
