/*
 * Builds and posts Android notifications for server pushes, blocked numbers, SMS chats and profile
 * prompts, and builds call and missed-call notifications that the caller posts itself. Apart from
 * the test notification, each of these paths creates a NotificationHelper and calls
 * configureNotification first. That call makes a fresh NotificationCompat builder, fetches the
 * NotificationManager, registers the channel on Android O and later, and resets the defaults mask.
 * Style, sound, actions or an id are added after it, and show or build comes last. Where an avatar
 * or push image loads asynchronously, the post happens in the Rx callback. Every PendingIntent
 * made here ORs in the shared pendingIntentFlags value.
 */
package analytics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.dialer.ui.activity.InCallActivity;
import com.torvevex.android.receivers.ActionMessageReceiver;
import com.torvevex.android.ui.activities.ChatActivity;
import com.torvevex.android.ui.activities.DialerActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.SmsQuickResponseActivity;
import com.torvevex.android.ui.activities.StartProxyActivity;
import com.torvevex.android.ui.fragments.ChatFragment;
import com.torvevex.android.ui.widgets.AvatarView;

import app.model.PersonInfo;

import call.CallInfo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.core.AppPrefs;
import app.core.DefaultSmsManager;
import app.core.PersonManager;
import app.core.PushHandler;
import app.core.SmsMessageManager;

import rx.Observer;
import rx.Subscriber;

import app.person.query.Messages.Message;

/**
 * configureNotification fills the instance state, and builder and notificationManager stay null
 * until it runs. setSound, setStyle, setLargeIcon, setSubText, setTitle, show, build and
 * getBuilder must therefore come after it. Defaults added with addFlags, setDefaultSound or
 * setDefaultVibrate before that call are wiped by its resetFlags.
 */
public class NotificationHelper {
    public static String defaultChannelId = "notification_channel_default";
    /**
     * createSmsChannel, createSmsChannelIfMissing and showChatNotification all read this id, so
     * they agree on a single SMS channel.
     */
    public static String smsChannelId = "notification_channel_sms";
    private static String blockedChannelId = "notification_channel_blocked";
    private static String viewProfileChannelId = "notification_channel_view_profile";

    /**
     * ORed into the flags of every PendingIntent built in this class, so none of them can be
     * filled in or altered by the receiving side.
     */
    public static int pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE;

    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    /**
     * Defaults mask handed to setDefaults in build; configureNotification resets it through
     * resetFlags.
     */
    private int flags;
    /**
     * Stays 0 unless setNotificationId is called, so helpers that keep the default all post under
     * id 0 and replace one another.
     */
    private int notificationId = 0;
    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Posts a server push unless its type is empty. The content intent goes through
     * StartProxyActivity as a launcher start, carrying routing extras from putPushExtras. The
     * message supplies the channel id, name and description, the icon, title, body and an optional
     * image URL.
     */
    public static void showPushNotification(final Context context, final PushHandler.PushMessage message) {
        if (!shouldShowPush(message)) return;
        NotificationChannel channel = null;
        final NotificationHelper helper = new NotificationHelper(context);
        // The millisecond clock is cast to int before the division by 150. The result serves as
        // both the PendingIntent request code and the notification id, so pushes posted at
        // different moments normally neither share a PendingIntent nor replace each other.
        int requestCode = (int) System.currentTimeMillis() / 150;
        Intent intent = new Intent(context, StartProxyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        putPushExtras(intent, message);

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, requestCode, intent, pendingIntentFlags);

        // The channel starts at IMPORTANCE_DEFAULT and is raised to HIGH before
        // configureNotification registers it; below O, channel stays null and nothing is
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = message.channelName;
            String description = message.channelDescription;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            channel = new NotificationChannel(message.channelId, name, importance);
            channel.setDescription(description);
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        }

