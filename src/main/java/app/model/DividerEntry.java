package app.model;

/**
 * Row that loads the next page of calls; its action is the first one.
 */
public class DividerEntry extends ListEntry {

    @Override
    public EntryType getType() {
        return EntryType.MORE;
    }
}
