package com.torvevex.android.api.models;

/**
 * One phone of a server profile.
 */
public class PhoneModel {

    private String number;

    private boolean banned;

    private RatingModel rating;

    private BrandingModel branding;

    public String getNumber() {
        return number;
    }

    public boolean isBanned() {
        return banned;
    }

    public RatingModel getRating() {
        return rating;
    }

    public BrandingModel getBranding() {
        return branding;
    }

    public PhoneModel(String number, boolean banned, RatingModel rating) {
        this.number = number;
        this.banned = banned;
        this.rating = rating;
    }
}
