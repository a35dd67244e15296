package app.model;

/**
 * Title row of the numbers block; its action is the second one.
 */
public class MoreEntry extends ListEntry {

    @Override
    public EntryType getType() {
        return EntryType.TITLE_NUMBER;
    }
}
