package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.LogoAnimView;

public final class LogoAnimViewWithTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout expandableLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LogoAnimView logoAnimView;

    @NonNull
    public final TextView countdownText;

    private LogoAnimViewWithTextBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout expandableLayout,
            @NonNull LinearLayout contentLayout,
            @NonNull LogoAnimView logoAnimView,
            @NonNull TextView countdownText) {
        this.rootView = rootView;
        this.expandableLayout = expandableLayout;
        this.contentLayout = contentLayout;
        this.logoAnimView = logoAnimView;
        this.countdownText = countdownText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LogoAnimViewWithTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LogoAnimViewWithTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.logo_anim_view_with_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LogoAnimViewWithTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.expandableLayout;
            LinearLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
            if (expandableLayout == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.logoAnimView;
            LogoAnimView logoAnimView = ViewBindings.findChildViewById(rootView, id);
            if (logoAnimView == null) {
                break missingId;
            }

            id = R.id.countdownText;
            TextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) {
                break missingId;
            }

            return new LogoAnimViewWithTextBinding((LinearLayout) rootView, expandableLayout, contentLayout, logoAnimView,
                    countdownText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
