package analytics;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.torvevex.android.api.models.LocalContactModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import contacts.ContactEntry;

/**
 * Reads and edits the device's contacts.
 */
public class ContactsProvider {

    /**
     * Every contact's phone numbers as stored, keyed by contact id.
     */
    public static HashMap<String, ContactEntry> getContactEntries(Context context) {
        HashMap<String, List<String>> numbers = new HashMap<>();
        Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (c == null) {
            return null;
        }
        try {
            while (c.moveToNext()) {
                if (c.isNull(1)) continue;
                String id = c.getString(0);
                List<String> list = numbers.get(id);
                if (list == null) {
                    list = new ArrayList<>();
                    numbers.put(id, list);
                }
                list.add(c.getString(1));
            }
        } finally {
            c.close();
        }
        HashMap<String, ContactEntry> entries = new HashMap<>();
        for (String id : numbers.keySet()) {
            entries.put(id, new ContactEntry(numbers.get(id)));
        }
        return entries;
    }

    /**
     * Deletes the device contact that holds this number; true when a row went. The contact is found
     * through the device's phone lookup, which gives its lookup key; the display name and the app's
     * own contact id the callers pass are not needed for that.
     */
    public static boolean deleteContact(String number, String displayName, Context context, long localId) {
        try (Cursor c = context.getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.LOOKUP_KEY},
                null, null, null)) {
            if (c == null || !c.moveToFirst()) {
                return false;
            }
            Uri uri = ContactsContract.Contacts.getLookupUri(c.getLong(0), c.getString(1));
            return uri != null && context.getContentResolver().delete(uri, null, null) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Opens the contacts app on the number: its contact if there is one, else a new contact.
     */
    public static void openApp(Activity activity, String number) {
        Intent intent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, Uri.fromParts("tel", number, null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Only contacts with at least one number are uploaded.
     */
    public static List<LocalContactModel> prepareContacts(List<LocalContactModel> contacts) {
        List<LocalContactModel> prepared = new ArrayList<>();
        for (LocalContactModel contact : contacts) {
            if (contact.getPhones() != null && !contact.getPhones().isEmpty()) {
                prepared.add(contact);
            }
        }
        return prepared;
    }
}
