/*
 * Binds contact rows from a cursor into swipeable list items grouped under first-letter sections.
 * A right swipe reveals a remove action; a left swipe bans the number or, for a banned contact,
 * opens a block toggle dialog. Removal first checks the write-contacts permission, then asks for
 * confirmation, deletes on the io scheduler and broadcasts a profiles-changed intent on the main
 * thread. Taps on call, SMS or the row body flip the item's selected flag before acting.
 */
package ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.widgets.AvatarView;

import app.core.AvatarRenderer;
import app.core.ImageRequestClient;
import app.core.PermissionManager;
import app.core.PersonManager;
import app.core.SmsMessageManager;
import app.dialogs.BanDialog;
import app.dialogs.BanDialogs;
import app.dialogs.MessageDialog;
import app.jobs.BanJob;
import app.model.PersonInfo;
import app.person.query.PersonQuery;

import db.IdColumnName;

import analytics.AnalyticsLogger2;
import analytics.BottomSheetUtils;
import analytics.ContactsProvider;
import analytics.ContextMenuHelper;
import analytics.CursorUtils;
import analytics.DisplayUtils;
import analytics.PhoneNumberFormatter;
import analytics.SettingsNavigator;

import dialogbase.AppDialog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import items.CursorItem;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactAdapter extends CursorAdapter<ContactAdapter.ContactItem, ContactAdapter.ContactViewHolder> {

    /**
     * Last contact a removal was asked for; kept so refreshRemoveDialog can show the dialog again.
     */
    private PersonInfo selectedContact;
    private Fragment fragment;
    /**
     * Holds what DisplayUtils.isRtl returns for the context; when true, names are right-aligned.
     */
    private boolean isDefaultApp = false;
    public static final String TAG = ContactAdapter.class.getSimpleName();

    public ContactAdapter(Context context, int itemLayout, int headerLayout, Fragment fragment) {
        super(context, itemLayout);
        // Stable ids let RecyclerView match rows to contacts across cursor changes; they must be
        // set before an observer registers.
        this.setHasStableIds(true);
        this.itemLayout = itemLayout;
        this.headerLayout = headerLayout;
        this.fragment = fragment;
        this.isDefaultApp = DisplayUtils.isRtl(context);
    }

    private void onRemoveRequested(PersonInfo item, View v) {
        selectedContact = item;
        showRemoveDialog(selectedContact);
    }

    private void showRemoveDialog(final PersonInfo contact) {
        // Without the permission it only requests it, through the fragment with
        // PermissionManager.REQUEST_CODE_SMS_ROLE as request code, and returns; with no fragment
        // nothing happens.
        if (!PermissionManager.hasWriteContactsPermission(context)) {
            if (fragment != null) {
                fragment.requestPermissions(new String[] { "android.permission.WRITE_CONTACTS" }, PermissionManager.REQUEST_CODE_SMS_ROLE);
            }
            return;
        }
        MessageDialog.showChoice((Activity) context,
                context.getString(R.string.remove_contact),
                context.getString(R.string.cant_undone),
                context.getString(R.string.remove),
                new AppDialog.ButtonCallback() {
                    @Override
                    public void onPositive(AppDialog dialog) {
                        // The delete runs on the io scheduler and its result comes back on the
                        // main thread.
                        rx.Observable.create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                deleteContactAsync(contact, subscriber);
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe((result) -> onContactDeleted(result));
                    }

                    private void deleteContactAsync(PersonInfo contact, Subscriber<? super Boolean> subscriber) {
                        boolean res = ContactsProvider.deleteContact(
                                contact.getNumber(),
                                contact.getLocalName(),
                                context,
                                contact.getLocalId());
                        subscriber.onNext(res);
                        subscriber.onCompleted();
                    }

                    private void onContactDeleted(Boolean res) {
                        // The broadcast goes out whether res is true or false.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED"));
                    }

                }
        ).show();
    }

    /**
     * Logs a ban event, queues a BanJob for the number with the CALLS_MASS_SELECTION source, then
     * shows the ban dialog.
     */
    private synchronized void selectForCalls(ContactItem item) {
        // lookupKey holds the display-formatted number, so it is normalized back before use.
        String number = PhoneNumberFormatter.getInstance().normalize(item.lookupKey);

        AnalyticsLogger2.ProfileEvents.trackBan(true, true);
        ImageRequestClient.getInstance().submitRequest(new BanJob(number, true, "CALLS_MASS_SELECTION"));

        showMassSelectionDialog();
    }

    private void showMassSelectionDialog() {
        BanDialog.createBanDialog((Activity) context, new BanDialog.BanListener() {
            @Override
            public void onConfirm() {

            }
        }).show();
    }

    private void showPersonDialog(final PersonInfo p) {
        // Used for contacts already banned; the action string is passed to the block toggle
        // dialog.
        BanDialogs.createBlockToggleDialog(false, p, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED", (Activity) context).show();
    }

    @Override
    protected String getSectionTitle(int position) {
        // Positions past the list end get the <> title.
        if (position >= items.size()) {
            return "<>";
        }

        ContactItem item = items.get(position);
        if (item != null) {
            // matches tests the whole string, so only a one-letter key stays; the star key also
            // stays, an empty key stays empty, and any other key, such as a digit or plus sign,
            // becomes #. Example: A gives A, 7 gives #.
            return item.sectionKey.matches("^\\p{L}") || item.sectionKey.equals("★") ?
                    item.sectionKey : item.sectionKey.equals("") ? "" : "#";
        }
        return "<>";
    }

    @Override
    protected ContactItem createItem() {
        return new ContactItem();
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public TextView nameText;
        public View divider;
        public View body;
        public View unblockView;
        public RelativeLayout ratingBody;
        public TextView ratingText;
        public View callAction;
        public View smsAction;
        public SwipeLayout swipeLayout;
        public View bottomView;
        public View leftView;
        public ImageView leftSwipeImage;
        /**
         * Kept so a bind can restore the normal icon after a banned contact replaced it on this
         * recycled holder.
         */
        public Drawable defaultLeftSwipeImage;
        public View surfaceView;
        public RelativeLayout bottomBody;
        public RelativeLayout newNumberLayout;
        public TextView newNumberText;

        public ContactViewHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            nameText = (TextView) itemView.findViewById(R.id.nameView);
            divider = itemView.findViewById(R.id.divider);
            body = itemView.findViewById(R.id.body);
            unblockView = itemView.findViewById(R.id.unblockView);
            ratingBody = (RelativeLayout) itemView.findViewById(R.id.ratingBody);
            ratingText = (TextView) itemView.findViewById(R.id.ratingText);
            callAction = itemView.findViewById(R.id.actionCallContacts);
            smsAction = itemView.findViewById(R.id.actionSmsContacts);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout);
            bottomView = itemView.findViewById(R.id.bottomView);
            leftView = itemView.findViewById(R.id.leftView);
            leftSwipeImage = (ImageView) itemView.findViewById(R.id.leftSwipeImage);
            // list_item_new_chat has no leftSwipeImage.
            defaultLeftSwipeImage = leftSwipeImage != null ? leftSwipeImage.getDrawable() : null;
            surfaceView = itemView.findViewById(R.id.surfaceView);
            bottomBody = (RelativeLayout) itemView.findViewById(R.id.bottomBody);
            newNumberLayout = (RelativeLayout) itemView.findViewById(R.id.newNumberLayout);
            newNumberText = (TextView) itemView.findViewById(R.id.tvNewNumber);
        }
    }

    public static class ContactItem extends CursorItem {
        public String lookupKey;
        public PersonInfo contact;
        public String sectionKey;
        public boolean selected;
        public int lastPosition = -1;
        public int swipeOffset = 0;
        public boolean checked;
        public long contactId;

        @Override
        public void bindCursor(Cursor cursor) {
            contact = PersonQuery.readPerson(cursor);
            contactId = CursorUtils.getLongOrZero(cursor, cursor.getColumnIndex(IdColumnName.COLUMN));

            lookupKey = PhoneNumberFormatter.getInstance().formatForDisplay(contact.getNumber());
            // Titles starting with + take the first character of the number instead; other
            // non-empty titles give their upper-cased first character, and an empty title leaves
            // an empty key.
            sectionKey = "";
            if (contact.getTitle().startsWith("+")) {
                sectionKey = contact.getNumber().substring(0,1);
            } else if (!contact.getTitle().isEmpty()) {
                sectionKey = contact.getTitle().substring(0,1).toUpperCase();
            }
            // Rebinding a row clears the selected and checked flags.
            selected = false;
            checked = false;
        }

        @Override
        public ContextMenuHelper.ContactMenuItem toListItem() {
            ContextMenuHelper.ContactMenuItem listItem = new ContextMenuHelper.ContactMenuItem(contact);
            // The contact id is passed as lastSeen.
            listItem.setLastSeen(contactId);
            return listItem;
        }

        @Override
        public String toString() {
            // Title followed by number, in lower case.
            return String.format("%s%s", contact.getTitle(), contact.getNumber()).toLowerCase();
        }
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
        final ContactItem item = items.get(position);
        if (item == null) return;
        final PersonInfo contact = item.contact;
        // Normalized number used by the call and SMS actions.
        final String number = PhoneNumberFormatter.getInstance().normalize(item.lookupKey);

        // A non-empty best name goes to setRatedUri; otherwise an avatar bitmap is rendered from
        // the contact.
        if (contact.getBestName() != null && !contact.getBestName().isEmpty()) {
            holder.avatarView.setRatedUri(contact.getBestName(), false);
        } else {
            Bitmap imgBitmap = AvatarRenderer.createAvatarForContact(context, contact);
            holder.avatarView.setRatedBitmap(imgBitmap, false);
        }

        String name = contact.getTitle();
        holder.nameText.setText(name);

        if (isDefaultApp) {
            holder.nameText.setGravity(Gravity.RIGHT);
        }

        // The rating area is always hidden here.
        holder.ratingBody.setVisibility(View.GONE);

        if (holder.callAction != null && holder.smsAction != null) {
            // One listener serves both buttons and tells them apart by view id; toggling selection
            // first rebinds the row through notifyItemChanged.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSelected(holder.getAdapterPosition());
                    int id = view.getId();
                    if (id == R.id.actionCallContacts) {
                        SettingsNavigator.call((Activity) context, number);
                    } else if (id == R.id.actionSmsContacts) {
                        // SMS goes through the SIM chooser with a one-number list.
                        SmsMessageManager.showSimChooser((Activity) context, number,
                                false, new ArrayList<>(Collections.singletonList(number)), "");
                    }
                }
            };
            holder.callAction.setOnClickListener(clickListener);
            holder.smsAction.setOnClickListener(clickListener);
        }

        if (holder.body != null) {
            holder.body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSelected(holder.getAdapterPosition());
                    openContact(contact);
                }
            });
        }

        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        // The right-edge drag reveals bottomView, the remove action, and the left-edge drag
        // reveals leftView, the ban action.
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.bottomView);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.leftView);

        holder.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRemoveRequested(contact, view);
            }
        });

        holder.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contact.isBanned()) {
                    showPersonDialog(contact);
                } else {
                    // Contacts not yet banned are banned straight away and the row closes.
                    selectForCalls(item);
                    holder.swipeLayout.close();
                }
            }
        });

        // Banned rows use the unblock color and a delete icon, others the red color and the saved
        // default icon; the same color goes to the swipe background.
        int color = R.color.call_screen_red;
        if (contact.isBanned()) {
            color = R.color.unblock;
            holder.leftSwipeImage.setImageResource(R.drawable.icon_24_delete_white);
        } else {
            holder.leftSwipeImage.setImageDrawable(holder.defaultLeftSwipeImage);
        }
        holder.leftView.setBackgroundColor(context.getResources().getColor(color));
        // Old listeners are removed first so a recycled holder does not collect one per bind.
        holder.swipeLayout.removeAllSwipeListener();
        holder.swipeLayout.addSwipeListener(BottomSheetUtils.createSwipeBackground(
                holder.bottomBody, holder.body, color, R.color.widget_option_selected));
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(getItemLayout(viewType), parent, false);
        return new ContactViewHolder(v);
    }

    private void toggleSelected(int position) {
        // Flips the selected flag and rebinds that position.
        ContactItem item = items.get(position);
        item.selected = !item.selected;
        notifyItemChanged(position);
    }

    protected void openContact(PersonInfo person) {
        PersonManager.getInstance().openProfileByNumber(context, person.getNumber(), "CONTACTS_LIST");
    }

    public void refreshRemoveDialog() {
        if (selectedContact != null) {
            showRemoveDialog(selectedContact);
        }
    }

    @Override
    public long getItemId(int position) {
        // Falls back to -1 when items is null, the entry is null or the lookup throws
        // IllegalArgumentException; otherwise the contact's id column value is the stable id.
        long id = -1;
        try {
            if (items == null) {
                return id;
            }
            if (items.get(position) == null) {
                return id;
            }
            id = items.get(position).contactId;
        } catch (IllegalArgumentException e) {
            // keeps -1 as the id
        }
        return id;
    }
}
