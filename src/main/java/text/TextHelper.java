package text;

/**
 * Extra text held beside an input or a conversation row, kept under a key string.
 */
public class TextHelper {

    private String key = "";

    public static TextHelper fromKey(String key) {
        TextHelper helper = new TextHelper();
        helper.key = key == null ? "" : key;
        return helper;
    }

    public boolean isEmpty() {
        return key.isEmpty();
    }

    public void clear() {
        key = "";
    }
}
