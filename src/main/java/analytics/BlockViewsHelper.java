package analytics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvevex.android.ui.views.PrefsBlockView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays out the blocked countries and number masks of the black-list settings as PrefsBlockView
 * chips, in rows that fit the container's width, each list ending with its "add" chip.
 */
public class BlockViewsHelper {

    /**
     * Redraws every chip under root for the current country-blocking setting.
     */
    public void updateForeignState(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof PrefsBlockView) {
                ((PrefsBlockView) child).updateBackground();
            } else if (child instanceof ViewGroup) {
                updateForeignState((ViewGroup) child);
            }
        }
    }

    /**
     * Countries map dial code to name; a click hands back the name and dial code with an empty
     * template.
     */
    public void showCountries(HashMap<String, String> countries, LinearLayout container, int width,
                              PrefsBlockView.ClickListener listener) {
        List<PrefsBlockView> chips = new ArrayList<>();
        for (Map.Entry<String, String> entry : countries.entrySet()) {
            PrefsBlockView chip = new PrefsBlockView(container.getContext());
            chip.setWidgetText(entry.getValue() + " " + entry.getKey());
            chip.setExtras(entry.getValue(), entry.getKey());
            chip.setListener(listener);
            chip.updateBackground();
            chips.add(chip);
        }
        chips.add(addChip(container, 0, listener));
        fillRows(container, width, chips);
    }

    /**
     * A click on a mask hands back the mask as the template.
     */
    public void showTemplates(ArrayList<String> masks, LinearLayout container, int width,
                              PrefsBlockView.ClickListener listener) {
        List<PrefsBlockView> chips = new ArrayList<>();
        for (String mask : masks) {
            PrefsBlockView chip = new PrefsBlockView(container.getContext());
            chip.setWidgetText(mask);
            chip.setTemplate(mask);
            chip.setListener(listener);
            chip.updateBackground();
            chips.add(chip);
        }
        chips.add(addChip(container, 1, listener));
        fillRows(container, width, chips);
    }

    private static PrefsBlockView addChip(LinearLayout container, int viewType, PrefsBlockView.ClickListener listener) {
        PrefsBlockView chip = new PrefsBlockView(container.getContext());
        chip.setListener(listener);
        chip.setViewType(viewType);
        return chip;
    }

    /**
     * A chip wider than the remaining space starts a new row.
     */
    private static void fillRows(LinearLayout container, int width, List<PrefsBlockView> chips) {
        container.removeAllViews();
        LinearLayout row = null;
        int used = 0;
        for (PrefsBlockView chip : chips) {
            chip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int chipWidth = chip.getMeasuredWidth();
            if (row == null || used + chipWidth > width) {
                row = new LinearLayout(container.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(row);
                used = 0;
            }
            row.addView(chip);
            used += chipWidth;
        }
    }
}
