package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class NeuroOwlViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView requestButton;

    @NonNull
    public final AppCompatTextView actionButton;

    @NonNull
    public final LinearLayout mainLayout;

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final AppCompatTextView paidBadge;

    @NonNull
    public final AppCompatTextView freeBadge;

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final ViewStub loaderStub;

    @NonNull
    public final ViewStub reportStub;

    private NeuroOwlViewBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView requestButton,
            @NonNull AppCompatTextView actionButton,
            @NonNull LinearLayout mainLayout,
            @NonNull AppCompatTextView descriptionText,
            @NonNull AppCompatTextView paidBadge,
            @NonNull AppCompatTextView freeBadge,
            @NonNull AppCompatTextView labelText,
            @NonNull ViewStub loaderStub,
            @NonNull ViewStub reportStub) {
        this.rootView = rootView;
        this.requestButton = requestButton;
        this.actionButton = actionButton;
        this.mainLayout = mainLayout;
        this.descriptionText = descriptionText;
        this.paidBadge = paidBadge;
        this.freeBadge = freeBadge;
        this.labelText = labelText;
        this.loaderStub = loaderStub;
        this.reportStub = reportStub;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NeuroOwlViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NeuroOwlViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.neuro_owl_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NeuroOwlViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.requestButton;
            AppCompatTextView requestButton = ViewBindings.findChildViewById(rootView, id);
            if (requestButton == null) {
                break missingId;
            }

            id = R.id.actionButton;
            AppCompatTextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.mainLayout;
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.descriptionText;
            AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.paidBadge;
            AppCompatTextView paidBadge = ViewBindings.findChildViewById(rootView, id);
            if (paidBadge == null) {
                break missingId;
            }

            id = R.id.freeBadge;
            AppCompatTextView freeBadge = ViewBindings.findChildViewById(rootView, id);
            if (freeBadge == null) {
                break missingId;
            }

            id = R.id.labelText;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.loaderStub;
            ViewStub loaderStub = ViewBindings.findChildViewById(rootView, id);
            if (loaderStub == null) {
                break missingId;
            }

            id = R.id.reportStub;
            ViewStub reportStub = ViewBindings.findChildViewById(rootView, id);
            if (reportStub == null) {
                break missingId;
            }

            return new NeuroOwlViewBinding((LinearLayout) rootView, requestButton, actionButton, mainLayout, descriptionText, paidBadge, freeBadge, labelText, loaderStub, reportStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
