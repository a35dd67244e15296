package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * A launcher icon on offer.
 */
public class IconModel {

    @SerializedName("uuid")
    private String id;

    private int price;

    @SerializedName("purchase_flag")
    private int purchaseFlag;

    public String getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public int getPurchaseFlag() {
        return purchaseFlag;
    }
}
