/*
 * Presents a report screen with a start layout and a report layout, and forwards close, rules,
 * privacy-settings and report-text events to a ReportNameListener. Two constructor inputs shape
 * the screen. allowHide, together with the subscription status and the stored antispy state,
 * decides which hide option appears. complaintState 3 or 2 changes the start layout. Seven wired
 * controls route clicks to onButtonClick, which calls the listener, calls ImageLoader.report, or
 * stores the antispy switch and calls the API.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import analytics.EmptyAction;
import analytics.ImageLoader;

import app.core.AppPrefs;
import app.core.SubscriptionStatusManager;

import rx.Subscription;

import app.api.ApiClient;

import app.binding.ReportNameBinding;

public class ReportNameView extends FrameLayout {

    public interface ReportNameListener {
        void onClose();
        void onShowRules();
        void onPrivacySettings();
        void onSendReport(String comment);
    }

    public ReportNameBinding binding;
    private ReportNameListener listener;

    /**
     * Kept so the antispy request can be unsubscribed on detach; each toggle overwrites it, so
     * only the latest request is held.
     */
    private Subscription antispySubscription;

    private boolean allowHide;
    private int contentWidth = 0;
    private int complaintState;

    public ReportNameView(Context context, ReportNameListener listener, boolean allowHide, int complaintState) {
        super(context);
        this.listener = listener;
        this.allowHide = allowHide;
        this.complaintState = complaintState;
        setupViews(context);
    }

    private void setupViews(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        binding = ReportNameBinding.inflate(inflater, this, true);

        binding.actionSendReportLayout.setOnClickListener(this::onButtonClick);
        binding.actionOpenPrivacySettings.setOnClickListener(this::onButtonClick);
        binding.actionClose.setOnClickListener(this::onButtonClick);
        binding.actionShowRulesTorvevex.setOnClickListener(this::onButtonClick);
        binding.actionCloseReport.setOnClickListener(this::onButtonClick);
        binding.actionSendReport.setOnClickListener(this::onButtonClick);
        binding.antispyOptionSwitch.setOnClickListener(this::onButtonClick);

        // With allowHide set and the stored antispy state off, the switch is shown if the feature
        // is enabled, otherwise the privacy-settings link. When the stored state is already on,
        // neither is shown.
        if (allowHide) {
            if (SubscriptionStatusManager.isAntispyEnabled()) {
                if (!App.getPreferences().isAntispyState()) {
                    binding.antispyOption.setVisibility(VISIBLE);
                }
            } else {
                if (!App.getPreferences().isAntispyState()) {
                    binding.actionOpenPrivacySettings.setVisibility(VISIBLE);
                }
            }
        }

        // Html.fromHtml turns the markup in these string resources into styled text.
        binding.hideNameDescription.setText(Html.fromHtml(context.getString(R.string.hide_name_description)));
        binding.reportTitle.setText(Html.fromHtml(context.getString(R.string.report_name_title)));
        // Send starts out clickable even with empty text; updateReportButton changes this only
        // after the text first changes.
        binding.actionSendReport.setClickable(true);

        // State 3 recolors the complaint views and clears the click listener on
        // actionSendReportLayout, so the report layout cannot be opened from it. State 2 swaps
        // that control for the sent layout. Other values leave the layout as inflated.
        if (complaintState == 3){
            binding.complaintDescription.setText(Html.fromHtml(context.getString(R.string.complaint_rejected)));
            binding.complaintTitle.setTextColor(getResources().getColor(R.color.dn_rating_0));
            ImageViewCompat.setImageTintList(binding.complaintIcon, ColorStateList.valueOf(ContextCompat.getColor(context,  R.color.dn_rating_0)));
            ImageViewCompat.setImageTintList(binding.complaintStatusIcon, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dn_rating_0)));
            binding.actionSendReportLayout.setOnClickListener(null);
        } else if (complaintState == 2){
            binding.actionSendReportLayout.setVisibility(GONE);
            binding.complaintSentLayout.setVisibility(VISIBLE);
        }

        // Remember the container width once it is laid out; it is used for the report transition.
        binding.contentContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removed on the first call, so contentWidth comes from the first layout only.
                binding.contentContainer.removeOnLayoutChangeListener(this);
                contentWidth = binding.contentContainer.getWidth();
            }
        });

        binding.reportEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) { updateReportButton(s); }
        });
    }

    /**
     * Empty text turns send gray and non-clickable and makes its icon INVISIBLE, so it still takes
     * up space. Any character, including a space, restores all three.
     */
    void updateReportButton(Editable edit){
        int textLength = edit.length();
        if (textLength > 0){
            binding.sendReportText.setTextColor(getResources().getColor(R.color.widget_option_selected));
            binding.actionSendReport.setClickable(true);
            binding.sendReportIcon.setVisibility(VISIBLE);
        } else {
            binding.sendReportText.setTextColor(getResources().getColor(R.color.dn_rating_0));
            binding.actionSendReport.setClickable(false);
            binding.sendReportIcon.setVisibility(INVISIBLE);
        }
    }

    /**
     * Ids that match no branch are ignored. Both close ids map to onClose. The send branch passes
     * the raw edit text, which may be empty because send starts out clickable.
     */
    public void onButtonClick(View view) {
        final int id = view.getId();
        if (id == R.id.actionOprnPrivacySettings) {
            listener.onPrivacySettings();
        } else if (id == R.id.actionSendReportLayout) {
            ImageLoader.getInstance().report(binding.startLayout, binding.reportLayout, contentWidth);
        } else if (id == R.id.actionCloseReport || id == R.id.actionClose) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (id == R.id.actionShowRulesTorvevex) {
            if (listener != null) {
                listener.onShowRules();
            }
        } else if (id == R.id.actionSendReport) {
            if (listener != null) {
                listener.onSendReport(binding.reportEditText.getText().toString());
            }
        } else if (id == R.id.antispyOptionSwitch) {
            // The checked state is saved before the request, so the stored value changes even if
            // the API call fails; the call's result is ignored.
            App.getPreferences().putBoolean(AppPrefs.PrefKey.ANTISPY_STATE, binding.antispyOptionSwitch.isChecked());
            antispySubscription = ApiClient.getInstance().antispy().subscribe(EmptyAction.create());
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops delivery of a pending antispy result after the view is gone; the field is null if
        // the switch was never toggled.
        super.onDetachedFromWindow();
        if (antispySubscription != null) {
            antispySubscription.unsubscribe();
        }
    }
}