        helper.setNotificationId(requestCode);
        // The push title doubles as the group text, which configureNotification puts in the sub
        // text.
        helper.configureNotification(intent, message.iconRes, message.title, message.body, true,
                null, message.title, message.channelId, channel, pendingIntent);
        helper.addFlags(32);
        helper.addFlags(8);
        // Must follow configureNotification, because addNeuroActions adds buttons to the builder
        // that call creates.
        addNeuroActions(message, helper);

        // With no image URL the push is posted at once, with no large icon.
        if (TextUtils.isEmpty(message.image)) {
            helper.show();
        } else {
            // The notification is shown once the image load ends, without the image if it fails
            ImageLoader.loadBitmap(message.image).subscribe(new Subscriber<Bitmap>() {
                @Override
                public void onCompleted() {

                }

                // A failed image load shows the push without the image. onCompleted does not show
                // it.
                @Override
                public void onError(Throwable e) {
                    helper.show();
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    // The bitmap passes through ImageLoader.toLargeIcon before becoming the large
                    // icon, and only then is the push posted.
                    helper.setLargeIcon(ImageLoader.toLargeIcon(bitmap)).show();
                }
            });
        }
    }

    /**
     * Posts a fixed test notification without the helper: it has no content intent and no defaults
     * mask. Its id comes from the int-cast clock, so separate calls add separate entries.
     */
    public static void showTestNotification(Context context) {
        String channelId = context.getString(R.string.test_notific_channel);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.push_torvevex_16_red)
                .setContentTitle(context.getString(R.string.test_notification_title))
                .setContentText(context.getString(R.string.test_notification_text));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.test_channel_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            // On O and later the channel has to exist before notify, so it is created here first.
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }

    /**
     * Adds routing extras for the launched activity. An empty or null type adds nothing at all.
     * Any other type gets extra_source PUSH, plus the flags of at most one of three groups,
     * compared case-insensitively. Unlisted types keep only the source extra.
     */
    public static void putPushExtras(Intent intent, PushHandler.PushMessage message) {
        String type = message.type;
        if (TextUtils.isEmpty(type)) return;
        intent.putExtra("extra_source", "PUSH");
        // Example: type contact matches this group, so the intent gets OPEN_MY_PROFILE true and,
        // from the inner check, extra_spy_tab true.
        if (type.equalsIgnoreCase("COMMENT") ||
                type.equalsIgnoreCase("CONTACT") ||
                type.equalsIgnoreCase("INDEX") ||
                type.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_SHOW") ||
                type.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_SHOW_M") ||
                type.equalsIgnoreCase("NEUROANALYSIS_PROMO") ||
                type.equalsIgnoreCase("NEUROANALYSIS_DONE") ||
                type.equalsIgnoreCase("NEUROANALYSIS_FAIL") ||
                type.equalsIgnoreCase("NEW_POLLS_TAG")) {
            intent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_MY_PROFILE", true);
            if (type.equalsIgnoreCase("CONTACT")) {
                intent.putExtra("extra_spy_tab", true);
            }
        } else if (type
                .equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_3_DAYS") ||
                type
                        .equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_3_DAYS_M") ||
                type
                        .equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_1_DAY") ||
                type.equalsIgnoreCase("COMMENT_HIDE_NO_BALANCE_1_DAY_M")) {
            intent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_BUY_NUMCY", true);
        } else if (type.equalsIgnoreCase("FOF_ACCEPTED") ||
                type.equalsIgnoreCase("FOF_EXPIRED") ||
                type.equalsIgnoreCase("FOF_INVITATION") ||
                type.equalsIgnoreCase("FOF_INVITATION_NEW_FRIENDS") ||
                type.equalsIgnoreCase("FOF_NEW_FRIENDS") ||
                type.equalsIgnoreCase("FOF_REJECTED")) {
            intent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_PROFILE", true);
            intent.putExtra("com.torvevex.android.ui.fragments.MainFragment.TARGET_NUMBER", message.targetNumber);
        }
    }

    /**
     * Adds at most one button: the promo and fail types each get their own broadcast action, and
     * other types get none. The helper must already be configured, since getBuilder returns null
     * before that.
     */
    public static void addNeuroActions(PushHandler.PushMessage message, NotificationHelper helper) {
        String type = message.type;
        if (TextUtils.isEmpty(type)) return;
        if (type.equalsIgnoreCase("NEUROANALYSIS_PROMO")) {
            helper.getBuilder().addAction(buildNeuroPromoAction());
        } else if (type.equalsIgnoreCase("NEUROANALYSIS_FAIL")) {
            helper.getBuilder().addAction(buildNeuroFailAction());
        }
    }

    // Any push with a type is shown
    private static boolean shouldShowPush(PushHandler.PushMessage message) {
        String type = message.type;
        // TextUtils.isEmpty also treats a null type as empty, so such a push is dropped.
        if (TextUtils.isEmpty(type)) return false;
        if (type.equalsIgnoreCase("FOF_ACCEPTED") ||
                type.equalsIgnoreCase("FOF_EXPIRED") ||
                type.equalsIgnoreCase("FOF_INVITATION") ||
                type.equalsIgnoreCase("FOF_INVITATION_NEW_FRIENDS") ||
                type.equalsIgnoreCase("FOF_NEW_FRIENDS") ||
                type.equalsIgnoreCase("FOF_REJECTED")) {
            return true;
        } else {
            return true;
        }
    }

    /**
     * Posts a silent notice that a number was blocked, opening the bans screen in MainActivity.
     * Only the literal Privatenumber is skipped. Every other value, even an empty one, goes
     * through PersonManager, whose result supplies the title and the avatar.
     */
    public static void showBlockedNotification(String phone, int notificationId) {
        if (!TextUtils.isEmpty(phone) && phone.equals("Privatenumber")) return;
        NotificationChannel channel = null;
        // The context comes from the DefaultSmsManager singleton; no caller context is used.
        Context context = DefaultSmsManager.getInstance().getContext();
        PersonInfo person = PersonManager.getInstance().getPerson(phone, true);
        final NotificationHelper helper = new NotificationHelper(context);
        Intent overrideIntent = new Intent(context, MainActivity.class);
        overrideIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_BANS_EXTRA", true);
        overrideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.blocked_notification_name);
            String description = context.getString(R.string.blocked_notification_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            channel = new NotificationChannel(blockedChannelId, name, importance);
            channel.setDescription(description);
            configureSilentChannel(channel);
        }

        // No PendingIntent is passed, so configureNotification wraps overrideIntent in a
        // TaskStackBuilder with its parent stack.
        helper.configureNotification(overrideIntent, R.drawable.ic_launcher_owl_sms,
                person.getTitle(),
                context.getString(R.string.blocked_notification_text, person.getTitle()),
                true,
                BitmapFactory
                        .decodeResource(context.getResources(), R.drawable.ic_launcher_app_owl),
                person.getTitle(), blockedChannelId, channel, null);
        // A zero or negative id leaves the default 0, so such blocked notices replace each other.
        if (notificationId > 0) {
            helper.setNotificationId(notificationId);
        }
        helper.addFlags(8);

        // A person without a best name is posted at once with the owl bitmap; otherwise the avatar
        // load decides the large icon.
        if (TextUtils.isEmpty(person.getBestName())) {
            helper.show();
        } else {
            AvatarView.loadAvatarAsync(person).subscribe(new Observer<Bitmap>() {
                @Override
                public void onCompleted() {
                    // On success, onNext posts with the avatar and onCompleted posts again under
                    // the same id, which updates the same entry. On error the owl icon stays.
                    helper.show();
                }

                @Override
                public void onError(Throwable e) {
                    helper.show();
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    helper.setLargeIcon(bitmap).show();
                }
            });
        }
    }

    /**
     * Posts or refreshes the SMS notification for one sender. Nothing is shown when there are no
     * unread messages, when SMS notifications are off in prefs, or when the open chat already
     * includes fromAddress.
     */
    public static void showChatNotification(String fromAddress, Message message, int notificationId) {
        if (SmsMessageManager.getInstance().getUnreadCount() <= 0) return;
        if (!App.getPrefs().isSmsNotification()) return;

        if (ChatFragment.sharedChatModel.getNumbers().contains(fromAddress)) {
            return;
        }

        final Context context = DefaultSmsManager.getInstance().getContext();
        PersonInfo person = PersonManager.getInstance().getPerson(fromAddress, true);
        String subText = String.valueOf(SmsMessageManager.getInstance().getUnreadCount());
        final NotificationHelper helper = new NotificationHelper(context);
        Intent overrideIntent = new Intent(context, ChatActivity.class);
        overrideIntent.putExtra("com.torvevex.android.ui.fragments.BaseChatFragment.TO_EXTRA", person.getNumber());
        overrideIntent.putExtra("com.torvevex.android.ui.fragments.BaseChatFragment.NUMBERS_EXTRA", person.getNumbers());
        overrideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // All stored messages for this sender; with more than one, the expanded view lists each of
        // them.
        ArrayList<Message> messages = SmsMessageManager.getInstance()
                .getMessagesForNumber(fromAddress);

        // Null below O, which configureNotification treats as nothing to register.
        NotificationChannel channel = createSmsChannel();
        // The chained setSubText replaces the person title that configureNotification set as group
        // text with the unread count.
        helper.configureNotification(overrideIntent,
                R.drawable.ic_sms_16_red,
                person.getTitle(), message.getBody(), true,
                BitmapFactory
                        .decodeResource(context.getResources(), R.drawable.ic_launcher_app_owl),
                person.getTitle(), smsChannelId, channel, null)
                .setSubText(subText);

        if (notificationId > 0) {
            helper.setNotificationId(notificationId);
        }

        // This BigTextStyle replaces the single-message one from configureNotification, and the
        // title switches to the new_messages string. The collapsed text stays the newest body.
        if (messages.size() > 1) {
            NotificationCompat.BigTextStyle inboxStyle = new NotificationCompat.BigTextStyle();
            String bigTitle = person.getTitle() + " (" + messages.size() + ")";
            inboxStyle.setBigContentTitle(bigTitle);

            // One line per message: bold time, then the text
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            String formattedDate;
            long timestamp;
            Calendar calendar;
            for (Message messagePart : messages) {
                timestamp = messagePart.getDate();
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timestamp);
                // A date of -1 gives an empty time, so the span below covers zero characters and
                // that line starts with the colon.
                if (timestamp != -1) {
                    formattedDate = DateFormat.getTimeInstance(DateFormat.SHORT)
                            .format(calendar.getTime());
                } else {
                    formattedDate = "";
                }
                spannableStringBuilder.append(formattedDate);
                // The span runs from the length before the time was appended to the current end,
                // so it covers just this message's time.
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                        spannableStringBuilder.length() - formattedDate.length(),
                        spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(": ").append(messagePart.getBody()).append("\n");
            }

            inboxStyle.bigText(spannableStringBuilder);

            inboxStyle.setSummaryText(context.getString(R.string.app_name));
            helper.setStyle(inboxStyle);
            helper.setTitle(context.getString(R.string.new_messages));
        }

        // A stored custom sound URI wins; otherwise DEFAULT_SOUND is added back to the mask that
        // resetFlags left without it.
        if (App.getPrefs().contains2(AppPrefs.PrefKey.SMS_NOTIFICATION_SOUND)) {
            helper.setSound(App.getPrefs().getSmsNotificationSound());
        } else {
            helper.setDefaultSound();
        }
        // Vibration is requested only when the pref is on, since resetFlags leaves DEFAULT_VIBRATE
        // off.
        if (App.getPrefs().isSmsVibro()) {
            helper.setDefaultVibrate();
        }
        // Reply carries this message's id, while read-all carries no per-message data.
        addReplyAndReadActions(helper, message.getId());

        if (TextUtils.isEmpty(person.getBestName())) {
            helper.show();
        } else {
            AvatarView.loadAvatarAsync(person).subscribe(new Observer<Bitmap>() {
                @Override
                public void onCompleted() {
                    helper.show();
                }

                @Override
                public void onError(Throwable e) {
                    helper.show();
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    helper.setLargeIcon(bitmap).show();
                }
            });
        }
    }

    /**
     * Builds, but does not post, a silent missed-call notification that opens DialerActivity; the
     * caller posts it under an id of its own.
     */
    public static Notification buildMissedCallNotification(Context context, String text) {
        Intent intent = new Intent(context, DialerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");

        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent,
        // updated in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | pendingIntentFlags);

        String title = context.getString(R.string.missed_call_text);
        Bitmap bitmap = BitmapFactory
                .decodeResource(context.getResources(), R.drawable.ic_launcher_app_owl_call);

        final NotificationHelper builder = new NotificationHelper(context);
        NotificationChannel channel = null;
        String channelId = "torvevex_notification_channel_missed_call";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.missed_call_notification_name);
            String description = context.getString(R.string.missed_call_notification_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            configureSilentChannel(channel);
        }
        builder.configureNotification(intent, R.drawable.ic_call_missed, title, text, true, bitmap,
                title, channelId, channel, pendingIntent);

        // build applies the mask from resetFlags, so neither default sound nor default vibration
        // is requested.
        return builder.build();
    }

    /**
     * Builds, but does not post, an ongoing call notification that opens InCallActivity. The shown
     * title is the state text from getCallText, and the content text is the caller label.
     */
    public static Notification buildCallNotification(Context context, CallInfo callInfo, int state) {
        Intent intent = new Intent(context, InCallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");

        String name = "";
        String secondaryName = "";
        boolean hasName = false;
        // The label is the number, replaced by getName when that is non-empty, or else by
        // getAlternativeName. Any Throwable keeps what was set so far. For example, a null getName
        // throws on isEmpty, so the number is used and the alternative name is never tried.
        try {
            name = callInfo.getNumber();
            if (!callInfo.getName().isEmpty()) {
                secondaryName = callInfo.getName();
                hasName = true;
            }
            // hasName turns true only together with a non-empty secondaryName, so this runs
            // exactly when getName gave nothing.
            if (!hasName || TextUtils.isEmpty(secondaryName)) {
                String commenName = callInfo.getAlternativeName();
                if (!TextUtils.isEmpty(commenName)) {
                    hasName = true;
                    secondaryName = commenName;
                }
            }
        } catch (Throwable ignore) {
        }

        String text = getCallText(context, state, callInfo.isIncoming());
        // Example: number 555, empty name and alternative name Bob give the label Bob; with
        // neither name it is 555.
        String title = hasName ? secondaryName : name;
        final NotificationHelper builder = new NotificationHelper(context);
        NotificationChannel channel = null;
        String channelId = "torvevex_notification_channel_call";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence chanelName = context.getString(R.string.call_notification_name);
            String description = context.getString(R.string.call_notification_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            channel = new NotificationChannel(channelId, chanelName, importance);
            channel.setDescription(description);
            configureSilentChannel(channel);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | pendingIntentFlags);
        // The state text goes in the title slot and also as group sub text, and the caller label
        // goes in the text slot. With autoCancel off and setOngoing true, a tap or swipe does not
        // remove the entry; it has to be cancelled by id.
        builder.configureNotification(intent,
                R.drawable.ic_call, text, title, false,
                BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_app_owl_call),
                text, channelId, channel, pendingIntent)
                .getBuilder()
                .setOngoing(true);

        return builder.build();
    }

    /**
     * Adds a broadcast button labelled with title that sends number to ActionMessageReceiver.
     */
    private static void addIgnoreAction(NotificationHelper notifBuilder, String number,
                                        String title) {
        notifBuilder.getBuilder().addAction(buildIgnoreAction(number, title));
    }

    /**
     * The order of these calls sets the button order: reply first, then read all.
     */
    private static void addReplyAndReadActions(NotificationHelper notifBuilder, long messageId) {
        notifBuilder.getBuilder().addAction(buildQuickReplyAction(messageId));
        notifBuilder.getBuilder().addAction(buildReadAllAction());
    }

    /**
     * Registers the SMS channel only when the system has none under smsChannelId, so an existing
     * channel is left as it is; below O it does nothing.
     */
    public static void createSmsChannelIfMissing() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = DefaultSmsManager.getInstance().getContext();
            NotificationManager systemService =
                    context.getSystemService(NotificationManager.class);
            if (systemService.getNotificationChannel(smsChannelId) == null) {
                NotificationChannel channel = createSmsChannel();
                if (channel != null) {
                    systemService.createNotificationChannel(channel);
                }
            }
        }
    }

    /**
     * Posts a prompt about a sender's profile, opening MainActivity with the number, showIgnore as
     * extra_sms and source PUSH. An empty title falls back to the person title. The channel keeps
     * default importance and the platform's default alerts, unlike the silent blocked and call
     * channels.
     */
    public static void showViewProfileNotification(String fromAddress, String title, String body,
                                                   String buttonLabel, int notificationId, boolean showIgnore) {
        final Context context = DefaultSmsManager.getInstance().getContext();
        PersonInfo person = PersonManager.getInstance().getPerson(fromAddress, true);
        final NotificationHelper helper = new NotificationHelper(context);
        Intent overrideIntent = new Intent(context, MainActivity.class);
        overrideIntent.putExtra("extra_phone_number", person.getNumber());
        overrideIntent.putExtra("extra_sms", showIgnore);
        overrideIntent.putExtra("extra_source", "PUSH");
        overrideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        NotificationChannel channel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.view_profile_notification_name);
            String description =
                    context.getString(R.string.view_profile_notification_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            channel = new NotificationChannel(viewProfileChannelId, name, importance);
            channel.setDescription(description);
        }

        helper.configureNotification(overrideIntent, R.drawable.ic_launcher_owl_sms,
                !TextUtils.isEmpty(title) ? title : person.getTitle(), body,
                true,
                BitmapFactory
                        .decodeResource(context.getResources(), R.drawable.ic_launcher_app_owl),
                person.getTitle(), viewProfileChannelId, channel, null);
        if (notificationId > 0) {
            helper.setNotificationId(notificationId);
        }
        helper.addFlags(8);
        // The ignore button appears only with showIgnore and takes buttonLabel as its text.
        if (showIgnore) {
            addIgnoreAction(helper, person.getNumber(), buttonLabel);
        }

        if (TextUtils.isEmpty(person.getBestName())) {
            helper.show();
        } else {
            AvatarView.loadAvatarAsync(person).subscribe(new Observer<Bitmap>() {
                @Override
                public void onCompleted() {
                    helper.show();
                }

                @Override
                public void onError(Throwable e) {
                    helper.show();
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    helper.setLargeIcon(bitmap).show();
                }
            });
        }
    }

    /**
     * Null until configureNotification has run.
     */
    private NotificationCompat.Builder getBuilder() {
        return builder;
    }

    /**
     * Maps call states to text: 1 or 9 give the outgoing-notification string, 2 the incoming
     * string, and 4 the incoming or outgoing string by call direction. Any other state gives an
     * empty string.
     */
    private static String getCallText(Context context, int state, boolean incoming) {
        String text = "";
        if (state == 1 || state == 9) {
            text = context.getString(R.string.outgoing_call_notification_text);
        } else if (state == 2) {
            text = context.getString(R.string.incoming_call_text);
        } else if (state == 4) {
            text = incoming ? context.getString(R.string.incoming_call_text)
                    : context.getString(R.string.outgoing_call_text);
        }
        return text;
    }

    /**
     * Removes the entry posted under notificationId, whether set through setNotificationId or left
     * at the default 0.
     */
    public static void cancelNotification(Context context, int notificationId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(notificationId);
    }

    /**
     * Builds the SMS channel at IMPORTANCE_HIGH without registering it; callers register it or
     * pass it to configureNotification. Returns null below O.
     */
    private static NotificationChannel createSmsChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = DefaultSmsManager.getInstance().getContext();
            CharSequence name = context.getString(R.string.sms_notification_name);
            String description = context.getString(R.string.sms_notification_description);

            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(smsChannelId, name, importance);
            channel.setDescription(description);
            return channel;
        } else {
            return null;
        }
    }

    /**
     * Extras are not part of PendingIntent matching. The broadcasts built here all target
     * ActionMessageReceiver with request code 0, so they share one PendingIntent, and
     * FLAG_UPDATE_CURRENT gives it the extras of the latest action built.
     */
    private static NotificationCompat.Action buildIgnoreAction(String number, String title) {
        Context context = DefaultSmsManager.getInstance().getContext();
        Intent intent = new Intent(context, ActionMessageReceiver.class)
                .putExtra("ActionMessageReceiver.ACTION", "com.torvevex.android.ACTION_IGNORE");
        intent.putExtra("extra_phone_number", number);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                        | pendingIntentFlags);
        return new NotificationCompat.Action(R.drawable.n_menu_accept, title, pendingIntent);
    }

    /**
     * Sends the ACTION_NEURO_FAIL command as an extra, through the broadcast PendingIntent shared
     * with the other receiver actions.
     */
    private static NotificationCompat.Action buildNeuroFailAction() {
        Context context = DefaultSmsManager.getInstance().getContext();
        Intent intent = new Intent(context, ActionMessageReceiver.class)
                .putExtra("ActionMessageReceiver.ACTION", "com.torvevex.android.ACTION_NEURO_FAIL");
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                        | pendingIntentFlags);
        return new NotificationCompat.Action(0, context.getString(R.string.neuro_action_fail), pendingIntent);
    }

    /**
     * Sends the ACTION_NEURO_PROMO command the same way, with the label from neuro_action_promo.
     */
    private static NotificationCompat.Action buildNeuroPromoAction() {
        Context context = DefaultSmsManager.getInstance().getContext();
        Intent intent = new Intent(context, ActionMessageReceiver.class)
                .putExtra("ActionMessageReceiver.ACTION", "com.torvevex.android.ACTION_NEURO_PROMO");
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                        | pendingIntentFlags);
        return new NotificationCompat.Action(0, context.getString(R.string.neuro_action_promo), pendingIntent);
    }

    /**
     * Carries no number or message id, so the receiver acts on the command alone.
     */
    private static NotificationCompat.Action buildReadAllAction() {
        Context context = DefaultSmsManager.getInstance().getContext();
        Intent intent = new Intent(context, ActionMessageReceiver.class)
                .putExtra("ActionMessageReceiver.ACTION", "com.torvevex.android.ACTION_READ_ALL");
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                        | pendingIntentFlags);
        return new NotificationCompat.Action(R.drawable.n_menu_accept,
                context.getString(R.string.read_all_label), pendingIntent);
    }

    /**
     * Opens SmsQuickResponseActivity with the message id. With request code 0 and
     * FLAG_UPDATE_CURRENT, every reply button delivers the id from the latest build.
     */
    private static NotificationCompat.Action buildQuickReplyAction(long messageId) {
        Context context = DefaultSmsManager.getInstance().getContext();
        Intent intent = new Intent(context, SmsQuickResponseActivity.class);
        intent.putExtra("com.torvevex.android.ui.activities.SmsQuickResponseActivity.SMS_QUICK_RESPONSE_EXTRA", messageId);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                        | pendingIntentFlags);
        return new NotificationCompat.Action(R.drawable.ic_reply,
                context.getString(R.string.reply_answer_label), pendingIntent);
    }

    /**
     * Turns off lights, vibration and sound and asks to bypass Do Not Disturb. These settings take
     * effect when the channel is first created; for an id that already exists, the system keeps
     * its current settings.
     */
    private static void configureSilentChannel(NotificationChannel channel) {
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setBypassDnd(true);
        channel.setSound(null, null);
    }

    // All defaults except sound and vibration
    public void resetFlags() {
        // With DEFAULT_SOUND 1 and DEFAULT_VIBRATE 2 the mask is ~3, that is 0xFFFFFFFC, so
        // DEFAULT_LIGHTS and every higher bit stay set.
        flags = 0xFFFFFFFF & ~(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
    }

    /**
     * ORs bits into the mask that build applies; call it after configureNotification, which resets
     * the mask.
     */
    public void addFlags(int flag) {
        this.flags |= flag;
    }

    public NotificationHelper setNotificationId(int notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    /**
     * Puts a sound URI on the builder directly; the mask keeps DEFAULT_SOUND off unless
     * setDefaultSound is also called.
     */
    public NotificationHelper setSound(Uri soundUri) {
        builder.setSound(soundUri);
        return this;
    }

    public NotificationHelper setDefaultSound() {
        this.flags |= Notification.DEFAULT_SOUND;
        return this;
    }

    public NotificationHelper setStyle(NotificationCompat.Style style) {
        builder.setStyle(style);
        return this;
    }

    public NotificationHelper setDefaultVibrate() {
        this.flags |= Notification.DEFAULT_VIBRATE;
        return this;
    }

    /**
     * RuntimeExceptions from build or notify are swallowed, so a failed post does not propagate
     * out of the caller or its Rx callbacks.
     */
    public NotificationHelper show() {
        try {
            notificationManager.notify(notificationId, build());
        } catch (RuntimeException re) {
            //ignore
        }
        return this;
    }

    /**
     * The mask is applied again on each call, so flag changes made after an earlier build show up
     * in the next one.
     */
    public Notification build() {
        builder.setDefaults(flags);
        return builder.build();
    }

    /**
     * Starts a fresh builder, dropping any actions, style or icon from an earlier call, so
     * everything else must be set afterwards. Returns this for chaining.
     */
    public NotificationHelper configureNotification(Intent intent, int icon,
                                                    CharSequence title, CharSequence text, boolean autoCancel,
                                                    Bitmap largeIcon, String group, String channelId, NotificationChannel channel,
                                                    PendingIntent pendingIntent) {
        // Below O the channel id is not used, and the builder comes from the constructor without
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        // BigTextStyle with the same text lets long text expand. Without a given PendingIntent,
        // the intent is wrapped with its parent stack under a request code from the int-cast clock
        // and FLAG_CANCEL_CURRENT, so an older PendingIntent with the same code is cancelled.
        builder.setSmallIcon(icon)
                .setColor(Color.DKGRAY)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(autoCancel)
                .setContentIntent(pendingIntent == null ? TaskStackBuilder.create(context).addNextIntentWithParentStack(intent).getPendingIntent((int) System.currentTimeMillis(),
                        PendingIntent.FLAG_CANCEL_CURRENT | pendingIntentFlags) : pendingIntent)
                .setWhen(System.currentTimeMillis());

        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }

        // Group text is shown as the sub text; callers may overwrite it later with setSubText.
        if (group != null) {
            builder.setSubText(group);
        }

        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Registering here, on every configure call, makes the channel exist before show; a null
        // channel is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel != null) {
            notificationManager.createNotificationChannel(channel);
        }

        // Runs last, so the mask always starts from the same base after configuration and any
        // earlier additions are gone.
        resetFlags();
        return this;
    }

    public NotificationHelper setLargeIcon(Bitmap largeIcon) {
        builder.setLargeIcon(largeIcon);
        return this;
    }

    public NotificationHelper setSubText(String subText) {
        builder.setSubText(subText);
        return this;
    }

    /**
     * showChatNotification uses this to swap the per-sender title for a summary title.
     */
    public NotificationHelper setTitle(String title) {
        builder.setContentTitle(title);
        return this;
    }
}
