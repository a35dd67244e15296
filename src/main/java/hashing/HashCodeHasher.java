/*
 * Hashes a string to the decimal text of its String.hashCode(); a null input throws.
 */
package hashing;

public class HashCodeHasher implements Hasher {
    @Override
    public String hash(String input) {
        return String.valueOf(input.hashCode());
    }
}
