/*
 * Tab header for a paywall screen: shows an uppercased label and an icon, with white text and a
 * highlighted background for a pro tab and dark text otherwise.
 */
package com.torvevex.android.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.torvevex.android.apk.R;

import app.binding.PaywallTabBinding;

public class PaywallTabView extends RelativeLayout {

    private PaywallTabBinding binding;
    private int labelRes;
    private int iconRes;
    private boolean pro;

    public PaywallTabView(Context context, int labelRes, int iconRes, boolean pro) {
        super(context);
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.pro = pro;

        setup(context);
    }

    /**
     * Initial styling only. A non-pro tab keeps the layout's default background here, whereas
     * setTabState removes it.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setup(Context context) {
        binding = PaywallTabBinding.inflate(LayoutInflater.from(context), this, true);
        binding.tabTitle.setText(getResources().getString(labelRes).toUpperCase());
        binding.tabIcon.setImageResource(iconRes);
        binding.tabTitle.setTextColor(pro
                ? getResources().getColor(R.color.text_primary_white)
                : getResources().getColor(R.color.black_shark));
        if (pro) {
            binding.tabContainer.setBackground(getResources().getDrawable(R.drawable.bg_paywall_tab_show));
        }
    }

    /**
     * Restyles an existing tab. Non-pro clears the background; pro uses the show background when
     * option is 0 and the pro background for any other option, such as 1 or -1.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void setTabState(boolean pro, int option) {
        binding.tabTitle.setTextColor(pro
                ? getResources().getColor(R.color.text_primary_white)
                : getResources().getColor(R.color.black_shark));
        if (!pro) {
            binding.tabContainer.setBackground(null);
        } else {
            binding.tabContainer.setBackground(option == 0
                    ? getResources().getDrawable(R.drawable.bg_paywall_tab_show)
                    : getResources().getDrawable(R.drawable.bg_paywall_tab_pro));
        }
    }
}
