/*
 * Runs a three-tab screen (call history, contacts, dialer keypad) in a ViewPager and coordinates
 * it with its fragments almost entirely through LocalBroadcastManager intents. onCreate builds the
 * binding, pager, tab and FAB listeners, search toolbar and a rate-thanks banner. onResume
 * registers one receiver for seven actions and onPause unregisters it, resets the search and
 * closes any open mass selection. Fragments broadcast scroll, selection-count and list-update
 * events, and the activity answers by sliding the bottom panel, toggling binding.emptyState and
 * toolbar items. It broadcasts commands such as clear-all, mass delete, spam and keypad open/close
 * back to them, while the flags collapsed, searchExpanded, emptyHistory and animating carry state
 * between these handlers.
 */
package com.torvevex.android.ui.activities;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.services.ContactsObserverService;
import com.torvevex.android.ui.fragments.BaseSubscriptionFragment;
import com.torvevex.android.ui.fragments.CallHistoryFragment;
import com.torvevex.android.ui.fragments.ComboHistoryFragment;
import com.torvevex.android.ui.fragments.ContactsListFragment;
import com.torvevex.android.ui.fragments.MakeCallFragment;

import app.binding.DialerBinding;
import app.core.DomainResolver;
import app.core.RateAppManager;
import app.dialogs.MessageDialog;

import analytics.AnalyticsLogger2;
import analytics.ContactCache;
import analytics.ImageLoader;
import analytics.KeyboardUtils;
import analytics.NetworkUtils;
import analytics.PhoneNumberFormatter;

