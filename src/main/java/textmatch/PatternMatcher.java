package textmatch;

import bb.i_2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PatternMatcher implements MatchStrategy {

    /**
     * Compiled patterns are reused from a cache of up to 100 entries.
     */
    private final PatternCache cache = new PatternCache(100);

    private PatternMatcher() {
    }

    public static MatchStrategy create(){
        return new PatternMatcher();
    }

    private static boolean matchesPattern(CharSequence searchString, Pattern pattern, boolean caseSensitive) {
        final Matcher matcher = pattern.matcher(searchString);
        if (matcher.lookingAt()) {
            // With caseSensitive set, a match at the start of the input is enough. Otherwise the
            // pattern must cover the whole input.
            return caseSensitive || matcher.matches();
        }
        return false;
    }

    @Override
    public boolean matches(CharSequence searchString, i_2 search, boolean caseSensitive) {
        final String pattern = search.b();
        // An empty pattern never matches.
        if (pattern.length() == 0) {
            return false;
        }
        return matchesPattern(searchString, cache.get(pattern), caseSensitive);
    }

}
