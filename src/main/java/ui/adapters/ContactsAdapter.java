/*
 * Binds conversation rows to swipeable list items and runs a multi-select mode over them. Rows
 * come from listFromCursor or appendItems. The last appended row carries its selected flag as a
 * loading marker, which drives progressView. A long press turns selection mode on; after that,
 * clicks toggle filter ids in selectedIds, and SMS_MASS_SELECTION broadcasts announce when the
 * selection opens or empties. sendSelectedNumbers and broadcastSelection then delete threads for,
 * or submit a BanJob over, the rows whose ids are selected. Each bound row of filter type 2 also
 * starts a background block-state check, and its subscription is tracked so unsubscribeAll can
 * release it.
 */
package ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.apk.R;

import analytics.AnalyticsLogger2;
import analytics.BottomSheetUtils;
import analytics.DateFormatter;
import analytics.SettingsNavigator;
import analytics.PhoneNumberFormatter;

import app.binding.ContactItemBinding;
import app.core.AvatarRenderer;
import app.core.DefaultSmsManager;
import app.core.ImageRequestClient;
import app.core.SmsMessageManager;
import app.dialogs.BanDialog;
import app.dialogs.BanDialogs;
import app.jobs.BanJob;
import app.model.ConversationRow;
import app.model.PersonInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactsAdapter extends CursorAdapter<ConversationRow, ContactsAdapter.ContactViewHolder> {

    /**
     * Interface for selection mode callbacks.
     */
    public interface SelectionListener {
        /**
         * Receives the size of selectedIds after a long press starts selection, after each toggle,
         * and when setSelectionMode enables with items present. A toggle also reports a count of
         * zero, just before the close broadcast.
         */
        void onSelectionCountChanged(int count);
    }

    /** Holder for contact list item views. */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public ContactItemBinding binding;
        /**
         * Captured from the freshly inflated layout so a recycled holder can go back to the
         * original icon after showing a banned person's icon.
         */
        private Drawable defaultBlockIcon;
        /**
         * The block-state check started by this holder's last bind. bindBlockedState cancels it
         * before starting another, so a result computed for an earlier row never reaches the
         * recycled holder.
         */
        private Subscription blockSubscription;

        public ContactViewHolder(ContactItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.defaultBlockIcon = binding.blockIcon.getDrawable();
        }
    }

    public static final String TAG13 = ContactsAdapter.class.getSimpleName();

    // --- Selection mode state ---
    private boolean selectionMode = false;
    /**
     * Holds filter ids, the same values getItemId returns, rather than adapter positions, so a
     * selection is not shifted by inserts.
     */
    private List<Long> selectedIds = new ArrayList<>();
    private SelectionListener selectionListener;

    /**
     * Holds the current block-state subscription of each bound type-2 row; unsubscribeAll releases them.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Layout position of the row last opened by a body click outside selection mode, read back
     * through getSavedPosition.
     */
    private int savedPosition = 0;

    public ContactsAdapter(Context context, int rtl) {
        super(context, rtl);
        // Stable ids come from filter ids, so each row's filter id must be unique for RecyclerView
        // to match rows across updates.
        setHasStableIds(true);
        this.headerLayout = R.layout.list_item_empty_header;
    }

    /**
     * Flips one row between selected and unselected and updates its background, avatar check and
     * indicator in place instead of through a rebind. When the last id is removed, the close
     * broadcast is sent, but selectionMode itself is not changed here.
     */
    private void toggleSelection(ContactViewHolder holder, long itemId) {
        boolean wasSelected = selectedIds.contains(itemId);
        setSelectedBackground(holder.binding.body, !wasSelected);

        if (!wasSelected) {
            selectedIds.add(itemId);
            holder.binding.avatarView.setChecked(true);
            holder.binding.indicatorView.setVisibility(View.GONE);
        } else {
            // Long.valueOf makes this remove(Object); a primitive long argument would not remove
            // by value.
            selectedIds.remove(Long.valueOf(itemId));
            holder.binding.avatarView.setChecked(false);
            holder.binding.indicatorView.setVisibility(View.VISIBLE);
        }

        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(selectedIds.size());
        }

        if (selectedIds.size() < 1) {
            Intent i = new Intent("SMS_MASS_SELECTION");
            i.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_CLOSE");
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        }
    }

    /**
     * Converts a cursor into a list of rows and closes it.
     */
    public static ArrayList<ConversationRow> listFromCursor(Cursor cursor) {
        ArrayList<ConversationRow> list = new ArrayList<>();
        // A null or already closed cursor yields an empty list and is left untouched.
        if (cursor == null || cursor.isClosed()) return list;
        if (cursor.moveToFirst()) {
            do {
                ConversationRow conversation = new ConversationRow();
                conversation.bindCursor(cursor);
                // Keeps the cursor row index on each row.
                conversation.position = cursor.getPosition();
                list.add(conversation);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here, so callers must not use it after this call.
        if (!cursor.isClosed()) cursor.close();
        return list;
    }

    /**
     * Clears the last-item flag at the given position and notifies the change.
     */
    private void resetLoadingFlag(int position) {
        // The position >= 0 check covers appendItems on an empty list, where itemCount - 1 is -1.
        // The selected field acts as the loading marker that onBindViewHolder maps to
        // progressView; multi-select state lives in selectedIds.
        if (position >= 0 && items.get(position).selected) {
            items.get(position).selected = false;
            notifyItemChanged(position);
        }
    }

    /**
     * Emits whether the block indicator should be shown for the given row, then completes.
     */
    private Observable<Boolean> checkBlockState(final ConversationRow conversation) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // A row counts as having an active SIM when its filter is not SIM-specific, or
                    // when it is SIM-specific and getDefaultSmsState returns zero or more.
                    boolean hasActiveSim = (conversation.filter.isSimSpecific() && DefaultSmsManager.getDefaultSmsState() >= 0)
                            || !conversation.filter.isSimSpecific();

                    // This chain emits at most one value. When the filter is active, its count is
                    // positive and no SIM is active, it emits nothing.
                    if (!conversation.filter.isActive() && hasActiveSim) {
                        subscriber.onNext(false);
                    } else if (conversation.filter.getCount() <= 0) {
                        subscriber.onNext(false);
                    } else if (hasActiveSim) {
                        subscriber.onNext(true);
                    }

                    // A non-empty label adds a second emission, and the observer applies every
                    // value, so the later one wins. Example: an active filter, not SIM-specific,
                    // with count 0 and a label. The chain above emits false, this branch emits
                    // true, and the indicator ends visible.
                    if (!TextUtils.isEmpty(conversation.filter.getLabel())) {
                        if (conversation.filter.getCount() == 0 && !TextUtils.isEmpty(conversation.filter.getLabel()) && hasActiveSim) {
                            subscriber.onNext(true);
                        } else {
                            subscriber.onNext(false);
                        }
                    }

                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any exception from the filter calls ends the stream with onError. The
                    // observer in bindBlockedState does nothing with it, so the indicator keeps
                    // its current visibility.
                    subscriber.onError(e);
                }
            }
        });
    }

    private void setSelectedBackground(View view, boolean selected) {
        if (selected) {
            view.setBackgroundResource(R.color.n_chat_selected_bg_color);
        } else {
            view.setBackgroundResource(R.drawable.bg_white_on_click_highlighting);
        }
    }

    /**
     * Shows the ban confirmation dialog after a mass block.
     */
    private void showConfirmDialog() {
        // The adapter context must be an Activity for this cast, as it must for showPersonDialog
        // and the body click.
        BanDialog.createBanDialog(
                (Activity) context,
                new BanDialog.BanListener() {
                    @Override
                    public void onConfirm() {
                    }
                }).show();
    }

    /**
     * Shows the block/unblock dialog for a person.
     */
    private void showPersonDialog(final PersonInfo person) {
        // Passes the same person-changed action string that broadcastSelection hands to BanJob.
        BanDialogs.createBlockToggleDialog(
                false,
                person,
                "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED",
                (Activity) context
        ).show();
    }

    /**
     * Subscribes to checkBlockState to update the block indicator.
     */
    private void bindBlockedState(final ContactViewHolder holder, final ConversationRow conversation) {
        // Cancelling and dropping the old subscription first keeps subscriptions from growing with
        // every rebind. It also stops a late result from an earlier row landing on this holder.
        if (holder.blockSubscription != null) {
            holder.blockSubscription.unsubscribe();
            subscriptions.remove(holder.blockSubscription);
            holder.blockSubscription = null;
        }
        // Only rows with filter type 2 run the check; for other rows the blocked indicator is not
        // touched here.
        if (conversation.filter.getType() == 2) {
            // The check runs on the io scheduler, and its values are applied on the main thread
            // because they change view visibility.
            holder.blockSubscription =
                    checkBlockState(conversation)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onNext(Boolean callback) {
                                    holder.binding.blockedIndicator.setVisibility(callback ? View.VISIBLE : View.GONE);
                                }

                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            });
            subscriptions.add(holder.blockSubscription);
        }
    }

    @Override
    protected String getSectionTitle(int position) {
        // Section titles are the filter date, formatted and upper-cased.
        return DateFormatter.formatDate(items.get(position).filter.getDate()).toUpperCase();
    }

    public void appendItems(ArrayList<ConversationRow> newItems) {
        if (newItems.size() == 0) return;
        int itemCount = items.size();
        // The new last row becomes the loading row and the previous last row loses the mark.
        // Example: with 20 rows and 10 new ones, row 29 is marked, row 19 is cleared and rebound,
        // and rows 20 to 29 are reported inserted. An empty batch returns early above, so the old
        // mark stays until resetLastLoadingFlag clears it.
        newItems.get(newItems.size() - 1).selected = true;
        items.addAll(newItems);
        resetLoadingFlag(itemCount - 1);
        notifyItemRangeInserted(itemCount, newItems.size());
    }

    /**
     * Stops every tracked block-state check and empties the list. Holders still reference their
     * old subscriptions, and bindBlockedState unsubscribing them again has no further effect.
     */
    public void unsubscribeAll() {
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }

    public int getSavedPosition() {
        return savedPosition;
    }

    /**
     * Clears the loading marker on the current last row; an empty list is left alone.
     */
    public void resetLastLoadingFlag() {
        if (items.size() > 0) {
            resetLoadingFlag(items.size() - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).filter.getId();
    }

    @Override
    protected ConversationRow createItem() {
        return new ConversationRow();
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
        final ConversationRow row = items.get(position);
        final long filterId = row.filter.getId();
        final PersonInfo info = row.person;
        final String formattedNumber = PhoneNumberFormatter.getInstance().normalize(row.filter.getAddress());
        // Bold styling needs both unread messages and a getDefaultSmsState above zero, while
        // checkBlockState also accepts zero.
        boolean isBold = row.unreadCount > 0 && DefaultSmsManager.getDefaultSmsState() > 0;
        int swipeColor = R.color.call_screen_red;
        int swipeBackground = R.color.widget_option_selected;
        // deleteButton sits under the right edge and blockButton under the left edge of the swipe
        // layout.
        holder.binding.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

        holder.binding.swipeLayout.addDrag(
                SwipeLayout.DragEdge.Right,
                holder.binding.deleteButton);

        holder.binding.swipeLayout.addDrag(
                SwipeLayout.DragEdge.Left,
                holder.binding.blockButton);

        holder.binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the threads for every number of this person, not only the row's address.
                SmsMessageManager.getInstance().deleteThreads(info.getNumbers(), true);
            }
        });

        holder.binding.blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A banned person gets the toggle dialog. Otherwise this row's id joins
                // selectedIds and broadcastSelection bans every selected row, so rows already
                // selected are banned along with it.
                if (info.isBanned()) {
                    showPersonDialog(info);
                } else {
                    selectedIds.add(Long.valueOf(filterId));
                    broadcastSelection(true);
                }
            }
        });

        // Banned rows change the swipe colour and icon; other rows restore the icon saved at
        // holder creation, since the holder may have shown a banned row before.
        if (info.isBanned()) {
            swipeColor = R.color.unblock;
            holder.binding.blockIcon.setImageResource(R.drawable.icon_24_delete_white);
        } else {
            holder.binding.blockIcon.setImageDrawable(holder.defaultBlockIcon);
        }

        holder.binding.blockButton.setBackgroundColor(context.getResources().getColor(swipeColor));

        // Old listeners are removed before adding, so a recycled holder does not collect one per
        // bind.
        holder.binding.swipeLayout.removeAllSwipeListener();
        holder.binding.swipeLayout.addSwipeListener(
                BottomSheetUtils.createSwipeBackground(
                        holder.binding.frontLayout,
                        holder.binding.body,
                        swipeColor,
                        swipeBackground
                )
        );
        // Swiping is disabled for rows bound while selection mode is on.
        holder.binding.swipeLayout.setSwipeEnabled(!selectionMode);

        // A non-empty best avatar is loaded by URI; otherwise a bitmap avatar is rendered from the
        // person info.
        if (info.getBestAvatar() != null && !info.getBestAvatar().isEmpty()) {
            holder.binding.avatarView.setRatedUri(info.getBestAvatar(), false);
        } else {
            Bitmap bitmap = AvatarRenderer.createAvatarForContact(context, info);
            holder.binding.avatarView.setRatedBitmap(bitmap, false);
        }

        // The checked state is recomputed from selectedIds on every bind because holders are
        // reused across rows.
        if (selectedIds.contains(Long.valueOf(filterId))) {
            holder.binding.avatarView.setChecked(true);
            holder.binding.indicatorView.setVisibility(View.GONE);
        } else {
            holder.binding.avatarView.setChecked(false);
            holder.binding.indicatorView.setVisibility(View.VISIBLE);
        }

        holder.binding.indicatorView.setVisibility(View.GONE);

        holder.binding.nameText.setText(info.getTitle());
        if (rtl) {
            holder.binding.nameText.setGravity(Gravity.RIGHT);
        }
        holder.binding.messageText.setText(row.filter.getSnippet());
        holder.binding.summaryText.setText(row.summary);

        if (isBold) {
            holder.binding.nameText.setTextColor(context.getResources().getColor(R.color.dn_primary_black));
            holder.binding.messageText.setTextColor(context.getResources().getColor(R.color.dn_primary_text_2));
            holder.binding.nameText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            holder.binding.messageText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } else {
            holder.binding.nameText.setTextColor(context.getResources().getColor(R.color.dn_primary_text));
            holder.binding.messageText.setTextColor(context.getResources().getColor(R.color.dn_text_gray));
            holder.binding.nameText.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            holder.binding.messageText.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        }

        setSelectedBackground(holder.binding.body, selectedIds.contains(Long.valueOf(filterId)));

        bindBlockedState(holder, row);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside selection mode, avatar clicks go to clickListener, and body clicks save
                // the position and open the chat for the normalized address. In selection mode,
                // both toggle this row.
                int id = view.getId();
                if (id == R.id.avatarView) {
                    if (!selectionMode) {
                        clickListener.onItemClick(holder.binding.avatarView, row, R.id.avatarView);
                    } else {
                        toggleSelection(holder, filterId);
                    }
                } else if (id == R.id.body) {
                    if (!selectionMode) {
                        savedPosition = holder.getLayoutPosition();
                        SettingsNavigator.openChat((Activity) context, formattedNumber);
                    } else {
                        toggleSelection(holder, filterId);
                    }
                }
            }
        };

        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press while already selecting does nothing. Returning true consumes the
                // press, so the click listener does not also fire.
                if (!selectionMode) {
                    selectionMode = true;
                    selectedIds.add(Long.valueOf(filterId));
                    if (selectionListener != null) {
                        selectionListener.onSelectionCountChanged(selectedIds.size());
                    }
                    Intent i = new Intent("SMS_MASS_SELECTION");
                    i.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_OPEN");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(i);
                }
                return true;
            }
        };

        holder.binding.body.setOnClickListener(onClickListener);
        holder.binding.avatarView.setOnClickListener(onClickListener);
        holder.binding.avatarView.setOnLongClickListener(longClickListener);
        holder.binding.body.setOnLongClickListener(longClickListener);

        // Only the row carrying the loading marker shows its progress view.
        holder.binding.progressView.setVisibility(row.selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContactItemBinding binding = ContactItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ContactViewHolder(binding);
    }

    /**
     * Collects all numbers of the selected rows and passes them to the message manager.
     */
    public synchronized void sendSelectedNumbers() {
        // Each id is matched to a row by linear search over items, and ids with no matching row
        // are skipped. Numbers are deduplicated across rows, so two rows for one person with
        // numbers A and B give [A, B]. The close broadcast is sent whenever the selection was
        // non-empty, even if no number was found, and selectedIds is not cleared here.
        if (selectedIds.size() == 0) return;

        ArrayList<String> numbers = new ArrayList<>();
        for (Long selectedId : selectedIds) {
            long id = selectedId.longValue();
            ConversationRow row = null;
            for (ConversationRow conv : items) {
                if (conv.filter.getId() == id) {
                    row = conv;
                    break;
                }
            }
            if (row != null) {
                if (!numbers.contains(row.person.getNumber())) {
                    numbers.add(row.person.getNumber());
                }
                for (String number : row.person.getNumbers()) {
                    if (!TextUtils.isEmpty(number) && !numbers.contains(number)) {
                        numbers.add(number);
                    }
                }
            }
        }

        if (numbers.size() > 0) {
            SmsMessageManager.getInstance().deleteThreads(numbers, true);
        }

        Intent i = new Intent("SMS_MASS_SELECTION");
        i.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_CLOSE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    public synchronized void broadcastSelection(boolean shouldBan) {
        // Unlike sendSelectedNumbers, this method takes one normalized filter address per row,
        // deduplicated. When no address is found, nothing is tracked, submitted or broadcast. The
        // confirmation dialog follows a ban only, never an unban.
        if (selectedIds.size() == 0) return;

        ArrayList<String> numbers = new ArrayList<>();
        for (Long selectedId : selectedIds) {
            long id = selectedId.longValue();
            ConversationRow row = null;
            for (ConversationRow conv : items) {
                if (conv.filter.getId() == id) {
                    row = conv;
                    break;
                }
            }
            if (row != null) {
                String number = PhoneNumberFormatter.getInstance().normalize(row.filter.getAddress());
                if (!numbers.contains(number)) {
                    numbers.add(number);
                }
            }
        }

        if (numbers.size() > 0) {
            AnalyticsLogger2.ProfileEvents.trackBan(shouldBan, true);
            ImageRequestClient.getInstance().submitRequest(new BanJob(numbers, shouldBan, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));

            Intent i = new Intent("SMS_MASS_SELECTION");
            i.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_CLOSE");
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);

            if (shouldBan) {
                showConfirmDialog();
            }
        }
    }

    /**
     * Set the selection mode listener.
     *
     * @param listener The listener to notify of selection count changes
     */
    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Set selection mode and optionally select an initial item.
     *
     * @param enabled Whether to enable (true) or disable (false) selection mode
     * @param position The position of the item to pre-select (only used when enabling)
     */
    public void setSelectionMode(boolean enabled, int position) {
        // Enabling with a non-empty list needs a listener already set, because it is called
        // without a null check, and position must be a valid index into getItems(). Disabling
        // clears every id but sends no broadcast and notifies no listener.
        selectionMode = enabled;
        if (!enabled) {
            selectedIds.clear();
        } else if (getItems().size() > 0) {
            ConversationRow row = (ConversationRow) getItems().get(position);
            selectedIds.add(Long.valueOf(row.filter.getId()));
            selectionListener.onSelectionCountChanged(selectedIds.size());
            Intent i = new Intent("SMS_MASS_SELECTION");
            i.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_OPEN");
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        }
    }
}
