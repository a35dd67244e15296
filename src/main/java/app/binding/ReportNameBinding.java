package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class ReportNameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout actionSendReportLayout;

    @NonNull
    public final AppCompatTextView actionOpenPrivacySettings;

    @NonNull
    public final AppCompatTextView actionClose;

    @NonNull
    public final AppCompatTextView actionShowRulesTorvevex;

    @NonNull
    public final AppCompatTextView actionCloseReport;

    @NonNull
    public final AppCompatTextView actionSendReport;

    @NonNull
    public final SwitchCompat antispyOptionSwitch;

    @NonNull
    public final LinearLayout antispyOption;

    @NonNull
    public final AppCompatTextView hideNameDescription;

    @NonNull
    public final AppCompatTextView reportTitle;

    @NonNull
    public final AppCompatTextView complaintDescription;

    @NonNull
    public final AppCompatTextView complaintTitle;

    @NonNull
    public final AppCompatImageView complaintIcon;

    @NonNull
    public final AppCompatImageView complaintStatusIcon;

    @NonNull
    public final LinearLayout complaintSentLayout;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final AppCompatEditText reportEditText;

    @NonNull
    public final AppCompatTextView sendReportText;

    @NonNull
    public final AppCompatImageView sendReportIcon;

    @NonNull
    public final LinearLayout startLayout;

    @NonNull
    public final LinearLayout reportLayout;

    private ReportNameBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout actionSendReportLayout,
            @NonNull AppCompatTextView actionOpenPrivacySettings,
            @NonNull AppCompatTextView actionClose,
            @NonNull AppCompatTextView actionShowRulesTorvevex,
            @NonNull AppCompatTextView actionCloseReport,
            @NonNull AppCompatTextView actionSendReport,
            @NonNull SwitchCompat antispyOptionSwitch,
            @NonNull LinearLayout antispyOption,
            @NonNull AppCompatTextView hideNameDescription,
            @NonNull AppCompatTextView reportTitle,
            @NonNull AppCompatTextView complaintDescription,
            @NonNull AppCompatTextView complaintTitle,
            @NonNull AppCompatImageView complaintIcon,
            @NonNull AppCompatImageView complaintStatusIcon,
            @NonNull LinearLayout complaintSentLayout,
            @NonNull LinearLayout contentContainer,
            @NonNull AppCompatEditText reportEditText,
            @NonNull AppCompatTextView sendReportText,
            @NonNull AppCompatImageView sendReportIcon,
            @NonNull LinearLayout startLayout,
            @NonNull LinearLayout reportLayout) {
        this.rootView = rootView;
        this.actionSendReportLayout = actionSendReportLayout;
        this.actionOpenPrivacySettings = actionOpenPrivacySettings;
        this.actionClose = actionClose;
        this.actionShowRulesTorvevex = actionShowRulesTorvevex;
        this.actionCloseReport = actionCloseReport;
        this.actionSendReport = actionSendReport;
        this.antispyOptionSwitch = antispyOptionSwitch;
        this.antispyOption = antispyOption;
        this.hideNameDescription = hideNameDescription;
        this.reportTitle = reportTitle;
        this.complaintDescription = complaintDescription;
        this.complaintTitle = complaintTitle;
        this.complaintIcon = complaintIcon;
        this.complaintStatusIcon = complaintStatusIcon;
        this.complaintSentLayout = complaintSentLayout;
        this.contentContainer = contentContainer;
        this.reportEditText = reportEditText;
        this.sendReportText = sendReportText;
        this.sendReportIcon = sendReportIcon;
        this.startLayout = startLayout;
        this.reportLayout = reportLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReportNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReportNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.report_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReportNameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.actionSendReportLayout;
            LinearLayout actionSendReportLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionSendReportLayout == null) {
                break missingId;
            }

            id = R.id.actionOprnPrivacySettings;
            AppCompatTextView actionOpenPrivacySettings = ViewBindings.findChildViewById(rootView, id);
            if (actionOpenPrivacySettings == null) {
                break missingId;
            }

            id = R.id.actionClose;
            AppCompatTextView actionClose = ViewBindings.findChildViewById(rootView, id);
            if (actionClose == null) {
                break missingId;
            }

            id = R.id.actionShowRulesTorvevex;
            AppCompatTextView actionShowRulesTorvevex = ViewBindings.findChildViewById(rootView, id);
            if (actionShowRulesTorvevex == null) {
                break missingId;
            }

            id = R.id.actionCloseReport;
            AppCompatTextView actionCloseReport = ViewBindings.findChildViewById(rootView, id);
            if (actionCloseReport == null) {
                break missingId;
            }

            id = R.id.actionSendReport;
            AppCompatTextView actionSendReport = ViewBindings.findChildViewById(rootView, id);
            if (actionSendReport == null) {
                break missingId;
            }

            id = R.id.antispyOptionSwitch;
            SwitchCompat antispyOptionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (antispyOptionSwitch == null) {
                break missingId;
            }

            id = R.id.antispyOption;
            LinearLayout antispyOption = ViewBindings.findChildViewById(rootView, id);
            if (antispyOption == null) {
                break missingId;
            }

            id = R.id.hideNameDescription;
            AppCompatTextView hideNameDescription = ViewBindings.findChildViewById(rootView, id);
            if (hideNameDescription == null) {
                break missingId;
            }

            id = R.id.reportTitle;
            AppCompatTextView reportTitle = ViewBindings.findChildViewById(rootView, id);
            if (reportTitle == null) {
                break missingId;
            }

            id = R.id.complaintDescription;
            AppCompatTextView complaintDescription = ViewBindings.findChildViewById(rootView, id);
            if (complaintDescription == null) {
                break missingId;
            }

            id = R.id.complaintTitle;
            AppCompatTextView complaintTitle = ViewBindings.findChildViewById(rootView, id);
            if (complaintTitle == null) {
                break missingId;
            }

            id = R.id.complaintIcon;
            AppCompatImageView complaintIcon = ViewBindings.findChildViewById(rootView, id);
            if (complaintIcon == null) {
                break missingId;
            }

            id = R.id.complaintStatusIcon;
            AppCompatImageView complaintStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (complaintStatusIcon == null) {
                break missingId;
            }

            id = R.id.complaintSentLayout;
            LinearLayout complaintSentLayout = ViewBindings.findChildViewById(rootView, id);
            if (complaintSentLayout == null) {
                break missingId;
            }

            id = R.id.contentContainer;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.reportEditText;
            AppCompatEditText reportEditText = ViewBindings.findChildViewById(rootView, id);
            if (reportEditText == null) {
                break missingId;
            }

            id = R.id.sendReportText;
            AppCompatTextView sendReportText = ViewBindings.findChildViewById(rootView, id);
            if (sendReportText == null) {
                break missingId;
            }

            id = R.id.sendReportIcon;
            AppCompatImageView sendReportIcon = ViewBindings.findChildViewById(rootView, id);
            if (sendReportIcon == null) {
                break missingId;
            }

            id = R.id.startLayout;
            LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
            if (startLayout == null) {
                break missingId;
            }

            id = R.id.reportLayout;
            LinearLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
            if (reportLayout == null) {
                break missingId;
            }

            return new ReportNameBinding((LinearLayout) rootView, actionSendReportLayout, actionOpenPrivacySettings, actionClose, actionShowRulesTorvevex, actionCloseReport, actionSendReport, antispyOptionSwitch, antispyOption, hideNameDescription, reportTitle, complaintDescription, complaintTitle, complaintIcon, complaintStatusIcon, complaintSentLayout, contentContainer, reportEditText, sendReportText, sendReportIcon, startLayout, reportLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
