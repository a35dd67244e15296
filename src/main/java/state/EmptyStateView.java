package state;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Placeholder shown in place of a list that has nothing to show; its content is added by whoever creates it.
 */
public class EmptyStateView extends LinearLayout {

    public EmptyStateView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
