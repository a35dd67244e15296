package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Banner from remote config.
 */
public class FbBannerModel {

    private String title;

    private String image;

    private String link;

    @SerializedName("font_color")
    private String fontColor;

    @SerializedName("background_color")
    private String backgroundColor;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Title, link and both colours must be set; the image may be empty but not missing.
     */
    public boolean isRequiredFieldsPresent() {
        return !isEmpty(title) && !isEmpty(link) && !isEmpty(fontColor) && !isEmpty(backgroundColor) && image != null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
