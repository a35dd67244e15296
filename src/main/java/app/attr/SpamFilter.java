package app.attr;

import java.util.HashSet;
import java.util.Set;

/**
 * Numbers shown as verified ({@link #numbers}) or as a verified company ({@link #companyNumbers})
 * whatever the server says. The app ships none.
 */
public class SpamFilter {

    public static final Set<String> numbers = new HashSet<>();

    public static final Set<String> companyNumbers = new HashSet<>();
}
