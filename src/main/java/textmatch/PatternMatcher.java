/*
 * Regex-based MatcherApi for libphonenumber that caches up to 100 compiled patterns.
 */
package textmatch;

import com.google.i18n.phonenumbers.Phonemetadata.PhoneNumberDesc;
import com.google.i18n.phonenumbers.internal.MatcherApi;
import com.google.i18n.phonenumbers.internal.RegexCache;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PatternMatcher implements MatcherApi {

    private final RegexCache cache = new RegexCache(100);

    private PatternMatcher() {
    }

    public static MatcherApi create(){
        return new PatternMatcher();
    }

    /**
     * lookingAt requires a match at the start of the string. With caseSensitive true a prefix
     * match is enough; otherwise the whole string must match. For example, pattern \d{3} against
     * 12345 gives true and then false.
     */
    private static boolean matchesPattern(CharSequence searchString, Pattern pattern, boolean caseSensitive) {
        final Matcher matcher = pattern.matcher(searchString);
        if (matcher.lookingAt()) {
            return caseSensitive || matcher.matches();
        }
        return false;
    }

    @Override
    public boolean matchNationalNumber(CharSequence searchString, PhoneNumberDesc search, boolean caseSensitive) {
        // An empty pattern never matches, so it is never compiled or cached.
        final String pattern = search.getNationalNumberPattern();
        if (pattern.length() == 0) {
            return false;
        }
        return matchesPattern(searchString, cache.getPatternForRegex(pattern), caseSensitive);
    }

}
