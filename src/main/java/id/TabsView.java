package id;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of profile tabs. One tab at a time is selected; a tap or selectTab reports its tag.
 */
public class TabsView extends LinearLayout {

    public interface Listener {
        void onTabSelected(String tag);
    }

    private final List<TabView> tabs = new ArrayList<>();
    private Listener listener;

    public TabsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void addTab(TabView tab) {
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tab.setOnClickListener(v -> selectTab(tab));
    }

    /**
     * Drops the selection; the tabs stay in place.
     */
    public void clearTabs() {
        for (TabView tab : tabs) {
            tab.setSelected(false);
        }
    }

    public void selectTab(TabView tab) {
        for (TabView t : tabs) {
            t.setSelected(t == tab);
        }
        if (listener != null) {
            listener.onTabSelected(tab.getTabTag());
        }
    }
}
