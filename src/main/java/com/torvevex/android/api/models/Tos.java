package com.torvevex.android.api.models;

/**
 * Terms and privacy links for one language.
 */
public class Tos {

    private String language;

    private String link;

    private String privacy_link;

    public String getLanguage() {
        return language;
    }

    public String getLink() {
        return link;
    }

    public String getPrivacy_link() {
        return privacy_link;
    }
}
