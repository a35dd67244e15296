package app.attr;

/**
 * Badge counters, keyed by constant name.
 */
public enum CounterType {
    SMS,
    CALLS
}
