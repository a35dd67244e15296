package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class DownloadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView closeButton;

    @NonNull
    public final AppCompatTextView actionButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView progressText;

    @NonNull
    public final AppCompatImageView downloadIcon;

    @NonNull
    public final AppCompatTextView downloadHint;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView errorText;

    @NonNull
    public final AppCompatImageView statusImage;

    private DownloadBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView closeButton,
            @NonNull AppCompatTextView actionButton,
            @NonNull ProgressBar progressBar,
            @NonNull AppCompatTextView progressText,
            @NonNull AppCompatImageView downloadIcon,
            @NonNull AppCompatTextView downloadHint,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView errorText,
            @NonNull AppCompatImageView statusImage) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.downloadIcon = downloadIcon;
        this.downloadHint = downloadHint;
        this.titleText = titleText;
        this.errorText = errorText;
        this.statusImage = statusImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.closeButton;
            AppCompatTextView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.actionButton;
            AppCompatTextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressText;
            AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.downloadIcon;
            AppCompatImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
            if (downloadIcon == null) {
                break missingId;
            }

            id = R.id.downloadHint;
            AppCompatTextView downloadHint = ViewBindings.findChildViewById(rootView, id);
            if (downloadHint == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.errorText;
            AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.statusImage;
            AppCompatImageView statusImage = ViewBindings.findChildViewById(rootView, id);
            if (statusImage == null) {
                break missingId;
            }

            return new DownloadBinding((LinearLayout) rootView, closeButton, actionButton, progressBar, progressText, downloadIcon, downloadHint, titleText, errorText, statusImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
