/*
 * Hosts a three-page pager of blocked calls, blocked messages and a blacklist, switched by custom
 * tab buttons and sharing one search view in a toolbar. onStubReady binds the lazily inflated
 * layout, builds the pager and routes every button through onTabClick, which changes the page,
 * repaints the tabs through highlightTab and hands the search view to the page's TabCallback.
 * setSearchMode moves the screen between search and action-button states and tells MainActivity
 * whether search is active. The local broadcasts registered in onResume, and the keyboard layout
 * listener attached by setUserVisibleHint, drive the same close-search and back paths.
 */
package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.views.MySearchView;

import java.util.ArrayList;
import java.util.List;

import analytics.KeyboardUtils;
import analytics.SettingsNavigator;

import base.BaseActivity;
import app.binding.FragmentViewpagerBannedBinding;
import app.person.query.BansDatabase;
import dialogbase.AppDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BansListTabsFragment extends LazyStubFragment {

    /**
     * Null until onStubReady and again after onDestroyView, so every method that reads it needs a
     * bound view.
     */
    @Nullable
    private FragmentViewpagerBannedBinding binding;
    /**
     * Created once in onCreate, so onResume and onPause register and unregister the same instance.
     */
    protected BroadcastReceiver actionReceiver;
    protected FragmentStatePagerAdapter pagerAdapter;

    /**
     * Set by the pager adapter as pages are created or restored; a tab stays null until its page
     * exists, and each use checks for that.
     */
    protected TabCallback callsTab;
    protected TabCallback smsTab;
    protected TabCallback blacklistTab;
    /**
     * Keeps setSearchMode from calling callsTab.onTabAttached more than once; it stays false until
     * the first call that finds callsTab set.
     */
    protected boolean callsTabShown = false;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Page 0 gets the calls message and every other page the messages one, since the clear button
     * is shown only on pages 0 and 1.
     */
    private void showClearDialog() {
        String message = "";
        if (binding.viewPager.getCurrentItem() == 0)
            message = getActivity().getString(R.string.remove_all_calls);
        else
            message = getActivity().getString(R.string.remove_all_messages);

        new AppDialog.DialogBuilder(getActivity())
                .content(message)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .positiveColorRes(R.color.dialog_ok)
                .negativeColorRes(R.color.dn_primary_text)
                .callback(new AppDialog.ButtonCallback() {

                    @Override
                    public void onPositive(@NonNull AppDialog dialog) {
                        // The page index is read when OK is pressed rather than when the dialog
                        // opened, and it is passed to removeAll as the list to clear.
                        BansDatabase.getInstance().removeAll(binding.viewPager.getCurrentItem());
                    }
                })
                .build().show();
    }

    /**
     * Chooses the target from MainActivity's current page: on page 5 it stays on tab 5, otherwise
     * it returns to tab 0, each time setting a different tab state first.
     */
    private void handleBack() {
        if(((MainActivity)getActivity()).getCurrentPage() == 5) {
            ((MainActivity) getActivity()).setTabState(102, 1);
            ((MainActivity) getActivity()).selectTab(5, true);
        } else {
            ((MainActivity) getActivity()).setTabState(1, 2);
            ((MainActivity) getActivity()).selectTab(0, true);
        }
    }

    /**
     * view is the fragment's root, used only to hide the keyboard, and v is the button that was
     * clicked.
     */
    private void onTabClick(View view, View v) {
        // Every click closes search first, hides the keyboard and collapses the search view, and
        // only then acts on the button.
        setSearchMode(true);
        KeyboardUtils.hide(view);
        binding.searchView.onActionViewCollapsed();

        int id = v.getId();
        if (id == R.id.switchCalls) {
            // Clicking the tab already shown does nothing more, so the page's onTabAttached is not
            // called again.
            if (binding.viewPager.getCurrentItem() != 0) {
                highlightTab(0);
                binding.viewPager.setCurrentItem(0);
                setSearchMode(true);
                if (binding.clearButton != null) binding.clearButton.setVisibility(View.VISIBLE);
                if (callsTab != null) callsTab.onTabAttached(binding.searchView);
            }
        } else if (id == R.id.switchSms) {
            if (binding.viewPager.getCurrentItem() != 1) {
                highlightTab(1);
                binding.viewPager.setCurrentItem(1);
                setSearchMode(true);
                if (binding.clearButton != null) binding.clearButton.setVisibility(View.VISIBLE);
                if (smsTab != null) smsTab.onTabAttached(binding.searchView);
            }
        } else if (id == R.id.switchBlacklist) {
            if (binding.viewPager.getCurrentItem() != 2) {
                highlightTab(2);
                binding.viewPager.setCurrentItem(2);
                setSearchMode(true);
                // The blacklist page has no bulk delete, so its clear button is hidden rather than
                // shown.
                if (binding.clearButton != null) binding.clearButton.setVisibility(View.GONE);
                if (blacklistTab != null) blacklistTab.onTabAttached(binding.searchView);
            }
        } else if (id == R.id.clearButton) {
            showClearDialog();
        } else if (id == R.id.fabSearch) {
            setSearchMode(false);
        } else if (id == R.id.backIcon) {
            handleBack();
        } else if (id == R.id.fabSettings) {
            ((MainActivity) getActivity()).setTabState(102, 3);
            ((MainActivity) getActivity()).selectTab(5, true);
        }
    }

    public static BansListTabsFragment newInstance() {
        return new BansListTabsFragment();
    }

    /**
     * Resets all three tabs to unselected, then marks the one at position; a position outside 0 to
     * 2 leaves none marked.
     */
    private void highlightTab(int position) {
        // Read before the backgrounds change, because a new background drawable can replace a
        // view's padding; the saved top value is put back as vertical padding below.
        int padding = binding.switchCalls.getPaddingTop();

        binding.switchCalls.setBackgroundResource(R.drawable.tab_bg_unselected);
        binding.switchSms.setBackgroundResource(R.drawable.tab_bg_unselected);
        binding.switchBlacklist.setBackgroundResource(R.drawable.tab_bg_unselected);

        binding.callsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_call_screen_text1));
        binding.smsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_call_screen_text1));
        binding.blacklistText.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_call_screen_text1));

        switch (position) {
            case 0:
                binding.switchCalls.setBackgroundResource(R.drawable.tab_bg_selected);
                binding.callsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.widget_option_selected));
                break;
            case 1:
                binding.switchSms.setBackgroundResource(R.drawable.tab_bg_selected);
                binding.smsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.widget_option_selected));
                break;
            case 2:
                binding.switchBlacklist.setBackgroundResource(R.drawable.tab_bg_selected);
                binding.blacklistText.setTextColor(ContextCompat.getColor(getActivity(), R.color.widget_option_selected));
                break;
        }

        binding.switchCalls.setPaddingRelative(0, padding, 0, padding);
        binding.switchSms.setPaddingRelative(0, padding, 0, padding);
        binding.switchBlacklist.setPaddingRelative(0, padding, 0, padding);
    }

    /**
     * If the fragment is already past CREATED when this is added, the lifecycle library sends
     * onCreate at once, so the toolbar is still set as the action bar.
     */
    private void observeLifecycle() {
        getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(LifecycleOwner owner) {
                ((BaseActivity) getActivity()).setSupportActionBar(binding.toolbar);
                ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        });
    }

    /**
     * Passing true closes search and shows the buttons; false opens search. Both paths first hide
     * all action controls and show the search field, then undo what they need.
     */
    private void setSearchMode(boolean closeAndHide) {
        if (!callsTabShown && callsTab != null) {
            callsTabShown = true;
            callsTab.onTabAttached(binding.searchView);
        }

        binding.searchView.setVisibility(View.VISIBLE);
        binding.fabSearch.setVisibility(View.GONE);

        binding.fabSettings.setVisibility(View.GONE);
        binding.clearButton.setVisibility(View.GONE);
        binding.actionsLayout.setVisibility(View.GONE);

        if (closeAndHide) {
            binding.searchView.setVisibility(View.GONE);
            binding.fabSearch.setVisibility(View.VISIBLE);
            binding.fabSettings.setVisibility(View.VISIBLE);

            // Page 2, the blacklist, never shows the clear button.
            if (binding.viewPager.getCurrentItem() != 2) {
                binding.clearButton.setVisibility(View.VISIBLE);
            }

            binding.actionsLayout.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).setSearchActive(false);
        } else {
            ((MainActivity) getActivity()).setSearchActive(binding.searchView.getVisibility() == View.VISIBLE);

            if (binding.searchView.getVisibility() == View.VISIBLE) {
                if (binding.searchView != null) binding.searchView.onActionViewExpanded();
            }

            binding.searchView.binding.searchField.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(actionReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // One receiver serves both actions, and onReceive tells them apart. onPause unregisters this
        // same receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, new IntentFilter("BansListTabsFragment.ACTION_CLOSE_SEARCH"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, new IntentFilter("BansListTabsFragment.ACTION_BACK"));
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        // z true attaches the keyboard listener and may open the blacklist; false closes search
        // and detaches the listener.
        super.setUserVisibleHint(z);
        // binding is null until onStubReady runs and again after onDestroyView. Any exception raised in this
        // block, including from that, is discarded.
        try {
            if (z) {
                binding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                if (SettingsNavigator.showBlacklist) {
                    View statsButton = binding.switchBlacklist;
                    if (statsButton != null) {
                        // The flag is cleared before the click so the blacklist tab is opened once
                        // per request; performClick sends it through onTabClick as a real tap
                        // would.
                        SettingsNavigator.showBlacklist = false;
                        statsButton.performClick();
                    }
                }
            } else {
                if (binding.searchView != null) {
                    setSearchMode(true);
                    binding.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    protected void onStubReady(View inflatedStubView, Bundle savedInstanceState) {
        // The view comes from the lazily inflated stub, so none of the UI exists before this
        // point.
        binding = FragmentViewpagerBannedBinding.bind(inflatedStubView);
        View v = binding.getRoot();
        // Starts in the closed-search state with the action buttons shown.
        setSearchMode(true);

        observeLifecycle();

        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());
        // Keeps one page on each side alive, so the neighbours of the current page keep their
        // state.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setLocked(true);

        // All seven buttons share onTabClick, which tells them apart by view id.
        binding.switchCalls.setOnClickListener(v1 -> onTabClick(v, v1));
        binding.switchSms.setOnClickListener(v1 -> onTabClick(v, v1));
        binding.switchBlacklist.setOnClickListener(v1 -> onTabClick(v, v1));
        binding.clearButton.setOnClickListener(v1 -> onTabClick(v, v1));
        binding.fabSearch.setOnClickListener(v1 -> onTabClick(v, v1));
        binding.backIcon.setOnClickListener(v1 -> onTabClick(v, v1));
        binding.fabSettings.setOnClickListener(v1 -> onTabClick(v, v1));

        // Page 0 is the first page shown, so its tab is marked to match.
        highlightTab(0);
        // The listener is built here but attached only when setUserVisibleHint gets true, and detached when it
        // gets false.
        globalLayoutListener = KeyboardUtils.createLayoutListener(binding.searchView, binding.rootLayout, "BansListTabsFragment.ACTION_CLOSE_SEARCH", null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onReceive maps ACTION_CLOSE_SEARCH to setSearchMode(true) and ACTION_BACK to handleBack;
        // any other action is ignored.
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("BansListTabsFragment.ACTION_CLOSE_SEARCH")) {
                    setSearchMode(true);
                } else if (action.equals("BansListTabsFragment.ACTION_BACK")) {
                    handleBack();
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        // binding stays null from here until the next onStubReady.
        binding = null;
        super.onDestroyView();
    }

    @Override
    protected int getStubLayoutId() {
        return R.layout.fragment_viewpager_banned;
    }

    /**
     * Each page gets the shared search view through this when it becomes the active tab.
     */
    public interface TabCallback {
        void onTabAttached(MySearchView toolbar);
    }

    protected class TabsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Titles for positions 0 to 2 in upper case; getPageTitle throws for any other index.
         */
        private List<String> titles = new ArrayList<>();

        public TabsPagerAdapter(FragmentManager mgr) {
            super(mgr, 1);
            titles.add(getString(R.string.calls).toUpperCase());
            titles.add(getString(R.string.sms).toUpperCase());
            titles.add(getString(R.string.black_list).toUpperCase());
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The pager's state restore can return a saved fragment without calling getItem, so
            // the tab callbacks are also recorded here.
            Object item = super.instantiateItem(container, position);
            if (item instanceof TabCallback) {
                if (position == 0) callsTab = (TabCallback) item;
                else if (position == 1) smsTab = (TabCallback) item;
                else if (position == 2) blacklistTab = (TabCallback) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Each position both builds its page and stores it as that tab's callback; a position
            // outside 0 to 2 returns null, which getCount of 3 never asks for.
            BaseSubscriptionFragment fragment = null;
            TabCallback tabCallback = null;
            switch (position) {
                case 0:
                    BansListFragment callsFragment = BansListFragment.newInstance(0);
                    fragment = callsFragment;
                    tabCallback = callsFragment;
                    callsTab = tabCallback;
                    break;
                case 1:
                    BansListFragment smsFragment = BansListFragment.newInstance(1);
                    fragment = smsFragment;
                    tabCallback = smsFragment;
                    smsTab = tabCallback;
                    break;
                case 2:
                    BlacklistFragment blacklistFragment = BlacklistFragment.newInstance();
                    fragment = blacklistFragment;
                    tabCallback = blacklistFragment;
                    blacklistTab = tabCallback;
                    break;
            }

            return fragment;
        }
    }
}
