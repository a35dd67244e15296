/*
 * Lists blocked numbers as swipeable rows, with sticky headers grouping them by date.
 * BlockedItem.bindCursor builds each row from a cursor row, including a PersonInfo made from the
 * row's number, name and avatar. That person supplies the name, the avatar and the unblock dialog.
 * Rows with ban text show the message and its date. Other rows show the formatted number and date
 * as a subtitle, along with call and unblock views. The right swipe action removes the row through
 * unblockAt, deletes the ban by its row id and broadcasts the blocked-changed action locally. The
 * left action and the unblock view open a confirmation dialog instead.
 */
package ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.apk.R;

import db.IdColumnName;

import analytics.BottomSheetUtils;
import analytics.ContextMenuHelper;
import analytics.CursorUtils;
import analytics.DateFormatter;
import analytics.PhoneNumberFormatter;

import app.binding.BlockedItemBinding;
import app.core.AvatarRenderer;
import app.core.PersonManager;
import app.person.query.BansDatabase;
import app.dialogs.BanDialogs;
import app.model.PersonInfo;

import items.CursorItem;

public class BlockedNumbersAdapter extends CursorAdapter<BlockedNumbersAdapter.BlockedItem, BlockedNumbersAdapter.BlockedViewHolder> {
    /**
     * Each bind sets this from the item being bound, so it only reflects the last row bound.
     */
    private boolean banned = false;
    /**
     * The same context given to the base constructor, kept here for dialogs, broadcasts and
     * opening profiles.
     */
    private Context context2;

    public BlockedNumbersAdapter(Context context, int itemLayout) {
        super(context, itemLayout);

        context2 = context;
        setHasStableIds(true);

    }

    /**
     * The number view's listener passes in the display-formatted number, not the raw one.
     */
    private void openBanList(String number) {
        PersonManager.getInstance().openProfileByNumber(context2, number, "BAN_LIST");
    }

    /**
     * The dialog's callback broadcasts the blocked-changed action through LocalBroadcastManager,
     * so local receivers of that action learn about the unblock. The context must be an Activity
     * for the cast.
     */
    private void showUnblockDialog(PersonInfo person) {
        BanDialogs.createBlockToggleDialogWithCallback(
                false,
                person,
                "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED",
                (Activity) context2,
                () -> {
                    LocalBroadcastManager.getInstance(context2)
                            .sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED"));
                }
        ).show();
    }

    @Override
    protected String getSectionTitle(int position) {

        // Headers group rows by formatDate of the raw date. A null item gives an empty title, and
        // its hashCode also becomes the header id.
        BlockedItem item = items.get(position);
        if (item == null)
            return ("");


        return DateFormatter.formatDate(item.date);
    }

    /**
     * The row id is read before the item is removed. For a cursor-backed list, removal requeries
     * the cursor. notifyItemRemoved updates only that row. The id is returned so the caller can
     * delete the matching ban.
     */
    public long unblockAt(int at) {
        long rowId = this.items.get(at).rowId;
        this.items.remove(at);
        notifyItemRemoved(at);
        return rowId;
    }

    @Override
    protected BlockedItem createItem() {
        return new BlockedItem();
    }

