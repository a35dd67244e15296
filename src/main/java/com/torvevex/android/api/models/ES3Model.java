package com.torvevex.android.api.models;

/**
 * A stored file (avatar or branding image): its name and link.
 */
public class ES3Model {

    private String name;

    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
