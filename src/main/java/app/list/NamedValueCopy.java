/*
 * Same shape as NamedValue: a DisplayOption wrapping one string that is set at construction and
 * read through getValue.
 */
package app.list;

public class NamedValueCopy implements DisplayOption {
    String value;

    public NamedValueCopy(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
