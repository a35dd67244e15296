/*
 * Named tag identified only by its key. Equality and the hash code ignore label, description and
 * items, so two tags with the same key but different labels count as one entry in a set or map.
 */
package app.model;

import java.util.ArrayList;

public class Tag {

    private String description = "";
    private String label = "";
    private String key = "";

    private ArrayList<Object> items = new ArrayList<>();

    public Tag() {
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Tag ? ((Tag) o).key.equals(key) : false;
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }

    public Tag(String label, String key) {
        this.label = label;
        this.key = key;
    }

    public Tag(String key) {
        this.key = key;
    }
}
