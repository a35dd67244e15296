/*
 * Turns a push payload, a string map, into a PushMessage whose notification channel and icon are
 * chosen by its type, then uses user preferences to decide whether to show it. handlePush drives
 * the path: fromMap builds the message, isPushTypeEnabled filters it, and
 * NotificationHelper.showPushNotification displays it. fromMap runs before the filter, so its side
 * effects happen even for types that are never shown. applyPushSettings copies server notification
 * toggles into the preferences, some of which isPushTypeEnabled later reads.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.api.models.PushSettingsModel;
import com.torvevex.android.apk.R;

import java.util.Map;

import analytics.NotificationHelper;

/**
 * Utility class for unwrapping push data and showing push notifications.
 */
public class PushHandler {
    /**
     * Class for storing unwrapped push data.
     */
    public static class PushMessage {
        public String type = "";
        public String title = "";
        public String body = "";
        public String image = "";
        public String channelName = "";
        public String channelDescription = "";
        public String channelId = "";
        /**
         * -1 means no icon was chosen; it stays only when the type is null, empty or URL.
         */
        public int iconRes = -1;

        /**
         * Filled only for the six FOF_* types, from the target_number key; empty for every other
         * type.
         */
        public String targetNumber = "";


        /**
         * Each optional key falls back to a default when absent, but a key present with a null
         * value yields null, because containsKey is true and get returns null. Every message
         * starts on the default channel, and a recognised type then overrides the icon and
         * channel. Matching ignores case, so "comment" takes the COMMENT branch.
         */
        public static PushMessage fromMap(Context context, Map<String, String> data) {
            PushMessage message = new PushMessage();
            message.type = data.containsKey("type") ? data.get("type") : "";
            // Unlike the other fields, a missing title gets a fixed fallback string rather than an
            // empty one.
            message.title = data.containsKey("notification_title") ? data.get("notification_title") : "Callscope";
            message.body = data.containsKey("notification_body") ? data.get("notification_body") : "";
            message.image = data.containsKey("notification_image") ? data.get("notification_image") : "";

            message.channelId = NotificationHelper.defaultChannelId;
            message.channelName = context.getString(R.string.default_channel_notification_name);

            // A null or empty type skips every branch and keeps the default channel and iconRes
            // -1; isPushTypeEnabled rejects such messages later.
            if (message.type != null && !message.type.isEmpty()) {

                if (message.type.equalsIgnoreCase("COMMENT")) {
                    message.iconRes = R.drawable.push_comment_16_red;
                    message.channelId = "torvevex_notification_channel_comment";
                    message.channelName = context.getString(R.string.comment_channel_name);
                    message.channelDescription = context.getString(R.string.comment_channel_desc);
                } else if (message.type.equalsIgnoreCase("CONTACT")) {
                    message.iconRes = R.drawable.push_name_16_red;
                    message.channelId = "torvevex_notification_channel_name";
                    message.channelName = context.getString(R.string.contact_channel_name);
                    message.channelDescription = context.getString(R.string.contact_channel_desc);
                } else if (message.type.equalsIgnoreCase("NEW_POLLS_TAG")) {
                    message.iconRes = R.drawable.push_torvevex_16_red;
                    message.channelId = "torvevex_notification_channel_tag";
                    message.channelName = context.getString(R.string.tag_channel_name);
                    message.channelDescription = context.getString(R.string.tag_channel_desc);
                } else if (message.type.equalsIgnoreCase("INDEX")) {
                    message.iconRes = R.drawable.push_rating_16_red;
                    message.channelId = "torvevex_notification_channel_rating";
                    message.channelName = context.getString(R.string.rating_channel_name);
                    message.channelDescription = context.getString(R.string.rating_channel_desc);
                } else if (message.type.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_3_DAYS")
                        || message.type.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_3_DAYS_M")
                        || message.type.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_1_DAY")
                        || message.type.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_1_DAY_M")
                        || message.type.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_SHOW")
                        || message.type.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_SHOW_M")) {
                    message.iconRes = R.drawable.push_comment_sub;
                    // The six COMMENT_HIDE_NO_BALANCE variants share the channel id that INDEX
                    // uses but give it their own name and description.
                    message.channelId = "torvevex_notification_channel_rating";
                    message.channelName = context.getString(R.string.comment_sub_channel_name);
                    message.channelDescription = context.getString(R.string.comment_sub_channel_desc);
                } else if (message.type.equalsIgnoreCase("NEUROANALYSIS_PROMO")
                        || message.type.equalsIgnoreCase("NEUROANALYSIS_DONE")
                        || message.type.equalsIgnoreCase("NEUROANALYSIS_FAIL")) {
                    message.iconRes = R.drawable.ic_neiro_owl;
                    message.channelId = "torvevex_notification_channel_neura";
                    message.channelName = context.getString(R.string.neura_channel_name);
                    message.channelDescription = context.getString(R.string.neura_channel_desc);
                } else if (message.type.equalsIgnoreCase("FOF_ACCEPTED")
                        || message.type.equalsIgnoreCase("FOF_EXPIRED")
                        || message.type.equalsIgnoreCase("FOF_INVITATION")
                        || message.type.equalsIgnoreCase("FOF_INVITATION_NEW_FRIENDS")
                        || message.type.equalsIgnoreCase("FOF_NEW_FRIENDS")
                        || message.type.equalsIgnoreCase("FOF_REJECTED")) {
                    message.iconRes = R.drawable.ic_fof;
                    message.channelId = "torvevex_notification_channel_fof";
                    message.channelName = context.getString(R.string.fof_text_mutual_friends);
                    message.channelDescription = "";
                    message.targetNumber = data.containsKey("target_number") ? data.get("target_number") : "";
                }else if (message.type.equalsIgnoreCase("URL")) {
                    // URL payloads go to DomainResolver during parsing and get no icon or channel.
                    // isPushTypeEnabled returns false for URL, so this hand-off is the only effect
                    // such a push has.
                    DomainResolver.getInstance().handlePush(data);
                } else {
                    // Any other non-empty type, such as PROXY, DOH or an unknown value, gets the
                    // generic icon on the default channel.
                    message.iconRes = R.drawable.push_torvevex_16_red;
                }
            }

            return message;
        }

    }

