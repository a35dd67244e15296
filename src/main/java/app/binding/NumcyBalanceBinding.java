package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvevex.android.apk.R;

public final class NumcyBalanceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View categoryStart;

    @NonNull
    public final View categoryReport;

    @NonNull
    public final AppCompatTextView actionHideComment;

    @NonNull
    public final AppCompatTextView actionSendReport;

    @NonNull
    public final AppCompatTextView actionCloseCategoryStart;

    @NonNull
    public final AppCompatTextView actionBuyNumcy;

    @NonNull
    public final AppCompatTextView actionUpdateNumcyBalance;

    @NonNull
    public final AppCompatTextView actionSendReportCategoryReport;

    @NonNull
    public final AppCompatTextView actionCloseCategorySuccess;

    @NonNull
    public final AppCompatTextView actionBalanceCategorySuccess;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final AppCompatTextView numcyBalanceText;

    @NonNull
    public final AppCompatEditText reportEditText;

    @NonNull
    public final View categoryBalance;

    @NonNull
    public final View categorySuccess;

    @NonNull
    public final View balanceProgress;

    @NonNull
    public final AppCompatTextView balanceText;

    private NumcyBalanceBinding(@NonNull LinearLayout rootView,
            @NonNull View categoryStart,
            @NonNull View categoryReport,
            @NonNull AppCompatTextView actionHideComment,
            @NonNull AppCompatTextView actionSendReport,
            @NonNull AppCompatTextView actionCloseCategoryStart,
            @NonNull AppCompatTextView actionBuyNumcy,
            @NonNull AppCompatTextView actionUpdateNumcyBalance,
            @NonNull AppCompatTextView actionSendReportCategoryReport,
            @NonNull AppCompatTextView actionCloseCategorySuccess,
            @NonNull AppCompatTextView actionBalanceCategorySuccess,
            @NonNull LinearLayout contentContainer,
            @NonNull AppCompatTextView numcyBalanceText,
            @NonNull AppCompatEditText reportEditText,
            @NonNull View categoryBalance,
            @NonNull View categorySuccess,
            @NonNull View balanceProgress,
            @NonNull AppCompatTextView balanceText) {
        this.rootView = rootView;
        this.categoryStart = categoryStart;
        this.categoryReport = categoryReport;
        this.actionHideComment = actionHideComment;
        this.actionSendReport = actionSendReport;
        this.actionCloseCategoryStart = actionCloseCategoryStart;
        this.actionBuyNumcy = actionBuyNumcy;
        this.actionUpdateNumcyBalance = actionUpdateNumcyBalance;
        this.actionSendReportCategoryReport = actionSendReportCategoryReport;
        this.actionCloseCategorySuccess = actionCloseCategorySuccess;
        this.actionBalanceCategorySuccess = actionBalanceCategorySuccess;
        this.contentContainer = contentContainer;
        this.numcyBalanceText = numcyBalanceText;
        this.reportEditText = reportEditText;
        this.categoryBalance = categoryBalance;
        this.categorySuccess = categorySuccess;
        this.balanceProgress = balanceProgress;
        this.balanceText = balanceText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NumcyBalanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NumcyBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.numcy_balance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NumcyBalanceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.categoryStart;
            View categoryStart = ViewBindings.findChildViewById(rootView, id);
            if (categoryStart == null) {
                break missingId;
            }

            id = R.id.categoryReport;
            View categoryReport = ViewBindings.findChildViewById(rootView, id);
            if (categoryReport == null) {
                break missingId;
            }

            id = R.id.actionHideComment;
            AppCompatTextView actionHideComment = ViewBindings.findChildViewById(rootView, id);
            if (actionHideComment == null) {
                break missingId;
            }

            id = R.id.actionSendReport;
            AppCompatTextView actionSendReport = ViewBindings.findChildViewById(rootView, id);
            if (actionSendReport == null) {
                break missingId;
            }

            id = R.id.actionCloseCategoryStart;
            AppCompatTextView actionCloseCategoryStart = ViewBindings.findChildViewById(rootView, id);
            if (actionCloseCategoryStart == null) {
                break missingId;
            }

            id = R.id.actionBuyNumcy;
            AppCompatTextView actionBuyNumcy = ViewBindings.findChildViewById(rootView, id);
            if (actionBuyNumcy == null) {
                break missingId;
            }

            id = R.id.actionUpdateNumcyBalance;
            AppCompatTextView actionUpdateNumcyBalance = ViewBindings.findChildViewById(rootView, id);
            if (actionUpdateNumcyBalance == null) {
                break missingId;
            }

            id = R.id.actionSendReportCategoryReport;
            AppCompatTextView actionSendReportCategoryReport = ViewBindings.findChildViewById(rootView, id);
            if (actionSendReportCategoryReport == null) {
                break missingId;
            }

            id = R.id.actionCloseCategorySuccess;
            AppCompatTextView actionCloseCategorySuccess = ViewBindings.findChildViewById(rootView, id);
            if (actionCloseCategorySuccess == null) {
                break missingId;
            }

            id = R.id.actionBalanceCategorySuccess;
            AppCompatTextView actionBalanceCategorySuccess = ViewBindings.findChildViewById(rootView, id);
            if (actionBalanceCategorySuccess == null) {
                break missingId;
            }

            id = R.id.contentContainer;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.numcyBalanceText;
            AppCompatTextView numcyBalanceText = ViewBindings.findChildViewById(rootView, id);
            if (numcyBalanceText == null) {
                break missingId;
            }

            id = R.id.reportEditText;
            AppCompatEditText reportEditText = ViewBindings.findChildViewById(rootView, id);
            if (reportEditText == null) {
                break missingId;
            }

            id = R.id.categoryBalance;
            View categoryBalance = ViewBindings.findChildViewById(rootView, id);
            if (categoryBalance == null) {
                break missingId;
            }

            id = R.id.categorySuccess;
            View categorySuccess = ViewBindings.findChildViewById(rootView, id);
            if (categorySuccess == null) {
                break missingId;
            }

            id = R.id.balanceProgress;
            View balanceProgress = ViewBindings.findChildViewById(rootView, id);
            if (balanceProgress == null) {
                break missingId;
            }

            id = R.id.balanceText;
            AppCompatTextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) {
                break missingId;
            }

            return new NumcyBalanceBinding((LinearLayout) rootView, categoryStart, categoryReport, actionHideComment, actionSendReport, actionCloseCategoryStart, actionBuyNumcy, actionUpdateNumcyBalance, actionSendReportCategoryReport, actionCloseCategorySuccess, actionBalanceCategorySuccess, contentContainer, numcyBalanceText, reportEditText, categoryBalance, categorySuccess, balanceProgress, balanceText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
