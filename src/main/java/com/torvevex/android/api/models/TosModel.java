package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Terms and privacy links by language, from remote config.
 */
public class TosModel {

    @SerializedName("tos_list")
    private List<Tos> tosList;

    public List<Tos> getTosList() {
        return tosList;
    }
}