    /**
     * Null or empty types give false. COMMENT, CONTACT, INDEX and the six FOF_* types follow their
     * stored preference, and PROXY, DOH and URL always give false. Every other type, including
     * NEW_POLLS_TAG and the NEUROANALYSIS and COMMENT_HIDE_NO_BALANCE families, gives true with no
     * preference check.
     */
    private static boolean isPushTypeEnabled(String pushType) {

        if (TextUtils.isEmpty(pushType)) {
            return false;
        }

        if (pushType.equalsIgnoreCase("COMMENT")) {
            return App.getPrefs().isNotifyComment();
        }

        if (pushType.equalsIgnoreCase("CONTACT")) {
            return App.getPrefs().isNotifyContact();
        }
        if (pushType.equalsIgnoreCase("INDEX")) {
            return App.getPrefs().isNotifyIndex();
        }
        if (pushType.equalsIgnoreCase("FOF_ACCEPTED")
                || pushType.equalsIgnoreCase("FOF_EXPIRED")
                || pushType.equalsIgnoreCase("FOF_INVITATION")
                || pushType.equalsIgnoreCase("FOF_INVITATION_NEW_FRIENDS")
                || pushType.equalsIgnoreCase("FOF_NEW_FRIENDS")
                || pushType.equalsIgnoreCase("FOF_REJECTED")) {
            return App.getPrefs().isFofNotification();

        }else if(pushType.equalsIgnoreCase("PROXY")
                || pushType.equalsIgnoreCase("DOH")
                || pushType.equalsIgnoreCase("URL") ){
            return false;
        }

        return true;
    }

    public static void handlePush(Context context, Map<String, String> data) {

        // Parsing comes first, so the filter sees exactly the type fromMap read, and any
        // DomainResolver hand-off has already happened before filtering.
        PushMessage message = PushMessage.fromMap(context, data);

        if (!isPushTypeEnabled(message.type)) {
            return;
        }

        NotificationHelper.showPushNotification(context,message);
    }



    /**
     * Writes each server toggle straight into preferences. notifyYouWasChecked maps to the checks
     * flag, and call blocking and SMS protection are stored as raw PrefKey booleans. A null
     * settings object throws NullPointerException on the first field read.
     */
    public static void applyPushSettings(PushSettingsModel settings) {
        AppPrefs prefs = App.getPrefs();

        prefs.setNotifyComment(settings.notifyComment);
        prefs.setNotifyContact(settings.notifyContact);
        prefs.setNotifyIndex(settings.notifyIndex);
        prefs.setNotifyChecksFlag(settings.notifyYouWasChecked);
        prefs.putBoolean(AppPrefs.PrefKey.BLOCK_NOTIFICATION, settings.notifyCallBLocking);
        prefs.putBoolean(AppPrefs.PrefKey.SMS_NOTIFICATION, settings.notifySmsProtect);
    }
}
