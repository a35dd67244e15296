/*
 * Holds the profile tabs in the fixed order Info, Details, Calls, built once by the constructor.
 * The first entry is the default tab. The enabled flag starts true and has no setter.
 */
package com.torvevex.android.managers.profile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfileTabs {
    public enum ProfileTab {
        Info,
        Details,
        Calls
    }

    private List<ProfileTab> tabs;
    private boolean enabled = true;

    public ProfileTabs() {
        initTabs();
    }

    private void initTabs() {
        tabs = new ArrayList<>(Arrays.asList(
                ProfileTab.Info,
                ProfileTab.Details,
                ProfileTab.Calls
        ));
    }

    public ProfileTab getDefaultTab() {
        return tabs.get(0);
    }

    public List<ProfileTab> getTabs() {
        // Returns the backing list itself, so a caller that reorders it also changes what
        // getDefaultTab returns.
        return tabs;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
