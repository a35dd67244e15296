package decorations;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the profile list: 8 dp between rows, and 8 dp above the first row unless the list is
 * the user's own profile, which starts right under its header.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private boolean myProfile;

    public SpaceDecoration(Resources resources, boolean myProfile) {
        this.space = (int) (8 * resources.getDisplayMetrics().density);
        this.myProfile = myProfile;
    }

    public void setMyProfile(boolean myProfile) {
        this.myProfile = myProfile;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0 && !myProfile) outRect.top = space;
        outRect.bottom = space;
    }
}
