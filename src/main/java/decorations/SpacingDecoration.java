package decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a horizontal gap before every item but the first (on the right in RTL) and a vertical gap
 * below every item.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;
    private final boolean rtl;

    public SpacingDecoration(int horizontal, int vertical, boolean rtl) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.rtl = rtl;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position > 0) {
            if (rtl) {
                outRect.right = horizontal;
            } else {
                outRect.left = horizontal;
            }
        }
        outRect.bottom = vertical;
    }
}
