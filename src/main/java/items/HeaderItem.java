package items;

import ui.adapter.CommentListItems;

/**
 * Header row of a profile tab; for the names tab it carries the names count, privacy mode and title.
 */
public class HeaderItem implements CommentListItems.ListItem {
    private final int count;
    private final boolean privacyMode;
    private final int titleRes;

    public HeaderItem() {
        this(0, false, 0);
    }

    public HeaderItem(int count, boolean privacyMode, int titleRes) {
        this.count = count;
        this.privacyMode = privacyMode;
        this.titleRes = titleRes;
    }

    public int getCount() {
        return count;
    }

    public boolean isPrivacyMode() {
        return privacyMode;
    }

    public int getTitleRes() {
        return titleRes;
    }

    @Override
    public HeaderItem copy() {
        return new HeaderItem(count, privacyMode, titleRes);
    }
}
