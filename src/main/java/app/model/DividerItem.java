package app.model;

/**
 * Title row of the calls block; its action is the third one.
 */
public class DividerItem extends ListEntry {

    @Override
    public EntryType getType() {
        return EntryType.TITLE_CALLS;
    }
}
