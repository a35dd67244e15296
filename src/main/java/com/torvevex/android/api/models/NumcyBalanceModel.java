package com.torvevex.android.api.models;

/**
 * Numcy coin balance, and whether the paid action went through.
 */
public class NumcyBalanceModel {

    private boolean success;

    private int balance;

    public boolean isSuccess() {
        return success;
    }

    public int getBalance() {
        return balance;
    }
}
