/*
 * Builds and handles the per-contact popup menu on list screens. A ContextMenuClickListener is
 * attached to a view through createClickListener. On click it reads the ContactMenuItem stored in
 * the view's tag, inflates the menu, sets item visibility through updateMenuVisibility and
 * installs a MenuItemClickListener. That listener passes the chosen item to handleMenuItem, which
 * dispatches on the item id to messaging, calling, overlay, blocking, contact-adding, broadcast
 * and profile actions. The action string travels from the listeners to the block dialogs and to
 * the local broadcast.
 */
package analytics;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.fragments.BaseListFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import app.core.CallManager;
import app.core.DefaultSmsManager;
import app.core.PermissionManager;
import app.core.PersonManager;
import app.core.SmsMessageManager;
import app.dialogs.BanDialogs;
import app.dialogs.MultiActionDialog;
import app.model.PersonInfo;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ContextMenuHelper {

    /**
     * The clicked view must carry a ContactMenuItem tag under R.id.contextMenu for the menu to
     * appear.
     */
    @NonNull
    public static View.OnClickListener createClickListener(int contextMenuRes, @NonNull Fragment fragment, @NonNull String action) {
        return new ContextMenuClickListener(contextMenuRes, fragment, action);
    }

    @NonNull
    public static PopupMenu createPopupMenu(Context context, View v, @MenuRes int contextMenuRes) {
        // Gravity.CENTER sets how the popup is aligned to the anchor view v.
        PopupMenu popupMenu = new PopupMenu(context, v, Gravity.CENTER);
        popupMenu.getMenuInflater().inflate(contextMenuRes, popupMenu.getMenu());
        return popupMenu;
    }

    /**
     * Applies one menu item to every selected contact in list order and always returns true,
     * whatever each call returns; an empty list does nothing.
     */
    public static boolean handleAll(MenuItem item, List<ContactMenuItem> selected, Fragment fragment, String action) {
        for(ContactMenuItem menuItem : selected)
            handleMenuItem(item, menuItem, fragment, action);
        return true;
    }

    public static boolean handleMenuItem(MenuItem item, ContactMenuItem menuItem, Fragment fragment, String action) {
        // Actions that need a Context use the app-wide one from DefaultSmsManager, while dialogs
        // and launches use the fragment's activity.
        @SuppressWarnings("ConstantConditions") Context context = DefaultSmsManager.getInstance().getContext();
        boolean result = true;
        @IdRes int id = item.getItemId();

        if(id == R.id.menu_send_message) {

            PersonInfo personInfo = menuItem.getContact();
            // The SIM chooser opens only when the contact has at least one shown number; otherwise
            // this item does nothing.
            if (personInfo.getShowedNumbers().size() >= 1)
                SmsMessageManager.showSimChooser(fragment.getActivity(), personInfo.getNumber(), false, personInfo.getShowedNumbers(), "");
        } else if(id == R.id.menu_call) {
            PersonInfo personInfo = menuItem.getContact();

            // Exactly one callable number is dialled directly; zero or several open a
            // MultiActionDialog with the list.
            if(personInfo.getShowedCallableNumbers().size() == 1) {
                SettingsNavigator.call(fragment.getActivity(), personInfo.getShowedCallableNumbers().get(0));
            } else {
                MultiActionDialog md = MultiActionDialog.create(personInfo.getShowedCallableNumbers(), 0, fragment.getActivity(), null);
                md.show();
            }

        } else if(id == R.id.menu_show) {
            // The overlay lookup runs only when the app may draw over other apps; otherwise
            // nothing happens.
            CallManager.CallInfo callInfo = new CallManager.CallInfo(menuItem.getContact().getNumber(), false);
            if (PermissionManager.canDrawOverlays(context))
                CallManager.getInstance().loadPersonAndUpdate(context, callInfo, false);
        } else if(id == R.id.menu_block) {
            // The boolean selects blocking (true) or unblocking (false); the action string is
            // passed into the dialog.
            BanDialogs.createBlockToggleDialog(true, menuItem.getContact(), action, fragment.getActivity()).show();
        } else if(id == R.id.menu_unblock) {
            BanDialogs.createBlockToggleDialog(false, menuItem.getContact(), action, fragment.getActivity()).show();
        } else if(id == R.id.action_add_to_contact_list) {
            // getKey returns the contact's number and getNumber its title, so the formatted number
            // is passed first and the title second.
            String com = PhoneNumberFormatter.getInstance().formatForDisplay(menuItem.getKey());
            SettingsNavigator.addToContacts(fragment.getActivity(), com, menuItem.getNumber());
        } else if(id == R.id.menu_search_remove) {

            // TODO: See why it isn't used
            PersonInfo personInfo = menuItem.getContact();
            String numberForClipboard;

            if(personInfo.getShowedCallableNumbers().size() > 0)
                numberForClipboard = personInfo.getShowedCallableNumbers().get(0);
            else
                numberForClipboard = menuItem.getNote();
            // Only this broadcast has an effect here; local receivers registered for the action
            // string do the rest.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
        } else if(id == R.id.menu_open_person) {
            // Hides the soft keyboard before opening the profile for the contact's number.
            KeyboardUtils.hide(fragment.getActivity());
            String id_ = menuItem.getContact().getNumber();
            PersonManager.getInstance().openProfileByNumber(fragment.getActivity(), id_, "SMS_CHAT");
        }

        // Never changed above, so every item is reported as handled.
        return result;
    }

    /**
     * Visibility needs exactly one selected item. With zero or several items, every flag stays
     * false and every item found here is hidden. Items missing from the menu are skipped.
     */
    public static void updateMenuVisibility(@NonNull Menu menu, @NonNull List<ContactMenuItem> list) {

        boolean isOneSelected = list.size() == 1;
        PersonInfo extraPerson = null;

        boolean isCommon = false;

        if(isOneSelected) {
            extraPerson = list.get(0).getContact();
            isCommon = extraPerson != null && extraPerson.isPrivateNumber();
            if (extraPerson != null) {
                // Fills the shown and callable number lists when the person has a number but no
                // shown numbers yet, so the checks below see populated lists.
                if (!extraPerson.getNumber().isEmpty() && extraPerson.getNumbers() != null && extraPerson.getShowedNumbers() != null && extraPerson.getShowedNumbers().size() == 0) {
                    PersonManager.fillNumbers(extraPerson.getNumber(), extraPerson.getNumbers(), extraPerson.getShowedNumbers(), extraPerson.getShowedCallableNumbers(), extraPerson.isKnowPhone());
                }
            }
        }

        MenuItem blockItem = menu.findItem(R.id.menu_block);
        MenuItem unBlockItem = menu.findItem(R.id.menu_unblock);
        MenuItem addToContactList = menu.findItem(R.id.action_add_to_contact_list);
        MenuItem searchRemove = menu.findItem(R.id.menu_note);
        MenuItem callItem = menu.findItem(R.id.menu_call);
        MenuItem sendMessageItem = menu.findItem(R.id.menu_send_message);

        boolean hasPerson = false;
        boolean isMyPerson = false;
        boolean isBanned = false;
        boolean isContact = false;
        boolean hasNumbers = false;

        if(extraPerson != null) {
            // A private number counts as having no person. That hides block, add-to-contacts,
            // note, call and send, leaving only unblock to depend on the banned flag.
            hasPerson = isOneSelected && (extraPerson.getShowedNumbers() != null) && (extraPerson.getShowedNumbers().size() != 0) && !isCommon;
            isMyPerson = !extraPerson.isMyPerson();
            isBanned = extraPerson.isBanned();
            // Adding to contacts is offered only when the person has no positive local id.
            isContact = hasPerson && (extraPerson.getLocalId() <= 0);
            hasNumbers = hasPerson && !extraPerson.getShowedCallableNumbers().isEmpty();
        }

        // For a shown person, block and unblock are exclusive; unblock depends only on isBanned.
        if(blockItem != null)
            blockItem.setVisible(!isBanned && hasPerson);
        if(unBlockItem != null)
            unBlockItem.setVisible(isBanned);
        if(addToContactList != null)
            addToContactList.setVisible(isContact);
        if(searchRemove != null)
            searchRemove.setVisible(hasPerson && isMyPerson);
        if(callItem != null)
            callItem.setVisible(hasNumbers);
        if(sendMessageItem != null)
            sendMessageItem.setVisible(hasPerson);
    }

    public static void updateMenu(@NonNull PopupMenu popupMenu, @NonNull ContactMenuItem item) {
        List<ContactMenuItem> list = Collections.singletonList(item);
        updateMenuVisibility(popupMenu.getMenu(), list);
    }

    /**
     * Keeps a strong reference to the fragment for as long as the view holds this listener.
     */
    public static class ContextMenuClickListener implements View.OnClickListener {

        private Fragment fragment;
        private int menuResId;
        private String action;

        public ContextMenuClickListener(int menuResId, @NonNull Fragment fragment, @NonNull String action) {
            this.menuResId = menuResId;
            this.fragment = fragment;
            this.action = action;
        }

        @Override
        public void onClick(View view) {
            try {
                // The tag must be a ContactMenuItem. A wrong type, or any failure while building
                // or showing the popup, is swallowed, and the click does nothing.
                ContactMenuItem item = (ContactMenuItem) view.getTag(R.id.contextMenu);

                PopupMenu popupMenu = ContextMenuHelper.createPopupMenu(view.getContext(), view, menuResId);
                ContextMenuHelper.updateMenu(popupMenu, item);
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(item, fragment, action));
                popupMenu.show();
            } catch(Exception e) {}
        }
    }

    /**
     * Wraps a PersonInfo for menu handling; note starts as an empty string.
     */
    public static class ContactMenuItem implements Serializable {
        private PersonInfo contact;
        private String note = "";
        private boolean selected = false;
        private long lastSeen;
        private int count;

        public ContactMenuItem(PersonInfo person) {
            this.contact = person;
        }

        /**
         * Returns the contact's title, not its number; getKey returns the number.
         */
        public String getNumber() {
            return this.contact.getTitle();
        }
        public String getKey() {
            return this.contact.getNumber();
        }

        public PersonInfo getContact() {
            return this.contact;
        }

        public long getLastSeen() {
            return this.lastSeen;
        }
        public String getNote() {
            return this.note;
        }

        public void setLastSeen(long lastSeen) {
            this.lastSeen = lastSeen;
        }
        public void setCount(int count) {
            this.count = count;
        }
    }

    public static class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        private ContactMenuItem item;
        /**
         * Held weakly so a pending popup does not keep the fragment alive. Once the fragment is
         * collected, get() returns null, and that null is passed to handleMenuItem.
         */
        private WeakReference<Fragment> fragmentRef;
        private String action;

        public MenuItemClickListener(@NonNull ContactMenuItem item, @NonNull Fragment f, @NonNull String action) {
            this.item = item;
            this.fragmentRef = new WeakReference<>(f);
            this.action = action;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            return handleMenuItem(menuItem, item, fragmentRef.get(), action);
        }
    }
}
