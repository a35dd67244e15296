package ui.decorations;

import decorations.SpacingDecoration;

/**
 * Spacing between list items; with one value the same gap is used both ways.
 */
public class SpacingItemDecoration extends SpacingDecoration {

    public SpacingItemDecoration(int space) {
        super(space, space, false);
    }

    public SpacingItemDecoration(int horizontal, int vertical, boolean rtl) {
        super(horizontal, vertical, rtl);
    }
}
