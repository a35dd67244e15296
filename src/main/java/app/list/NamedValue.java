/*
 * DisplayOption that holds one string, set at construction and read back through getValue.
 */
package app.list;

public class NamedValue implements DisplayOption {
    String value;

    public NamedValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
