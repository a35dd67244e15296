package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A device contact as uploaded to v2/contacts/sync: its name and phones. Serializable because
 * ContactsUploadJob, a persistent job, holds a list of them.
 */
public class LocalContactModel implements Serializable {

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    private List<String> phones = new ArrayList<>();

    public LocalContactModel(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void addPhone(String phone) {
        phones.add(phone);
    }
}
