package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Payment error notice for one country.
 */
public class ErrorInfo {

    private String country;

    private String link;

    private boolean show;

    @SerializedName("show_btn_paywall")
    private boolean showBtnPaywall;

    @SerializedName("show_btn_profile")
    private boolean showBtnProfile;

    @SerializedName("show_btn_additional")
    private boolean showBtnAdditional;

    public String getCountry() {
        return country;
    }

    public String getLink() {
        return link;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isShowBtnPaywall() {
        return showBtnPaywall;
    }

    public boolean isShowBtnProfile() {
        return showBtnProfile;
    }

    public boolean isShowBtnAdditional() {
        return showBtnAdditional;
    }
}
