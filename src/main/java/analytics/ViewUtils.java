package analytics;

import android.content.res.Resources;
import android.view.View;

public class ViewUtils {

    public static void show(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public static void select(View view) {
        show(view);
    }

    public static void deselect(View view) {
        hide(view);
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
