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

public final class LayoutPrefsBlockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout blockContainer;

    @NonNull
    public final AppCompatTextView blockTitle;

    @NonNull
    public final LinearLayout blockBackground;

    private LayoutPrefsBlockBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout blockContainer,
            @NonNull AppCompatTextView blockTitle,
            @NonNull LinearLayout blockBackground) {
        this.rootView = rootView;
        this.blockContainer = blockContainer;
        this.blockTitle = blockTitle;
        this.blockBackground = blockBackground;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPrefsBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPrefsBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_prefs_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPrefsBlockBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.blockContainer;
            LinearLayout blockContainer = ViewBindings.findChildViewById(rootView, id);
            if (blockContainer == null) {
                break missingId;
            }

            id = R.id.blockTitle;
            AppCompatTextView blockTitle = ViewBindings.findChildViewById(rootView, id);
            if (blockTitle == null) {
                break missingId;
            }

            id = R.id.blockBackground;
            LinearLayout blockBackground = ViewBindings.findChildViewById(rootView, id);
            if (blockBackground == null) {
                break missingId;
            }

            return new LayoutPrefsBlockBinding((LinearLayout) rootView, blockContainer, blockTitle, blockBackground);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
