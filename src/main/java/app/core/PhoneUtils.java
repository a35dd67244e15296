/*
 * Reads the SIM country code and line number from the system TelephonyManager, returning "" for a
 * missing country code and null for a missing number.
 */
package app.core;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PhoneUtils {

    public static String getSimCountryIso2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String locale = tm.getSimCountryIso();
        return locale == null ? "" : locale;
    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = "";
        // getLine1Number can throw SecurityException without phone permission; any exception ends
        // in null.
        try {
            phoneNumber = tMgr.getLine1Number();
        } catch (Exception ignore){
        }

        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = null;
        }

        return phoneNumber;
    }

}