import dialogbase.AppDialog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DialerActivity extends AppCompatActivity {

    /**
     * Always a TabsAdapter, set in setupPager; resetSearch reads its page count.
     */
    protected FragmentStatePagerAdapter pagerAdapter;
    /**
     * Filled by TabsAdapter.getItem when the pager creates the page, so it stays null until then;
     * every use in this class checks for null first.
     */
    protected ComboHistoryFragment.SearchListener callsFragment;
    protected ComboHistoryFragment.SearchListener contactsFragment;
    protected ComboHistoryFragment.SearchListener makeCallFragment;
    protected BroadcastReceiver callsReceiver;
    /**
     * Tab indices match TabsAdapter positions: 0 calls, 2 dialer; the contacts tab is written as
     * the literal 1 throughout.
     */
    private final int callsTab = 0;
    private final int makeCallTab = 2;
    /**
     * Set true by any tab click; resetSearch re-attaches the search view to the calls fragment
     * only while this is false, and then sets it true.
     */
    protected boolean collapsed = false;
    /**
     * Read by onBackPressed: while true, back closes the search instead of changing tabs.
     */
    protected boolean searchExpanded = false;
    protected boolean pendingFlag = false;
    /**
     * True means no slide animation is running; slideView ignores calls while it is false, and the
     * animation's end listener sets it back to true.
     */
    protected boolean animating = true;
    private DialerBinding binding;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Lets onResume and onPostResume tell the first resume after onCreate from later ones.
     */
    private boolean firstResume = true;
    /**
     * Filled from the launching intent's data; a non-empty value makes setupTabs open the dialer
     * tab.
     */
    private String phoneNumber = "";
    /**
     * Taken from the update_call_list broadcast; while true the clear button stays hidden.
     */
    private boolean emptyHistory = false;
    /**
     * Null until onCreateOptionsMenu runs; updateMenuItems catches the resulting
     * NullPointerException for earlier calls.
     */
    private Menu optionsMenu;

    /**
     * Builds the single receiver that onResume registers for seven actions, so the switch below
     * dispatches on the action string.
     */
    private void createReceiver() {
        callsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "ComboHistoryFragment.ACTION_CLOSE_SEARCH":
                        resetSearch(true);
                        break;
                    case "CALLS_MASS_SELECTION": {
                        // Only OPEN and CLOSE change the bar; the CLEAR and SPAM extras this
                        // activity broadcasts on the same action fall through with no effect here.
                        if (intent.getStringExtra("CALLS_MASS_SELECTION_EXTRA").equals("CALLS_MASS_SELECTION_EXTRA_OPEN")) {
                            setMassSelectionVisible(true);
                        } else if (intent.getStringExtra("CALLS_MASS_SELECTION_EXTRA").equals("CALLS_MASS_SELECTION_EXTRA_CLOSE")) {
                            setMassSelectionVisible(false);
                        }
                        break;
                    }
                    case "ComboHistoryFragment_scroll_up": {
                        // The visibility checks keep the panel from being slid again toward the
                        // state it is already in.
                        if (binding.bottomPanel.getVisibility() == View.GONE) {
                            slideView(binding.bottomPanel, true);
                        }
                        break;
                    }
                    case "ComboHistoryFragment_scroll_down": {
                        if (binding.bottomPanel.getVisibility() == View.VISIBLE) {
                            slideView(binding.bottomPanel, false);
                        }
                        break;
                    }
                    case "ComboHistoryFragment_check_call": {
                        // A count of "0" clears the label instead of showing a zero.
                        if (intent.getStringExtra("count").equals("0")) {
                            binding.emptyState.checkedCount.setText("");
                        } else {
                            binding.emptyState.checkedCount.setText(intent.getStringExtra("count"));
                        }
                        break;
                    }
                    case "ComboHistoryFragment_update_call_list": {
                        // A list update closes an open mass-selection bar; the extra defaults to
                        // true, so a sender that omits it marks the history as empty.
                        if (binding.emptyState.getRoot().getVisibility() == View.VISIBLE) {
                            setMassSelectionVisible(false);
                        }

                        emptyHistory = intent.getBooleanExtra("CALLS_EMPTY_HISTORY", true);
                        break;
                    }
                    case "com.torvevex.android.ui.activities.ACTION_UPDATE_CONTACTS": {
                    }
                }
            }
        };
    }

    /**
     * The clear button shows only on the calls tab with a non-empty history and visible false; for
     * example, tab 0, emptyHistory false, visible false gives VISIBLE, and any other combination
     * gives GONE. The expanded search layout follows visible, and visible true also hides the menu
     * items.
     */
    private void updateToolbar(boolean visible) {
        binding.clearButton.setVisibility((binding.viewPager.getCurrentItem() == 1 || visible ||
                emptyHistory || binding.viewPager.getCurrentItem() == 2) ? View.GONE : View.VISIBLE);
        binding.searchView.binding.expandedLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

        updateMenuItems(visible);
    }

    /**
     * One listener serves all three tabs and branches on the view id; each branch acts only when
     * the pager is not already on that tab, so tapping the current tab just resets the search.
     */
    private void setupTabs() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search is reset first, while collapsed may still be false, so resetSearch
                // can hand the search view back to the calls fragment before the target fragment
                // attaches it below.
                resetSearch(true);
                collapsed = true;
                binding.searchView.onActionViewCollapsed();


                int i = v.getId();
                if (i == R.id.switchCalls) {
                    if (binding.viewPager.getCurrentItem() != callsTab) {
                        updateTabColors(callsTab);
                        binding.viewPager.setCurrentItem(callsTab);

                        if (!emptyHistory) {
                            binding.clearButton.setVisibility(View.VISIBLE);
                        }

                        if (callsFragment != null) {
                            callsFragment.attachSearchView(binding.searchView);
                        }

                        // animating is forced true so the slide starts even if an earlier slide
                        // has not finished.
                        if (binding.bottomPanel != null && binding.bottomPanel.getVisibility() != View.VISIBLE) {
                            animating = true;
                            slideView(binding.bottomPanel, true);
                        }

                        binding.fabDial.setVisibility(View.VISIBLE);
                        binding.fabAddToContact.setVisibility(View.GONE);
                    }

                } else if (i == R.id.switchContacts) {
                    if (binding.viewPager.getCurrentItem() != 1) {
                        updateTabColors(1);
                        binding.viewPager.setCurrentItem(1);
                        binding.clearButton.setVisibility(View.GONE);

                        if (contactsFragment != null) {
                            contactsFragment.attachSearchView(binding.searchView);
                        }

                        if (binding.bottomPanel != null && binding.bottomPanel.getVisibility() != View.VISIBLE) {
                            animating = true;
                            slideView(binding.bottomPanel, true);
                        }

                        binding.fabDial.setVisibility(View.GONE);
                        binding.fabAddToContact.setVisibility(View.VISIBLE);
                    }

                } else if (i == R.id.switchMakeCall) {
                    if (binding.viewPager.getCurrentItem() != makeCallTab) {
                        updateTabColors(makeCallTab);
                        binding.viewPager.setCurrentItem(makeCallTab);
                        binding.clearButton.setVisibility(View.GONE);

                        if (makeCallFragment != null) {
                            makeCallFragment.attachSearchView(binding.searchView);
                        }

                        // The dialer tab slides the bottom panel away, while the other two tabs
                        // bring it back.
                        if (binding.bottomPanel != null && binding.bottomPanel.getVisibility() != View.GONE) {
                            animating = true;
                            slideView(binding.bottomPanel, false);
                        }

                        binding.fabDial.setVisibility(View.VISIBLE);
                        binding.fabAddToContact.setVisibility(View.GONE);
                    }
                }

            }
        };

        binding.tabCalls.setOnClickListener(listener);
        binding.tabContacts.setOnClickListener(listener);
        binding.tabMakeCall.setOnClickListener(listener);

        // A number from the launching intent opens directly on the dialer tab, hiding the panel
        // without animation because no slide has run yet.
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            binding.viewPager.setCurrentItem(makeCallTab);
            updateTabColors(makeCallTab);
            binding.bottomPanel.setVisibility(View.GONE);
        }
    }

    /**
     * updateToolbar runs here before the options menu exists, which updateMenuItems tolerates. The
     * layout listener is kept in a field so onPause can remove it and onResume can add it back.
     */
    private void setupSearch() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        updateToolbar(false);
        layoutListener = KeyboardUtils.createLayoutListener(binding.searchView, binding.contentRoot,
                "ComboHistoryFragment.ACTION_CLOSE_SEARCH", null);

        binding.contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        binding.clearButton.setOnClickListener(this::onClearClicked);
    }

    /**
     * With three pages and an offscreen limit of 3, every page is created and kept, so getItem
     * fills all three fragment fields and switching tabs never destroys one.
     */
    private void setupPager() {
        pagerAdapter = new DialerActivity.TabsAdapter(getSupportFragmentManager());
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setLocked(true);
    }

    /**
     * The dial FAB opens the keypad when already on the dialer tab; otherwise it simulates a tab
     * click, so the full tab-switch logic in setupTabs runs.
     */
    private void onFabClick(View view) {
        if (view == null) return;
        int id = view.getId();
        if (id == R.id.fabDial) {
            if (binding.viewPager.getCurrentItem() == makeCallTab) {
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(new Intent("ON_MAKE_CALL_OPEN_KEYPAD"));
            } else {
                binding.tabMakeCall.performClick();
            }
        } else if (id == R.id.fabMainApp) {
            openMainApp();
        } else if (id == R.id.fabAddToContact) {
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .sendBroadcast(new Intent("com.torvevex.android.ui.fragments.ContactsListFragment.ACTION_ADD_NEW_CONTACT"));
        }
    }

    private void onClearClicked(View view) {
        showClearAllDialog();
    }

    /**
     * Attached to the search field in onCreate. Returning true consumes the touch, and
     * resetSearch(false) re-expands the search view when the search bar is visible.
     */
    private boolean onOverlayTouch(View view, MotionEvent event) {
        resetSearch(false);
        return true;
    }

    /**
     * All three tabs are reset to the unselected look before the chosen one is highlighted; for
     * tab 2, the calls and contacts tabs end unselected and the dialer tab selected. Leaving the
     * calls tab for tabs 1 or 2 also broadcasts a mass-selection close when the bar is showing.
     */
    private void updateTabColors(int tab) {
        // Top padding is read before the backgrounds change because setBackgroundResource can
        // replace a view's padding with the drawable's; the saved value is reapplied to the calls
        // and contacts tabs at the end.
        int vPadding = binding.tabCalls.getPaddingTop();
        binding.tabCalls.setBackgroundResource(R.drawable.tab_bg_unselected);
        binding.tabContacts.setBackgroundResource(R.drawable.tab_bg_unselected);
        binding.tabMakeCall.setBackgroundResource(R.drawable.tab_bg_unselected);
        binding.tabCallsText.setTextColor(getResources().getColor(R.color.dn_call_screen_text1));
        binding.tabContactsText.setTextColor(getResources().getColor(R.color.dn_call_screen_text1));
        binding.tabMakeCallText.setTextColor(getResources().getColor(R.color.dn_call_screen_text1));

        switch (tab) {
            case 0:
                binding.tabCalls.setBackgroundResource(R.drawable.tab_bg_selected);
                binding.tabCallsText.setTextColor(getResources().getColor(R.color.widget_option_selected));
                if (binding.emptyState != null) {
                    binding.emptyState.getRoot().setVisibility(View.GONE);
                    binding.listContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                binding.tabContacts.setBackgroundResource(R.drawable.tab_bg_selected);
                binding.tabContactsText.setTextColor(getResources().getColor(R.color.widget_option_selected));
                if (binding.emptyState != null && binding.emptyState.getRoot().getVisibility() == View.VISIBLE) {
                    closeMassSelection();
                }
                if (binding.emptyState != null) {
                    binding.emptyState.getRoot().setVisibility(View.GONE);
                    binding.listContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                binding.tabMakeCall.setBackgroundResource(R.drawable.tab_bg_selected);
                binding.tabMakeCallText.setTextColor(getResources().getColor(R.color.widget_option_selected));
                if (binding.emptyState != null && binding.emptyState.getRoot().getVisibility() == View.VISIBLE) {
                    closeMassSelection();
                }
                if (binding.emptyState != null) {
                    binding.emptyState.getRoot().setVisibility(View.GONE);
                    binding.listContainer.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }

        binding.tabCalls.setPaddingRelative(0, vPadding, 0, vPadding);
        binding.tabContacts.setPaddingRelative(0, vPadding, 0, vPadding);
    }

    /**
     * setComponent replaces the StartProxyActivity target set by the constructor, so the intent
     * actually launches the class App reports as the main activity. This task is removed before
     * the launch, and NEW_TASK starts the main activity in its own task.
     */
    private void openMainApp() {
        Intent intent = new Intent(this, StartProxyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(this, App.getInstance().getMainActivityClass()));
        finishAndRemoveTask();
        startActivity(intent);
    }

    /**
     * On confirmation, the clear-all request is broadcast and the clear button is hidden at once;
     * emptyHistory itself changes only when a later update_call_list broadcast arrives.
     */
    private void showClearAllDialog() {
        MessageDialog.showChoice(this, getString(R.string.remove_all_calls),
                getString(R.string.cant_undone), getString(R.string.remove), new AppDialog.ButtonCallback() {
                    @Override
                    public void onPositive(AppDialog dialog) {
                        Intent local = new Intent("CALLS_CLEAR_ALL");
                        LocalBroadcastManager.getInstance(DialerActivity.this).sendBroadcast(local);
                        binding.clearButton.setVisibility(View.GONE);

                    }
                }).show();
    }

    /**
     * Builds the result for an ACTION_CREATE_SHORTCUT request: a launcher shortcut whose intent
     * relaunches this class by name, plus label and icon. getClass() means a subclass gets a
     * shortcut to itself.
     */
    private void setShortcutResult() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(this, getClass().getName());
        intent.putExtra("com.example.android.apis.app.LauncherShortcuts", getString(R.string.calls_launcher_name));

        Intent shortcutIntent = new Intent();
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.calls_launcher_name));
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_launcher_call_new);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

        setResult(RESULT_OK, shortcutIntent);
    }

    /**
     * updateToolbar(true) first hides the clear button and menu items. With resetQuery true, the
     * toolbar is restored and the method returns early, so the keypad-close broadcast at the end
     * is skipped. With false, searchExpanded mirrors the search bar's visibility, and on the
     * dialer tab the keypad is told to close.
     */
    private void resetSearch(boolean resetQuery) {
        updateToolbar(true);

        if (!collapsed && null != callsFragment) {
            collapsed = true;
            callsFragment.attachSearchView(binding.searchView);
        }


        if (resetQuery) {
            // With TabsAdapter, getCount is 3, so this sets emptyHistory to false before the
            // toolbar is recomputed.
            emptyHistory = !(pagerAdapter.getCount() >= 1);

            updateToolbar(false);
            searchExpanded = false;
            return;
        } else {
            searchExpanded = (binding.searchBar.getVisibility() == View.VISIBLE);
            if (binding.searchBar.getVisibility() == View.VISIBLE && binding.searchView != null) {
                binding.searchView.onActionViewExpanded();
            }
        }

        if (binding.viewPager.getCurrentItem() == makeCallTab) {
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .sendBroadcast(new Intent("ON_MAKE_CALL_CLOSE_KEYPAD"));
        }
    }

    /**
     * animating acts as a lock, so overlapping requests are dropped rather than queued. The view
     * is made visible first so an upward slide can be seen. Showing animates translationY to 0,
     * and hiding moves the view down by its own height and then sets it GONE; a 120 px panel goes
     * from 0 to 120 over 300 ms.
     */
    private void slideView(final View view, final boolean show) {
        if (animating) {
            animating = false;
            view.setVisibility(View.VISIBLE);

            DecelerateInterpolator mDecelerateInterpolator = new DecelerateInterpolator(2);
            view.animate()
                    .translationY(show ? 0 : view.getHeight())
                    .setInterpolator(mDecelerateInterpolator)
                    .setDuration(300)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(show ? View.VISIBLE : View.GONE);
                            animating = true;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    });
        }
    }

    /**
     * The scheme-specific part of a tel-style URI is normalized and prefixed with '+' when
     * missing; if normalize returns 15551234567, phoneNumber becomes +15551234567.
     * TextUtils.isEmpty also covers a null result, which setupTabs checks for separately.
     */
    private void parsePhoneFromIntent() {
        if (getIntent() != null && getIntent().getData() != null) {
            phoneNumber = PhoneNumberFormatter.getInstance()
                    .normalize(getIntent().getData().getSchemeSpecificPart());

            if (!TextUtils.isEmpty(phoneNumber)) {
                if (phoneNumber.charAt(0) != '+') {
                    phoneNumber = "+" + phoneNumber;
                }
            }
        }
    }

    /**
     * Runs before the layout is inflated. finish() does not return from onCreate, so the remaining
     * setup still runs for a shortcut request.
     */
    private void handleShortcutIntent() {
        if (getIntent() != null && getIntent().getAction() != null &&
                getIntent().getAction().equals(Intent.ACTION_CREATE_SHORTCUT)) {
            setShortcutResult();
            finish();
        }
    }

    /**
     * Moves the banner by the stored translation amount, the opposite sign of the move made in
     * animateRateThanks.
     */
    private void showRateThanks() {
        ImageLoader.getInstance().animateTranslation(binding.rateThanksView,
                binding.rateThanksView.getTranslationAmount());
    }

    /**
     * Started on every onCreate.
     */
    private void startContactsObserver() {
        Intent intent = new Intent(this, ContactsObserverService.class);
        startService(intent);
    }

    private void setupFabListeners() {
        View.OnClickListener listener = this::onFabClick;
        binding.fabDial.setOnClickListener(listener);
        binding.fabMainApp.setOnClickListener(listener);
        binding.fabAddToContact.setOnClickListener(listener);
    }

    /**
     * The three buttons live inside binding.emptyState, which setMassSelectionVisible shows in
     * place of the list.
     */
    private void setupMassSelectionListeners() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.deleteCheckedView) {
                    DialerActivity.this.onDeleteChecked();

                } else if (i == R.id.moveToSpamView) {
                    moveToSpam();

                } else if (i == R.id.closeMassView) {
                    closeMassSelection();
                }
            }
        };

        binding.emptyState.deleteCheckedView.setOnClickListener(listener);
        binding.emptyState.moveToSpamView.setOnClickListener(listener);
        binding.emptyState.closeMassView.setOnClickListener(listener);
    }

    /**
     * The list becomes INVISIBLE rather than GONE, so it keeps its space in the layout while the
     * bar is shown.
     */
    private void setMassSelectionVisible(boolean visible) {
        binding.emptyState.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.listContainer.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Menu items are only ever shown in the false branch and never hidden, so on the dialer tab
     * they keep whatever visibility the last call left.
     */
    private void updateMenuItems(boolean massSelection) {
        try {
            if (massSelection) {
                optionsMenu.findItem(R.id.action_check_several_calls).setVisible(false);
                optionsMenu.findItem(R.id.action_add_to_contact_list).setVisible(false);
                optionsMenu.findItem(R.id.action_show_missed).setVisible(false);
            } else {
                if (binding.viewPager.getCurrentItem() == callsTab) {
                    optionsMenu.findItem(R.id.action_check_several_calls).setVisible(true);
                    optionsMenu.findItem(R.id.action_show_missed).setVisible(true);
                } else if (binding.viewPager.getCurrentItem() == 1) {
                    optionsMenu.findItem(R.id.action_add_to_contact_list).setVisible(true);
                }
            }
        } catch (NullPointerException e) {
            // the options menu may not be created yet
        }
    }

    /**
     * The listener removes itself on its first call, so the banner is positioned once, after the
     * root has a real height. With a 2000 px root and a 200 px banner, headerHeight is 1980 - 200
     * = 1780 and the banner starts at y 2280, below the root's bottom edge, with 500 stored as its
     * travel distance.
     */
    private void setupRateThanksLayout() {
        binding.getRoot().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                binding.getRoot().removeOnLayoutChangeListener(this);
                int headerHeight = (int) (binding.getRoot().getHeight() * 0.99)
                        - binding.rateThanksView.getHeight();
                int margin = 500;
                binding.rateThanksView.setTranslationAmount(margin);
                binding.rateThanksView.setY(headerHeight + margin);
                binding.rateThanksView.bringToFront();
                binding.rateThanksView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The receiver in this activity ignores the CLEAR extra, so the delete itself is left to other
     * receivers of CALLS_MASS_SELECTION.
     */
    public void onDeleteChecked() {
        AnalyticsLogger2.CallHistoryEvents.trackCallMassDelete();
        Intent local = new Intent("CALLS_MASS_SELECTION");
        local.putExtra("CALLS_MASS_SELECTION_EXTRA", "CALLS_MASS_SELECTION_EXTRA_CLEAR");
        LocalBroadcastManager.getInstance(this).sendBroadcast(local);
    }

    /**
     * While the receiver is registered, this broadcast also reaches this activity and hides the
     * bar through setMassSelectionVisible(false).
     */
    public void closeMassSelection() {
        Intent local = new Intent("CALLS_MASS_SELECTION");
        local.putExtra("CALLS_MASS_SELECTION_EXTRA", "CALLS_MASS_SELECTION_EXTRA_CLOSE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(local);
    }

    public void moveToSpam() {
        AnalyticsLogger2.CallHistoryEvents.trackCallMassSpam();
        Intent local = new Intent("CALLS_MASS_SELECTION");
        local.putExtra("CALLS_MASS_SELECTION_EXTRA", "CALLS_MASS_SELECTION_EXTRA_SPAM");
        LocalBroadcastManager.getInstance(this).sendBroadcast(local);
    }

    /**
     * The parameter is unboxed, so a null argument throws a NullPointerException.
     */
    public void setPendingFlag(Boolean flag) {
        pendingFlag = flag;
    }

    /**
     * Request code 9143 stores whether the result was RESULT_OK as App's granted flag; request
     * code 1 broadcasts a local profiles-changed notice; other codes only reach super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9143) {
            if (resultCode == RESULT_OK) {
                App.getInstance().setRequestGranted(true);
            } else {
                App.getInstance().setRequestGranted(false);
            }

        } else if (requestCode == 1) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED"));

        }
    }

    public void animateRateThanks() {
        ImageLoader.getInstance().animateTranslationWithCallback(binding.rateThanksView,
                -binding.rateThanksView.getTranslationAmount(),
                new ImageLoader.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.rateThanksView.postDelayed(
                                () -> showAgain(), 1500);
                    }

                    private void showAgain() {
                        showRateThanks();
                    }
                });
    }

    /**
     * The checks run in this order: an expanded search is closed first; on the dialer tab the
     * keypad receives the back press; on the calls tab, or with no pager, the default back runs;
     * from the contacts tab a simulated click returns to calls.
     */
    @Override
    public void onBackPressed() {
        DialerBinding dialerBinding = binding;
        if (dialerBinding.searchView == null || !searchExpanded) {
            androidx.viewpager.widget.ViewPager pager = dialerBinding.viewPager;
            if (pager == null || pager.getCurrentItem() != 2) {
                androidx.viewpager.widget.ViewPager vpCheck = binding.viewPager;
                if (vpCheck == null || vpCheck.getCurrentItem() == 0) {
                    super.onBackPressed();
                } else {
                    // Go to calls tab
                    binding.tabCalls.performClick();
                }
            } else {
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(new Intent("ON_MAKE_CALL_BACK_PRESSED"));
            }
        } else {
            resetSearch(true);
            searchExpanded = false;
        }
    }

    /**
     * The order matters: phoneNumber is parsed before setupTabs reads it, the pager exists before
     * setupTabs and setupSearch read its current item, and the receiver is created before onResume
     * registers it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleShortcutIntent();

        binding = DialerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        parsePhoneFromIntent();
        ContactCache.getInstance().load();
        createReceiver();
        setupPager();
        setupTabs();
        setupMassSelectionListeners();
        setupFabListeners();
        setupSearch();
        setupRateThanksLayout();
        startContactsObserver();

        binding.searchView.binding.searchField.setOnTouchListener(this::onOverlayTouch);
    }

    /**
     * The menu is kept for updateMenuItems; item visibility stays as inflated until the next
     * updateToolbar call.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.combo_history, menu);
        optionsMenu = menu;
        return true;
    }

    /**
     * The receiver is unregistered before the search is reset and the mass selection is closed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(callsReceiver);

        if (binding.searchView != null) {
            resetSearch(true);
            binding.contentRoot.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(layoutListener);

            if (binding.emptyState != null &&
                    binding.emptyState.getRoot().getVisibility() == View.VISIBLE) {
                closeMassSelection();
            }
        }
    }

    /**
     * The rating prompt is skipped on the first resume and whenever NetworkUtils reports no
     * connection.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (!firstResume && NetworkUtils.isOnline()) {
            RateAppManager.getInstance().checkAndPromptRating(this, getSupportFragmentManager());
        }

        firstResume = false;
    }

    /**
     * Each call adds one more filter for the same receiver;
     * LocalBroadcastManager.unregisterReceiver in onPause removes all of them together.
     */
    @Override
    protected void onResume() {
        super.onResume();

        LocalBroadcastManager.getInstance(this).registerReceiver(callsReceiver,
                new IntentFilter("ComboHistoryFragment.ACTION_CLOSE_SEARCH"));
        LocalBroadcastManager.getInstance(this).registerReceiver(callsReceiver,
                new IntentFilter("CALLS_MASS_SELECTION"));
        LocalBroadcastManager.getInstance(this).registerReceiver(callsReceiver,
                new IntentFilter("ComboHistoryFragment_scroll_up"));
        LocalBroadcastManager.getInstance(this).registerReceiver(callsReceiver,
                new IntentFilter("ComboHistoryFragment_scroll_down"));
        LocalBroadcastManager.getInstance(this).registerReceiver(callsReceiver,
                new IntentFilter("ComboHistoryFragment_check_call"));
        LocalBroadcastManager.getInstance(this).registerReceiver(callsReceiver,
                new IntentFilter("ComboHistoryFragment_update_call_list"));
        LocalBroadcastManager.getInstance(this).registerReceiver(callsReceiver,
                new IntentFilter("com.torvevex.android.ui.activities.ACTION_UPDATE_CONTACTS"));
        // onPause removed the keyboard layout listener; setupSearch added it for the first resume.
        if (!firstResume) {
            binding.contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        DomainResolver.getInstance().setEnabled(false);
    }

    public DialerBinding getBinding() {
        return binding;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Sets an empty string rather than null, so getPhoneNumber callers get a non-null value after
     * clearing.
     */
    public void clearPhoneNumber() {
        phoneNumber = "";
    }

    /**
     * Creates the three pages on demand and records each new fragment in the matching field, which
     * is how the activity gets the fragments it attaches the search view to. A position outside 0
     * to 2 returns null.
     */
    protected class TabsAdapter extends FragmentStatePagerAdapter {

        public TabsAdapter(FragmentManager fragmentManager) {
            // Behavior value 1 is FragmentStatePagerAdapter's
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen reaches the
            // resumed state.
            super(fragmentManager, 1);
        }

        /**
         * Return the Fragment associated with a specified position.
         */
        @Override
        public Fragment getItem(int position) {
            BaseSubscriptionFragment f = null;
            switch (position) {
                case 0: {
                    f = CallHistoryFragment.newInstance();
                    callsFragment = (CallHistoryFragment) f;
                    break;
                }
                case 1: {
                    f = ContactsListFragment.newInstance();
                    contactsFragment = (ContactsListFragment) f;
                    break;
                }
                case 2: {
                    f = MakeCallFragment.newInstance();
                    makeCallFragment = (MakeCallFragment) f;
                    break;
                }
            }
            return f;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
