package hashing;

/**
 * Turns a string into a short key.
 */
public interface Hasher {

    String hash(String input);
}
