package id;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Profile tab: a title and an optional count badge. Selected and unselected states use their own
 * background colours.
 */
public class TabView extends LinearLayout {
    private TextView titleText;
    private TextView countText;
    private String tabTag;
    private int selectedBgColor;
    private int unselectedBgColor;

    public TabView(Context context) {
        super(context);
        build();
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    /**
     * Puts the tab back to its unselected look; its title and count stay.
     */
    public void init() {
        setSelected(false);
    }

    private void build() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleText = new TextView(getContext());
        countText = new TextView(getContext());
        countText.setPadding(padding / 2, 0, padding / 2, 0);
        countText.setVisibility(GONE);
        addView(titleText);
        addView(countText);
        setBackgroundColor(isSelected() ? selectedBgColor : unselectedBgColor);
    }

    /**
     * A title written for a count, such as "Names (%1$s)", is shown without it: the tab's count
     * goes in its badge.
     */
    public void setText(int textRes) {
        titleText.setText(getResources().getString(textRes, "").replace("()", "").trim());
    }

    public String getTabTag() {
        return tabTag;
    }

    public void setTabTag(String tabTag) {
        this.tabTag = tabTag;
    }

    public void setSelectedBgColor(int color) {
        this.selectedBgColor = color;
        if (isSelected()) setBackgroundColor(color);
    }

    public void setUnselectedBgColor(int color) {
        this.unselectedBgColor = color;
        if (!isSelected()) setBackgroundColor(color);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected ? selectedBgColor : unselectedBgColor);
    }

    public void setCountBgColor(int colorRes) {
        countText.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setCountTextColor(int colorRes) {
        countText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Colour state list for the count text, so it follows the tab's selected state.
     */
    public void setSelectableCountColor(int colorRes) {
        ColorStateList colors = ContextCompat.getColorStateList(getContext(), colorRes);
        if (colors != null) countText.setTextColor(colors);
    }

    /**
     * A count of 0 hides the badge.
     */
    public void setCount(int count) {
        setCount(count > 0 ? String.valueOf(count) : "");
    }

    public void setCount(String count) {
        countText.setText(count);
        countText.setVisibility(count == null || count.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * The profile sets up every tab as not enabled, that is unselected; a tap still selects it.
     */
    public void setTabEnabled(boolean enabled) {
        setSelected(enabled);
    }
}
