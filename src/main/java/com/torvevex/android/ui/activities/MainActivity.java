/*
 * Runs the app's tabbed main screen. A view pager uses positions 0 to 7 and a bottom menu drives
 * it, and intents, local broadcasts and back presses are routed to the right page. Every
 * navigation path ends in selectTab, which moves the pager and, when asked, updates currentTab and
 * the menu highlight. historyTab and smsTab hold extra state for the settings page, which the
 * back-press logic reads. onCreate builds the binding and pager before anything else may touch
 * them, onResume registers the local broadcast receiver and onPause unregisters it. onPostResume
 * may hand off to the tutorial and finish the activity.
 */
package com.torvevex.android.ui.activities;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.services.ContactsObserverService;
import com.torvevex.android.ui.fragments.ComboHistoryFragment;
import com.torvevex.android.ui.fragments.ProfileFragment;

import app.person.query.ContactDatabase;

import app.dialogs.MessageDialog;
import app.dialogs.SubscriptionSheet;
import app.dialogs.PaymentSheet;

import java.util.concurrent.TimeUnit;

import listeners.FragmentCallbacks;


import analytics.NetworkUtils;
import analytics.AppLockChecker;
import analytics.ContactCache;
import analytics.AnalyticsLogger;
import analytics.AnalyticsLogger2;
import analytics.SettingsNavigator;
import analytics.ImageLoader;

import app.core.AppIconManager;
import app.core.PermissionManager;
import app.core.AppPrefs;
import app.core.ContactSync;
import app.core.SubscriptionStatusManager;
import app.core.UnityAdsHelper;
import app.core.PersonManager;
import app.core.RateAppManager;
import app.core.DefaultSmsManager;
import app.core.AvatarRenderer;
import app.core.ActiveItems;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import base.BaseActivity;

import adapters.MainPagerAdapter;

