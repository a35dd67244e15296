/*
 * Shows contacts as swipeable rows grouped under letter headers, with each row's sticky header
 * taken from its sectionKey. Rows come from the base adapter's item list as ContactItem objects
 * made by createItem. Swiping either way reveals an action that opens an unblock dialog for the
 * row's person. Tapping the row body opens that person's profile tagged with the ban-list source.
 * Row ids come from contactId, which keeps the stable ids turned on in the constructor valid.
 */
package ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.torvevex.android.apk.R;

import analytics.BottomSheetUtils;

import app.core.AvatarRenderer;
import app.core.PersonManager;
import app.dialogs.BanDialogs;
import app.model.PersonInfo;

public class AlphabetAdapter extends CursorAdapter<ContactAdapter.ContactItem, ContactAdapter.ContactViewHolder> {

    /**
     * The item layout goes to the base constructor and is stored again. headerLayoutRes replaces
     * the default header layout that onCreateHeaderViewHolder inflates. With stable ids on,
     * getItemId must keep returning the same id for the same contact.
     */
    public AlphabetAdapter(Context context, int itemLayout, int headerLayoutRes) {
        super(context, itemLayout);
        setHasStableIds(true);
        this.itemLayout = itemLayout;
        headerLayout = headerLayoutRes;
    }

    /**
     * The adapter's context is cast to Activity, so the adapter must be built with an Activity
     * context or this throws ClassCastException. The dialog gets false as its first argument, the
     * person, and the person-changed action.
     */
    private void showUnblockDialog(PersonInfo person) {
        BanDialogs.createBlockToggleDialog(
                false,
                person,
                "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED",
                (Activity) context
        ).show();
    }

    @Override
    protected String getSectionTitle(int position) {
        // Positions past the end, and rows whose item could not be read, share the placeholder
        // title <>.
        if (position >= items.size()) return "<>";
        ContactAdapter.ContactItem item = items.get(position);
        if (item == null)
            return "<>";

        // matches tests the whole key, so only a key of exactly one letter passes. For example A
        // stays A, while 1, @, an empty key or a two-letter key such as Ab all fall into the #
        // section.
        if (!item.sectionKey.matches("^\\p{L}"))
            return "#";

        return item.sectionKey;
    }

    @Override
    protected ContactAdapter.ContactItem createItem() {
        return new ContactAdapter.ContactItem();
    }

    @Override
    public void onBindViewHolder(final ContactAdapter.ContactViewHolder holder, int position) {
        // A null item means the cursor could not move to this position, so the row is left as it
        // was.
        final ContactAdapter.ContactItem item = items.get(position);
        if (item == null) return;
        final PersonInfo person = item.contact;

        // The right edge reveals unblockView and the left edge reveals leftView, and both lead to
        // the same unblock dialog.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.unblockView);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, holder.leftView);
        holder.unblockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphabetAdapter.this.showUnblockDialog(person);
            }
        });
        holder.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphabetAdapter.this.showUnblockDialog(person);
            }
        });
        holder.swipeLayout.addSwipeListener(BottomSheetUtils.createSwipeBackground(holder.bottomBody, holder.body, R.color.unblock,R.color.unblock));


        // A non-empty best name goes to setRatedUri. Otherwise a bitmap avatar is drawn from the
        // person and set instead.
        if (person.getBestName() != null &&
                !person.getBestName().isEmpty()) {
            holder.avatarView.setRatedUri(person.getBestName(), false);
        } else{
            Bitmap bmp = AvatarRenderer.createAvatarForContact(context, person);
            holder.avatarView.setRatedBitmap(bmp, false);

        }
        // This list never shows the rating block.
        holder.ratingBody.setVisibility(View.GONE);
        holder.nameText.setText(person.getTitle());
        if (holder.body != null) {
            holder.body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlphabetAdapter.this.openBanList(person);
                }
            });
        }
        if (holder.unblockView != null) {
            holder.unblockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlphabetAdapter.this.showUnblockDialog(person);
                }
            });
        }

    }

    @Override
    public ContactAdapter.ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(getItemLayout(viewType), parent, false);

        return new ContactAdapter.ContactViewHolder(itemView);
    }

    /**
     * Opens the profile by the person's number with BAN_LIST as the source tag.
     */
    protected void openBanList(PersonInfo person) {
        PersonManager.getInstance().openProfileByNumber(context, person.getNumber(), "BAN_LIST");
    }

    @Override
    public long getItemId(int position) {
        // get throws IllegalArgumentException when the cursor cannot move to the position. That
        // case, a null list and a null item all give -1. Otherwise get runs a second time, and a
        // CursorList answers it from its cache.
        try {
            if (items == null) return -1;
            if (items.get(position) == null) return -1;
        } catch (IllegalArgumentException e) {
            return -1;
        }
        return items.get(position).contactId;
    }

}
