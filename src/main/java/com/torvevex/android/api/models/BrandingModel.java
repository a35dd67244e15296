package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * A branding picture in several densities.
 */
public class BrandingModel {

    @SerializedName("server_id")
    private long serverId;

    @SerializedName("image_mdpi")
    private ES3Model imageMdpi;

    @SerializedName("image_hdpi")
    private ES3Model imageHdpi;

    @SerializedName("image_xhdpi")
    private ES3Model imageXhdpi;

    @SerializedName("image_xxhdpi")
    private ES3Model imageXxhdpi;

    @SerializedName("image_by_density")
    private ES3Model imageByDensity;

    public long getServerId() {
        return serverId;
    }

    public ES3Model getImageMdpi() {
        return imageMdpi;
    }

    public ES3Model getImageHdpi() {
        return imageHdpi;
    }

    public ES3Model getImageXhdpi() {
        return imageXhdpi;
    }

    public ES3Model getImageXxhdpi() {
        return imageXxhdpi;
    }

    public ES3Model getImageByDensity() {
        return imageByDensity;
    }
}
