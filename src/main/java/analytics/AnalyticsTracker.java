package analytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Phone-number forms used by the API and the stores. The canonical form is the international
 * number in digits without "+", as PhoneNumberFormatter.normalize gives it.
 */
public class AnalyticsTracker {

    public static final String TYPE_TOKEN = "token";
    public static final String TYPE_LEGACY = "legacy";
    public static final String TYPE_PHONE = "phone";

    /**
     * The form numbers are sent to the server in.
     */
    public static String encode(String phone) {
        return normalizeNumber(phone);
    }

    public static List<String> encodeAll(List<String> phones) {
        List<String> encoded = new ArrayList<>(phones.size());
        for (String phone : phones) {
            encoded.add(encode(phone));
        }
        return encoded;
    }

    public static String normalizeNumber(String phone) {
        return PhoneNumberFormatter.getInstance().normalize(phone);
    }

    /**
     * The international form with "+", for the system SMS store; other text is kept as it is.
     */
    public static String formatNumber(String digits) {
        if (digits == null || digits.isEmpty() || !PhoneNumberFormatter.isNumeric(digits)) {
            return digits;
        }
        return "+" + digits;
    }

    /**
     * Drops separators such as spaces, dashes and brackets from a dialled or received number.
     */
    public static String cleanNumber(String number) {
        return number == null ? null : number.replaceAll("[^0-9+*#]", "");
    }

    /**
     * Parts of a "locale:type:value" token; a plain phone number is a single part.
     */
    public static List<String> split(String token) {
        return token == null ? new ArrayList<>() : Arrays.asList(token.split(":"));
    }

    private static String valuePart(String token) {
        List<String> parts = split(token);
        return parts.size() > 2 ? parts.get(2) : "";
    }

    public static class TokenParser {
        private static final TokenParser instance = new TokenParser();

        public static TokenParser getInstance() {
            return instance;
        }

        public String parse(String token) {
            return valuePart(token);
        }
    }

    public static class LegacyParser {
        private static final LegacyParser instance = new LegacyParser();

        public static LegacyParser getInstance() {
            return instance;
        }

        public String parse(String token) {
            return valuePart(token);
        }
    }

    public static class PhoneParser {
        private static final PhoneParser instance = new PhoneParser();

        public static PhoneParser getInstance() {
            return instance;
        }

        public String parse(String token) {
            return valuePart(token);
        }
    }

    /**
     * Clears per-country state; the rule sets below hold none.
     */
    public static void reset() {
    }

    /**
     * Country-specific digit rules that PhoneNumberFormatter tries before libphonenumber. No such
     * rule set is known to this build, so none is enabled and every region goes through
     * libphonenumber.
     */
    public static class Rules {

        public boolean isEnabled() {
            return false;
        }

        public String convertDigits(String digits) {
            return digits;
        }

        public String formatDigits(String digits) {
            return digits;
        }
    }

    public static class PrimaryRules extends Rules {
        private static final PrimaryRules instance = new PrimaryRules();

        public static PrimaryRules getInstance() {
            return instance;
        }
    }

    public static class SecondaryRules extends Rules {
        private static final SecondaryRules instance = new SecondaryRules();

        public static SecondaryRules getInstance() {
            return instance;
        }
    }

    public static class TertiaryRules extends Rules {
        private static final TertiaryRules instance = new TertiaryRules();

        public static TertiaryRules getInstance() {
            return instance;
        }
    }

    public static class QuaternaryRules extends Rules {
        private static final QuaternaryRules instance = new QuaternaryRules();

        public static QuaternaryRules getInstance() {
            return instance;
        }
    }

    public static class QuinaryRules extends Rules {
        private static final QuinaryRules instance = new QuinaryRules();

        public static QuinaryRules getInstance() {
            return instance;
        }
    }

    public static class SenaryRules extends Rules {
        private static final SenaryRules instance = new SenaryRules();

        public static SenaryRules getInstance() {
            return instance;
        }
    }

    /**
     * Tracking of numbers written to in a new chat; not enabled in this build.
     */
    public static class Session {
        private static final Session instance = new Session();

        public static Session getInstance() {
            return instance;
        }

        public boolean isEnabled() {
            return false;
        }

        public void track(String number) {
        }
    }
}
