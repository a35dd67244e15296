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

public final class LinkTextViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WideButtonItemBinding primaryAction;

    @NonNull
    public final WideButtonItemBinding secondaryAction;

    @NonNull
    public final AppCompatTextView linkText;

    private LinkTextViewBinding(@NonNull LinearLayout rootView,
            @NonNull WideButtonItemBinding primaryAction,
            @NonNull WideButtonItemBinding secondaryAction,
            @NonNull AppCompatTextView linkText) {
        this.rootView = rootView;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.linkText = linkText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinkTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkTextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.link_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinkTextViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.primaryAction;
            View primaryActionView = ViewBindings.findChildViewById(rootView, id);
            if (primaryActionView == null) {
                break missingId;
            }
            WideButtonItemBinding primaryAction = WideButtonItemBinding.bind(primaryActionView);

            id = R.id.secondaryAction;
            View secondaryActionView = ViewBindings.findChildViewById(rootView, id);
            if (secondaryActionView == null) {
                break missingId;
            }
            WideButtonItemBinding secondaryAction = WideButtonItemBinding.bind(secondaryActionView);

            id = R.id.linkText;
            AppCompatTextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            return new LinkTextViewBinding((LinearLayout) rootView, primaryAction, secondaryAction, linkText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
