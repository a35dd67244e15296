package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * A search history entry (v202203/main/history); the show* flags are list state only.
 */
public class HistoryModel {

    private String number;

    private long date;

    @SerializedName("update_at")
    private long updateAt;

    @SerializedName("displayed_first_name")
    private String displayedFirstName;

    @SerializedName("displayed_last_name")
    private String displayedLastName;

    @SerializedName("avatar_144")
    private String avatar144;

    @SerializedName("avatar_240")
    private String avatar240;

    private transient boolean showLoadContainer;

    private transient boolean showLoadIndicator;

    private transient boolean showRemovingAbility;

    public String getNumber() {
        return number;
    }

    public long getDate() {
        return date;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public String getDisplayedFirstName() {
        return displayedFirstName;
    }

    public String getDisplayedLastName() {
        return displayedLastName;
    }

    public String getAvatar144() {
        return avatar144;
    }

    public String getAvatar240() {
        return avatar240;
    }

    public boolean isShowLoadContainer() {
        return showLoadContainer;
    }

    public void setShowLoadContainer(boolean showLoadContainer) {
        this.showLoadContainer = showLoadContainer;
    }

    public boolean isShowLoadIndicator() {
        return showLoadIndicator;
    }

    public void setShowLoadIndicator(boolean showLoadIndicator) {
        this.showLoadIndicator = showLoadIndicator;
    }

    public boolean isShowRemovingAbility() {
        return showRemovingAbility;
    }

    public void setShowRemovingAbility(boolean showRemovingAbility) {
        this.showRemovingAbility = showRemovingAbility;
    }
}
