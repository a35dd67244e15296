package com.torvevex.android.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * Push notification switches (v8/push/settings).
 */
public class PushSettingsModel {

    @SerializedName("notify_comment")
    public boolean notifyComment;

    @SerializedName("notify_contact")
    public boolean notifyContact;

    @SerializedName("notify_index")
    public boolean notifyIndex;

    @SerializedName("notify_you_was_checked")
    public boolean notifyYouWasChecked;

    @SerializedName("notify_call_blocking")
    public boolean notifyCallBLocking;

    @SerializedName("notify_sms_protect")
    public boolean notifySmsProtect;

    @SerializedName("notify_fof")
    public boolean notifyFOF;

    @SerializedName("notify_comment_subscription")
    public boolean notifyCommentSubscription;
}
