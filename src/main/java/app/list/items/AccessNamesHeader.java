package app.list.items;

import ui.adapter.CommentListItems;

/**
 * Header row asking for access to hidden names.
 */
public class AccessNamesHeader implements CommentListItems.ListItem {
    private final int textRes;
    private final int hiddenCount;
    private final int count;

    public AccessNamesHeader(int textRes, int hiddenCount, int count) {
        this.textRes = textRes;
        this.hiddenCount = hiddenCount;
        this.count = count;
    }

    public int getTextRes() {
        return textRes;
    }

    public int getHiddenCount() {
        return hiddenCount;
    }

    public int getCount() {
        return count;
    }

    @Override
    public AccessNamesHeader copy() {
        return new AccessNamesHeader(textRes, hiddenCount, count);
    }
}
