package decorations;

import android.graphics.drawable.Drawable;

/**
 * Divider between the rows of the notes list.
 */
public class NoteDividerDecoration extends DividerDecoration {

    public NoteDividerDecoration(Drawable divider) {
        super(divider);
    }
}
