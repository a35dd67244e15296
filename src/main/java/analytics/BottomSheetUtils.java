package analytics;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Swipe-row backgrounds and bottom-sheet setup.
 */
public class BottomSheetUtils {

    /**
     * While the row is swiped open the back view shows swipeColor; once it closes again it goes
     * back to restColor.
     */
    public static SwipeLayout.SwipeListener createSwipeBackground(View back, View front, int swipeColor, int restColor) {
        return new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                back.setBackgroundColor(ContextCompat.getColor(back.getContext(), swipeColor));
            }

            @Override
            public void onOpen(SwipeLayout layout) {
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
                back.setBackgroundColor(ContextCompat.getColor(back.getContext(), restColor));
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        };
    }

    /**
     * Opens the sheet fully once its content is laid out, so the keyboard doesn't cover it.
     */
    public static void setupSheet(View content, BottomSheetDialog dialog) {
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (dialog == null) return;
                View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (sheet != null) {
                    BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
    }
}
