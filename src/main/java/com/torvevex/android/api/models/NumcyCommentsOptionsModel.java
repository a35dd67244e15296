package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Numcy settings: balance, daily quest switch and the hidden-comment subscriptions.
 */
public class NumcyCommentsOptionsModel {

    public int balance;

    @SerializedName("show_daily_quest")
    public boolean showDailyQuest;

    public NumcySubscription[] subscriptions;

    /**
     * A comment about the user kept hidden for Numcy until endDateTimestamp.
     */
    public static class NumcySubscription {

        @SerializedName("comment_id")
        public long commentId;

        @SerializedName("first_name")
        public String firstName;

        @SerializedName("last_name")
        public String lastName;

        public String avatar;

        public String text;

        public int price;

        @SerializedName("end_date_timestamp")
        public long endDateTimestamp;

        public void setData(long commentId, String firstName, String lastName, String avatar, String text, int price, long endDateTimestamp) {
            this.commentId = commentId;
            this.firstName = firstName;
            this.lastName = lastName;
            this.avatar = avatar;
            this.text = text;
            this.price = price;
            this.endDateTimestamp = endDateTimestamp;
        }
    }
}
