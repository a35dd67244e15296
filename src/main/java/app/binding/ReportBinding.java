package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class ReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppCompatTextView additionalText;

    @NonNull
    public final LinearLayout appBar;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout header;

    private ReportBinding(@NonNull LinearLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull LinearLayout contentLayout,
            @NonNull AppCompatTextView additionalText,
            @NonNull LinearLayout appBar,
            @NonNull NestedScrollView scrollView,
            @NonNull LinearLayout header) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.additionalText = additionalText;
        this.appBar = appBar;
        this.scrollView = scrollView;
        this.header = header;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReportBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.additionalText;
            AppCompatTextView additionalText = ViewBindings.findChildViewById(rootView, id);
            if (additionalText == null) {
                break missingId;
            }

            id = R.id.appBar;
            LinearLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            return new ReportBinding((LinearLayout) rootView, toolbar, contentLayout, additionalText, appBar, scrollView, header);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
