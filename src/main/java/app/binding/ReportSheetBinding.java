package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class ReportSheetBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView btnClose;

    @NonNull
    public final AppCompatTextView btnReport;

    @NonNull
    public final AppCompatTextView btnChange;

    @NonNull
    public final AppCompatImageView avatarImage;

    @NonNull
    public final AppCompatImageView photoImage;

    @NonNull
    public final AppCompatImageView avatarBackground;

    @NonNull
    public final AppCompatTextView contactInfo;

    @NonNull
    public final LinearLayout actionsLayout;

    private ReportSheetBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView btnClose,
            @NonNull AppCompatTextView btnReport,
            @NonNull AppCompatTextView btnChange,
            @NonNull AppCompatImageView avatarImage,
            @NonNull AppCompatImageView photoImage,
            @NonNull AppCompatImageView avatarBackground,
            @NonNull AppCompatTextView contactInfo,
            @NonNull LinearLayout actionsLayout) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnReport = btnReport;
        this.btnChange = btnChange;
        this.avatarImage = avatarImage;
        this.photoImage = photoImage;
        this.avatarBackground = avatarBackground;
        this.contactInfo = contactInfo;
        this.actionsLayout = actionsLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReportSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReportSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.report_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReportSheetBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnClose;
            AppCompatTextView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnReport;
            AppCompatTextView btnReport = ViewBindings.findChildViewById(rootView, id);
            if (btnReport == null) {
                break missingId;
            }

            id = R.id.btnChange;
            AppCompatTextView btnChange = ViewBindings.findChildViewById(rootView, id);
            if (btnChange == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.photoImage;
            AppCompatImageView photoImage = ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }

            id = R.id.avatarBackground;
            AppCompatImageView avatarBackground = ViewBindings.findChildViewById(rootView, id);
            if (avatarBackground == null) {
                break missingId;
            }

            id = R.id.contactInfo;
            AppCompatTextView contactInfo = ViewBindings.findChildViewById(rootView, id);
            if (contactInfo == null) {
                break missingId;
            }

            id = R.id.actionsLayout;
            LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            return new ReportSheetBinding((RelativeLayout) rootView, btnClose, btnReport, btnChange, avatarImage, photoImage, avatarBackground, contactInfo, actionsLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
