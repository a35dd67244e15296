package listeners;

/**
 * The empty state of the names list.
 */
public interface EmptyNamesState {
}
