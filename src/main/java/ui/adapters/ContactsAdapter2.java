/*
 * Binds contact rows and a single number-entry row into a list built on ContactAdapter, reading
 * its items by position. Each item's swipeOffset sets both the view type and the layout that
 * onCreateViewHolder inflates, and onBindViewHolder then fills the matching views. Tapping the
 * number-entry row passes null to the ContactClickListener. Tapping a contact passes its number to
 * the listener when selectionMode is on; otherwise it logs an analytics event and opens a SIM
 * chooser for that number. ContactItem fills each item from a database cursor and gives it a
 * section key.
 */
package ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvevex.android.apk.R;

import db.IdColumnName;

import analytics.AnalyticsLogger2;
import analytics.PhoneNumberFormatter;
import analytics.ColorUtils;

import app.core.AvatarRenderer;
import app.core.SmsMessageManager;
import app.model.PersonInfo;
import app.person.query.PersonQuery;

import java.util.Locale;

public class ContactsAdapter2 extends ContactAdapter {

    public static final String TAG = ContactAdapter.class.getSimpleName();

    /**
     * Receives the chosen number, or null when the number-entry row is tapped.
     */
    private ContactClickListener listener;
    /**
     * Passed unchanged to the SIM chooser in openContact.
     */
    private String source;
    /**
     * Starts false and changes only through setSelectionMode. Contact taps read it at click time,
     * but the number-entry label reads it only at bind time.
     */
    private boolean selectionMode = false;

    public ContactsAdapter2(Context context, ContactClickListener listener, String source) {
        super(context, R.layout.list_item_contacts, R.layout.list_item_default_header, null);
        this.listener = listener;
        this.source = source;
    }

    /**
     * Runs whatever selectionMode is, so this row always reports null to the listener.
     */
    private void onClearClick(View v) {
        listener.onSelected(null);
    }

    /**
     * The mode is checked at the moment of the tap, not when the row was bound.
     */
    private void onContactClick(PersonInfo person, View v) {
        if (selectionMode) {
            listener.onSelected(person.getNumber());
        } else {
            openContact(person);
        }
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        ContactAdapter.ContactItem item = items.get(position);
        // A null entry leaves the holder untouched; getItemViewType reports such positions as type
        // 0.
        if (item == null) return;

        // 0: contact row, 1: row for entering a number
        if (item.swipeOffset == 0) {
            PersonInfo contact = item.contact;

            // A non-empty best name goes to setRatedUri. If the name is null or empty, an avatar
            // bitmap is rendered from the contact instead.
            if (contact.getBestName() != null && !contact.getBestName().isEmpty()) {
                holder.avatarView.setRatedUri(contact.getBestName(), false);
            } else {
                Bitmap bitmap = AvatarRenderer.createAvatarForContact(context, contact);
                holder.avatarView.setRatedBitmap(bitmap, false);
            }

            holder.nameText.setText(contact.getTitle());
            // The badge is made visible first because a recycled holder may still be GONE from an
            // earlier contact that had no tags.
            holder.ratingBody.setVisibility(View.VISIBLE);

            if (contact.getTags().size() > 0) {
                float ratingNum = contact.getRatingIndex();
                // Locale.US keeps a dot as the decimal separator. For example, a rating index of
                // 3.456 is shown as "3.46".
                String rating = String.format(Locale.US, "%.2f", ratingNum);
                holder.ratingText.setText(rating);
                holder.ratingBody.setBackground(ColorUtils.ratingBackground(ratingNum));
            } else {
                holder.ratingBody.setVisibility(View.GONE);
            }

            // Both quick actions are hidden on every contact row in this adapter.
            holder.smsAction.setVisibility(View.GONE);
            holder.callAction.setVisibility(View.GONE);

            // body and unblockView are null-checked before use; when body is absent, the row gets
            // no click handler.
            if (holder.body != null) {
                holder.body.setOnClickListener(v -> onContactClick(contact, v));
            }

            if (holder.unblockView != null) {
                holder.unblockView.setVisibility(View.GONE);
            }
        } else if (item.swipeOffset == 1) {

            // The entry row's label is chosen from selectionMode at bind time.
            holder.newNumberLayout.setOnClickListener(this::onClearClick);
            if (selectionMode) {
                holder.newNumberText.setText(R.string.notes_create_by_number);
            } else {
                holder.newNumberText.setText(R.string.enter_phone_number);
            }
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the item's swipeOffset. Only 1 gets the new-chat layout; every other value
        // gets the contact layout.
        if (viewType == 1) {
            View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.list_item_new_chat, parent, false);
            return new ContactViewHolder(itemLayoutView);
        } else {
            View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.list_item_contacts, parent, false);
            return new ContactViewHolder(itemLayoutView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ContactAdapter.ContactItem item = items.get(position);
        // A null item maps to type 0, which matches the early return in onBindViewHolder.
        return item != null ? item.swipeOffset : 0;
    }

    @Override
    protected ContactItem createItem() {
        // Supplies the cursor-backed item type defined below, so rows carry its section key.
        return new ContactItem();
    }

    @Override
    protected void openContact(PersonInfo contact) {
        // The event is logged before the chooser opens. The cast requires context to be an
        // Activity.
        AnalyticsLogger2.MessengerEvents.trackCreateChat();
        SmsMessageManager.showSimChooser((Activity) context, contact.getNumber(),
                false, contact.getShowedNumbers(), source);
    }

    /**
     * Taps see the new value at once; the number-entry label changes only when that row is next
     * bound.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public interface ContactClickListener {
        void onSelected(String number);
    }

    public static class ContactItem extends ContactAdapter.ContactItem {

        @Override
        public void bindCursor(Cursor cursor) {
            // lookupKey ends up holding the display-formatted number, and contactId comes from the
            // IdColumnName.ID column.
            contact = PersonQuery.readPerson(cursor);
            lookupKey = contact.getNumber();
            contactId = cursor.getLong(cursor.getColumnIndex(IdColumnName.ID));
            lookupKey = PhoneNumberFormatter.getInstance().formatForDisplay(contact.getNumber());

            // A value of 2 in the "type" column marks the row as starred.
            boolean isStarred = cursor.getInt(cursor.getColumnIndex("type")) == 2;

            if (isStarred) {
                // All starred rows share the star section. Other rows use the upper-cased first
                // letter of the title, so "alice" goes under "A"; this requires a non-empty title.
                this.sectionKey = "\u2605";
            } else {
                this.sectionKey = contact.getTitle().substring(0, 1).toUpperCase();
            }
        }
    }
}
