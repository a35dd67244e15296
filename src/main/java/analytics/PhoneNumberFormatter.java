/*
 * Normalizes, formats, masks and inspects phone numbers by combining libphonenumber with six
 * AnalyticsTracker rule sets and a region code fixed when the single instance is built. The
 * constructor takes the region from the SIM country, the locale, or the parsed account number, and
 * the instance methods read that region and phoneUtil. normalize and formatForDisplay both try the
 * rule sets in a fixed order and use the first enabled one, falling back to libphonenumber only
 * when none is enabled. Parse failures are mostly answered with an empty string, the input
 * unchanged, or null rather than an exception.
 */
package analytics;

import android.content.Context;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.util.Patterns;

import app.core.DefaultSmsManager;
import app.core.PermissionManager;
import app.core.PhoneUtils;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PhoneNumberFormatter {
    private static volatile PhoneNumberFormatter instance;
    /**
     * An ISO region such as "GB", or "" when none could be determined.
     */
    private String regionCode;
    private PhoneNumberUtil phoneUtil;
    private AnalyticsTracker.PrimaryRules primaryRules;
    private AnalyticsTracker.SecondaryRules secondaryRules;
    private AnalyticsTracker.TertiaryRules tertiaryRules;
    private AnalyticsTracker.QuaternaryRules quaternaryRules;
    private AnalyticsTracker.QuinaryRules quinaryRules;
    private AnalyticsTracker.SenaryRules senaryRules;
    private Context context;

    private PhoneNumberFormatter() {
        regionCode = "";
        primaryRules = AnalyticsTracker.PrimaryRules.getInstance();
        secondaryRules = AnalyticsTracker.SecondaryRules.getInstance();
        tertiaryRules = AnalyticsTracker.TertiaryRules.getInstance();
        quaternaryRules = AnalyticsTracker.QuaternaryRules.getInstance();
        quinaryRules = AnalyticsTracker.QuinaryRules.getInstance();
        senaryRules = AnalyticsTracker.SenaryRules.getInstance();
        context = DefaultSmsManager.getInstance().getContext();

        // The SIM country comes first; if it is empty, the locale string supplies it, so "en_GB"
        // gives "GB" and "fr" gives "FR".
        String countryCode = PhoneUtils.getSimCountryIso2(context).toUpperCase();
        if (TextUtils.isEmpty(countryCode)) {
            String locale = DisplayUtils.getLocaleString(context);
            if (locale != null && !locale.isEmpty()) {
                String[] split = locale.split("_");
                if (split.length > 1) {
                    String str = split[1];
                    countryCode = str.toUpperCase();
                } else if (split.length == 1) {
                    String str2 = split[0];
                    countryCode = str2.toUpperCase();
                }
            } else {
                // With no SIM country and no locale the constructor stops here, so phoneUtil stays
                // null and regionCode stays empty.
                return;
            }
        }

        phoneUtil = PhoneNumberUtil.getInstance();
        try {
            // A parsable account number overrides the SIM or locale country; the earlier country
            // is used only when this parse fails.
            regionCode = phoneUtil.getRegionCodeForNumber(phoneUtil.parse("+" + AppPrefs.getAccountNumber(), ""));
        } catch (Exception unused) {
            regionCode = !countryCode.isEmpty() ? countryCode : regionCode;
        }
        // Keeps regionCode non-null for the equals checks and library calls that follow.
        if (regionCode == null) {
            regionCode = "";
        }
    }

    /**
     * Only special codes are changed: each "#" becomes its URI-encoded form "%23", so "*100#"
     * becomes "*100%23".
     */
    public static String encodeHashes(String str) {
        return isSpecialCode(str) ? str.replaceAll("#", Uri.encode("#")) : str;
    }

    public static PhoneNumberFormatter getInstance() {
        if (instance == null) {
            synchronized (PhoneNumberFormatter.class) {
                if (instance == null) {
                    instance = new PhoneNumberFormatter();
                }
            }
        }
        return instance;
    }

    public static boolean isPhoneNumber(String str) {
        return str != null && !TextUtils.isEmpty(str) && Patterns.PHONE.matcher(str).matches();
    }

    public static boolean isNumeric(String str) {
        return str.matches("[0-9]+");
    }

    /**
     * Digit-only and empty strings are never special. A "*" or "#" counts only after the first
     * character, so "*100#" is special through its "#" but "#31" is not.
     */
    public static boolean isSpecialCode(String str) {
        if (TextUtils.isEmpty(str) || TextUtils.isDigitsOnly(str) || TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.indexOf("*") > 0) {
            return true;
        }
        return str.indexOf("#") > 0;
    }

    public static boolean hasMinLength(String str) {
        return !TextUtils.isEmpty(str) && str.length() >= 3;
    }

    // On an invalid country code the parse is retried once with only letters and digits
    private String parseToE164(String str) {
        PhoneNumber parse;
        String str3 = str;
        String str2 = str3;
        boolean z = true;
        int i2 = 0;
        do {
            try {
                // With a null region the text must start with "+", and the E164 result loses its
                // "+", so "+1 650-253-0000" gives "16502530000". Any other failure, or a second
                // invalid country code, returns the input unchanged, "+" included.
                parse = phoneUtil.parse(str3, null);
                str2 = phoneUtil.format(parse, PhoneNumberUtil.PhoneNumberFormat.E164).substring(1);
            } catch (NumberParseException e) {
                if (e.getErrorType().equals(NumberParseException.ErrorType.INVALID_COUNTRY_CODE) && i2 < 1) {
                    str3 = str.replaceAll("[^a-zA-Z0-9]", "");
                    i2++;
                    continue;
                }
            }
            z = false;
        } while (z);
        return str2;
    }

    // On an invalid country code the parse is retried once without the leading "+"
    private String toNationalE164(String str) {
        PhoneNumber parse;
        String str2 = "+" + str;
        boolean z = true;
        int i = 0;
        String str3 = str;
        do {
            try {
                // The first pass reads the digits as international, and a result is kept only if
                // it is valid for regionCode; otherwise the digits come back unchanged. Example
                // with region GB: "07400123456" cannot take 0 as a country code, so the second
                // pass parses it as national and yields "447400123456".
                parse = phoneUtil.parse(str2, regionCode);
                if (phoneUtil.isValidNumberForRegion(parse, regionCode)) {
                    str3 = phoneUtil.format(parse, PhoneNumberUtil.PhoneNumberFormat.E164).substring(1);
                }
            } catch (NumberParseException e) {
                if (e.getErrorType().equals(NumberParseException.ErrorType.INVALID_COUNTRY_CODE) && i < 1) {
                    str2 = str;
                    i++;
                    continue;
                }
            }
            z = false;
        } while (z);
        return str3;
    }

    public String normalize(String str) {
        if (str == null || TextUtils.isEmpty(str.trim())) {
            return "";
        }
        // Only an untrimmed leading "+" takes the international path, and the raw string, spaces
        // included, goes to the parser.
        if (str.startsWith("+")) {
            return parseToE164(str);
        }
        String trim = str.trim();
        // Keeps letters and digits only, so "(650) 253-0000" becomes "6502530000".
        String replaceAll = trim.replaceAll("[^a-zA-Z0-9]", "");
        // Special codes come back trimmed with their "*" and "#" intact, ahead of every rule set.
        if (isSpecialCode(str)) {
            return trim;
        }
        // The first enabled rule set in this fixed order decides the result; the ones after it are
        // not consulted.
        if (primaryRules.isEnabled()) {
            return primaryRules.convertDigits(replaceAll);
        }
        if (secondaryRules.isEnabled()) {
            return secondaryRules.convertDigits(replaceAll);
        }
        if (tertiaryRules.isEnabled()) {
            return tertiaryRules.convertDigits(replaceAll);
        }
        if (quaternaryRules.isEnabled()) {
            return quaternaryRules.convertDigits(replaceAll);
        }
        if (quinaryRules.isEnabled()) {
            return quinaryRules.convertDigits(replaceAll);
        }
        if (senaryRules.isEnabled()) {
            return senaryRules.convertDigits(replaceAll);
        }

        // Russia and Kazakhstan get the 8-prefix handling instead of the length check below.
        if (regionCode != null && (regionCode.equals("RU") || regionCode.equals("KZ"))) {
            return normalizeRussian(replaceAll);
        }
        // Seven or more characters go through libphonenumber; shorter input such as "12345" is
        // returned already stripped.
        if (replaceAll.length() >= 7) {
            return toNationalE164(replaceAll);
        }

        return replaceAll;
    }

    // An 11-digit number with a leading 8 gets the country code 7 instead
    private String normalizeRussian(String str) {
        boolean startsWith = str.startsWith("8");
        String startsWith8Rule = str;
        if (startsWith && str.length() == 11) {
            // Example: "89161234567" becomes "79161234567" before the regional check; in the
            // replacement, "\\7" is a literal 7 followed by group 1.
            startsWith8Rule = str.replaceFirst("^8+(\\d{10})", "\\7$1");
        }
        return toNationalE164(startsWith8Rule);
    }

    public String getCountryName(String str) {
        PhoneNumber parse;

        if (TextUtils.isEmpty(str)) {
            return "";
        }

        // The number is always read as international, so "447400123456" and "+447400123456" both
        // give region GB and the country name in the default locale's language, e.g. "United
        // Kingdom" for English.
        String tempNum = str.startsWith("+") ? str : "+" + str;
        try {
            parse = phoneUtil.parse(tempNum, "");

            if (parse == null) {
                return "";
            }

        } catch (Exception unused) {
            return "";
        }

        String regionCodeForNumber = phoneUtil.getRegionCodeForNumber(parse);
        if (!TextUtils.isEmpty(regionCodeForNumber)) {
            return new Locale(Locale.getDefault().getLanguage(), regionCodeForNumber).getDisplayCountry();
        }

        return "";
    }

    public String getCountryCode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        try {
            String tempNum = "+";
            if (!str.startsWith("+")) {
                tempNum = tempNum + str;
            } else {
                tempNum = str;
            }

            // Returns only the calling code, e.g. "44" for "447400123456"; any exception, from
            // parsing or otherwise, gives "".
            PhoneNumber parse = this.phoneUtil.parse(tempNum, "");
            if (parse == null) {
                return "";
            }
            return String.valueOf(parse.getCountryCode());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Formats the library's example number for the current region, not a stored number; a region
     * with no example number gives "".
     */
    public String getOwnNumberFormatted() {
        return formatInternational(regionCode);
    }

    public String formatInternational(final String str) {
        PhoneNumber exampleNumber = phoneUtil.getExampleNumber(str);
        if (exampleNumber == null) {
            return "";
        }
        String format = phoneUtil.format(exampleNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        return format;
    }

    /**
     * This too is the example number for regionCode, not a number parsed from the account.
     */
    public PhoneNumber getParsedOwnNumber() {
        return phoneUtil.getExampleNumber(regionCode);
    }

    public List<SubscriptionInfo> getActiveSims(final Context context) {
        if (!PermissionManager.hasPhoneStatePermission(context)) {
            return new ArrayList<>();
        }
        // The service name is the value of Context.TELEPHONY_SUBSCRIPTION_SERVICE; without the
        // phone-state permission an empty list is returned instead.
        return ((SubscriptionManager) context.getSystemService("telephony_subscription_service")).getActiveSubscriptionInfoList();
    }

    /**
     * Only digit strings longer than seven characters are parsed, always as international with a
     * "+" prefix; anything else, or a parse failure, gives null.
     */
    public PhoneNumber parseLongNumber(final String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (!TextUtils.isDigitsOnly(str)) {
            return null;
        }
        if (str.length() <= 7) {
            return null;
        }
        try {
            return this.phoneUtil.parse("+" + str, "");
        } catch (NumberParseException e) {
            return null;
        }
    }

    public String formatForDisplay(final String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String str2 = str;
        try {
            // Only digit-only input is reformatted; text containing "+", spaces or letters comes
            // back as given.
            if (TextUtils.isDigitsOnly(str)) {
                if (AnalyticsTracker.PrimaryRules.getInstance().isEnabled()) {
                    str2 = AnalyticsTracker.PrimaryRules.getInstance().formatDigits(str);
                } else if (AnalyticsTracker.SecondaryRules.getInstance().isEnabled()) {
                    str2 = AnalyticsTracker.SecondaryRules.getInstance().formatDigits(str);
                } else if (AnalyticsTracker.TertiaryRules.getInstance().isEnabled()) {
                    str2 = AnalyticsTracker.TertiaryRules.getInstance().formatDigits(str);
                } else if (AnalyticsTracker.QuaternaryRules.getInstance().isEnabled()) {
                    str2 = AnalyticsTracker.QuaternaryRules.getInstance().formatDigits(str);
                } else if (AnalyticsTracker.QuinaryRules.getInstance().isEnabled()) {
                    str2 = AnalyticsTracker.QuinaryRules.getInstance().formatDigits(str);
                } else if (AnalyticsTracker.SenaryRules.getInstance().isEnabled()) {
                    str2 = AnalyticsTracker.SenaryRules.getInstance().formatDigits(str);
                } else if (str.length() > 7) {
                    try {
                        PhoneNumber parse = phoneUtil.parse("+" + str, "");
                        str2 = phoneUtil.format(parse, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                    } catch (NumberParseException e) {
                        return str;
                    } catch (NoSuchMethodError ex) {
                        return str;
                    } catch (RuntimeException ex) {
                        return str;
                    }
                } else {
                    str2 = PhoneNumberUtils.formatNumber(str, this.regionCode);
                }
                // An empty formatting result falls back to the input.
                if (!TextUtils.isEmpty(str2)) {
                    return str2;
                }
            }
            return str;
        } catch (Exception ex) {
            return str;
        }
    }

    /**
     * Results keep the collection's iteration order.
     */
    public ArrayList<String> formatAll(Collection<String> numbers) {
        ArrayList<String> numberList = new ArrayList();
        Iterator<String> sequence = numbers.iterator();
        while (sequence.hasNext()) {
            numberList.add(formatForDisplay(sequence.next()));
        }
        return numberList;
    }

    /**
     * Only the first argument is normalized, so the second must already be in normalized form:
     * sameNumber("+1 650-253-0000", "16502530000") is true, but swapping the arguments compares a
     * normalized form with the raw "+1 650-253-0000".
     */
    public boolean sameNumber(final String str, final String str2) {
        return normalize(str).equals(str2);
    }

    /**
     * The length check uses the raw input, while masking works on the formatted text. The window
     * starts at the last four characters and widens by one for each non-digit it meets, so up to
     * four trailing digits become "*"; for example "12 34 56" becomes "12 ** **".
     */
    public String maskNumber(final String str) {
        if (str.length() < 5) {
            return formatForDisplay(str);
        }
        final char[] charArray = formatForDisplay(str).toCharArray();
        int n = charArray.length - 4;
        int n2 = charArray.length - 1;
        while (n2 >= n && n2 >= 0) {
            if (Character.isDigit(charArray[n2])) {
                charArray[n2] = '*';
            }
            else {
                --n;
            }
            --n2;
        }
        return new String(charArray);
    }

    public static class SimSlotComparator implements Comparator<SubscriptionInfo> {
        @Override
        public int compare(final SubscriptionInfo subscriptionInfo, final SubscriptionInfo subscriptionInfo2) {
            // Sorts in ascending SIM slot order.
            return subscriptionInfo.getSimSlotIndex() - subscriptionInfo2.getSimSlotIndex();
        }
    }
}
