package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A comment on a number or profile, with its replies in thread.
 */
public class CommentModel {

    private long id;

    @SerializedName("profile_id")
    private long profileId;

    private String text;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    private String avatar;

    @SerializedName("created_at_timestamp")
    private long createdAtTimestamp;

    @SerializedName("updated_at_timestamp")
    private long updatedAtTimestamp;

    @SerializedName("end_date_timestamp")
    private long endDateTimestamp;

    @SerializedName("hidden_by")
    private String hiddenBy;

    private long likes;

    private long dislikes;

    @SerializedName("comment_ups")
    private long commentUps;

    @SerializedName("has_like")
    private boolean hasLike;

    @SerializedName("has_dislike")
    private boolean hasDislike;

    @SerializedName("has_comment_up")
    private boolean hasCommentUp;

    @SerializedName("thread_count")
    private int threadCount;

    private List<CommentModel> thread;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCreatedAtTimestamp() {
        return createdAtTimestamp;
    }

    public void setCreatedAtTimestamp(long createdAtTimestamp) {
        this.createdAtTimestamp = createdAtTimestamp;
    }

    public long getUpdatedAtTimestamp() {
        return updatedAtTimestamp;
    }

    public void setUpdatedAtTimestamp(long updatedAtTimestamp) {
        this.updatedAtTimestamp = updatedAtTimestamp;
    }

    public long getEndDateTimestamp() {
        return endDateTimestamp;
    }

    public String getHiddenBy() {
        return hiddenBy;
    }

    public long getLikes() {
        return likes;
    }

    public long getDislikes() {
        return dislikes;
    }

    public long getCommentUps() {
        return commentUps;
    }

    public boolean getHasLike() {
        return hasLike;
    }

    public boolean getHasDislike() {
        return hasDislike;
    }

    public boolean getHasCommentUp() {
        return hasCommentUp;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public List<CommentModel> getThread() {
        return thread;
    }

    public CommentModel() {
    }

    /**
     * A local stand-in for a pinned comment: the name goes in as the first name.
     */
    public CommentModel(String text, long createdAtTimestamp, String name, String avatar) {
        this.text = text;
        this.createdAtTimestamp = createdAtTimestamp;
        this.firstName = name;
        this.avatar = avatar;
    }
}
