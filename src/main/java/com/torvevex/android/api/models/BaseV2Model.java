package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of most API answers: {"status": ..., "status_code": ..., "data": ...}; status_code 0
 * means the request went through.
 */
public class BaseV2Model<T> {

    private String status;

    @SerializedName("status_code")
    private int statusCode;

    private T data;

    public String getStatus() {
        return status;
    }

    public int getStatus_code() {
        return statusCode;
    }

    public T getData() {
        return data;
    }
}
