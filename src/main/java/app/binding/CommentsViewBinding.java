package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class CommentsViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView commentsCountText;

    @NonNull
    public final AppCompatTextView tagsText;

    @NonNull
    public final AppCompatTextView commentsButton;

    private CommentsViewBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView commentsCountText,
            @NonNull AppCompatTextView tagsText,
            @NonNull AppCompatTextView commentsButton) {
        this.rootView = rootView;
        this.commentsCountText = commentsCountText;
        this.tagsText = tagsText;
        this.commentsButton = commentsButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.comments_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentsViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.commentsCountText;
            AppCompatTextView commentsCountText = ViewBindings.findChildViewById(rootView, id);
            if (commentsCountText == null) {
                break missingId;
            }

            id = R.id.tagsText;
            AppCompatTextView tagsText = ViewBindings.findChildViewById(rootView, id);
            if (tagsText == null) {
                break missingId;
            }

            id = R.id.commentsButton;
            AppCompatTextView commentsButton = ViewBindings.findChildViewById(rootView, id);
            if (commentsButton == null) {
                break missingId;
            }

            return new CommentsViewBinding((LinearLayout) rootView, commentsCountText, tagsText, commentsButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
