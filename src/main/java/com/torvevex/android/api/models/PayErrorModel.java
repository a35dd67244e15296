package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payment error notices by country, from remote config.
 */
public class PayErrorModel {

    @SerializedName("error_info_list")
    private List<ErrorInfo> errorInfoList;

    public List<ErrorInfo> getErrorInfoList() {
        return errorInfoList;
    }
}
