package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * NeuroOwl state of a profile: whether reports can be had and what they cost.
 */
public class NeuroOwlReport {

    private boolean show;

    @SerializedName("can_generate_new_report")
    private boolean canGenerateNewReport;

    @SerializedName("can_buy_old_report")
    private boolean canBuyOldReport;

    @SerializedName("left_free_requests")
    private int leftFreeRequests;

    @SerializedName("price_new_report")
    private int priceNewReport;

    @SerializedName("price_old_report")
    private int priceOldReport;

    public boolean isShow() {
        return show;
    }

    public boolean isCanGenerateNewReport() {
        return canGenerateNewReport;
    }

    public boolean isCanBuyOldReport() {
        return canBuyOldReport;
    }

    public int getLeftFreeRequests() {
        return leftFreeRequests;
    }

    public int getPriceNewReport() {
        return priceNewReport;
    }

    public int getPriceOldReport() {
        return priceOldReport;
    }
}
