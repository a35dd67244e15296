/*
 * Display option that groups a name, a list of names and a RecipientSheet channel type kept as the
 * header. The list reference is stored as given, so later changes by the caller show through
 * getNames.
 */
package app.list;

import app.dialogs.RecipientSheet;

import java.util.List;

public class NamedListState implements DisplayOption {
    RecipientSheet.ChannelType header;
    String name;
    List<String> names;

    public NamedListState(String name, List<String> names, RecipientSheet.ChannelType channelType) {
        this.name = name;
        this.names = names;
        this.header = channelType;
    }

    public RecipientSheet.ChannelType getHeader() {
        return this.header;
    }

    public String getName() {
        return this.name;
    }

    public List<String> getNames() {
        return this.names;
    }
}
