/*
 * List item of type 0 with the fixed id -2 that carries only an integer code. Two placeholders are
 * equal when their codes match. The no-argument constructor leaves the code at -1.
 */
package app.model;

import java.util.Objects;

import ui.adapters.ItemListAdapter.ListItem;

public class PlaceholderComment implements ListItem {
    private int code = -1;

    public PlaceholderComment() {
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public long getItemId() {
        return -2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlaceholderComment that = (PlaceholderComment) o;
        return code == that.code;
    }

    @Override
    public int hashCode() {
        return Objects.hash(code);
    }

    public PlaceholderComment(int code) {
        this.code = code;
    }

}
