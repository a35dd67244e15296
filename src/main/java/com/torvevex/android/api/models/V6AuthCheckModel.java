package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of v6/auth/check once the user has confirmed through a messenger.
 */
public class V6AuthCheckModel {

    private boolean status;

    @SerializedName("user_agreement")
    private boolean userAgreement;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("device_id")
    private long deviceId;

    @SerializedName("profile_id")
    private long profileId;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("is_new_user")
    private boolean newUser;

    public boolean isStatus() {
        return status;
    }

    public boolean isUserAgreement() {
        return userAgreement;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public long getProfileId() {
        return profileId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
