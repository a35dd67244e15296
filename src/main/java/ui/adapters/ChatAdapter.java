/*
 * Shows one conversation's messages from a cursor as chat bubbles, picking the sent or received
 * layout from each message's status and grouping rows under date or unread headers. Binding sets
 * the plain body text at once and looks for links on the io scheduler. Those results go into
 * spannableCache, keyed by the stable item id. They reach the view right away, on a later bind
 * while scrolling is idle, or through refreshSpannables, which walks the attached holders in
 * boundHolders. Time labels carry a SIM slot when two SIMs are active, and speak and stop buttons
 * drive text-to-speech through a local broadcast and the StopSpeechListener.
 */
package ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.SubscriptionInfo;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.apk.R;

import app.core.DefaultSmsManager;
import app.model.PersonInfo;
import app.person.query.Messages;

import analytics.ClickCallback;
import analytics.ContextMenuHelper;
import analytics.DateFormatter;
import analytics.PhoneNumberFormatter;
import analytics.SettingsNavigator;
import analytics.ViewUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.BaseActivity;

import items.CursorItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class  ChatAdapter extends CursorAdapter<ChatAdapter.ChatItem, ChatAdapter.ChatViewHolder> {

    /**
     * Holders now attached to the window, added and removed in onViewAttachedToWindow and
     * onViewDetachedFromWindow; refreshSpannables walks only these.
     */
    List<ChatViewHolder> boundHolders = new ArrayList();
    /**
     * Linkify results keyed by item id (the message's getLastSeen value). A null value records
     * that the text has no links, so containsKey keeps the work from running again while
     * applySpannable leaves the plain text.
     */
    Map<Long, Spannable> spannableCache = new HashMap<>();
    RecyclerView recyclerView;
    /**
     * Scheduler that delivers Linkify results; a result is drawn onto a holder only while this
     * field is the main-thread scheduler.
     */
    Scheduler scheduler = AndroidSchedulers.mainThread();
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
    /**
     * Active SIMs from PhoneNumberFormatter; SIM slot labels appear only when it has exactly two
     * entries.
     */
    private List<SubscriptionInfo> simInfos = null;
    /**
     * Subscription id of the first active SIM, with simId2 for the second; both stay -1 unless
     * exactly two SIMs were found, and resetSimsIfNeeded sets them back to -1.
     */
    private int simId1 = -1;
    private int simId2 = -1;
    /**
     * Count of items without a SIM id, written as a side effect of hasUnreadWithoutSim and read
     * right after by resetSimsIfNeeded.
     */
    private int unreadCount = 0;
    /**
     * Percent of the item count that items without a SIM id must reach before SIM labels are
     * cleared.
     */
    private final int percentThreshold = 10;
    /**
     * Once set by showTtsControls, every bind resets the row to show the speak button and hide
     * stop; no shown code sets it back to false.
     */
    private boolean ttsControlsVisible = false;
    private boolean firstHeaderVisible = false;
    private StopSpeechListener stopListener;


    public ChatAdapter(Context context, RecyclerView recyclerView, StopSpeechListener stopListener) {
        super(context);
        this.recyclerView = recyclerView;
        // Stable ids must be declared before the RecyclerView registers an observer, or
        // RecyclerView throws; they make holder.getItemId usable as the spannable cache key.
        this.setHasStableIds(true);
        this.headerLayout = R.layout.list_item_empty_header;
        this.stopListener = stopListener;
        // SIM ids are read once, here, so SIM changes after construction do not reach the labels.
        loadSimInfo(context);
    }

    /**
     * Runs Linkify on the io scheduler and delivers the result on the adapter's scheduler. The
     * cache key is the holder's item id read when the request starts.
     */
    private Subscription linkifyAsync(final String text, final ChatViewHolder holder) {
        // Captured before the background work so onNext can tell whether the holder was rebound to
        // another item while Linkify ran.
        final long itemId = holder.getItemId();
        return Observable.create(new Observable.OnSubscribe<Spannable>() {
            @Override
            public void call(Subscriber<? super Spannable> subscriber) {
                Spannable spannable = spannableFactory.newSpannable(text);
                boolean hasLinks = false;
                try {
                    hasLinks = Linkify.addLinks(spannable, Linkify.ALL);
                } catch (NoClassDefFoundError | UnsatisfiedLinkError e) {
                    // Linkify may be unavailable; the text then stays without links
                }
                // Only a text with at least one link yields a Spannable; text without links emits
                // null.
                subscriber.onNext(!hasLinks ? null : spannable);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(scheduler).subscribe(new Observer<Spannable>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Spannable spannable) {
                spannableCache.put(itemId, spannable);
                // The result is cached under the captured id in every case, but drawn only when
                // the holder still shows that item, so a recycled holder never gets another
                // message's links.
                if (scheduler == AndroidSchedulers.mainThread() && holder.getItemId() == itemId) {
                    applySpannable(spannable, holder);
                }
            }
        });
    }

    /**
     * Counts items whose message has sim id -1 and returns true when at least one exists; counting
     * happens only with exactly two active SIMs and a non-empty list, otherwise unreadCount keeps
     * its last value.
     */
    private boolean hasUnreadWithoutSim(){
        if (simInfos != null && simInfos.size() == 2) {
            if (items != null && !items.isEmpty()) {
                unreadCount = 0;
                for (ChatItem item : items) {
                    if (item.message.getSimId() == -1) {
                        unreadCount++;
                    }
                }
                if (unreadCount > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps a subscription id to slot 1 or 2 by matching simId1 and simId2; -1 means no label.
     * After resetSimsIfNeeded sets both ids to -1, every id ends at -1, since an id of -1 is
     * caught by the first check.
     */
    private int getSimSlot(Context context, int simId) {
        if (simId == -1) {
            return -1;
        } else if (simInfos == null || simInfos.size() != 2) {
            return -1;
        } else if (simId == simId1) {
            return 1;
        } else if (simId == simId2) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * Keeps the subscription ids only when exactly two SIMs are active; with any other count they
     * keep their previous values, -1 on construction.
     */
    private void  loadSimInfo(Context context) {
        simInfos = PhoneNumberFormatter.getInstance().getActiveSims(context);
        if (simInfos != null && simInfos.size() == 2) {
            simId1 = simInfos.get(0).getSubscriptionId();
            simId2 = simInfos.get(1).getSubscriptionId();
        }
    }

    private void onTranslateClick(final ChatAdapter.ChatItem item, View view) {
        // Passes the raw message body, not the linkified text, to the translate screen.
        SettingsNavigator.translate(context, item.message.getBody());
    }

    /**
     * A local broadcast reaches only receivers in this process; the boolean extra is true when
     * type is 2, and callers pass the message status as type.
     */
    private void speakText(final String text, final int type){
        Intent ttsIntent = new Intent("com.torvevex.android.ui.fragments.ChatFragment.INTENT_TEXT_TO_SPEECH");
        ttsIntent.putExtra("com.torvevex.android.ui.fragments.ChatFragment.EXTRA_TEXT_TO_SPEECH", text);
        ttsIntent.putExtra("com.torvevex.android.ui.fragments.ChatFragment.EXTRA2_TEXT_TO_SPEECH", type == 2);
        LocalBroadcastManager.getInstance(context).sendBroadcast(ttsIntent);
    }

    /**
     * A null spannable means no links were found, so the plain text set during bind stays and no
     * movement method is installed.
     */
    private void applySpannable(Spannable spannable, ChatViewHolder holder) {
        if (spannable != null) {
            holder.bodyText.setText(spannable);
            holder.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void updateStatusIcon(ChatViewHolder holder, ChatItem item) {

        // True for every message that is not outgoing, and for outgoing ones only when
        // DefaultSmsManager.getDefaultSmsState() is 0 or more.
        boolean isDefaultSet = (item.isOutgoing() && DefaultSmsManager.getDefaultSmsState() >= 0) || !item.isOutgoing();

        // Only status-2 rows get status changes here; rows of other statuses keep what their
        // layout defines.
        if (item.getStatus() == 2) {
            // Read messages, and outgoing ones while isDefaultSet is false, take this branch:
            // incoming rows hide the status icon, while outgoing rows with isDefaultSet show it
            // over the not-sent background.
            if (item.isRead() || !isDefaultSet) {
                if (item.isIncoming()) {
                    ViewUtils.hide(holder.statusLayout);
                    holder.background.setBackground(context.getDrawable(R.drawable.n2_sms_sent));
                } else if (isDefaultSet) {
                    ViewUtils.show(holder.statusLayout);
                    holder.background.setBackground(context.getDrawable(R.drawable.n2_sms_not_send));
                }
            } else {
                ViewUtils.hide(holder.statusLayout);
                holder.background.setBackground(context.getDrawable(R.drawable.n2_sms_sent));
            }

            // A subtitle overrides the result above. Example: send state 0 and a non-empty
            // subtitle make isUnsent true, so with isDefaultSet the status icon shows on the
            // not-sent background; send state 1 hides it.
            if (item.hasSubtitle()) {
                if (item.isUnsent() && isDefaultSet) {
                    ViewUtils.show(holder.statusLayout);
                    holder.background.setBackground(context.getDrawable(R.drawable.n2_sms_not_send));
                } else {
                    ViewUtils.hide(holder.statusLayout);
                    holder.background.setBackground(context.getDrawable(R.drawable.n2_sms_sent));
                }
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holderView, int position) {
        HeaderViewHolder holder = (HeaderViewHolder) holderView;

        ChatItem item = items.get(position);
        // The header is selected while its message is unseen.
        holder.title.setSelected(!item.message.isSeen());
        holder.title.setText(getSectionTitle(position));
    }

    @Override
    protected String getSectionTitle(int position) {
        // Unseen messages get the shared unread header string, seen ones the upper-cased date set
        // in bindCursor.
        return items.get(position).message.isSeen() ? items.get(position).sectionKey : context.getString(R.string.n_chat_unread_header);
    }
    public void showTtsControls() {
        ttsControlsVisible = true;
    }

    public void resetSimsIfNeeded() {
        if (hasUnreadWithoutSim()) {
            // The threshold is 10 percent of the item count: for 50 items it is 5.0, so 5 or more
            // messages without a SIM id clear both ids and rebind every row without SIM labels.
            float unreadPercent = ((float)items.size() / 100) * percentThreshold;
            if (unreadCount >= unreadPercent){
                simId1 = -1;
                simId2 = -1;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected ChatItem createItem() {
        return new ChatItem();
    }

    @Override
    public long getItemId(int position) {
        ChatItem item = items.get(position);

        // The message's getLastSeen value is both the stable id and the spannableCache key, so two
        // messages with the same value share one cached spannable.
        return item.message.getLastSeen();
    }

    /**
     * Views come from either chat layout; findViewById returns null for a view a layout lacks,
     * which is why some of them are null-checked during bind.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView bodyText;
        public RelativeLayout statusLayout;
        public View background;
        public View infoView;
        public TextView infoText;
        public ImageView speakButton;
        public ImageView stopButton;
        public RelativeLayout statusContainer;
        public TextView noReplyText;
        public View firstMarginView;
        public View lastMarginView;
        public ImageView translateButton;

        public ChatViewHolder(View itemView) {
            super(itemView);

            timeText = (TextView) itemView.findViewById(R.id.timeView);
            bodyText = (TextView) itemView.findViewById(R.id.bodyView);
            statusLayout = (RelativeLayout) itemView.findViewById(R.id.containerStatus);
            background = itemView.findViewById(R.id.containerBg);
            infoView = itemView.findViewById(R.id.info);
            infoText = (TextView) itemView.findViewById(R.id.infoText);
            speakButton = (ImageView) itemView.findViewById(R.id.textToSpeech);
            stopButton = (ImageView) itemView.findViewById(R.id.stopTextToSpeech);
            statusContainer = (RelativeLayout) itemView.findViewById(R.id.statusContainer);
            noReplyText = (TextView) itemView.findViewById(R.id.noReply);
            firstMarginView = itemView.findViewById(R.id.firstMessageMargin);
            lastMarginView = itemView.findViewById(R.id.lastMessageMargin);
            translateButton = (ImageView) itemView.findViewById((R.id.translate));
        }
    }

    public class ChatItem extends CursorItem {
        public String title;
        public String sectionKey;
        public Messages.Message message;

        @Override
        public void bindCursor(Cursor cursor) {
            // Time and date strings are computed once per cursor row: title feeds the time label,
            // sectionKey the header.
            message = Messages.read(new Messages.Message(), cursor, false);

            title = DateFormatter.formatTime(message.getTime());
            sectionKey = DateFormatter.formatDate(message.getTime()).toUpperCase();
        }

        @Override
        public ContextMenuHelper.ContactMenuItem toListItem() {
            PersonInfo contact = new PersonInfo();
            contact.setNumber(message.getNumber());
            ContextMenuHelper.ContactMenuItem listItem = new ContextMenuHelper.ContactMenuItem(contact);
            // lastSeen gets the same value that getItemId returns for this row.
            listItem.setLastSeen(message.getLastSeen());
            return listItem;
        }

        public int getStatus() {
            return message.getStatus();
        }

        public boolean hasSubtitle() {
            return !TextUtils.isEmpty(message.getSubtitle());
        }

        public boolean isUnsent() {
            // Unsent needs a send state of exactly 0 and a non-empty subtitle.
            return message.getSendState() == 0 && hasSubtitle();
        }

        public boolean isRead() {
            return message.isRead();
        }

        public boolean isIncoming() {
            // Zero and negative send states both count as incoming.
            return message.getSendState() <= 0;
        }

        public boolean isOutgoing() {
            return message.isOutgoing();
        }

        @Override
        public String toString() {
            // Body followed by number in lower case, e.g. body Hi and number 555 give hi555.
            return String.format("%s%s", message.getBody(), message.getNumber()).toLowerCase();
        }
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder holder, int position) {
        ChatItem item = items.get(position);

        // The first-row margin needs both checks: the holder at adapter position 0 and its item
        // equal to items.get(0).
        if ((holder.getAdapterPosition() == 0) && item.equals(items.get(0))) {
            holder.firstMarginView.setVisibility(View.VISIBLE);
            if (holder.noReplyText != null) {
                if (firstHeaderVisible) {
                    holder.noReplyText.setVisibility(View.VISIBLE);
                } else {
                    holder.noReplyText.setVisibility(View.GONE);
                }
            }
        } else {
            holder.firstMarginView.setVisibility(View.GONE);
            if (holder.noReplyText != null) {
                holder.noReplyText.setVisibility(View.GONE);
            }
        }

        // Only the row whose item equals the last list item gets the bottom margin.
        if (item.equals(items.get(items.size() - 1))) {
            holder.lastMarginView.setVisibility(View.VISIBLE);
        } else {
            holder.lastMarginView.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(item.message.getBody())) {
            ViewUtils.hide(holder.bodyText);
        } else {
            ViewUtils.show(holder.bodyText);

            // Plain text is set on every bind so a recycled holder never shows the previous
            // message's links while Linkify runs.
            holder.bodyText.setText(item.message.getBody());

            // With no cache entry, Linkify starts and its Subscription is handed to the activity,
            // which needs the context to be a BaseActivity.
            if (!spannableCache.containsKey(holder.getItemId())) {
                ((BaseActivity)context).addSubscription(linkifyAsync(item.message.getBody(), holder));
            } else if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                // Cached spannables are applied only while the list is idle; during a scroll the
                // row keeps plain text until a later bind or refreshSpannables.
                applySpannable(spannableCache.get(holder.getItemId()), holder);
            }
        }

        int simSlot = getSimSlot(context, item.message.getSimId());
        // Example: title 14:05 and slot 2 give 14:05 • SIM 2; slot -1 leaves the title alone.
        String time = simSlot != -1 ? item.title + " \u2022 SIM " + simSlot : item.title;
        holder.timeText.setText(time);
        updateStatusIcon(holder, item);

        // Long-presses on the row and on the body both report code 1337 to clickListener with the
        // same item.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                clickListener.onItemClick(view, item, 1337);
                return true;
            }
        });

        holder.bodyText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                clickListener.onItemClick(view, item, 1337);
                return true;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain tap on the row reports R.id.bodyView as the code.
                clickListener.onItemClick(view, item, R.id.bodyView);
            }
        });

        holder.translateButton.setOnClickListener(v -> onTranslateClick(item, v));

        if (holder.speakButton != null) {
            // Speak swaps the speak button for stop, then broadcasts the body with the message
            // status as type.
            holder.speakButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.speakButton.setVisibility(View.INVISIBLE);
                    holder.stopButton.setVisibility(View.VISIBLE);
                    speakText(item.message.getBody(), item.message.getStatus());
                }
            });
        }

        if (holder.stopButton != null) {
            holder.stopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.speakButton.setVisibility(View.VISIBLE);
                    holder.stopButton.setVisibility(View.GONE);
                    // Stopping restores the speak button and leaves halting the speech to the
                    // StopSpeechListener.
                    stopListener.stopSpeech();
                }
            });
        }

        if (holder.background != null && holder.timeText != null) {
            // Posted so it runs after layout, when both widths are measured; the opposite rule is
            // removed first because a recycled holder keeps the params from its last bind.
            holder.background.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.statusContainer.getLayoutParams();
                    // A status row wider than the bubble aligns to the bubble's end, otherwise to
                    // its start.
                    if (holder.statusContainer.getWidth() > holder.background.getWidth()) {
                        params.removeRule(RelativeLayout.ALIGN_START);
                        params.addRule(RelativeLayout.ALIGN_END, R.id.containerBg);
                    } else {
                        params.removeRule(RelativeLayout.ALIGN_END);
                        params.addRule(RelativeLayout.ALIGN_START, R.id.containerBg);
                    }
                    holder.statusContainer.setLayoutParams(params);
                }
            });
        }

        // A click on the body text starts speech the same way the speak button does.
        holder.bodyText.setOnClickListener(new ClickCallback() {
            @Override
            public void onClick() {
                holder.speakButton.setVisibility(View.INVISIBLE);
                holder.stopButton.setVisibility(View.VISIBLE);
                speakText(item.message.getBody(), item.message.getStatus());
            }

            @Override
            public void onCancel() {
            }
        });

        // Runs last in bind so it overrides any speak or stop state left on a recycled holder.
        if (ttsControlsVisible) {
            holder.speakButton.setVisibility(View.VISIBLE);
            holder.stopButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemLayout(int viewType) {
        // status 2 marks a sent message
        if (viewType == 2) {
            return R.layout.list_item_chat_sent;
        }
        return R.layout.list_item_chat_received;
    }

    @Override
    public int getItemViewType(int position) {
        ChatItem item = items.get(position);
        // The view type is the message status, which getItemLayout maps to the sent layout for 2
        // and to the received layout for any other value.
        return item.getStatus();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatViewHolder(LayoutInflater.from(context)
                .inflate(getItemLayout(viewType), parent, false));
    }

    @Override
    public void onViewAttachedToWindow(ChatViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        this.boundHolders.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ChatViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        this.boundHolders.remove(holder);
    }

    public void setFirstHeaderVisible(boolean visible) {
        firstHeaderVisible = visible;
    }

    public void setScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Applies cached spannables to each attached holder, skipping ids not yet cached and null
     * entries, so links appear on rows that were bound during a scroll.
     */
    public void refreshSpannables() {
        for (ChatViewHolder holder : this.boundHolders) {
            if (spannableCache.containsKey(holder.getItemId())) {
                Spannable spannable = spannableCache.get(holder.getItemId());
                if (spannable != null) {
                    holder.bodyText.setText(spannable);
                    holder.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }

    public interface StopSpeechListener {
        void stopSpeech();
    }
}
