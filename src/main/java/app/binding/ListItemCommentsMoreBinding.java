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

public final class ListItemCommentsMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView moreText;

    @NonNull
    public final AppCompatImageView loaderView;

    @NonNull
    public final AppCompatTextView moreButton;

    private ListItemCommentsMoreBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView moreText,
            @NonNull AppCompatImageView loaderView,
            @NonNull AppCompatTextView moreButton) {
        this.rootView = rootView;
        this.moreText = moreText;
        this.loaderView = loaderView;
        this.moreButton = moreButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemCommentsMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemCommentsMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_comments_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemCommentsMoreBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.moreText;
            AppCompatTextView moreText = ViewBindings.findChildViewById(rootView, id);
            if (moreText == null) {
                break missingId;
            }

            id = R.id.loaderView;
            AppCompatImageView loaderView = ViewBindings.findChildViewById(rootView, id);
            if (loaderView == null) {
                break missingId;
            }

            id = R.id.moreButton;
            AppCompatTextView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            return new ListItemCommentsMoreBinding((LinearLayout) rootView, moreText, loaderView, moreButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
