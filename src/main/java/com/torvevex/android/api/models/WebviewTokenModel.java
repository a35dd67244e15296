package com.torvevex.android.api.models;

/**
 * Token for the web payment page and its expiry in seconds.
 */
public class WebviewTokenModel {

    private String token;

    private long exp;

    public String getToken() {
        return token;
    }

    public long getExp() {
        return exp;
    }
}
