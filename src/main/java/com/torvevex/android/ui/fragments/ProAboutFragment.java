/*
 * Shows a subscription info screen whose content is chosen from values set before the view is
 * created. The purchased flag picks between a purchased panel and an info text, and mode decides
 * whether the manage button appears. One text set is used when the device check in AccountUtils
 * returns true; otherwise the subscription-control text is rendered from HTML with tappable links.
 * Share and invite both share a default text for source and then dismiss, close only dismisses,
 * and manage opens the subscription status screen.
 */
package com.torvevex.android.ui.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import analytics.AccountUtils;
import analytics.ImageLoader;

import com.torvevex.android.apk.R;

import app.core.DefaultSmsManager;
import app.core.RemoteConfig;
import app.core.SubscriptionStatusManager;

import app.binding.ProAboutBinding;

public class ProAboutFragment extends BaseSubscriptionFragment {

    private ProAboutBinding binding;

    /**
     * An empty value means the info is not ready yet: showInfoText then shows the animated loader
     * in place of the text.
     */
    private String infoText = "";
    private boolean purchased;
    /**
     * The default of -1 falls to the hidden case in updateActionVisibility; source 3 is passed to
     * getDefaultText when sharing.
     */
    protected int mode = -1;
    protected int source = 3;
    private SubsControlFragment.DismissListener dismissListener;

    /**
     * Creates a new instance on each call. Values set through the setters stay on that instance
     * only.
     */
    public static ProAboutFragment getInstance() {
        return new ProAboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ProAboutBinding.inflate(inflater, container, false);

        if (AccountUtils.isHuawei(getContext())) {
            binding.subsControlText.setText(R.string.subs_control_about_huawei);
            binding.aboutText.setText(R.string.pro_inn_app_about_huawei);
        } else {
            binding.subsControlText.setText(Html.fromHtml(getString(R.string.subs_control_about)));
            // Needed so links in the HTML text react to taps instead of being plain styled text.
            binding.subsControlText.setMovementMethod(LinkMovementMethod.getInstance());
            binding.subsControlText.setLinkTextColor(getResources().getColor(R.color.paywall_tab_pro));

            binding.aboutText.setText(R.string.pro_inn_app_about);
        }

        bindClickListeners();

        updateActionVisibility();

        // The purchased state hides all four buttons, overriding the manage button visibility set
        // just above.
        if (purchased) {
            showPurchasedState();
        } else {
            showInfoText();
        }

        return binding.getRoot();
    }

    // Mode 0 follows the profile flag, modes 1 and 2 the paywall flag; any other mode hides the button.
    private void updateActionVisibility() {
        int showManage;

        switch (mode) {
            case 0:
                showManage = RemoteConfig.getInstance().getErrorShowBtnProfile() ? View.VISIBLE : View.GONE;
                break;
            case 1:
            case 2:
                showManage = RemoteConfig.getInstance().getErrorShowBtnPaywall() ? View.VISIBLE : View.GONE;
                break;
            default:
                showManage = View.GONE;
                break;
        }

        binding.manageButton.setVisibility(showManage);
    }

    private void showInfoText() {
        ImageLoader.getInstance().loadAnimated(getContext(), binding.loaderImage, R.drawable.loader_dots_green);

        // The info is appended to a fixed prefix; with infoText empty the text view is GONE and
        // only the loader shows, otherwise the loader is hidden.
        String text = getResources().getString(R.string.pro_inn_app_about3) + infoText;

        binding.infoTextView.setText(text);
        binding.infoTextView.setVisibility(TextUtils.isEmpty(infoText) ? View.GONE : View.VISIBLE);
        binding.loaderImage.setVisibility(TextUtils.isEmpty(infoText) ? View.VISIBLE : View.GONE);
    }

    private void showPurchasedState() {
        binding.purchasedView.setVisibility(View.VISIBLE);
        binding.shareButton.setVisibility(View.GONE);
        binding.inviteButton.setVisibility(View.GONE);
        binding.closeButton.setVisibility(View.GONE);
        binding.manageButton.setVisibility(View.GONE);
    }

    private void shareApp() {
        String text = SubscriptionStatusManager.getDefaultText(getContext(), source);

        analytics.ShareUtils.share(getContext(), text, null);

        // setDismissListener must have been called before either share button is tapped, since the
        // listener is used here without a check.
        dismissListener.onDismiss();
    }

    private void onShareClick(View v) {
        shareApp();
    }

    private void onInviteClick(View v) {
        shareApp();
    }

    private void onCloseClick(View v) {
        dismissListener.onDismiss();
    }

    private void onManageClick(View v) {
        SubscriptionStatusManager.showFragment(getActivity());
    }

    private void bindClickListeners() {
        binding.shareButton.setOnClickListener(this::onShareClick);
        binding.inviteButton.setOnClickListener(this::onInviteClick);
        binding.closeButton.setOnClickListener(this::onCloseClick);
        binding.manageButton.setOnClickListener(this::onManageClick);
    }

    public void setDismissListener(SubsControlFragment.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * These setters are read only in onCreateView, so they must be called before the view is
     * created to take effect.
     */
    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

}
