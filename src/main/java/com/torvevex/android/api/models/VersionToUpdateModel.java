package com.torvevex.android.api.models;

/**
 * Latest app version the server offers.
 */
public class VersionToUpdateModel {

    private int version;

    public int getVersion() {
        return version;
    }
}
