package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Payment site and its page paths, from remote config.
 */
public class PayWebviewDomains {

    private String domain;

    @SerializedName("home_path")
    private String homePath;

    @SerializedName("additional_path")
    private String additionalPath;

    @SerializedName("search_path")
    private String searchPath;

    @SerializedName("profile_path")
    private String profilePath;

    public String getDomain() {
        return domain;
    }

    public String getHomePath() {
        return homePath;
    }

    public String getAdditionalPath() {
        return additionalPath;
    }

    public String getSearchPath() {
        return searchPath;
    }

    public String getProfilePath() {
        return profilePath;
    }
}
