/*
 * Hosts a locked three-page pager (calls, contacts, make call) under a shared search view,
 * toolbar, tab strip, floating button, bottom panel and mass-selection bar, and keeps those
 * controls in step with the current page. The layout is a stub: onStubReady binds the views,
 * inflates the pager once and wires every click handler, while onCreate builds one broadcast
 * receiver that onResume registers for seven local actions and onPause unregisters. The child
 * pages are reached in two ways: by local broadcasts, and through the SearchListener each page's
 * fragment is stored as when the adapter creates it, which hands that page the shared search view.
 * The viewPager and binding fields are set only once the stub is bound, so the tab and search
 * helpers expect to run after that. A tab requested with setPendingTab is held and opened on the
 * next resume.
 */
package com.torvevex.android.ui.fragments;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.views.MySearchView;
import com.torvevex.android.ui.widgets.HackyViewPager;

import analytics.AnalyticsLogger2;
import analytics.KeyboardUtils;
import analytics.ColorUtils;

import app.binding.ComboHistoryBinding;
import app.dialogs.MessageDialog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.BaseActivity;
import com.afollestad.materialdialogs.MaterialDialog;

public class SearchFragment extends LazyStubFragment {

    /**
     * Names the three pages in pager order; openPendingTab maps each one to its show method, and
     * the positions 0, 1 and 2 used throughout follow the same order.
     */
    public enum Tab { CALLS, CONTACTS, MAKE_CALL }

    /**
     * Each page's fragment is stored in a field of this type by TabsAdapter; attachSearchView
     * gives that page the shared search view when its tab is shown.
     */
    public interface SearchListener {
        void attachSearchView(MySearchView searchView);
    }

    public static final String TAG = SearchFragment.class.getSimpleName();

    /**
     * A single receiver handles every local action this fragment listens for; it is built in
     * onCreate and dispatches on the intent's action string.
     */
    protected BroadcastReceiver receiver;

    /**
     * Guards animateView so only one bottom-panel slide starts at a time; it is cleared when a
     * slide starts and set again when it ends. The show methods force it true first, so a tab
     * switch can always start a slide.
     */
    protected boolean canAnimate = true;
    /**
     * Set after the first toggleSearch hands the search view to the calls page, so that hand-off
     * happens once through toggleSearch; showCallsTab still hands it over on every switch back to
     * the calls tab.
     */
    protected boolean callsNotified = false;
    /**
     * Updated by the update_call_list broadcast, defaulting to true when the extra is missing;
     * while true the clear-all button stays hidden on the calls tab.
     */
    private boolean emptyHistory = false;

    /**
     * Assigned in onStubReady; the helpers below read it directly, so they expect to run after
     * that.
     */
    public ComboHistoryBinding binding;
    /**
     * Set only when initPager inflates the pager stub, and null before then.
     */
    private HackyViewPager viewPager;

    protected FragmentStatePagerAdapter pagerAdapter;

    /**
     * Each listener is filled in by TabsAdapter.getItem when the adapter creates that page, and
     * stays null until then.
     */
    protected SearchListener callsListener;
    protected SearchListener contactsListener;
    protected SearchListener dialerListener;

    private View rootView;
    /**
     * Built in onStubReady, added to the root layout's tree observer when search becomes active
     * and removed when it goes inactive.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Lets onResume skip setSearchActive(true) before the stub has been bound, since that call
     * reads binding.
     */
    private boolean viewCreated = false;
    /**
     * A ViewStub can be inflated only once, so this keeps initPager from inflating it a second
     * time.
     */
    private boolean pagerInflated = false;
    private Tab pendingTab = null;

    /**
     * Takes effect on the next onResume; a second call before then replaces the first tab.
     */
    public void setPendingTab(Tab tab) {
        this.pendingTab = tab;
    }

    /**
     * Runs from onResume once the receivers are registered. The pending tab is used once and then
     * cleared. Nothing happens if that tab is already current.
     */
    private void openPendingTab() {
        if (pendingTab == null) return;
        switch (pendingTab) {
            case CALLS: showCallsTab(); break;
            case CONTACTS: showContactsTab(); break;
            case MAKE_CALL: showMakeCallTab(); break;
        }
        pendingTab = null;
    }

