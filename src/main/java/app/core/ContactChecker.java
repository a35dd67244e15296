/*
 * Decides whether a phone number counts as filtered and looks numbers up in the device contacts.
 * isAllowed checks the app's stored number record first, then falls through to isFilteredNumber.
 * isFilteredNumber applies the user's blocking preferences in a fixed order: hidden callers,
 * numbers outside the contacts, blocked prefixes, then callers from a different country. The
 * contacts checks query the system PhoneLookup provider and treat a failed query as no match.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import com.torvevex.android.App;

import analytics.PhoneNumberFormatter;

import app.person.query.ContactDatabase;
import app.person.query.CountryCodes;

public class ContactChecker {

    /**
     * Returns true when the stored record for the number is flagged or when isFilteredNumber
     * matches. A number with no stored record (id of zero or less) is first handed to
     * PersonManager.resolveId, whose outcome is not used here, and then goes through the same
     * filter checks.
     */
    public static boolean isAllowed(String phone) {
        // Private numbers skip the stored-number lookup
        if (phone.equals("Privatenumber")) {
            return isFilteredNumber(phone);
        }

        ContactDatabase.NumberRecord numberEntity = ContactDatabase.getInstance().getNumber(phone);
        if (numberEntity.getId() <= 0) {
            PersonManager.getInstance().resolveId(phone, true);
        } else {
            if (numberEntity.isFlagged()) {
                return true;
            }
        }

        return isFilteredNumber(phone);
    }

    public static String getContactName(Context context, String number) {
        // Empty and private numbers have nothing to look up. Either the read or the write contacts
        // permission is enough to try the query.
        if (TextUtils.isEmpty(number) || number.equals("Privatenumber")) return null;
        if (!PermissionManager.hasContactsPermission(context) && !PermissionManager.hasWriteContactsPermission(context))
            return null;
        Uri uri = getPhoneLookupUri(number);
        String[] projection = new String[]{
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.NUMBER,
                ContactsContract.PhoneLookup.DISPLAY_NAME
        };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    uri,
                    projection,
                    null,
                    null,
                    null);
        } catch (Throwable ignored) {
        }

        // A query that throws leaves cursor null, so the result is null, the same as when no
        // contact matches. Only the display name of the first matching row is used.
        String contactName = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                contactName = cursor.getString(nameIndex);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return contactName;
    }

    private static Uri getPhoneLookupUri(String phoneNumber) {
        // The number is URI-encoded so characters such as '+' or '#' stay inside one path segment
        // of the filter URI.
        return Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
    }

    public static boolean isBlockedNumber(String number) {
        if (number == null) return false;
        // Only a status of exactly 1 counts as blocked; any other value from the store gives
        // false.
        int isBlocked = ContactDatabase.getInstance().getBlockStatus(number, false);
        return isBlocked == 1;
    }

    public static boolean isInContacts(String number) {
        if (number == null) return false;
        boolean isInContacts = false;
        // Uses the context held by DefaultSmsManager, so that manager must already have its
        // context when this runs.
        Context context = DefaultSmsManager.getInstance().getContext();
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(lookupUri,
                    new String[]{ContactsContract.Data._ID}, null, null, null);
        } catch (IllegalArgumentException ignored) {
        } catch (SQLiteException e) {
        } catch (SecurityException ignored) {
        }
        // Argument, SQLite and security exceptions are swallowed, which leaves cursor null and the
        // answer false. For example, a missing contacts permission reports the number as not in
        // contacts.
        if (cursor != null && cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {
                isInContacts = true;
            }
        }
        if (cursor != null && (!cursor.isClosed())) {
            cursor.close();
        }
        return isInContacts;
    }

    public static boolean isFilteredNumber(String number) {
        // Early validation
        if (TextUtils.isEmpty(number)) {
            return false;
        }

        // Get all filter flags at once
        final boolean isPrivateNumber = "Privatenumber".equals(number);
        boolean blockUnknown = App.getPrefs().isBlockHidden();
        boolean blockUnknownContacts = App.getPrefs().isBlockUnknown();
        boolean blockDifferentCountry = App.getPrefs().isBlockCountry();

        // Quick check for private numbers
        if (blockUnknown && isPrivateNumber) {
            return true;
        }

        // Check contacts filter
        if (blockUnknownContacts && !isInContacts(number)) {
            return true;
        }

        // Check blocked country codes
        CountryCodes countryCodes = CountryCodes.getInstance();
        // Blocked prefixes are matched against the number text exactly as given, so a prefix
        // written with a leading '+' does not match the same digits written without it.
        for (String blockedCountryCode : countryCodes.getBlockedPrefixes()) {
            if (number.startsWith(blockedCountryCode)) {
                return true;
            }
        }

        // If different country filter is not active, return false
        if (!blockDifferentCountry) {
            return false;
        }

        // Get user's country code; the account number is stored as the server gives it ("+7..."),
        // and is read in the digits form the parse below takes
        String userNumber = PhoneNumberFormatter.getInstance().normalize(App.getPrefs().getProfilePhoneNumber());
        // With no profile number there is no home country to compare against, so the country
        // filter cannot apply.
        if (TextUtils.isEmpty(userNumber)) {
            return false;
        }

        String userCountryCode = "";
        PhoneNumber userParsed = PhoneNumberFormatter.getInstance().parseLongNumber(userNumber);
        if (userParsed != null) {
            userCountryCode = String.valueOf(userParsed.getCountryCode());
        }

        // Check number country code
        String numberCountryCode = "";
        PhoneNumber numberParsed = PhoneNumberFormatter.getInstance().parseLongNumber(number);
        if (numberParsed != null) {
            numberCountryCode = String.valueOf(numberParsed.getCountryCode());
        }

        // A number that does not parse leaves its code empty, and a parsed code of 0 is treated as
        // unknown. Both cases, like a caller from the user's own country, leave the number
        // unfiltered. Example: user code 7 and caller code 44 pass this test, and the number is
        // then filtered only if "+44" is not a key of the available codes map.
        if (TextUtils.isEmpty(userCountryCode) || TextUtils.isEmpty(numberCountryCode)
                || numberCountryCode.equals("0")
                || userCountryCode.equals(numberCountryCode)) {
            return false;
        }

        // Check if number's country code is in available codes list
        return !countryCodes.getCodes().keySet().contains("+" + numberCountryCode);
    }

    public static boolean isUnknownNumber(String number) {
        // Numbers shorter than six characters are never treated as unknown. Otherwise the
        // block-unknown preference must be on and the number must be absent from contacts.
        return !TextUtils.isEmpty(number)
                && number.length() >= 6
                && App.getPrefs().isBlockUnknown()
                && !isInContacts(number);
    }
}
