package app.model;

/**
 * Row shown when there are no calls.
 */
public class EmptyItem extends ListEntry {

    @Override
    public EntryType getType() {
        return EntryType.EMPTY;
    }
}