    /**
     * Always begins by applying search-mode controls (clear icon on, clear button and page menu
     * items off), then either leaves search mode or reports the search container's visibility to
     * MainActivity. Example: with closing true on the calls tab and a non-empty history, the
     * second updateSearchVisibility call shows the clear button and the two calls menu items
     * again.
     */
    private void toggleSearch(boolean closing) {
        updateSearchVisibility(true);
        // The calls page gets the search view here only the first time, because callsNotified
        // stays true afterward.
        if (!callsNotified && callsListener != null) {
            callsNotified = true;
            callsListener.attachSearchView(binding.searchView);
        }
        if (closing) {
            updateSearchVisibility(false);
            ((MainActivity) getActivity()).setSearchActive(false);
        } else {
            ((MainActivity) getActivity()).setSearchActive(binding.searchContainer.getVisibility() == View.VISIBLE);
            if (binding.searchContainer.getVisibility() == View.VISIBLE && binding.searchView != null) {
                binding.searchView.onActionViewExpanded();
            }
            // On the make-call page, position 2, opening search broadcasts a request to close the
            // keypad.
            if (viewPager.getCurrentItem() == 2) {
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ON_MAKE_CALL_CLOSE_KEYPAD"));
            }
        }
    }

    /**
     * Slides the view down by its own height to hide it, or back to zero offset to show it, over
     * 300 ms. The view is made visible first so a hidden view can slide in, and it is set GONE
     * only after a hide finishes. When a slide is already running the call does nothing.
     */
    private void animateView(final View view, final boolean visible) {
        if(canAnimate) {
            canAnimate = false;
            view.setVisibility(View.VISIBLE);
            DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0f);
            view.animate()
                    .translationY(visible ? 0 : view.getHeight())
                    .setInterpolator(interpolator)
                    .setDuration(300)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // canAnimate is reset only here, so the next slide waits for this one
                            // to end.
                            view.setVisibility(visible ? View.VISIBLE : View.GONE);
                            canAnimate = true;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
        }
    }

    /**
     * One listener serves the mass-selection bar's three buttons and dispatches on the clicked
     * view's id to delete, mark as spam or close.
     */
    private void setupMassSelectionButtons() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.deleteCheckedView) clearSelectedCalls();
                else if (id == R.id.moveToSpamView) markSelectedAsSpam();
                else if (id == R.id.closeMassView) closeMassSelection();
            }
        };
        binding.massSelectionBinding.deleteButton.setOnClickListener(listener);
        binding.massSelectionBinding.moveToSpamButton.setOnClickListener(listener);
        binding.massSelectionBinding.closeButton.setOnClickListener(listener);
    }

    /**
     * The content view goes INVISIBLE rather than GONE while the bar shows, so it keeps its place
     * in the layout.
     */
    private void setMassSelectionVisible(boolean visible) {
        binding.massSelectionBinding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.contentView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Set in onCreateOptionsMenu; before that updateMenuItems meets a null menu and its catch
     * swallows the NullPointerException.
     */
    private Menu menu;

    /**
     * The clear-all button shows only on the calls page outside search mode when history is not
     * empty, while the search view's clear icon follows search mode. Example: on page 1 with
     * showSearch false, showClear is false, so the button is hidden.
     */
    private void updateSearchVisibility(boolean showSearch) {
        final boolean showClear = viewPager.getCurrentItem() == 0 && !showSearch && !emptyHistory;
        binding.clearButton.setVisibility(showClear ? View.VISIBLE : View.GONE);
        binding.searchView.binding.clearIcon.setVisibility(showSearch ? View.VISIBLE : View.GONE);
        updateMenuItems(showSearch);
    }

    /**
     * Search mode hides all three items. Leaving it only shows the current page's items and hides
     * none: page 0 shows two, page 1 shows one, and on page 2 nothing changes.
     */
    private void updateMenuItems(boolean searchMode) {
        try {
            if (searchMode) {
                menu.findItem(R.id.action_check_several_calls).setVisible(false);
                menu.findItem(R.id.action_add_to_contact_list).setVisible(false);
                menu.findItem(R.id.action_show_missed).setVisible(false);
            } else {
                if (viewPager.getCurrentItem() == 0) {
                    menu.findItem(R.id.action_check_several_calls).setVisible(true);
                    menu.findItem(R.id.action_show_missed).setVisible(true);
                } else if (viewPager.getCurrentItem() == 1) {
                    menu.findItem(R.id.action_add_to_contact_list).setVisible(true);
                }
            }
        } catch (NullPointerException ignored) {}
    }

    /**
     * All three tab views share one listener that maps the clicked id to a show method.
     */
    private void setupTabButtons() {
        View.OnClickListener tabListener = new View.OnClickListener() {
            // Search is closed and the keyboard hidden before the switch, and the close is repeated
            // after it, so the clear button and menu reflect the new tab's non-search state.
            @Override
            public void onClick(View view) {
                toggleSearch(true);
                KeyboardUtils.hide(rootView);
                binding.searchView.onActionViewCollapsed();
                int id = view.getId();
                if (id == R.id.switchCalls) showCallsTab();
                else if (id == R.id.switchContacts) showContactsTab();
                else if (id == R.id.switchMakeCall) showMakeCallTab();
                toggleSearch(true);
            }
        };
        binding.tabCalls.setOnClickListener(tabListener);
        binding.tabContacts.setOnClickListener(tabListener);
        binding.tabMakeCall.setOnClickListener(tabListener);
    }

    /**
     * Installs the binding's toolbar as the activity's action bar without an up arrow, then
     * applies the non-search visibility; setSearchActive(true) runs this again on every resume.
     */
    private void setupToolbar() {
        ((BaseActivity) getActivity()).setSupportActionBar(binding.toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        updateSearchVisibility(false);
    }

    /**
     * A new adapter is built on every call, but it is attached only on the first call, when the
     * stub is inflated, so later calls leave the pager with that first adapter.
     */
    private void initPager() {
        pagerAdapter = new TabsAdapter(getChildFragmentManager());
        if (!pagerInflated) {
            View pagerView = binding.pagerStub.inflate();
            pagerInflated = true;
            viewPager = pagerView.findViewById(R.id.comboPager);
            // An offscreen limit of 3 is at least the page count, so no page falls outside it.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setLocked(true);
        }
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    /**
     * Resets all three tabs to the unselected background and text colour, then marks the tab at
     * the given position; any other position leaves all three unselected. The top padding is read
     * before the backgrounds change and written back afterward for the calls and contacts tabs,
     * since a new background drawable can replace a view's padding.
     */
    private void updateTabStyles(int selectedPosition) {
        int padding = binding.tabCalls.getPaddingTop();

        binding.tabCalls.setBackgroundResource(R.drawable.tab_bg_unselected);
        binding.tabContacts.setBackgroundResource(R.drawable.tab_bg_unselected);
        binding.tabMakeCall.setBackgroundResource(R.drawable.tab_bg_unselected);

        binding.tabCallsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_call_screen_text1));
        binding.tabContactsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_call_screen_text1));
        binding.tabMakeCallText.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_call_screen_text1));

        switch (selectedPosition) {
            case 0:
                binding.tabCalls.setBackgroundResource(R.drawable.tab_bg_selected);
                binding.tabCallsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.widget_option_selected));
                // On the calls tab the bar is only hidden, with no close broadcast, unlike
                // positions 1 and 2.
                if (binding.massSelectionBinding != null) {
                    binding.massSelectionBinding.getRoot().setVisibility(View.GONE);
                    binding.contentView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                binding.tabContacts.setBackgroundResource(R.drawable.tab_bg_selected);
                binding.tabContactsText.setTextColor(ContextCompat.getColor(getActivity(), R.color.widget_option_selected));
                // Leaving for contacts while the bar shows first sends the close broadcast so the
                // calls page ends its selection.
                if (binding.massSelectionBinding != null && binding.massSelectionBinding.getRoot().getVisibility() == View.VISIBLE) {
                    closeMassSelection();
                }
                if (binding.massSelectionBinding != null) {
                    binding.massSelectionBinding.getRoot().setVisibility(View.GONE);
                    binding.contentView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                binding.tabMakeCall.setBackgroundResource(R.drawable.tab_bg_selected);
                binding.tabMakeCallText.setTextColor(ContextCompat.getColor(getActivity(), R.color.widget_option_selected));
                if (binding.massSelectionBinding != null && binding.massSelectionBinding.getRoot().getVisibility() == View.VISIBLE) {
                    closeMassSelection();
                }
                if (binding.massSelectionBinding != null) {
                    binding.massSelectionBinding.getRoot().setVisibility(View.GONE);
                    binding.contentView.setVisibility(View.VISIBLE);
                }
                break;
        }

        binding.tabCalls.setPaddingRelative(0, padding, 0, padding);
        binding.tabContacts.setPaddingRelative(0, padding, 0, padding);
    }

    /**
     * Only the positive button acts: it broadcasts CALLS_CLEAR_ALL for the calls page and hides
     * the clear button at once, without waiting for an update_call_list broadcast.
     */
    private void showClearConfirm() {
        MessageDialog.showChoice(getActivity(),
                getString(R.string.remove_all_calls),
                getString(R.string.cant_undone),
                getString(R.string.remove), new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Intent intent = new Intent("CALLS_CLEAR_ALL");
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                        binding.clearButton.setVisibility(View.GONE);
                    }
                }).show();
    }

    /**
     * Does nothing when the pager already shows page 0. Otherwise it restyles the tabs, moves the
     * pager, shows the clear button unless history is empty, hands the search view to the calls
     * page and slides the bottom panel in if it is hidden.
     */
    private void showCallsTab() {
        if (viewPager.getCurrentItem() != 0) {
            updateTabStyles(0);
            viewPager.setCurrentItem(0);
            if (!emptyHistory) {
                binding.clearButton.setVisibility(View.VISIBLE);
            }
            if (callsListener != null) {
                callsListener.attachSearchView(binding.searchView);
            }
            if (binding.bottomPanel != null && binding.bottomPanel.getVisibility() != View.VISIBLE) {
                // Forced true so the slide starts even if an earlier one has not ended.
                canAnimate = true;
                animateView(binding.bottomPanel, true);
            }
            binding.fab.setVisibility(View.VISIBLE);
        }
    }

    private void showContactsTab() {
        if (viewPager.getCurrentItem() != 1) {
            updateTabStyles(1);
            viewPager.setCurrentItem(1);
            binding.clearButton.setVisibility(View.GONE);
            if (contactsListener != null) {
                contactsListener.attachSearchView(binding.searchView);
            }
            if (binding.bottomPanel != null && binding.bottomPanel.getVisibility() != View.VISIBLE) {
                canAnimate = true;
                animateView(binding.bottomPanel, true);
            }
            // The floating button is hidden only on the contacts page.
            binding.fab.setVisibility(View.GONE);
        }
    }

    /**
     * Like showCallsTab, but it slides the bottom panel out and then sets it GONE at once, so the
     * panel is gone whether or not the slide ran.
     */
    private void showMakeCallTab() {
        if (viewPager.getCurrentItem() != 2) {
            updateTabStyles(2);
            viewPager.setCurrentItem(2);
            binding.clearButton.setVisibility(View.GONE);
            if (dialerListener != null) {
                dialerListener.attachSearchView(binding.searchView);
            }
            if (binding.bottomPanel != null && binding.bottomPanel.getVisibility() != View.GONE) {
                canAnimate = true;
                animateView(binding.bottomPanel, false);
            }
            binding.fab.setVisibility(View.VISIBLE);
            binding.bottomPanel.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getStubLayoutId() {
        // Names the layout that is bound in onStubReady.
        return R.layout.fragment_combo_history;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: the receivers registered there are unregistered here.
        setSearchActive(false);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The one receiver is registered under seven separate filters, one per action, all of
        // which onPause removes together.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("ComboHistoryFragment.ACTION_CLOSE_SEARCH"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("CALLS_MASS_SELECTION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("ComboHistoryFragment_scroll_down"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("ComboHistoryFragment_scroll_up"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("ComboHistoryFragment_check_call"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("ComboHistoryFragment_update_call_list"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("ComboHistoryFragment_ACTION_OPEN_CONTACTS"));
        // Runs after registration, then the active search state (toolbar, layout listener, icon
        // tint) is restored once the stub is bound.
        openPendingTab();
        if (viewCreated) {
            setSearchActive(true);
        }
    }

    /**
     * Order matters here: initPager must come before setupToolbar, because updateSearchVisibility
     * reads the pager's current item.
     */
    @Override
    protected void onStubReady(View view, Bundle savedInstanceState) {
        viewCreated = true;
        binding = ComboHistoryBinding.bind(view);
        rootView = binding.getRoot();

        // With id fabSearch the button opens search; with id fabDial it opens the keypad when
        // already on the make-call page, or otherwise clicks the make-call tab so the shared tab
        // listener does the switch.
        final View.OnClickListener fabListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == null) return;
                int id = v.getId();
                if (id == R.id.fabSearch) {
                    toggleSearch(false);
                } else if (id == R.id.fabDial) {
                    if (viewPager.getCurrentItem() == 2) {
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ON_MAKE_CALL_OPEN_KEYPAD"));
                    } else {
                        binding.tabMakeCall.performClick();
                    }
                }
            }
        };

        binding.fab.setOnClickListener(fabListener);

        initPager();
        setupTabButtons();
        setupMassSelectionButtons();
        setupToolbar();

        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClearConfirm();
            }
        });

        // Any touch on the search overlay opens search; returning false leaves the event
        // unconsumed, so the overlay's own touch handling still runs.
        binding.searchView.binding.touchOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                toggleSearch(false);
                return false;
            }
        });

        // The listener is given the same close-search action the receiver maps to
        // toggleSearch(true), and it is attached only while search is active.
        layoutListener = KeyboardUtils.createLayoutListener(
                binding.searchView, binding.rootLayout,
                "ComboHistoryFragment.ACTION_CLOSE_SEARCH", null);
    }

    /**
     * Returns null before the pager stub is inflated.
     */
    public HackyViewPager getPager() {
        return viewPager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the menu field gets set.
        setHasOptionsMenu(true);
        // Created here so it already exists when onResume registers it.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "ComboHistoryFragment.ACTION_CLOSE_SEARCH":
                        toggleSearch(true);
                        break;
                    case "ComboHistoryFragment_scroll_down":
                        // Scroll-down hides the panel only while it is visible and scroll-up shows
                        // it only while it is GONE, so repeated scroll broadcasts do not restart
                        // slides.
                        if (binding.bottomPanel.getVisibility() == View.VISIBLE) {
                            animateView(binding.bottomPanel, false);
                        }
                        break;
                    case "ComboHistoryFragment_scroll_up":
                        if (binding.bottomPanel.getVisibility() == View.GONE) {
                            animateView(binding.bottomPanel, true);
                        }
                        break;
                    case "CALLS_MASS_SELECTION":
                        // Only OPEN and CLOSE act here; the CLEAR and SPAM values this fragment
                        // sends on the same action reach this receiver too but change nothing.
                        if (intent.getStringExtra("CALLS_MASS_SELECTION_EXTRA")
                                .equals("CALLS_MASS_SELECTION_EXTRA_OPEN")) {
                            setMassSelectionVisible(true);
                        } else if (intent.getStringExtra("CALLS_MASS_SELECTION_EXTRA")
                                .equals("CALLS_MASS_SELECTION_EXTRA_CLOSE")) {
                            setMassSelectionVisible(false);
                        }
                        break;
                    case "ComboHistoryFragment_check_call":
                        // A count of "0" blanks the label rather than showing zero.
                        if (intent.getStringExtra("count").equals("0")) {
                            binding.massSelectionBinding.countText.setText("");
                        } else {
                            binding.massSelectionBinding.countText.setText(
                                    intent.getStringExtra("count"));
                        }
                        break;
                    case "ComboHistoryFragment_update_call_list": {
                        // A refreshed list closes the selection bar and records whether history is
                        // empty; the clear button itself changes only on the next visibility
                        // update.
                        if (binding.massSelectionBinding.getRoot().getVisibility() == View.VISIBLE) {
                            setMassSelectionVisible(false);
                        }
                        emptyHistory = intent.getBooleanExtra("CALLS_EMPTY_HISTORY", true);
                        break;
                    }
                    case "ComboHistoryFragment_ACTION_OPEN_CONTACTS":
                        showContactsTab();
                        break;
                }
            }
        };
    }

    /**
     * Logs the event and asks the calls page by broadcast to delete its checked calls; this method
     * leaves the bar open, and an update_call_list broadcast is what hides it.
     */
    public void clearSelectedCalls() {
        AnalyticsLogger2.CallHistoryEvents.trackCallMassDelete();
        Intent intent = new Intent("CALLS_MASS_SELECTION");
        intent.putExtra("CALLS_MASS_SELECTION_EXTRA",
                "CALLS_MASS_SELECTION_EXTRA_CLEAR");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.combo_history, menu);
        // Kept for updateMenuItems, which changes item visibility as pages and search mode change.
        this.menu = menu;
    }

    /**
     * Sends CLOSE to the page and also hides the bar directly, so the bar hides even while the
     * receiver is unregistered.
     */
    public void closeMassSelection() {
        Intent intent = new Intent("CALLS_MASS_SELECTION");
        intent.putExtra("CALLS_MASS_SELECTION_EXTRA",
                "CALLS_MASS_SELECTION_EXTRA_CLOSE");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        setMassSelectionVisible(false);
    }

    public void markSelectedAsSpam() {
        AnalyticsLogger2.CallHistoryEvents.trackCallMassSpam();
        Intent intent = new Intent("CALLS_MASS_SELECTION");
        intent.putExtra("CALLS_MASS_SELECTION_EXTRA",
                "CALLS_MASS_SELECTION_EXTRA_SPAM");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Creates each page on demand and stores it in the matching listener field, so a listener is
     * set only after its page exists.
     */
    protected class TabsAdapter extends FragmentStatePagerAdapter {

        public TabsAdapter(FragmentManager fm) {
            // The value 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so
            // only the shown page is resumed.
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 2 return null; getCount keeps the pager within that range.
            BaseSubscriptionFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = CallHistoryFragment.newInstance();
                    // The assignment compiles only because CallHistoryFragment implements
                    // SearchListener, and the same holds for the other two page types.
                    callsListener = (CallHistoryFragment) fragment;
                    break;
                case 1:
                    fragment = ContactsListFragment.newInstance();
                    contactsListener = (ContactsListFragment) fragment;
                    break;
                case 2:
                    fragment = MakeCallFragment.newInstance();
                    dialerListener = (MakeCallFragment) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * Active rebuilds the toolbar, attaches the keyboard layout listener and tints the overflow
     * icon. Inactive closes an open mass selection, leaves search and detaches the listener.
     */
    public void setSearchActive(boolean active) {
        if (active) {
            setupToolbar();
            binding.rootLayout.getViewTreeObserver()
                    .addOnGlobalLayoutListener(layoutListener);
            if (binding.toolbar != null) {
                ColorUtils.tintOverflowIcon(
                        binding.toolbar,
                        ContextCompat.getColor(
                                getActivity(), R.color.dn_primary_black));
            }
        } else {
            // The catch lets onPause run before the stub is bound; the NullPointerException skips
            // the rest of this work.
            try {
                if (binding.massSelectionBinding.getRoot().getVisibility() == View.VISIBLE) {
                    closeMassSelection();
                }
                toggleSearch(true);
                binding.rootLayout.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(layoutListener);
            } catch (NullPointerException ignored) {}
        }
    }
}
