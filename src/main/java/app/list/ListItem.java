package app.list;

/**
 * Row of the catalog screens (toolbar, featured strip, categories, info cards).
 */
public interface ListItem {
}
