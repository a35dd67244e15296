/*
 * Builds value repeated count times, checking for a negative count and int overflow before
 * allocating. For example, ("ab", 3) gives "ababab". A count of 0 returns "" without touching
 * value, even when value is null.
 */
package app.core;

public final class StringRepeater {
    public static String repeat(String value, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("count is negative: " + count);
        }
        if (count == 0 || value.length() == 0) {
            return "";
        }
        if (count == 1) {
            return value;
        }
        // Dividing instead of multiplying avoids the overflow it guards against. Length 3 with
        // count 1000000000 fails, since 3 > 2147483647 / 1000000000 = 2.
        if (value.length() > Integer.MAX_VALUE / count) {
            throw new OutOfMemoryError("Repeating " + value.length() + " bytes String " + count
                    + " times will produce a String exceeding maximum size.");
        }
        StringBuilder sb = new StringBuilder(value.length() * count);
        for (int i = 0; i < count; i++) {
            sb.append(value);
        }
        return sb.toString();
    }
}
