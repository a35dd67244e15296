package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * A name suggested for a number, and whether it passed moderation.
 */
public class SuggestedModel {

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("is_moderated")
    public boolean isModerated;

    @SerializedName("updated_at")
    public String updatedAt;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean isEmpty() {
        return (firstName == null || firstName.isEmpty()) && (lastName == null || lastName.isEmpty());
    }
}
