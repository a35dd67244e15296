package app.model;

/**
 * Spacer row between the blocks of the list.
 */
public class HeaderItem extends ListEntry {

    @Override
    public EntryType getType() {
        return EntryType.DIVIDER;
    }
}
