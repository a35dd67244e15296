package com.torvevex.android.api.models;

/**
 * A rating band: from value up it is shown with this name and colour (hex without #).
 */
public class RatingInfo {

    private float value;

    private String name;

    private String color;

    public float getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
