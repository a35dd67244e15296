package com.torvevex.android.ui.fragments;

/**
 * History page of the main screen: the calls, contacts and dial tabs of SearchFragment.
 */
public class ComboHistoryFragment extends SearchFragment {

    public static ComboHistoryFragment newInstance() {
        return new ComboHistoryFragment();
    }

    /**
     * Switches the pager to the tab; before the pager exists the tab opens on the next resume.
     */
    public void showTab(Tab tab) {
        if (getPager() != null) {
            getPager().setCurrentItem(tab.ordinal());
        } else {
            setPendingTab(tab);
        }
    }
}