import app.binding.ViewPagerMainBinding;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MainActivity extends BaseActivity {
    // Pager positions
    private static final int TAB_MAIN = 0;
    private static final int TAB_HISTORY = 1;
    private static final int TAB_SMS = 2;
    private static final int TAB_BANS_LIST = 3;
    private static final int TAB_PROFILE = 4;
    private static final int TAB_SETTINGS = 5;
    /**
     * Positions 6 and 7 have no menu button; selectTab hides the bottom menu whenever one of them
     * is shown.
     */
    private static final int TAB_NOTES = 6;
    private static final int TAB_SEARCH = 7;

    /**
     * Created once in onCreate, registered for three actions in onResume and unregistered in
     * onPause, so it only reacts while the activity is resumed.
     */
    protected BroadcastReceiver actionReceiver;
    protected MainPagerAdapter pagerAdapter;

    private ViewPagerMainBinding binding;
    /**
     * Counts back presses on the main page since the last resume; onResume and resetBackPress set
     * it to 0, and a value above 0 lets the next back press on main leave.
     */
    private int backPressCount = 0;
    /**
     * True until the first onPostResume ends, so the review prompt is never scheduled on that
     * first resume.
     */
    private boolean firstResume = true;
    /**
     * Page the bottom menu highlights. Only selectTab with animated true, openNotes, openSearch
     * and openBansPage set it, so it can differ from the pager's current item.
     */
    protected int currentTab = 0;
    /**
     * First value of setTabState, starting at 1; onBackPressed reads it on the settings page,
     * where 1 lets back return to main and 108 can reopen the app icons.
     */
    protected int historyTab = 1;
    /**
     * Second value of setTabState; selectTabMode changes historyTab and keeps this one.
     */
    protected int smsTab = 2;
    /**
     * While true, back on the history page sends a close-search broadcast instead of leaving the
     * page.
     */
    protected boolean searchActive = false;
    /**
     * Holds the AppUpdateManager created in initBilling; handlePurchase starts the update flow
     * through it.
     */
    protected AppUpdateManager billingClient;

    /**
     * Set by a page fragment; on the notes and search pages back asks it first and returns to main
     * only when it is null or returns false.
     */
    private FragmentCallbacks fragmentCallbacks;

    protected boolean stateFlag = false;

    /**
     * Starts true; when false, back on the history page broadcasts ON_MAKE_CALL_BACK_PRESSED
     * instead of leaving.
     */
    protected boolean makingCall = true;

    // store pending PROCESS_TEXT
    private String pendingText = "";

    public void openBuyNumcy() {
        if (binding == null) return;
        // Does nothing before onCreate has set binding; otherwise section 108 with previous value
        // 1 is stored before the settings page is shown.
        setTabState(108, 1);
        selectTab(TAB_SETTINGS, true);
    }

    /**
     * Returns and clears the pending text from a PROCESS_TEXT intent, or an empty string
     */
    public String consumePendingText() {
        if (pendingText == null || pendingText.isEmpty()) return "";

        String text = pendingText;
        // Clearing before returning makes the text one-shot: "abc" from a PROCESS_TEXT intent is
        // returned once, and later calls get "".
        pendingText = "";
        return text;
    }

    public int getSmsTab() {
        return smsTab;
    }

    public int getHistoryTab() {
        return historyTab;
    }

    public void openContacts() {
        selectTab(TAB_HISTORY, true);
    }

    public void openContactsDelayed() {
        selectTab(TAB_HISTORY, true);
        // Switches to history at once and sends ComboHistoryFragment_ACTION_OPEN_CONTACTS one
        // second later on the main thread, after the page switch has been made.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ComboHistoryFragment_ACTION_OPEN_CONTACTS"));
                    }
                });
    }

    public void openHistory() {
        // Looks up the history page fragment by a tag in the android:switcher form ending in
        // position 1; if none is attached yet, only the page switch below happens.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:2131364488:1");
        if (fragment != null && fragment instanceof ComboHistoryFragment) {
            ((ComboHistoryFragment) fragment).showTab(ComboHistoryFragment.Tab.CONTACTS);
        }
        selectTab(TAB_HISTORY, true);
    }

    public void openProfile() {
        if (binding == null) return;
        selectTab(TAB_PROFILE, true);
    }

    public void openSpyTab() {
        try {
            // instantiateItem yields the pager's item for position 4; any error is swallowed and
            // the profile page is still selected, just without the spy tab flag.
            Object object = binding.viewPager.getAdapter().instantiateItem(binding.viewPager, TAB_PROFILE);
            if (object != null && object instanceof ProfileFragment) {
                ((ProfileFragment) object).setSpyTabEnabled(true);
            }
        } catch (Throwable unused) {
        }

        selectTab(TAB_PROFILE, true);
    }

    public void openPaywall() {
        openProfile();
        // The paywall broadcast goes out three seconds later even when openProfile returned early
        // because binding was null.
        Observable.timer(3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action_open_paywall"));
                    }
                });
    }

    public void openNotes() {
        try {
            // An analytics failure is printed and ignored so it cannot stop the notes page from
            // opening.
            AnalyticsLogger2.NotesEvents.trackOpen();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set here because selectTab with animated false leaves currentTab unchanged; the
        // highlight is not refreshed, and selectTab hides the menu for this page.
        currentTab = TAB_NOTES;
        selectTab(TAB_NOTES, false);
    }

    public void openSearch() {
        currentTab = TAB_SEARCH;
        selectTab(TAB_SEARCH, false);
    }

    public void openIconsPrefs() {
        // Section 110 with previous value 1 is stored before the settings page is shown.
        setTabState(110, 1);
        selectTab(TAB_SETTINGS, true);
    }

    public void openPrefs() {
        // Values 1 and 1 put settings at its top level, where back on the settings page returns to
        // main.
        setTabState(1, 1);
        selectTab(TAB_SETTINGS, true);
    }

    public void openPrivacyPrefs() {
        // Section 113 with previous value 1 is stored before the settings page is shown.
        setTabState(113, 1);
        selectTab(TAB_SETTINGS, true);
    }

    public void openSmsTab() {
        selectTab(TAB_SMS, true);
    }

    public void openCatalog() {
        startActivity(new Intent(this, NumWorksActivity.class));
    }

    /** Opens the settings page on the given section; see setTabState. */
    public void openSettingsSection(int section, int previous) {
        // historyTab becomes section and smsTab previous; any section other than 1 makes back on
        // settings send PreferencesFragment.ACTION_BACK instead of returning to main.
        setTabState(section, previous);
        selectTab(TAB_SETTINGS, true);
    }

    /** Callers follow with selectTab(3, false), which leaves currentTab unchanged, so it is set here. */
    public void openBansPage() {
        currentTab = TAB_BANS_LIST;
    }

    public int getCurrentPage() {
        return currentTab;
    }

    public void resetBackPress() {
        backPressCount = 0;
    }

    public void selectTab(int tab, boolean animated) {
        // Only the animated form records the tab and refreshes the highlight; with false the pager
        // moves but currentTab keeps its old value.
        if (animated) {
            currentTab = tab;
            updateMenuVisibility();
        }

        // The pager always jumps without smooth scrolling, whatever animated says.
        binding.viewPager.setCurrentItem(tab, false);

        // 8 is View.GONE and 0 is View.VISIBLE: the notes and search pages show no bottom menu,
        // and every other page restores it.
        if (tab == TAB_NOTES || tab == TAB_SEARCH) {
            binding.menuView.setVisibility(8);
        } else {
            binding.menuView.setVisibility(0);
        }
    }


    public void setFragmentCallbacks(FragmentCallbacks callbacks) {
        fragmentCallbacks = callbacks;
    }

    public void setStateFlag(boolean flag) {
        stateFlag = flag;
    }

    public void setSearchActive(boolean active) {
        searchActive = active;
    }

    public void selectTabMode(int mode) {
        // Changes only historyTab; for example smsTab 2 stays 2 while historyTab becomes mode.
        setTabState(mode, smsTab);
    }

    public void setTabState(int history, int sms) {
        historyTab = history;
        smsTab = sms;
    }

    public void setMakingCall(boolean makingCall) {
        this.makingCall = makingCall;
    }

    private void showBatteryPrompt() {
        AnalyticsLogger.showBatteryDialog(this);
    }

    public void showRateThanks() {
        // Moves rateThx by its stored translation amount, which is 500 after the first layout
        // pass.
        ImageLoader.getInstance().animateTranslation(binding.rateThx, binding.rateThx.getTranslationAmount());
    }

    public void hideRateThanks() {
        // Moves rateThx by the negative amount; when that animation ends, showRateThanks runs 1.5
        // s later and moves it by the positive amount.
        ImageLoader.getInstance().animateTranslationWithCallback(binding.rateThx, -binding.rateThx.getTranslationAmount(), new ImageLoader.AnimationCallback() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.rateThx.postDelayed(this::onDelayElapsed, 1_500L);
            }

            private void onDelayElapsed() {
                showRateThanks();
            }
        });
    }

    private void startContactsObserver() {
        Intent intent = new Intent(this, ContactsObserverService.class);
        startService(intent);
    }

    /**
     * 4 is View.INVISIBLE and 0 is View.VISIBLE: every active icon is hidden and every inactive
     * one shown first, then the switch swaps the pair for currentTab.
     */
    private void updateMenuVisibility() {
        binding.menuMainActive.setVisibility(4);
        binding.menuMainInactive.setVisibility(0);
        binding.menuHistoryActive.setVisibility(4);
        binding.menuHistoryInactive.setVisibility(0);
        binding.menuSmsActive.setVisibility(4);
        binding.menuSmsInactive.setVisibility(0);
        binding.menuProfileActive.setVisibility(4);
        binding.menuProfileInactive.setVisibility(0);
        binding.menuSettingsActive.setVisibility(4);
        binding.menuSettingsInactive.setVisibility(0);

        switch (currentTab) {
            case TAB_MAIN:
            // Any value without its own case, including 3, 6 and 7, highlights the main button.
            default:
                binding.menuMainActive.setVisibility(0);
                binding.menuMainInactive.setVisibility(4);
                break;
            case TAB_HISTORY:
                binding.menuHistoryActive.setVisibility(0);
                binding.menuHistoryInactive.setVisibility(4);
                break;
            case TAB_SMS:
                binding.menuSmsActive.setVisibility(0);
                binding.menuSmsInactive.setVisibility(4);
                break;
            case TAB_PROFILE:
                binding.menuProfileActive.setVisibility(0);
                binding.menuProfileInactive.setVisibility(4);
                break;
            case TAB_SETTINGS:
                binding.menuSettingsActive.setVisibility(0);
                binding.menuSettingsInactive.setVisibility(4);
                break;
        }
    }

    private void initAvatarAsync() {
        // Runs AvatarRenderer.initAvatar on the io scheduler so onCreate does not wait for it.
        rx.Observable.create(new rx.Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        AvatarRenderer.initAvatar(getContext());
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    private void registerFragmentListener() {
        // false registers for fragments of this manager only, not for their nested child
        // fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                super.onFragmentDestroyed(fm, f);
                // Closing a payment or subscription sheet refreshes the subscription status. Other
                // fragments are ignored.
                if (f instanceof PaymentSheet || f instanceof SubscriptionSheet) {
                    SubscriptionStatusManager.refreshSubscriptionStatus();
                }
            }
        }, false);
    }

    private void setupRateThanksLayout() {
        // The listener removes itself on its first call, so the placement below runs once, after
        // the root has a measured height.
        binding.getRoot().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                binding.getRoot().removeOnLayoutChangeListener(this);

                // Example: root height 2000, menu 150 and rateThx 100 give 1980 - 150 - 100 =
                // 1730; the view is then put at y 2230, 500 below that, and hidden.
                int offset = (int) (0.99 * binding.getRoot().getHeight()) -
                        binding.menuView.getHeight() - binding.rateThx.getHeight();

                binding.rateThx.setTranslationAmount(500);
                binding.rateThx.setY(offset + 500);
                binding.rateThx.bringToFront();
                binding.rateThx.setVisibility(View.GONE);
            }
        });
    }

    private void createReceiver() {
        // Actions outside the three cases pass through without effect; ACTION_SYNC forces the
        // tutorial, which finishes this activity.
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "com.torvevex.android.ui.activities.MainActivity.ACTION_SYNC":
                        openTutorial(true);
                        break;
                    case "com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION":
                        String link = intent.getStringExtra("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION_EXTRA");
                        showInfoNotification(link);
                        break;
                    case "com.torvevex.android.managers.SmsManager.ACTION_RELEASE_NOTIFICATION":
                        String link2 = intent.getStringExtra("com.torvevex.android.managers.SmsManager.ACTION_RELEASE_NOTIFICATION_EXTRA");
                        showReleaseNotification(link2);
                        break;
                }
            }
        };
    }

    /**
     * Only a non-null PROCESS_TEXT extra replaces pendingText; onNewIntent applies the same rule
     * to later intents.
     */
    private void readProcessText() {
        if (getIntent() != null) {
            CharSequence text = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
            if (text != null) {
                pendingText = text.toString();
            }
        }
    }

    private void setupPager() {
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        // The offscreen limit of 9 is above the highest position, 7, used in this class.
        binding.viewPager.setOffscreenPageLimit(9);
        binding.viewPager.setLocked(true);
    }

    /**
     * Returns true after starting TutorialActivity and finishing this activity. With force false
     * it does so only when ContactSync.isSynced() is false; otherwise it returns false and changes
     * nothing.
     */
    public boolean openTutorial(boolean force) {
        if (force || !ContactSync.isSynced()) {

            // LAST_SYNC is set to -1 before the tutorial starts.
            App.getPrefs().putLong(AppPrefs.PrefKey.LAST_SYNC, -1L);
            AnalyticsLogger2.SettingsEvents.trackResync();

            Intent intent = new Intent(this, com.torvevex.android.ui.activities.TutorialActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    private void openAppSettings() {
        SettingsNavigator.openSettings(this);
    }

    private void maybeRequestReview() {
        // The rating check runs only when NetworkUtils reports the device online.
        if (NetworkUtils.isOnline()) {
            RateAppManager.getInstance().checkAndPromptRating(this, getSupportFragmentManager());
        }
    }

    private void showInfoNotification(String url) {
        SettingsNavigator.openInBrowser(this, url);
    }

    private void showReleaseNotification(String url) {
        SettingsNavigator.openInBrowser(this, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9143 and 9144 re-run the app-lock check, 10001, 111, 102 and 999 are passed to every
        // attached fragment, and other codes reach only super.
        if (requestCode == 9143 || requestCode == 9144) {
            refreshAppLock();
        } else if (requestCode == 10001 || requestCode == 111 || requestCode == 102 || requestCode == 999) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void handlePurchase(AppUpdateInfo purchase) {
        try {
            // defaultOptions(1) selects Play Core's immediate update type; any Throwable from
            // starting the flow is ignored.
            AppUpdateOptions acknowledgePurchaseParams = AppUpdateOptions.defaultOptions(1);
            AppUpdateManager billingClient = this.billingClient;
            billingClient.startUpdateFlow(purchase, this, acknowledgePurchaseParams);
        } catch (Throwable ignored) {
        }
    }

    private boolean isEligibleForExitAd() {
        // True only when the exit-ad pref is on and SettingsNavigator reports a count above 0;
        // onBackPressed then skips the exit toast.
        boolean isEnabled = App.getPrefs().isExitAdEnabled();
        if (!isEnabled) return false;

        int adCount = SettingsNavigator.getExitAdCount(this);
        return adCount > 0;
    }

    @Override
    public void onBackPressed() {
        // The first matching branch wins, from page-specific handlers down to the two-press exit
        // on the main page.
        if (binding.viewPager.getCurrentItem() == TAB_PROFILE) {
            // A ProfileFragment handles back first, and main is selected only if it returns false;
            // for any other item, ActiveItems decides between a back broadcast and returning to
            // main.
            Object o = binding.viewPager.getAdapter().instantiateItem(binding.viewPager, TAB_PROFILE);
            if (o != null && o instanceof ProfileFragment) {
                if (!((ProfileFragment) o).onBackPressed()) {
                    selectTab(TAB_MAIN, true);
                }
            } else {
                if (ActiveItems.getInstance().hasItems()) {
                    LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(new Intent("action_action_back_press"));
                } else {
                    selectTab(TAB_MAIN, true);
                }
            }
        } else if (binding.viewPager.getCurrentItem() == TAB_SETTINGS && historyTab == 108 && AppIconManager.getInstance().isFlagEnabled()) {
            // On settings with section 108 and the AppIconManager flag on, back asks the
            // preferences page to reopen app icons; any other section except 1 gets the generic
            // back broadcast below.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("PreferencesFragment.ACTION_REOPEN_APP_ICONS"));
        } else if (binding.viewPager.getCurrentItem() == TAB_SETTINGS && historyTab != 1) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("PreferencesFragment.ACTION_BACK"));
        } else if (binding.viewPager.getCurrentItem() == TAB_HISTORY && searchActive) {
            // On history an open search closes first; only without it is makingCall checked, and
            // with neither the generic branch below returns to main.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ComboHistoryFragment.ACTION_CLOSE_SEARCH"));
        } else if (binding.viewPager.getCurrentItem() == TAB_HISTORY && !makingCall) {
            LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(new Intent("ON_MAKE_CALL_BACK_PRESSED"));
        } else if (binding.viewPager.getCurrentItem() == TAB_BANS_LIST) {
            // The bans page always hands back to BansListTabsFragment by broadcast and never
            // switches page here.
            LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(new Intent("BansListTabsFragment.ACTION_BACK"));
        } else if (binding.viewPager.getCurrentItem() == TAB_NOTES) {
            if (fragmentCallbacks == null || !fragmentCallbacks.onBackPressed()) {
                selectTab(TAB_MAIN, true);
            }
        } else if (binding.viewPager.getCurrentItem() == TAB_SEARCH) {
            if (fragmentCallbacks == null || !fragmentCallbacks.onBackPressed()) {
                selectTab(TAB_MAIN, true);
            }
        } else if (binding.viewPager.getCurrentItem() != TAB_MAIN) {
            // Any other page, including history with nothing open, returns to main.
            selectTab(TAB_MAIN, true);
        } else if (backPressCount > 0) {
            // On main, the first press shows the exit toast unless the exit ad applies and sets
            // the count to 1; a second press before the next onResume reaches super and leaves.
            super.onBackPressed();
        } else {
            if (!isEligibleForExitAd()) {
                Toast.makeText(this, getString(R.string.exit_label), Toast.LENGTH_SHORT).show();
            }
            backPressCount++;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme must precede view creation, so it comes before super.onCreate and
        // setContentView.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        // The update check starts here and its result arrives later through the success listener.
        initBilling();

        // binding is set only here; selectTab and other methods that use it must not run before
        // this line.
        binding = ViewPagerMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Set true here and back to false in onDestroy.
        SettingsNavigator.mainActivityActive = true;

        UnityAdsHelper.initAds(getActivity());

        // setupPager must precede updateMenuVisibility and any selectTab, and createReceiver must
        // run before onResume registers actionReceiver.
        setupPager();
        createReceiver();
        updateMenuVisibility();
        initAvatarAsync();
        readProcessText();
        setupRateThanksLayout();
        registerFragmentListener();

        // Each button acts only when currentTab differs, so tapping the highlighted one does
        // nothing; settings resets the section to 1 and 1 before switching.
        View.OnClickListener menuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.menuMain) {
                    if (currentTab != TAB_MAIN) {
                        selectTab(TAB_MAIN, true);
                    }
                } else if (id == R.id.menuHistory) {
                    if (currentTab != TAB_HISTORY) {
                        selectTab(TAB_HISTORY, true);
                    }
                } else if (id == R.id.menuSms) {
                    if (currentTab != TAB_SMS) {
                        selectTab(TAB_SMS, true);
                    }
                } else if (id == R.id.menuProfile) {
                    if (currentTab != TAB_PROFILE) {
                        openProfile();
                    }
                } else if (id == R.id.menuSettings) {
                    if (currentTab != TAB_SETTINGS) {
                        setTabState(1, 1);
                        selectTab(TAB_SETTINGS, true);
                    }
                }
            }
        };

        binding.menuMain.setOnClickListener(menuClickListener);
        binding.menuHistory.setOnClickListener(menuClickListener);
        binding.menuSms.setOnClickListener(menuClickListener);
        binding.menuProfile.setOnClickListener(menuClickListener);
        binding.menuSettings.setOnClickListener(menuClickListener);

        // Only one of the three branches runs: a phone number opens that person and outranks both
        // the info-notification extra and the battery prompt.
        String phoneNumber = getIntent().getStringExtra("extra_phone_number");
        if (!TextUtils.isEmpty(phoneNumber)) {
            boolean isFromSms = getIntent().getBooleanExtra("extra_sms", false);
            if (!isFromSms) {
                // The contact record is updated only for launches that did not come from SMS.
                ContactDatabase.getInstance().forNumber(phoneNumber).update();
            }

            String source = getIntent().getStringExtra("extra_source");
            // The source falls back to PUSH when the extra is null or empty.
            PersonManager.openPerson(this, phoneNumber, TextUtils.isEmpty(source) ? "PUSH" : source, isFromSms);
        } else if (getIntent().getExtras() != null && getIntent().getExtras().get("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION_EXTRA") != null) {
            String url = (String) getIntent().getExtras().get("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION_EXTRA");
            showInfoNotification(url);
        } else if (!AnalyticsLogger.isIgnoringBatteryOptimizations(this) && App.getPrefs().getBatteryDialogShowCount() < 3) {
            // The prompt is counted when it is scheduled, so it runs at most three times: a stored
            // count of 2 becomes 3 and the dialog shows after 2 s, and with 3 stored it is
            // skipped.
            int showCount = App.getPrefs().getBatteryDialogShowCount() + 1;
            App.getPrefs().putInt(AppPrefs.PrefKey.BATTERY_DIALOG_SHOW_COUNT, showCount);
            addSubscription(
                    Observable.timer(2000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    showBatteryPrompt();
                                }
                            })
            );
        }

        // These run on every create, whichever branch above ran.
        checkAppLock();
        ContactCache.getInstance().load();
        startContactsObserver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // pendingText is replaced only when the new intent carries PROCESS_TEXT; otherwise an
        // earlier unconsumed value stays.
        CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
        if (text != null) {
            pendingText = text.toString();
        }

        // Keys are checked in a fixed order and only the first present one acts; an intent with
        // both OPEN_MY_PROFILE and OPEN_CALLS opens the profile.
        if (intent.getExtras() != null && intent.getExtras().get("com.torvevex.android.ui.fragments.MainFragment.OPEN_MY_PROFILE") != null) {
            openProfile();
        } else if (intent.getExtras() != null && intent.getExtras().get("com.torvevex.android.ui.fragments.MainFragment.OPEN_BUY_NUMCY") != null) {
            openBuyNumcy();
        } else if (intent.getExtras() != null && intent.getExtras().get("com.torvevex.android.managers.PreferencesFragment.OPEN_PREFS_EXTRA") != null) {
            openPrefs();
        } else if (intent.getExtras() != null && intent.getExtras().get("com.torvevex.android.ui.fragments.MainFragment.OPEN_PROFILE") != null) {
            String phone = intent.getExtras().getString("com.torvevex.android.ui.fragments.MainFragment.TARGET_NUMBER");
            // A missing or empty TARGET_NUMBER makes the OPEN_PROFILE branch do nothing.
            if (phone != null && !phone.isEmpty()) {
                String source = intent.getExtras().getString("extra_source");
                String sourceFinal = TextUtils.isEmpty(source) ? "PUSH" : source;
                PersonManager.getInstance().openProfileByNumber(getActivity(), phone, sourceFinal);
            }
        } else if (intent.getExtras() != null && intent.getExtras().get("com.torvevex.android.managers.PreferencesFragment.OPEN_PRIVACY_EXTRA") != null) {
            openPrivacyPrefs();
        } else if (intent.getExtras() != null && intent.getExtras().get("com.torvevex.android.ui.fragments.MainFragment.OPEN_CALLS") != null) {
            openContacts();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's flag and cache load before super.onDestroy.
        SettingsNavigator.mainActivityActive = false;
        AnalyticsLogger.release(this);
        ContactCache.getInstance().clear();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the three registrations in onResume.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(actionReceiver);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Every resume checks the sync state first; if the tutorial starts, this activity finishes
        // and no review is scheduled. Later resumes, though not the first, schedule it after 500
        // ms.
        if (!openTutorial(false) && !firstResume) {
            addSubscription(
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    maybeRequestReview();
                                }
                            })
            );
        }
        firstResume = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied result (nonzero, as PERMISSION_GRANTED is 0) shows one dialog offering the
        // app settings and returns; all granted returns silently, and empty results pass both
        // checks.
        if (requestCode == PermissionManager.REQUEST_CODE_CALL_SCREENING && grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != 0) {
                    MaterialDialog dialog = MessageDialog.showChoice(this, getString(R.string.permission_disable_dialog_title), getString(R.string.permission_disable_dialog_body), getString(R.string.settings), new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog materialDialog) {
                            openAppSettings();
                        }
                    });
                    dialog.show();
                    return;
                }
            }
            return;
        }
        if (requestCode == PermissionManager.REQUEST_CODE_OVERLAY && grantResults.length > 0 && grantResults[0] == 0) {
            // 102 is one of the request codes onActivityResult forwards to the fragments.
            DefaultSmsManager.requestDefaultSms(this, 102);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two-press exit starts over after each resume.
        resetBackPress();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, new IntentFilter("com.torvevex.android.ui.activities.MainActivity.ACTION_SYNC"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, new IntentFilter("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, new IntentFilter("com.torvevex.android.managers.SmsManager.ACTION_RELEASE_NOTIFICATION"));
    }

    private void refreshAppLock() {
        AppLockChecker.check();
    }

    private void checkAppLock() {
        AppLockChecker.check();
    }

    private void initBilling() {
        try {
            // Any Throwable during setup is ignored, so startup goes on without the update check.
            billingClient = AppUpdateManagerFactory.create(this);
            billingClient.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo info) {
                    // 2 is UPDATE_AVAILABLE in Play Core's UpdateAvailability; other states do
                    // nothing.
                    if (info.updateAvailability() == 2) {
                        handlePurchase(info);
                    }
                }
            });
        } catch (Throwable ignored) {
        }
    }
}
