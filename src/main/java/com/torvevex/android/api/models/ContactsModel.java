package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Names other users saved for a number or profile.
 */
public class ContactsModel {

    public Contact[] contacts;

    /**
     * One saved name; name_hash identifies it in votes and reports.
     */
    public static class Contact {

        @SerializedName("name_hash")
        private long nameHash;

        @SerializedName("first_name")
        private String firstName;

        @SerializedName("last_name")
        private String lastName;

        private int likes;

        private int dislikes;

        @SerializedName("has_like")
        private boolean hasLike;

        @SerializedName("has_dislike")
        private boolean hasDislike;

        public long getNameHash() {
            return nameHash;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public int getLikes() {
            return likes;
        }

        public int getDislikes() {
            return dislikes;
        }

        public boolean getHasLike() {
            return hasLike;
        }

        public boolean getHasDislike() {
            return hasDislike;
        }
    }
}
