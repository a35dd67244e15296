package dialogbase;

/**
 * The button of an AppDialog that was pressed.
 */
public enum DialogCallback {
    POSITIVE, NEUTRAL, NEGATIVE
}
