/*
 * Shows a two-option subscription choice, saves the picked option as text in preferences, and then
 * dismisses through the listener. The caller sets labels, plan type, the limited flag and the
 * dismiss listener on the instance before its view is created, because onCreateView reads them
 * once. The highlighted option comes from a remote paywall delay, and the error button from remote
 * flags chosen by plan type. A limited instance hides the choices and shows an active-subscription
 * card instead.
 */
package com.torvevex.android.ui.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.torvevex.android.apk.R;

import analytics.AccountUtils;
import analytics.ImageLoader;

import app.core.DefaultSmsManager;
import app.core.RemoteConfig;
import app.core.SubscriptionStatusManager;

import app.binding.PayWallSubsBinding;

public class SubsControlFragment extends BaseSubscriptionFragment {

    /**
     * Must be set before any click, because saveChoice and the skip button call it directly.
     */
    private DismissListener dismissListener;
    private PayWallSubsBinding binding;
    /**
     * When true, onCreateView shows the active-subscription card instead of the options.
     */
    private boolean limited;

    /**
     * Holds 1 or 2, defaults to 2, and is overwritten by updateOptionStyles from remote config.
     */
    protected int selectedOption = 2;
    /**
     * Empty until setLabel is called; an empty label shows the loader in place of the price.
     */
    private String firstLabel = "";
    private String secondLabel = "";
    /**
     * 0 uses the profile error flag and 1 or 2 the paywall flag; -1 or any other value keeps the
     * error button hidden.
     */
    protected int planType = -1;

    /**
     * Creates a new instance on each call. Values set through the setters stay on that instance
     * only.
     */
    public static SubsControlFragment getInstance() {
        return new SubsControlFragment();
    }

    private void updateVisibility() {
        int errorVisibility = View.GONE;

        switch (planType) {
            case 0:
                if (RemoteConfig.getInstance().getErrorShowBtnProfile()) {
                    errorVisibility = View.VISIBLE;
                }
                break;
            case 1:
            case 2:
                if (RemoteConfig.getInstance().getErrorShowBtnPaywall()) {
                    errorVisibility = View.VISIBLE;
                }
                break;
        }

        binding.payErrorButton.setVisibility(errorVisibility);
    }

    private void updateOptionStyles() {
        // Truncates the remote delay, adds one, then clamps anything outside 1..2 to 2. For
        // example, delay 0 gives 1, delay 1 gives 2, delay 3 gives 4 and then 2, and delay -1
        // gives 0 and then 2. This value alone decides which card is highlighted green.
        int delay = (int) RemoteConfig.getInstance().getPayWallDelay();
        selectedOption = delay + 1;

        if (selectedOption > 2 || selectedOption < 1) {
            selectedOption = 2;
        }

        if (selectedOption == 2) {
            binding.option2MonthCard.setStrokeColor(getResources().getColor(R.color.slider_green));
            binding.option2MonthLabel.setBackgroundTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(getContext(), R.color.slider_green)));
            binding.option1MonthCard.setStrokeColor(getResources().getColor(R.color.dn_gray_ghost_3));
            binding.option1MonthLabel.setBackgroundTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(getContext(), R.color.dn_gray_ghost_3)));
        } else if (selectedOption == 1) {
            binding.option2MonthCard.setStrokeColor(getResources().getColor(R.color.dn_gray_ghost_3));
            binding.option2MonthLabel.setBackgroundTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(getContext(), R.color.dn_gray_ghost_3)));
            binding.option1MonthCard.setStrokeColor(getResources().getColor(R.color.slider_green));
            binding.option1MonthLabel.setBackgroundTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(getContext(), R.color.slider_green)));
        }

        // Redraws both cards so the new stroke colors appear.
        binding.option1MonthCard.invalidate();
        binding.option2MonthCard.invalidate();
    }

    private void updateLabels() {
        ImageLoader.getInstance().loadAnimated(getContext(), binding.option1PriceLoader, R.drawable.loader_dots_green);
        ImageLoader.getInstance().loadAnimated(getContext(), binding.option2PriceLoader, R.drawable.loader_dots_green);

        binding.option1MonthPrice.setText(firstLabel);
        binding.option2MonthPrice.setText(secondLabel);

        // Each price shows only when its label is non-empty; otherwise the animated dot loader
        // takes its place. Labels are read only here, from onCreateView, so a setLabel call after
        // that shows only on the next view creation.
        binding.option1MonthPrice.setVisibility(TextUtils.isEmpty(firstLabel) ? View.GONE : View.VISIBLE);
        binding.option2MonthPrice.setVisibility(TextUtils.isEmpty(secondLabel) ? View.GONE : View.VISIBLE);

        binding.option1PriceLoader.setVisibility(TextUtils.isEmpty(firstLabel) ? View.VISIBLE : View.GONE);
        binding.option2PriceLoader.setVisibility(TextUtils.isEmpty(secondLabel) ? View.VISIBLE : View.GONE);
    }

    private void saveChoice() {
        // Stores the default text for selectedOption as the choice, then dismisses.
        String choice = SubscriptionStatusManager.getDefaultText(getContext(), selectedOption);
        DefaultSmsManager.getInstance().getPrefs().setChoice(choice);
        dismissListener.onDismiss();
    }

    /**
     * Runs after updateVisibility, so it also hides an error button that the plan type made
     * visible.
     */
    private void showLimitedState() {
        binding.subscriptionActiveCard.setVisibility(View.VISIBLE);
        binding.optionMonthsLayout.setVisibility(View.GONE);
        binding.continueButton.setVisibility(View.GONE);
        binding.skipButton.setVisibility(View.GONE);
        binding.payErrorButton.setVisibility(View.GONE);
    }

    private void onOption1Click(View view) {
        selectOption(1);
    }

    private void onOption2Click(View view) {
        selectOption(2);
    }

    private void onSaveClick(View view) {
        saveChoice();
    }

    private void onCancelClick(View view) {
        dismissListener.onDismiss();
    }

    private void onHelpClick(View view) {
        SubscriptionStatusManager.showFragment(getActivity());
    }

    private void bindClicks() {
        binding.option1MonthCard.setOnClickListener(this::onOption1Click);
        binding.option2MonthCard.setOnClickListener(this::onOption2Click);
        binding.continueButton.setOnClickListener(this::onSaveClick);
        binding.skipButton.setOnClickListener(this::onCancelClick);
        binding.payErrorButton.setOnClickListener(this::onHelpClick);
    }

    /**
     * Tapping an option card saves and dismisses at once, without the continue button.
     */
    private void selectOption(int option) {
        selectedOption = option;
        saveChoice();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setLabel(int option, String label) {
        // Option 0 sets the first label; every other value sets the second.
        if (option == 0) {
            firstLabel = label;
        } else {
            secondLabel = label;
        }
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PayWallSubsBinding.inflate(inflater, container, false);

        // The first branch sets a plain string resource; the other renders HTML, and
        // LinkMovementMethod makes its links tappable.
        if (AccountUtils.isHuawei(getContext())) {
            binding.smallDesc2Text.setText(R.string.subs_control_about_huawei);
        } else {
            binding.smallDesc2Text.setText(Html.fromHtml(getString(R.string.subs_control_about)));
            binding.smallDesc2Text.setMovementMethod(LinkMovementMethod.getInstance());
        }

        bindClicks();
        updateVisibility();

        if (limited) {
            showLimitedState();
        } else {
            updateOptionStyles();
            updateLabels();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released together with the view, so the helpers that use binding must not run after
        // this.
        binding = null;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
