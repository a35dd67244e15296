package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * A private note on a number.
 */
public class NoteModel {

    @SerializedName("id")
    private long noteId;

    private String number;

    @SerializedName("number_formatted")
    private String numberFormater;

    private String text;

    @SerializedName("updated_at")
    private long updatedAt;

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumberFormater() {
        return numberFormater;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
