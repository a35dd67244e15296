/*
 * Records user and system events into EventList and turns stored entries back into display-ready
 * EventItem objects. The static send methods stamp each entry with the current time. The
 * person-based ones drop the event when PersonManager knows no person for the number. buildItem
 * dispatches on the entry's numeric type to one create method, which picks a formatted string,
 * icon, background and flag. Many types map to a blank item. The shared instance uses the context
 * held by DefaultSmsManager for strings and drawables. Its color field is refreshed on every
 * buildItem call and then read by the create methods.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.torvevex.android.apk.R;

import analytics.DateFormatter;
import analytics.ColorUtils;
import analytics.EmptyAction;

import app.model.PersonInfo;
import app.person.query.EventList;

import rx.Observable;
import rx.schedulers.Schedulers;

public class EventFormatter {

    private static volatile EventFormatter instance = null;
    private final Context context;
    /**
     * Hex color text inserted into the formatted subtitles. buildItem overwrites it before each
     * build, so it tracks the context passed there rather than the one given to the constructor.
     */
    private String primaryColor;

    EventFormatter(Context mContext) {
        context = mContext;
        primaryColor = ColorUtils.colorHex(mContext, R.color.dn_primary_black);
    }

    /**
     * Nothing is recorded when getPerson returns null for the number. The entry gets count -1 and
     * empty message and subtitle, as the defaults for events that carry no extra text.
     */
    public static void sendEvent(int type, int source, int status, String number) {
        PersonInfo person = PersonManager.getInstance().getPerson(number, false);

        if (person != null) {
            EventList.EventEntry entry = new EventList.EventEntry();
            entry.setType(type);
            entry.setSource(source);
            entry.setStatus(status);
            entry.setTime(System.currentTimeMillis());
            entry.setName(person.getTitle());
            entry.setDisplayName(person.getBestName());
            entry.setCount(-1);
            entry.setMessage("");
            entry.setSubtitle("");
            entry.setNumber(number);

            EventList.getInstance().add(entry);
        }
    }

    /**
     * Same person lookup and drop rule as sendEvent, but the caller supplies subtitle, message and
     * count.
     */
    public static void sendEventDetailed(int type, int source, int status, String number, String subtitle, String message, int count) {
        PersonInfo person = PersonManager.getInstance().getPerson(number, false);

        if (person != null) {
            EventList.EventEntry entry = new EventList.EventEntry();
            entry.setType(type);
            entry.setSource(source);
            entry.setStatus(status);
            entry.setTime(System.currentTimeMillis());
            entry.setName(person.getTitle());
            entry.setDisplayName(person.getBestName());
            entry.setCount(count);
            entry.setMessage(message);
            entry.setSubtitle(subtitle);
            entry.setNumber(number);

            EventList.getInstance().add(entry);
        }
    }

    /**
     * No person lookup: system events always get recorded, with source fixed at 1 and status at 8.
     * Name, display name and number are left unset.
     */
    public static void sendSystemEvent(int type, String message) {
        EventList.EventEntry entry = new EventList.EventEntry();
        entry.setType(type);
        entry.setSource(1);
        entry.setStatus(8);
        entry.setTime(System.currentTimeMillis());
        entry.setMessage(message);

        EventList.getInstance().add(entry);
    }

    /**
     * Renders a millisecond timestamp as day, abbreviated month, year and 24-hour time, as laid
     * out by the pattern below.
     */
    private String formatDate(long timestamp) {
        return DateFormatter.format(timestamp, "dd MMM yyyy, HH:mm");
    }
    /**
     * Fire-and-forget deletion on the IO thread of the entry whose timestamp equals date. The
     * caller is not told when it finishes or whether it succeeded.
     */
    public static void deleteEvent(final long date) {
        Observable.fromCallable(() -> EventList.getInstance().delete(date))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create());
    }

    /**
     * Non-static inner class, so each instance is tied to the enclosing EventFormatter. The
     * constructor is package-private, so items are made only by the create methods in this file.
     * Adapters treat -1 in bottomRes and count as "not used", and read typeFlag as 0 for actions
     * the user took and 1 for received and system events.
     */
    public class EventItem {
        private String avatarUrl;
        private String message;
        private String date;
        private String subtitle;
        private Drawable icon;
        private int backgroundRes;
        private int bottomRes;
        private int count;
        private int typeFlag;
        private boolean read;
        private String extraText;

        public String getAvatarUrl() {
            return avatarUrl;
        }
        public String getDate() {
            return date;
        }
        public int getTypeFlag() {
            return typeFlag;
        }
        public boolean isRead() {
            return read;
        }
        public String getMessage() {
            return message;
        }
        public String getSubtitle() {
            return subtitle;
        }
        public int getBottomRes() {
            return bottomRes;
        }
        public String getExtraText() {
            return extraText;
        }
        public int getBackgroundRes() {
            return backgroundRes;
        }
        public Drawable getIcon() {
            return icon;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        EventItem(String avatarUrl, String message, String date, String subtitle,
                  Drawable icon, int backgroundRes, int bottomRes, int count, int typeFlag, String info) {
            this.avatarUrl = avatarUrl;
            this.message = message;
            this.date = date;
            this.subtitle = subtitle;
            this.icon = icon;
            this.backgroundRes = backgroundRes;
            this.bottomRes = bottomRes;
            this.count = count;
            this.typeFlag = typeFlag;
            this.extraText = info;
        }

        /**
         * Leaves every field at its default: null strings and icon, zero ints, unread. The blank
         * create methods and unknown types in buildItem return this.
         */
        EventItem() {
        }
    }

    /**
     * When status display is off, the generic text is shown and avatarUrl stays null. Only the
     * enabled branch formats name and message and substitutes "" for a missing avatar.
     */
    private EventItem createFollowedBanItem(final EventList.EventEntry entry) {
        String date = formatDate(entry.getDate());
        String subtitle;
        String avatarUrl = null;
        if (!SubscriptionStatusManager.isShowStatusEnabled()) {
            subtitle = context.getString(R.string.free_followed_user_got_ban);
        } else {
            subtitle = String.format(context.getString(R.string.pro_followed_user_got_ban), entry.getName(), entry.getMessage());
            avatarUrl = entry.getAvatarUrl() != null ? entry.getAvatarUrl() : "";
        }
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_block);
        return new EventItem(avatarUrl, subtitle, date, "", icon,
                R.drawable.n2_event_ban, -1, -1, 1, entry.getExtraText());
    }

    /**
     * Returns a blank item, like the other createEmpty methods below. buildItem still routes these
     * types here, and only the read flag is then copied from the entry.
     */
    private EventItem createEmptyUserItem(final EventList.EventEntry entry) {
        return new EventItem();
    }

    private EventItem createEmptyStatusItem(final EventList.EventEntry entry) {
        return new EventItem();
    }

    private EventItem createEmptyReportItem(final EventList.EventEntry entry) {
        return new EventItem();
    }

    private EventItem createEmptyInviteItem(final EventList.EventEntry entry) {
        return new EventItem();
    }

    private EventItem createEmptyFollowerItem(final EventList.EventEntry entry) {
        return new EventItem();
    }

    private EventItem createEmptyAuthorItem(final EventList.EventEntry entry) {
        return new EventItem();
    }

    private EventItem createEmptyAnnouncementItem(final EventList.EventEntry entry) {
        return new EventItem();
    }

    private EventItem createEmptyRequestItem(final EventList.EventEntry entry) {
        return new EventItem();
    }

    private EventItem createEmptyPromoItem(final EventList.EventEntry entry) {
        return new EventItem();
    }

    private EventItem createEmptyDefaultItem(final EventList.EventEntry entry) {
        return new EventItem();
    }

    /**
     * Tag events are the only user actions that pass the entry's count through, while the other
     * create methods pass -1.
     */
    private EventItem createTaggedByYouItem(final EventList.EventEntry entry) {
        String date = formatDate(entry.getDate());
        String subtitle = String.format(context.getString(R.string.you_post_tag), entry.getName(), primaryColor);
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_tag);
        return new EventItem(entry.getAvatarUrl() != null ? entry.getAvatarUrl() : "", subtitle, date, "", icon,
                R.drawable.n2_event_emotag, -1, entry.getCount(), 0, entry.getExtraText());
    }

    /**
     * Notes and feedback put the entry's message into the subtitle slot and set a bottom
     * background. Actions with no message body pass "" and -1 instead.
     */
    private EventItem createNoteByYouItem(final EventList.EventEntry entry) {
        String date = formatDate(entry.getDate());
        String subtitle = String.format(context.getString(R.string.you_post_note), entry.getName(), primaryColor);
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_note);
        return new EventItem(entry.getAvatarUrl() != null ? entry.getAvatarUrl() : "", subtitle, date, entry.getMessage(), icon,
                R.drawable.n2_event_note, R.drawable.n2_event_bottom_text, -1, 0, entry.getExtraText());
    }

    private EventItem createBanByYouItem(final EventList.EventEntry entry) {
        String date = formatDate(entry.getDate());
        String subtitle = String.format(context.getString(R.string.you_post_ban), entry.getName(), primaryColor);
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_block);
        return new EventItem(entry.getAvatarUrl() != null ? entry.getAvatarUrl() : "", subtitle, date, "", icon,
                R.drawable.n2_event_ban, -1, -1, 0, entry.getExtraText());
    }

    private EventItem createFeedbackByYouItem(final EventList.EventEntry entry) {
        String date = formatDate(entry.getDate());
        String subtitle = String.format(context.getString(R.string.you_post_feedback), entry.getName(), primaryColor);
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_comment);
        return new EventItem(entry.getAvatarUrl() != null ? entry.getAvatarUrl() : "", subtitle, date, entry.getMessage(), icon,
                R.drawable.n2_event_feedback, R.drawable.n2_event_bottom_feedback, -1, 0, entry.getExtraText());
    }

    /**
     * The format string takes the old name, the new name and the color, in that order.
     */
    private EventItem createNewNameByYouItem(final EventList.EventEntry entry) {
        String date = formatDate(entry.getDate());
        String subtitle = String.format(context.getString(R.string.you_post_new_user_name),
                entry.getName(), entry.getNewName(), primaryColor);
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_view);
        return new EventItem(entry.getAvatarUrl() != null ? entry.getAvatarUrl() : "", subtitle, date, "", icon,
                R.drawable.n2_event_feedback, -1, -1, 0, entry.getExtraText());
    }

    /**
     * App info and notice items have no avatar (null), use the app launcher icon and show the raw
     * message without formatting. Their extraText is always "".
     */
    private EventItem createAppInfoItem(final EventList.EventEntry entry) {
        String date = formatDate(entry.getDate());
        String subtitle = entry.getMessage();
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_launcher_app_owl);
        return new EventItem(null, subtitle, date, "", icon,
                R.drawable.n2_event_info, -1, -1, 1, "");
    }

    private EventItem createAppNoticeItem(final EventList.EventEntry entry) {
        String date = formatDate(entry.getDate());
        String subtitle = entry.getMessage();
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_launcher_app_owl);
        return new EventItem(null, subtitle, date, "", icon,
                R.drawable.n2_event_info, -1, -1, 1, "");
    }

    /**
     * Same free and status-enabled split as createFollowedBanItem: the generic text and a null
     * avatar unless status display is enabled.
     */
    private EventItem createBanReceivedItem(final EventList.EventEntry entry) {
        String date = formatDate(entry.getDate());
        String subtitle;
        String avatarUrl = null;
        if (!SubscriptionStatusManager.isShowStatusEnabled()) {
            subtitle = context.getString(R.string.free_you_received_block_text);
        } else {
            subtitle = String.format(context.getString(R.string.you_received_ban), entry.getName(), primaryColor);
            avatarUrl = entry.getAvatarUrl() != null ? entry.getAvatarUrl() : "";
        }
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_block);
        return new EventItem(avatarUrl, subtitle, date, "", icon,
                R.drawable.n2_event_ban, -1, -1, 1, entry.getExtraText());
    }

    /**
     * Only the new name and color are formatted in. The entry's name is not used here.
     */
    private EventItem createNewNameReceivedItem(final EventList.EventEntry entry) {
        String date = formatDate(entry.getDate());
        String subtitle = String.format(context.getString(R.string.you_received_new_name),
                entry.getNewName(), primaryColor);
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_view);
        return new EventItem(entry.getAvatarUrl() != null ? entry.getAvatarUrl() : "", subtitle, date, "", icon,
                R.drawable.n2_event_feedback, -1, -1, 1, entry.getExtraText());
    }

    private EventItem createTagReceivedItem(final EventList.EventEntry entry) {
        String date = formatDate(entry.getDate());
        String subtitle = String.format(context.getString(R.string.you_received_tag), entry.getName(), primaryColor);
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_tag);
        return new EventItem(entry.getAvatarUrl() != null ? entry.getAvatarUrl() : "", subtitle, date, "", icon,
                R.drawable.n2_event_emotag, -1, entry.getCount(), 1, entry.getExtraText());
    }

    private EventItem createFeedbackReceivedItem(final EventList.EventEntry entry) {
        String date = formatDate(entry.getDate());
        String subtitle;
        String message;
        subtitle = String.format(context.getString(R.string.you_received_feedback), entry.getName(), primaryColor);
        message = entry.getMessage();
        Drawable icon = context.getResources().getDrawable(R.drawable.ic_event_comment);
        return new EventItem(entry.getAvatarUrl() != null ? entry.getAvatarUrl() : "", subtitle, date, message, icon,
                R.drawable.n2_event_feedback, R.drawable.n2_event_bottom_feedback, -1, 1, entry.getExtraText());
    }

    /**
     * Double-checked lazy creation. The first call needs DefaultSmsManager to already hold a
     * context, because this one is kept for the instance's lifetime.
     */
    public static EventFormatter getInstance() {
        if (instance == null) {
            synchronized (EventFormatter.class) {
                if (instance == null) {
                    instance = new EventFormatter(DefaultSmsManager.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Refreshes primaryColor from the caller's context, then builds through the create method for
     * the type code. For example, type 204 goes to createTagReceivedItem and keeps the entry's
     * count. A code not listed keeps the blank item made first, so the caller still gets a
     * non-null result.
     */
    public EventItem buildItem(final Context context, final EventList.EventEntry entry) {
        primaryColor = ColorUtils.colorHex(context, R.color.dn_primary_black);
        EventItem item = new EventItem();
        switch (entry.getType()) {
            case 2:
                item = createBanByYouItem(entry);
                break;
            case 3:
                item = createFeedbackByYouItem(entry);
                break;
            case 4:
                item = createNoteByYouItem(entry);
                break;
            case 5:
                item = createTaggedByYouItem(entry);
                break;
            case 6:
                item = createNewNameByYouItem(entry);
                break;
            case 7:
                item = createEmptyPromoItem(entry);
                break;
            case 8:
                item = createEmptyReportItem(entry);
                break;
            case 9:
                item = createEmptyUserItem(entry);
                break;
            case 10:
                item = createEmptyInviteItem(entry);
                break;
            case 11:
                item = createEmptyRequestItem(entry);
                break;
            case 100:
                item = createNewNameReceivedItem(entry);
                break;
            case 101:
                item = createAppNoticeItem(entry);
                break;
            case 102:
                item = createAppInfoItem(entry);
                break;
            case 202:
                item = createFeedbackReceivedItem(entry);
                break;
            case 203:
                item = createBanReceivedItem(entry);
                break;
            case 204:
                item = createTagReceivedItem(entry);
                break;
            case 205:
                item = createEmptyAuthorItem(entry);
                break;
            case 206:
                item = createEmptyStatusItem(entry);
                break;
            case 302:
                item = createEmptyAnnouncementItem(entry);
                break;
            case 303:
                item = createFollowedBanItem(entry);
                break;
            case 304:
                item = createEmptyFollowerItem(entry);
                break;
            case 400:
                item = createEmptyDefaultItem(entry);
                break;
        }
        // Applied after the switch so that every item, blank ones included, mirrors the stored
        // read state.
        item.setRead(entry.isRead());

        return item;
    }
}
