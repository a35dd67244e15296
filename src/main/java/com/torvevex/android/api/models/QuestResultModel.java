package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Result of opening a daily quest item.
 */
public class QuestResultModel {

    @SerializedName("added_balance")
    private int addedBalance;

    private int balance;

    public int getAddedBalance() {
        return addedBalance;
    }

    public int getBalance() {
        return balance;
    }
}