    @Override
    public void onBindViewHolder(final BlockedViewHolder holder, final int position) {
        final BlockedItem item = items.get(position);
        if(item==null) return;

        // Formatted once per bind. The same string appears in the subtitle and is passed to
        // openBanList.
        final String formattedNumber = PhoneNumberFormatter.getInstance().formatForDisplay(item.number);
        final PersonInfo person = item.person;
        // Any non-empty text marks the row as a ban with a message. Null or empty text gives the
        // plain layout.
        banned = !TextUtils.isEmpty(item.text);

        holder.binding.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.binding.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.binding.rightActionView);
        holder.binding.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.binding.leftActionView);
        holder.binding.rightActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current adapter position at click time. The row leaves the list
                // before the ban is deleted and the change is broadcast.
                int at = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to a row, for example after its
                // row was removed, so the click is ignored.
                if (at == RecyclerView.NO_POSITION) return;
                long rowId = BlockedNumbersAdapter.this.unblockAt(at);
                // The ban is deleted by the row id taken from the item, not by the adapter
                // position.
                BansDatabase.getInstance().removeBan(rowId);
                LocalBroadcastManager.getInstance(context2)
                        .sendBroadcast( new Intent("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED"));
            }
        });
        holder.binding.leftActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlockedNumbersAdapter.this.showUnblockDialog(person);
            }
        });

        // The swipe background paints actionView behind numberView, using the unblock color and
        // the selected-option color.
        holder.binding.swipeLayout.addSwipeListener(
                BottomSheetUtils.createSwipeBackground(
                        holder.binding.actionView,
                        holder.binding.numberView,
                        R.color.unblock,
                        R.color.widget_option_selected
                )
        );

        holder.binding.nameView.setText(person.getTitle());

        // rtl is fixed when the adapter is built, so every row gets the same gravity choice.
        if (rtl) {
            holder.binding.nameView.setGravity(Gravity.RIGHT);
            holder.binding.dateView.setGravity(Gravity.LEFT);
        }

        if (person.getBestName() != null &&
                !person.getBestName().isEmpty()) {
            holder.binding.avatarView.setRatedUri(person.getBestName(), false);
        } else{
            Bitmap bmp = AvatarRenderer.createAvatarForContact(context2, person);
            holder.binding.avatarView.setRatedBitmap(bmp, false);

        }
        holder.binding.extraView.setVisibility(View.GONE);

        // Ban rows hide the subtitle, the banned icon, and the call and unblock views, and show
        // the ban message and the date line instead.
        if(banned) {
            holder.binding.subtitleView.setVisibility(View.GONE);

            // Only the ban_message prefix is colored: the span runs from 0 to its length. For a
            // 10-character prefix the span covers 0 to 10, and the space and ban text after it
            // keep the default color.
            String source = context2.getString(R.string.ban_message);
            Spannable message = new SpannableString(source + " " + item.text);
            message.setSpan(new ForegroundColorSpan(
                            context2.getResources().getColor(R.color.action_hangup_color)),
                    0,
                    source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            holder.binding.banMessageView.setText(message);
            holder.binding.banMessageView.setVisibility(View.VISIBLE);
            holder.binding.bannedIconView.setVisibility(View.GONE);
            holder.binding.dateView.setText(item.dateText);
            holder.binding.dateView.setVisibility(View.VISIBLE);
            holder.binding.callView.setVisibility(View.GONE);
            holder.binding.unblockView.setVisibility(View.GONE);

        } else {
            // The subtitle joins the formatted number and the date text with a bullet.
            holder.binding.subtitleView.setText(formattedNumber + " • " + item.dateText);
            holder.binding.subtitleView.setVisibility(View.VISIBLE);
            holder.binding.callView.setVisibility(View.VISIBLE);
            holder.binding.unblockView.setVisibility(View.VISIBLE);
            holder.binding.banMessageView.setVisibility(View.GONE);
            holder.binding.dateView.setVisibility(View.GONE);

            holder.binding.nameView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
        holder.binding.numberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlockedNumbersAdapter.this.openBanList(formattedNumber);
            }
        });

        if (holder.binding.unblockView != null) {
            holder.binding.unblockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BlockedNumbersAdapter.this.showUnblockDialog(person);
                }
            });
        }

    }

    @Override
    public long getItemId(int position) {
        // The stable id is the row id read from the ID column. A null item gives -1.
        BlockedItem item = items.get(position);
        if (item == null) return -1;
        return item.rowId;
    }

    @Override
    public BlockedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent's context, not the stored one.
        BlockedItemBinding binding = BlockedItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new BlockedViewHolder(binding);
    }

    public static class BlockedViewHolder extends RecyclerView.ViewHolder {
        public BlockedItemBinding binding;

        public BlockedViewHolder(BlockedItemBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }

    /**
     * Being a non-static inner class, each item holds a reference to its adapter.
     */
    public class BlockedItem extends CursorItem {
        public boolean expanded;
        public String avatar;
        public String dateText;
        public long date;
        public String number;
        public boolean selected;
        public long rowId;
        public String name;
        public String text;
        public int type;
        public PersonInfo person;

        public BlockedItem() {}

        @Override
        public void bindCursor(Cursor cursor) {
            // Each column is found by name through getColumnIndex and read through CursorUtils.
            this.rowId = CursorUtils.getLongOrZero(cursor, cursor.getColumnIndex(IdColumnName.ID));
            this.name = CursorUtils.getStringOrEmpty(cursor, cursor.getColumnIndex("name"));
            this.avatar = CursorUtils.getStringOrEmpty(cursor, cursor.getColumnIndex("avatar"));
            this.number = CursorUtils.getStringOrEmpty(cursor, cursor.getColumnIndex("number"));
            this.text = CursorUtils.getStringOrEmpty(cursor, cursor.getColumnIndex("text"));
            this.type = CursorUtils.getIntOrZero(cursor, cursor.getColumnIndex("type"));
            this.date = CursorUtils.getLongOrZero(cursor, cursor.getColumnIndex("date"));
            // dateText is derived once here with formatDateTime, while headers use formatDate on
            // the same date.
            this.dateText = DateFormatter.formatDateTime(this.date);

            // A new PersonInfo is built from this row's number, name and avatar on every bind.
            this.person = new PersonInfo();
            this.person.setNumber(this.number);
            this.person.setAverageName(this.name);
            this.person.setProfileAvatar(this.avatar);

            // Selection and expansion are reset whenever the item is rebound from a cursor.
            this.selected = false;
            this.expanded = false;
        }

        @Override
        public String toString() {
            // The name followed by the number, lower-cased, is the text the base filter searches.
            // For name Ann and number 555 the key is ann555.
            return String.format("%s%s", new Object[]{this.name, this.number}).toLowerCase();
        }

        @Override
        public ContextMenuHelper.ContactMenuItem toListItem() {
            // The menu item wraps the person and stores the row id through setLastSeen.
            ContextMenuHelper.ContactMenuItem contact = new ContextMenuHelper.ContactMenuItem(this.person);
            contact.setLastSeen(this.rowId);
            return contact;
        }
    }
}
