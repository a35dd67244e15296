package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * One NeuroOwl report: its answer text and uuid.
 */
public class NeuroOwlReportItem {

    private String answer;

    @SerializedName("uuid")
    private String id;

    public String getAnswer() {
        return answer;
    }

    public String getId() {
        return id;
    }

    public NeuroOwlReportItem(String answer, String id) {
        this.answer = answer;
        this.id = id;
    }
}
