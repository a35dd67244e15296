/*
 * Shows one phone number's profile screen and routes user actions on it to a shared
 * ProfileViewController. onCreate reads the arguments into ProfileArgs and builds the controller
 * around a ProfileTabs instance. The controller is then wrapped by ProfileViewListeners, which
 * supplies the adapter and child-fragment listeners, and by ProfileDialogManager, which shows
 * dialogs. Once the view exists, the fragment observes two LiveData streams from the controller.
 * The state stream (handleProfileStateEvent) decides which layout, buttons and list items are
 * shown, and the event stream (handleViewEvent) turns single actions into dialogs, navigation,
 * clipboard copies and ads. Toolbar menu items only exist after onCreateOptionsMenu, so their
 * visibility is recomputed from each PersonInfo, and a local broadcast receiver feeds report
 * results, note changes and paywall requests back into the controller.
 */
package com.torvevex.android.ui.fragments;

import android.Manifest;
import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.managers.profile.ProfileTabs;
import com.torvevex.android.managers.profile.ProfileViewController;
import com.torvevex.android.managers.profile.ProfileViewListeners;
import com.torvevex.android.ui.activities.EditProfileActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.PersonActivity;
import com.torvevex.android.ui.activities.ProfileActivity;
import com.torvevex.android.ui.views.CommentsView;
import com.torvevex.android.ui.views.ProfileHeaderView;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import ui.adapter.CommentListItems;
import app.binding.ProfileBinding2;
import listeners.FragmentCallbacks;
import app.core.ContactChecker;
import app.core.DefaultSmsManager;
import app.core.HistoryPager;
import app.core.PermissionManager;
import app.core.PersonManager;
import app.core.RateAppManager;
import app.core.RemoteConfig;
import app.core.SubscriptionStatusManager;
import app.core.UnityAdsHelper;
import decorations.SpaceDecoration;
import app.dialogs.RecipientSheet;
import items.EmptyItem2;
import items.PlaceholderItem;
import items.PremiumItem;
import app.model.ContactNumber;
import app.model.PersonInfo;
import app.presenter.DialogPresenter;
import profile.BackgroundEvent;
import app.list.BanEvent;
import profile.BrowserEvent;
import app.list.CallOrSmsEvent;
import app.list.CancelFailure;
import profile.ConfirmEvent;
import app.list.ContactCommentItem;
import app.list.ContactItem;
import app.list.CopyNumberEvent;
import profile.CopyTextEvent;
import app.list.CountState;
import app.list.DaysState;
import app.list.DisplayOption;
import app.list.EmptyOption;
import app.list.EmptyRow;
import profile.ExternalAppEvent;
import app.list.HistoryEvent;
import app.list.IdleState;
import profile.InfoDialogEvent;
import app.list.ItemState;
import app.list.ItemTitleState;
import profile.LinkEvent;
import app.list.LoadingState;
import app.list.MessageState;
import app.list.ModelState;
import app.list.ModelWithId;
import app.list.NameState;
import app.list.NamedListState;
import app.list.NamedValue;
import app.list.NamedValueCopy;
import app.list.PairState;
import profile.PersonSummaryEvent;
import app.list.PositionedItem;
import app.list.ProfileDialogManager;
import app.list.ProfileErrorEvent;
import app.list.ProfileLoadedEvent;
import app.list.ProfileStateEvent;
import app.list.RatingEvent;
import app.list.RatingItem;
import app.list.RefreshProfileEvent;
import app.list.ReportCountEvent;
import app.list.ReportFlagEvent;
import app.list.ReportItemIndex;
import app.list.ReportModelEvent;
import app.list.ReportPageState;
import app.list.ReportStateCancel;
import app.list.ReportStateChanged;
import app.list.ReportStateClose;
import app.list.ReportStateEmpty;
import app.list.ReportStateHide;
import app.list.ReportStateItem;
import app.list.ReportStateNone;
import app.list.ReportStateOpen;
import app.list.ReportStateReset;
import app.list.ReportStateRetry;
import app.list.ReportStateSkip;
import app.list.ReportStateUpdated;
import app.list.ReportTextCommand;
import app.list.ReportTextFlagEvent;
import app.list.ReportTextRequest;
import app.list.ReportTimeEvent;
import app.list.RequestFailure;
import profile.SelectCallsEvent;
import app.list.SetNoteEvent;
import profile.SkipReloadEvent;
import profile.SupportEvent;
import profile.TabsRefreshEvent;
import app.list.TagItem;
import app.list.TextFlagState;
import analytics.AnalyticsLogger2;
import utils.ClipboardUtils;
import analytics.SettingsNavigator;
import app.core.SmsMessageManager;
import analytics.ShareUtils;
import viewstate.CommentMenuEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import androidx.appcompat.app.AppCompatActivity;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Hosts reach this instance through FragmentCallbacks. setupViewAfterCreate hands it to
 * ProfileActivity, PersonActivity or MainActivity, and the host's back handling then goes through
 * onBackPressed.
 */
public class ProfileFragment extends Fragment implements FragmentCallbacks {

    /**
     * Keys of the arguments Bundle that the two factories write and readArguments reads back;
     * EXTRA_SPY_TAB carries the factory's webFetch parameter.
     */
    private static final String EXTRA_PHONE_NUMBER = "extra_phone_number";
    private static final String EXTRA_SOURCE = "extra_source";
    private static final String EXTRA_PAID = "extra_paid";
    private static final String EXTRA_PROFILE_ID = "extra_profile_id";
    private static final String EXTRA_SPY_TAB = "extra_spy_tab";
    private static final String EXTRA_PROTECTION_SMS = "extra_protection_sms";
    private static final String EXTRA_SHOW_NOTE = "extra_show_note";
    private static final String EXTRA_PERSON_INIT_MY = "extra_person_init_my";
    /**
     * Child fragment built in onCreate from the repository's tabs, attached to a container chosen
     * by the adapter through showFragmentAt, and driven by the render and event handlers; it is
     * nulled in onDestroy.
     */
    private PersonProfileFragment profileInfoFragment;
    private ProfileBinding2 binding;
    /**
     * Each menu field stays null until bindMenuItems finds it in the inflated menu.
     * updateMenuVisibility treats a null addContactsItem as a sign that the menu is not built yet.
     */
    private MenuItem addContactsItem = null;
    private MenuItem removeContactItem = null;
    private MenuItem suggestItem = null;
    private MenuItem numbersItem = null;
    private MenuItem shareItem = null;
    private MenuItem editContactItem = null;
    private MenuItem faqItem = null;
    private MenuItem privacyItem = null;
    private MenuItem reportNameItem = null;
    private MenuItem noteItem = null;
    private MenuItem telegramItem = null;
    private MenuItem viberItem = null;
    private MenuItem whatsappItem = null;
    /**
     * Becomes true once the scroll offset passes toolbarHeight and the alpha has been set to 255,
     * so later scrolling past that point skips repeated setAlpha calls.
     */
    private boolean toolbarFaded = false;

    /**
     * Holds 1 until the one-shot layout listener records the real toolbar height. With the value
     * 1, an offset of 1 already gives full opacity in onListScrolled.
     */
    private int toolbarHeight = 1;
    /**
     * Both lists are filled in loadTextLists and handed to the adapter as loader texts in
     * setupAdapters.
     */
    private List<String> aniTextList;
    private List<String> lorem;
    /**
     * Stays true until bindMenuItems first runs. While it is true, onResume neither schedules the
     * ad check nor emits the rating prompt.
     */
    private boolean firstLaunch = true;
    /**
     * Set by the Unity Ads listener as soon as playback starts.
     */
    private boolean adShown = false;
    /**
     * Set directly on the instance by newInstanceForMyProfile and not stored in the arguments. A
     * fragment the system recreates from its arguments therefore starts with false here, even
     * though EXTRA_PERSON_INIT_MY is still true.
     */
    private boolean myProFile = false;
    /**
     * Set by a SkipReloadEvent and consumed by the next onResume in MainActivity, which then skips
     * exactly one own-profile reload.
     */
    private boolean skipReloadOnResume = false;
    /**
     * Records that a state tried to update the menu before the menu existed; onCreateOptionsMenu
     * clears it and asks the controller to reload the tab.
     */
    private boolean pendingMenuUpdate = false;
    /**
     * Stays null when the fragment has no arguments. Most later steps read it without a check, so
     * both factories always set arguments.
     */
    private ProfileFragment.ProfileArgs profileArgs;
    /**
     * The same ProfileTabs instance is passed to the controller, supplies the child fragment's
     * tabs and tells SpaceDecoration whether it is enabled.
     */
    private ProfileTabs profileRepository;
    /**
     * One receiver serves all three local broadcast actions. It is created in onCreate, registered
     * in onResume and removed in onStop or onDestroy.
     */
    private BroadcastReceiver reportReceiver;

    /**
     * The two content pickers both return a Uri. The square launcher feeds setAvatar and the
     * rectangle launcher feeds setBranding; ProfileDialogManager.showCameraDialog receives the one
     * to launch.
     */
    private ActivityResultLauncher<String> mTakePictureSquare;
    private ActivityResultLauncher<String> mTakePictureRectangle;
    /**
     * Created once in initProfileController. It receives the phone number, the repository and the
     * activity, and later observes the view lifecycle.
     */
    private ProfileViewController profileViewController;
    /**
     * Supplies every listener the adapter, header and child fragment use. onDestroy detaches it
     * and then nulls it.
     */
    private ProfileViewListeners profileDataSource;
    /**
     * Shows all dialogs for the controller. onDestroy releases it and then nulls it, which is why
     * some handlers check it for null.
     */
    private ProfileDialogManager profileActions;

    /**
     * Packs every parameter into the arguments. EXTRA_PERSON_INIT_MY is not written here, so
     * readArguments sees false for it and setupToolbar shows the up button.
     */
    public static ProfileFragment newInstance(String number, String source, int paid, long profileId, boolean webFetch, boolean protection_sms, boolean showNote) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle extras = new Bundle();
        extras.putString(EXTRA_PHONE_NUMBER, number);
        extras.putString(EXTRA_SOURCE, source);
        extras.putInt(EXTRA_PAID, paid);
        extras.putLong(EXTRA_PROFILE_ID, profileId);
        extras.putBoolean(EXTRA_SPY_TAB, webFetch);
        extras.putBoolean(EXTRA_PROTECTION_SMS, protection_sms);
        extras.putBoolean(EXTRA_SHOW_NOTE, showNote);
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Uses the number App reports at creation time as the phone, so isOwnProfile is true for this
     * instance when that number is not empty. The up button is hidden through
     * EXTRA_PERSON_INIT_MY.
     */
    public static ProfileFragment newInstanceForMyProfile() {
        ProfileFragment fragment = new ProfileFragment();
        fragment.myProFile = true;

        Bundle extras = new Bundle();
        extras.putString(EXTRA_PHONE_NUMBER, App.getInstance().getMyNumber());
        extras.putBoolean(EXTRA_PERSON_INIT_MY, true);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Launchers are registered on every creation path before any other setup, because AndroidX
        // requires registerForActivityResult to run before the fragment is started.
        registerActivityResultLaunchers();
        super.onCreate(savedInstanceState);
        // The controller and its helpers exist from here on. onCreateView and onViewCreated depend
        // on them.
        initFragmentData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this flag onCreateOptionsMenu would never run, the menu fields would stay null,
        // and every state would only set pendingMenuUpdate.
        setHasOptionsMenu(true);
        binding = ProfileBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All view wiring, the observers and the first load happen in setupViewAfterCreate, after
        // the binding from onCreateView is available.
        setupViewAfterCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the drawable now in loaderImage loses its restart callback; the binding is still
        // set at this point.
        clearAnimationCallbacks2();
        // Outside MainActivity, onStop leaves the receiver registered, so this is where it is
        // removed.
        unregisterReceivers();

        reportReceiver = null;

        // Detaching first and then nulling means that later callbacks which check
        // profileDataSource, such as applyProfileHeaderState, return without work.
        profileDataSource.detach();
        profileDataSource = null;

        profileActions.release();
        profileActions = null;
        profileInfoFragment = null;
    }

    @Override
    public boolean onBackPressed() {
        // The controller's result goes back to the host's back handling unchanged.
        return profileViewController.attemptAutoCall();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered on every resume; onStop in MainActivity removes it again.
        registerReceivers();
        // In MainActivity only the own profile is reloaded here, with forceRefresh true, because
        // setupViewAfterCreate skips the first load in that host.
        if (getActivity() instanceof MainActivity) {
            if (isOwnProfile()) {
                if (skipReloadOnResume) {
                    skipReloadOnResume = false;
                } else {
                    loadProfile(true);
                }
            }
        } else {
            // In other hosts, once the menu has been created, every resume schedules the 1500 ms
            // ad check for the source the profile was opened from. The call state is checked on
            // each resume.
            if (!firstLaunch) {
                scheduleAdCheck(profileArgs.source);
            }
            profileViewController.checkCallState();
        }

        // The rating prompt with id 0 is emitted on resume only until an ad has started and only
        // after the first menu creation.
        if (!adShown && !firstLaunch) {
            if (profileViewController != null) {
                profileViewController.emitRateDialog(0);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Outside MainActivity the receivers stay registered here and are removed in onDestroy.
        if (getActivity() instanceof MainActivity)
            unregisterReceivers();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.activity_person_new, menu);
        inflateMenus(menu, inflater);
        bindMenuItems(menu);
        // A state that arrived before the menu existed left the menu untouched. Reloading the tab
        // makes the controller deliver the state again, and updateMenuVisibility can then apply
        // it.
        if (pendingMenuUpdate) {
            pendingMenuUpdate = false;
            if (profileViewController != null) {
                profileViewController.reloadTab();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Matches the tapped id against each bound item in turn. An unmatched id returns false so
        // the activity or the system can handle it, for example the up button.
        int hash = item.getItemId();
        if (hash == shareItem.getItemId()) {
            shareScreenshot();
        } else if (hash == suggestItem.getItemId()) {
            profileViewController.emitCallsItem();
        } else if (hash == noteItem.getItemId()) {
            profileViewController.dialLastNumber();
        } else if (hash == addContactsItem.getItemId()) {
            profileViewController.openContacts(getActivity());
        } else if (hash == removeContactItem.getItemId()) {
            // Without write-contacts permission the system prompt is shown instead of the removal
            // dialog.
            if (!PermissionManager.hasWriteContactsPermission(getContext())) {
                requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, PermissionManager.REQUEST_CODE_WRITE_CONTACTS);
            } else {
                profileActions.showRemoveContactDialog(getActivity());
            }
        } else if (hash == numbersItem.getItemId()) {
            profileViewController.showCallsTab(false);
        } else if (hash == editContactItem.getItemId()) {
            profileViewController.sharePerson(getActivity());
        } else if (hash == faqItem.getItemId()) {
            profileViewController.emitCallLogItem();
        } else if (hash == privacyItem.getItemId()) {
            openPrivacySettings();
        } else if (hash == reportNameItem.getItemId()) {
            profileViewController.reportShownName();
        } else if (hash == telegramItem.getItemId()) {
            profileViewController.openTelegramChat();
        } else if (hash == viberItem.getItemId()) {
            profileViewController.openViberCall();
        } else if (hash == whatsappItem.getItemId()) {
            profileViewController.openWhatsAppSecondary();
        } else return false;

        return true;
    }

    /**
     * Called from a runnable posted with a 1000 ms delay, so it checks that the view and the
     * listeners still exist before touching the header.
     */
    private void applyProfileHeaderState(ProfileHeaderView.ContactCard e) {
        if (binding != null && profileDataSource != null) {
            binding.headerView.setContactCard(e, profileDataSource.createToastListener());
        }
    }

    /**
     * Missing extras fall back to 0 or false. Without any arguments profileArgs is left null.
     */
    private void readArguments() {
        if (getArguments() != null) {
            String number = getArguments().getString(EXTRA_PHONE_NUMBER);
            String source = getArguments().getString(EXTRA_SOURCE);
            int paid = getArguments().getInt(EXTRA_PAID, 0);
            long profile_id = getArguments().getLong(EXTRA_PROFILE_ID, 0);
            boolean webFetch = getArguments().getBoolean(EXTRA_SPY_TAB, false);
            boolean protection_sms = getArguments().getBoolean(EXTRA_PROTECTION_SMS, false);
            boolean showNote = getArguments().getBoolean(EXTRA_SHOW_NOTE, false);
            boolean myPerson = getArguments().getBoolean(EXTRA_PERSON_INIT_MY, false);

            profileArgs = new ProfileArgs(number, source, paid, profile_id, webFetch, protection_sms, showNote, myPerson);
        }
    }

    /**
     * Any throwable is ignored so that onStop and onDestroy can both call this during teardown.
     */
    private void unregisterReceivers() {
        try {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(reportReceiver);
        } catch (Throwable ignored) {
        }
    }

    private void openContactDetails() {
        profileActions.showClosedProfileDialog(getActivity(), getParentFragmentManager());
    }

    private void callNumber(final String number) {
        SettingsNavigator.call(getActivity(), number);
    }

    /**
     * LayoutTransition leaves CHANGING disabled by default. Enabling it animates size changes
     * inside the two containers, but only if they already have a transition set.
     */
    private void enableLayoutTransitions() {
        if (binding.topPanel.getLayoutTransition() != null) {
            binding.topPanel.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }
        if (binding.toolbar.getLayoutTransition() != null) {
            binding.toolbar.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }
    }

    private void shareScreenshot() {
        // The bitmap takes getView()'s current size at 4 bytes per pixel in ARGB_8888, so 1080 × 2400
        // needs about 10 MB. Bitmap.createBitmap throws if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(getView().getWidth(), getView().getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        getView().draw(canvas);
        // The bitmap is handed to ShareUtils together with the current activity.
        ShareUtils.shareBitmap(requireActivity(), bitmap);
    }

    private void applyToolbarElevation() {
        // Elevation is only applied when the day theme is in use
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Elevation is applied when the system is not in night mode and App's night mode is not 2,
        // or whenever App's night mode is 1. For example, with a dark system setting and App mode
        // 1 the elevation is still applied.
        if ((nightModeFlags != Configuration.UI_MODE_NIGHT_YES &&
                App.getInstance().getNightMode() != 2) ||
                App.getInstance().getNightMode() == 1) {
            try {
                binding.topPanel.setElevation(requireContext().getResources().getDimension(R.dimen.elevation_8dp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * setListBackgroundPrimary and clearListBackground run through posts on the RecyclerView from
     * scheduleBackgroundChange and resetListState; resource 0 removes the background.
     */
    private void setListBackgroundPrimary() {
        binding.recyclerView.setBackgroundResource(R.color.dn_primary_bg);
    }

    private void clearListBackground() {
        binding.recyclerView.setBackgroundResource(0);
    }

    /**
     * The top panel is shown for other people's profiles and hidden for the own profile and for
     * the empty, error and refreshed states.
     */
    private void showProgressPanel() {
        binding.topPanel.setVisibility(View.VISIBLE);
    }

    private void hideProgressPanel() {
        binding.topPanel.setVisibility(View.GONE);
    }

    private void sendSmsTo(String recipient) {
        profileViewController.openChat(getActivity(), recipient);
    }

    /**
     * Compares against App's number ignoring case. It is false when there are no arguments or no
     * phone, so MainActivity then never loads anything in onResume.
     */
    private boolean isOwnProfile() {
        return profileArgs != null && !TextUtils.isEmpty(profileArgs.phone) && profileArgs.phone.equalsIgnoreCase(App.getInstance().getMyNumber());
    }

    private void createReportReceiver() {
        // One receiver handles three actions by branching on the action string; an intent without
        // an action is ignored.
        reportReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                // This action is matched exactly, while the other two ignore case. Data, error and
                // target number all go to the controller, which decides whether the result belongs
                // to this profile.
                if (action.equals("NeuroOwlNewView.report_generated")) {
                    String result = intent.getStringExtra("NeuroOwlNewView.report_generated_data");
                    String reportError = intent.getStringExtra("NeuroOwlNewView.report_generated_error");
                    String number = intent.getStringExtra("NeuroOwlNewView.report_generated_for_number");
                    if (profileViewController != null) {
                        profileViewController.tryAttachNumber(result, reportError, number);
                    }
                } else if (action.equalsIgnoreCase("action_note_changed")) {
                    // A missing id reads as 0 and is ignored, so only positive ids reach
                    // setNoteIdIfMatch.
                    long id = intent.getLongExtra("id", 0);
                    String number = intent.getStringExtra("number");
                    if (id > 0) {
                        profileViewController.setNoteIdIfMatch(id, number);
                    }
                } else if (action.equalsIgnoreCase("action_open_paywall")) {
                    if (profileViewController != null) {
                        profileViewController.emitRateDialog(0);
                    }
                }
            }
        };
    }

    private void registerReceivers() {
        // The same receiver is registered three times, once per action filter, which is why
        // onReceive must branch on the action.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver((reportReceiver), new IntentFilter("NeuroOwlNewView.report_generated"));
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(reportReceiver, new IntentFilter("action_note_changed"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver((reportReceiver), new IntentFilter("action_open_paywall"));
    }

    private void showNoConnectError() {
        // The header receives the literal key NO_CONNECT rather than a resource string.
        showMessage("NO_CONNECT");
    }

    private void loadProfile(boolean forceRefresh) {
        // A CATALOG source, matched in any case, loads by profile id and paid value and ignores
        // the phone and forceRefresh. Any other source, including the empty string that
        // ProfileArgs substitutes for null, loads by phone.
        if (profileArgs.source.equalsIgnoreCase("CATALOG")) {
            profileViewController.loadFromCatalog(profileArgs.profileId, profileArgs.paid);
        } else {
            profileViewController.loadPerson(profileArgs.phone, profileArgs.source, profileArgs.paid, forceRefresh);
        }
    }

    private void loadTextLists() {
        // The lists are rebuilt from the view's context on every view creation and must be filled
        // before setupAdapters passes them on.
        aniTextList = new ArrayList<>();
        Context context = binding.getRoot().getContext();
        aniTextList.add(context.getString(R.string.neurowl_loader_1));
        aniTextList.add(context.getString(R.string.neurowl_loader_2));
        aniTextList.add(context.getString(R.string.neurowl_loader_3));
        aniTextList.add(context.getString(R.string.neurowl_loader_4));
        aniTextList.add(context.getString(R.string.neurowl_loader_5));
        aniTextList.add(context.getString(R.string.neurowl_loader_6));

        lorem = new ArrayList<>();
        lorem.add(context.getString(R.string.lorem_ipsum_2));
        lorem.add(context.getString(R.string.lorem_ipsum_3));
        lorem.add(context.getString(R.string.lorem_ipsum_4));
        lorem.add(context.getString(R.string.lorem_ipsum_5));
    }

    /**
     * Handles both own-profile controls, which setupClickListeners binds to this method.
     */
    private void onContactClick(View v) {
        int id = v.getId();
        if (id == binding.myProfileButton.getId()) {
            profileViewController.emitClose();
        } else if (id == binding.myProfileBadge.getId()) {
            profileViewController.emitNoBalance();
        }
    }

    private void initFragmentData() {
        // Order matters here: the arguments supply the controller's phone, the repository must
        // exist before both the controller and the child fragment, and the child fragment takes
        // its listeners from profileDataSource.
        readArguments();
        initProfileRepository();
        initProfileController();
        initProfileInfoFragment();
        // The receiver is only built here; registration waits for onResume.
        createReportReceiver();
    }

    private void initProfileInfoFragment() {
        // The child fragment shares the repository's tabs and gets its tab and person listeners
        // from profileDataSource.
        profileInfoFragment = new PersonProfileFragment(profileRepository.getTabs());
        profileInfoFragment.setTabListener(profileDataSource.createTabListener());
        profileInfoFragment.setViewListener(profileDataSource.createPersonListener());
    }

    private void initProfileRepository() {
        profileRepository = new ProfileTabs();
    }

    private void initProfileController() {
        // The controller, the listener factory and the dialog manager are created together, so
        // none of them is null while the others are set.
        if (profileViewController == null) {
            profileViewController = new ProfileViewController(profileArgs.phone, profileRepository, getActivity());
            profileDataSource = new ProfileViewListeners(profileViewController);
            profileActions = new ProfileDialogManager(profileViewController);
        }
    }

    private void registerActivityResultLaunchers() {
        // Both launchers use the GetContent contract, which takes a MIME type string and returns
        // the chosen Uri, or null when the user cancels.
        mTakePictureSquare = registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPhotoPicked);
        mTakePictureRectangle = registerForActivityResult(new ActivityResultContracts.GetContent(), this::onBannerPicked);
    }

    private void setupViewAfterCreate() {
        // The host keeps this instance for back presses or fragment callbacks. Any other host type
        // gets no back handling from this fragment.
        if (getActivity() instanceof ProfileActivity) {
            ((ProfileActivity) getActivity()).setBackPressHandler(this);
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setFragmentCallbacks(this);
        } else if (getActivity() instanceof PersonActivity) {
            ((PersonActivity) getActivity()).setBackPressHandler(this);
        }

        // The toolbar must become the support action bar before the overflow icon and layout
        // listener are set on it.
        setupToolbar();
        setOverflowIcon();
        addToolbarLayoutListener();

        // The toolbar starts fully transparent and becomes opaque as the list scrolls under it.
        setToolbarAlpha(0);
        loadTextLists();
        // The adapter and its decoration must exist before the observers below fire, because the
        // render methods cast the adapter and decoration index 0.
        setupAdapters();
        setupClickListeners();
        bindActionListeners();
        applyToolbarElevation();

        enableLayoutTransitions();

        startLoaderAnimation();

        // The controller follows the view lifecycle, not the fragment lifecycle, so it is
        // reattached after each view recreation.
        getViewLifecycleOwner().getLifecycle().addObserver(profileViewController);
        // Both observers are tied to the view lifecycle owner, so they stop with the view and do
        // not fire after onDestroyView.
        profileViewController.getState().observe(getViewLifecycleOwner(), this::handleProfileStateEvent);
        profileViewController.getEvents().observe(getViewLifecycleOwner(), this::handleViewEvent);

        // The pending flags reach the controller before the first load starts.
        loadProfileDetails();

        // In MainActivity the load is left to onResume, which reloads only the own profile.
        if (!(getActivity() instanceof MainActivity)) {
            loadProfile(false);
        }
    }

    private void setupToolbar() {
        // The up button is hidden only for an instance created with EXTRA_PERSON_INIT_MY.
        // updateProfileViewState later changes it according to the loaded person.
        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(binding.toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(!profileArgs.personInitMy);
        }
    }

    /**
     * If the custom overflow drawable cannot be set, the existing overflow icon is tinted with the
     * light color instead.
     */
    private void setOverflowIcon() {
        if (binding != null) {
            try {
                binding.toolbar.setOverflowIcon(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.circle_action_overflow_oval));
            } catch (Exception e) {
                tintOverflowIcon(true);
            }
        }
    }

    private void addToolbarLayoutListener() {
        if (binding != null) {
            // The listener removes itself on the first layout change, so toolbarHeight is recorded
            // once and later toolbar resizes are not tracked.
            binding.toolbar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    binding.toolbar.removeOnLayoutChangeListener(this);
                    toolbarHeight = binding.toolbar.getHeight();
                }
            });
        }
    }

    private void setupAdapters() {
        CommentListItems adapter = new CommentListItems(getContext());
        // The adapter's first listener opens the child fragment. The other seven all come from
        // profileDataSource, which forwards them to the controller.
        adapter.setListeners(createItemClickListener(),
                profileDataSource.createDetailsListener(),
                profileDataSource.createItemListener(),
                profileDataSource.createContactListener(),
                profileDataSource.createActionListener(),
                profileDataSource.createEditListener(),
                profileDataSource.createTagListener(),
                profileDataSource.createConfirmListener());
        adapter.setLoaderTexts(aniTextList, lorem);

        binding.recyclerView.setAdapter(adapter);
        // This is the only decoration added, so updateAdapterState can reach it as
        // getItemDecorationAt(0).
        SpaceDecoration space = new SpaceDecoration(getResources(), profileRepository.isEnabled());
        binding.recyclerView.addItemDecoration(space);
    }


    private CommentListItems.ItemClickListener createItemClickListener() {
        return this::showFragmentAt;
    }

    /**
     * The value the adapter passes is used as the container view id for replace. If the child is
     * already added, the back stack is popped to its tag instead of adding it again.
     */
    private void showFragmentAt(int position) {
        try {
            FragmentManager manager = getChildFragmentManager();
            if (profileInfoFragment.isAdded()) {
                manager.popBackStack(PersonProfileFragment.TAG, 0);
            } else {
                // commitAllowingStateLoss lets the transaction run even after the state has been
                // saved, at the cost of losing it if the state is restored. Any failure is printed
                // and ignored.
                manager.beginTransaction().replace(position, profileInfoFragment, PersonProfileFragment.TAG).commitAllowingStateLoss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The dialog's list and selected value are ignored; closing it only emits a rating dialog
     * request with the id captured here.
     */
    private DialogPresenter.ResultListener createAdCallback(final int id) {
        return new DialogPresenter.ResultListener() {
            @Override
            public void onResult(ArrayList<ContactNumber> list, ContactNumber value) {
                profileViewController.emitRateDialog(id);
            }
        };
    }

    private void startLoaderAnimation() {
        // Each call builds a new drawable with its own end callback. onDestroy clears callbacks only on
        // the drawable currently in loaderImage. showErrorState calls this again, which replaces
        // the earlier drawable.
        final AnimatedVectorDrawableCompat anim = AnimatedVectorDrawableCompat.create(getContext(), R.drawable.loader_dots_white);
        binding.loaderImage.setImageDrawable(anim);

        // The callback is registered after start, and each end restarts the animation, so the dots
        // loop until the callback is cleared.
        anim.start();

        // Restart the loader each time the animation ends
        anim.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                anim.start();
            }
        });
    }

    /**
     * Shows the loading layout: loader texts on, action buttons and menu items off, a fresh
     * looping loader, and a single placeholder row in the list.
     */
    private void showErrorState() {
        binding.adsOffButton.setVisibility(View.GONE);
        setSectionVisibility(false, false);
        startLoaderAnimation();

        hideActionButtons();
        hideMainViews();
        hideBanner();

        submitContactList(Collections.singletonList(new PlaceholderItem()));
    }

    /**
     * True selects the loaded layout and false the loading layout. For example, (true, true) shows
     * call, SMS, WhatsApp, Telegram and the active premium button, while (false, any) hides every
     * button and shows the loader views.
     */
    private void setSectionVisibility(boolean setVisibility, boolean setCallState) {
        binding.loaderImage.setVisibility(setVisibility? View.GONE : View.VISIBLE);
        binding.loadingTitle.setVisibility(setVisibility? View.GONE : View.VISIBLE);
        binding.loadingSubtitle.setVisibility(setVisibility? View.GONE : View.VISIBLE);
        binding.loadingPlaceholder.setVisibility(setVisibility? View.GONE : View.VISIBLE);
        binding.callButton.setVisibility(setVisibility? View.VISIBLE : View.GONE);
        binding.smsButton.setVisibility(setVisibility? View.VISIBLE : View.GONE);

        if (setVisibility) {
            if (setCallState) {
                binding.premiumButton.setVisibility(View.GONE);
                binding.premiumActiveButton.setVisibility(View.VISIBLE);
            } else {
                binding.premiumButton.setVisibility(View.VISIBLE);
                binding.premiumActiveButton.setVisibility(View.GONE);
            }
        } else {
            binding.premiumButton.setVisibility(View.GONE);
            binding.premiumActiveButton.setVisibility(View.GONE);
        }
        binding.whatsappButton.setVisibility(setVisibility? View.VISIBLE : View.GONE);
        binding.telegramButton.setVisibility(setVisibility? View.VISIBLE : View.GONE);
    }

    private void refreshProfileAsync(PersonInfo state) {
        // Posted so the badge update runs after the current main-thread message, which in
        // renderEmptyProfile is after hideMainViews has hidden the container.
        postRunnable(() -> updateBalanceBadge(state));
    }

    private void updateBalanceBadge(PersonInfo state) {
        binding.balanceContainer.setVisibility(View.VISIBLE);

        // Only a score of exactly 0 turns the badge red; any other value, including a negative
        // one, is green. A score of 0 therefore shows a red 0, and a score of 3 shows a green 3.
        int balanceScore = state.getRatingScore();
        int balanceDrawableId = balanceScore == 0 ? R.drawable.bg_check_by_numcy_balance_red : R.drawable.bg_check_by_numcy_balance_green;
        int balanceColorId = balanceScore == 0 ? R.color.nb_red_shadow : R.color.dialer_call_reason_comment;
        int balanceColor = ContextCompat.getColor(getContext(), balanceColorId);

        binding.balanceContainer.setBackgroundResource(balanceDrawableId);
        binding.balanceLabel.setTextColor(balanceColor);
        binding.balanceValue.setTextColor(balanceColor);

        binding.balanceValue.setText(String.valueOf(balanceScore));
    }

    /**
     * A null error shows nothing. A cancelled request shows the server message at once, a failed
     * request shows NO_CONNECT after 2000 ms, and any other error shows the key 10000.
     */
    private void showErrorMessage(Throwable e) {
        if (e != null) {
            if (e instanceof CancelFailure) {
                showMessage(getString(R.string.error_alert_server_message));
            } else if (e instanceof RequestFailure) {
                postDelayedRunnable(this::showNoConnectError, 2000);
            } else {
                showMessage("10000");
            }
        }
    }

    private void setupClickListeners() {
        final View.OnClickListener clickListener = this::onContactClick;
        binding.myProfileButton.setOnClickListener(clickListener);
        binding.myProfileBadge.setOnClickListener(clickListener);
    }

    private void togglePremiumState() {
        // The pager is marked complete before the toggle. The returned flag then selects which
        // premium button is shown, and only a true result loads the call count.
        HistoryPager.getInstance().setComplete(true);

        boolean premium = profileViewController.togglePersonFlag();
        setCallLayout(premium);

        if (premium) profileViewController.loadCallCount();
    }

    private void bindActionListeners() {
        final View.OnClickListener actionClickListener = this::onActionClick;
        binding.backButton.setOnClickListener(actionClickListener);
        binding.callButton.setOnClickListener(actionClickListener);
        binding.smsButton.setOnClickListener(actionClickListener);
        binding.premiumButton.setOnClickListener(actionClickListener);
        binding.premiumActiveButton.setOnClickListener(actionClickListener);
        binding.whatsappButton.setOnClickListener(actionClickListener);
        binding.telegramButton.setOnClickListener(actionClickListener);
    }

    /**
     * The two premium buttons are kept mutually exclusive: exactly one of them is visible after
     * this call.
     */
    private void setCallLayout(boolean call) {
        binding.premiumButton.setVisibility(call ? View.GONE : View.VISIBLE);
        binding.premiumActiveButton.setVisibility(call ? View.VISIBLE : View.GONE);
    }

    private void showConsentDialog() {
        // No prompt is started once the view binding is gone.
        if (binding == null) {
            return;
        }
        RateAppManager.getInstance().checkAndPromptRating(getActivity(), getChildFragmentManager());
    }

    private void setupRecyclerScroll() {
        // The existing listeners are cleared first because every render of a loaded or premium
        // profile calls this again, and stacked listeners would each update the alpha.
        binding.recyclerView.clearOnScrollListeners();
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int offset = recyclerView.computeVerticalScrollOffset();
                onListScrolled(offset);
            }
        });
    }

    // Fades the toolbar background in while the list scrolls over the toolbar height
    private void onListScrolled(int offset) {
        if (offset <= toolbarHeight) {
            // The alpha is proportional to how far the list has scrolled through the toolbar's
            // height. For example, with a height of 168 and an offset of 84, 0.5 × 255 gives 127.
            int newAlpha = (int) (((float) offset / toolbarHeight) * 255);
            setToolbarAlpha(newAlpha <= 255 ? newAlpha : 255);
            if (toolbarFaded) toolbarFaded = false;
        } else {
            if (!toolbarFaded) {
                toolbarFaded = true;
                setToolbarAlpha(255);
            }
        }
    }

    private void setToolbarAlpha(int alpha) {
        if (binding != null) {
            // The background is mutated before changing its alpha, so drawables that share its
            // constant state keep their own alpha. An input of -1 is treated like 0.
            binding.toolbar.getBackground().mutate();
            if (alpha == -1) {
                binding.toolbar.getBackground().setAlpha(0);
            } else {
                binding.toolbar.getBackground().setAlpha(alpha);
            }
        }
    }

    /**
     * Menu visibility is only updated for other people's profiles; the toolbar and badge layout is
     * updated in both cases.
     */
    private void handleProfileRefresh(ReportStateItem event) {
        PersonInfo state = event.getState();
        if (!state.isMyPerson()) {
            updateMenuVisibility(state);
        }

        updateProfileViewState(state);
    }

    private void updateProfileViewState(PersonInfo state) {
        // On the own profile the up button and toolbar content are hidden. The badge and button
        // are shown only if neither is already visible, the balance is refreshed, and the top
        // panel is hidden.
        if (state.isMyPerson()) {
            setHomeButtonEnabled(false);
            binding.toolbarContent.setVisibility(View.GONE);

            if (binding.myProfileBadge.getVisibility() != View.VISIBLE && binding.myProfileButton.getVisibility() != View.VISIBLE) {
                binding.myProfileBadge.setVisibility(View.VISIBLE);
                binding.myProfileButton.setVisibility(View.VISIBLE);
            }
            binding.myProfileBadge.updateBalance();

            hideProgressPanel();
        } else {
            // On other people's profiles the up button and toolbar content are shown and the
            // own-profile controls are hidden.
            setHomeButtonEnabled(true);
            binding.toolbarContent.setVisibility(View.VISIBLE);
            binding.myProfileBadge.setVisibility(View.GONE);
            binding.myProfileButton.setVisibility(View.GONE);
            showProgressPanel();
        }

        Toolbar.LayoutParams params = (Toolbar.LayoutParams) binding.toolbarContent.getLayoutParams();
        // The toolbar content is aligned to the end on the own profile and to the start otherwise.
        params.gravity = state.isMyPerson() ? Gravity.END : Gravity.START;
        binding.toolbarContent.setLayoutParams(params);
    }

    private void clearAnimationCallbacks2() {
        // Only an animated loader drawable carries the restart callback, so other drawables are
        // left alone.
        if (binding.loaderImage.getDrawable() instanceof AnimatedVectorDrawableCompat) {
            AnimatedVectorDrawableCompat animation = (AnimatedVectorDrawableCompat) binding.loaderImage.getDrawable();
            animation.clearAnimationCallbacks();
        }
    }

    private void showInterstitial(int position) {
        // The presenter is attached before every show, so its result callback carries this
        // position. If no ad is loaded yet, run is called on it and nothing is shown now.
        DefaultSmsManager.getInstance().getPresenter().attach(getActivity(), createAdCallback(position));
        if (DefaultSmsManager.getInstance().getPresenter().isLoaded()) {
            DefaultSmsManager.getInstance().getPresenter().show(requireActivity().getSupportFragmentManager(), position);
        } else {
            DefaultSmsManager.getInstance().getPresenter().run();
        }
    }

    private void loadProfileDetails() {
        // Called from setupViewAfterCreate and again from setSpyTabEnabled, so both the controller
        // and the child fragment see the current flags.
        profileViewController.setPendingFlags(profileArgs.protectionSms, profileArgs.spyTab, profileArgs.showNote);
        profileInfoFragment.setNeedsTabRefresh(profileArgs.spyTab);
    }

    private void submitListNow(List<CommentListItems.ListItem> list) {
        ((CommentListItems) binding.recyclerView.getAdapter()).setItems(list);
    }

    /**
     * The list is set 300 ms later. A list submitted directly in the meantime can be overwritten
     * when this delayed one arrives.
     */
    private void submitListDelayed(List<CommentListItems.ListItem> list) {
        postDelayedRunnable(() -> submitListNow(list), 300);
    }

    private void submitContactList(List<CommentListItems.ListItem> items) {
        ((CommentListItems) binding.recyclerView.getAdapter()).setItems(items);
    }

    private void configureCallButton() {
        // Tapping the button requests an interstitial with position 0.
        binding.adsOffButton.setOnClickListener(this::onAdsOffClick);

        // The button is visible only when the subscription status display is off and remote config
        // allows it. Visibility is written only when it changes.
        int visibility = !SubscriptionStatusManager.isShowStatusEnabled()
                && RemoteConfig.getInstance().getAdOffShow()
                ? View.VISIBLE : View.GONE;
        if (binding.adsOffButton.getVisibility() != visibility) {
            binding.adsOffButton.setVisibility(visibility);
        }
    }

    private String getFirstTag(final PersonInfo personInfo) {
        // Returns the first shown number, or an empty string when there are none, which
        // updateMenuVisibility passes to the contacts check.
        return personInfo.getShowedNumbers().size() > 0 ? (String) personInfo.getShowedNumbers().get(0) : "";
    }

    private void renderPremiumProfile(ReportStateChanged event) {
        // Shows the loaded layout with the premium buttons chosen from isBanned, updates the menu
        // and colors, and replaces the list with a single PremiumItem.
        setupRecyclerScroll();
        hideMainViews();
        setHomeButtonEnabled(true);
        setSectionVisibility(true, event.getState().isBanned());

        PersonInfo state = event.getState();
        updateMenuVisibility(state);
        updateActionButtons(state);
        setCallLayout(state.isBanned());
        applyButtonColors(state);
        configureCallButton();

        List<CommentListItems.ListItem> items = Collections.singletonList(new PremiumItem(state));
        submitContactList(items);
    }

    private void renderEmptyProfile(PersonInfo state) {
        // Clears buttons, menu items and own-profile controls. The posted badge update then shows
        // the balance again, and the list becomes a single EmptyItem2.
        hideActionButtons();
        hideMainViews();
        hideProgressPanel();

        refreshProfileAsync(state);

        binding.adsOffButton.setVisibility(View.GONE);

        List<CommentListItems.ListItem> items = Collections.singletonList(new EmptyItem2(state));
        submitContactList(items);
    }

    private void updateActionButtons(final PersonInfo state) {
        // INVISIBLE keeps each button's space, so the row layout does not shift for private
        // numbers. premiumActiveButton is not changed here.
        if (state.isPrivateNumber()) {
            binding.privateNumberView.setVisibility(View.VISIBLE);
            binding.callButton.setVisibility(View.INVISIBLE);
            binding.smsButton.setVisibility(View.INVISIBLE);
            binding.premiumButton.setVisibility(View.INVISIBLE);
            binding.whatsappButton.setVisibility(View.INVISIBLE);
            binding.telegramButton.setVisibility(View.INVISIBLE);
        } else {
            binding.privateNumberView.setVisibility(View.GONE);
            binding.callButton.setVisibility(View.VISIBLE);
            binding.smsButton.setVisibility(View.VISIBLE);
            binding.premiumButton.setVisibility(View.VISIBLE);
            binding.whatsappButton.setVisibility(View.VISIBLE);
            binding.telegramButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter flags and decoration are updated before the list so that the new rows are bound
     * with them. The child fragment shows the blocked person only when an error is present.
     */
    private void renderProfileWithError(PersonInfo state, final Throwable e, final List<CommentListItems.ListItem> items) {
        updateAdapterFlags(state);
        updateAdapterState(state);

        hideProgressPanel();
        hideActionButtons();
        hideMainViews();

        if (e != null) {
            profileInfoFragment.showBlockedPerson(state);
        }

        // When the controller reports its first load, the list arrives 300 ms later; otherwise it
        // is replaced at once. The error message is shown last.
        if (profileViewController.consumeFirstLoad()) {
            submitListDelayed(items);
        } else {
            submitContactList(items);
        }

        showErrorMessage(e);
    }

    /**
     * Same preparation as the error path, but the child fragment shows the private-number view and
     * the list is always delayed.
     */
    private void renderRefreshedProfile(final PersonInfo state, final List<CommentListItems.ListItem> items) {
        updateAdapterFlags(state);
        updateAdapterState(state);

        hideProgressPanel();
        hideActionButtons();
        hideMainViews();

        profileInfoFragment.showPrivateNumber(state);

        submitListDelayed(items);
    }

    private void renderProfileState(PersonInfo state) {
        setupRecyclerScroll();
        hideBanner();

        // Buttons, premium state and colors are updated only for other people; on the own profile
        // the menu items are hidden instead.
        if (!state.isMyPerson()) {
            updateMenuVisibility(state);
            updateActionButtons(state);
            setCallLayout(state.isBanned());
            applyButtonColors(state);
        } else {
            hideActionButtons();
        }

        // Posted so the toolbar and badge changes run after the current main-thread message.
        postRunnable(() -> refreshProfileButtons(state));
    }

    private void refreshProfileButtons(PersonInfo state) {
        updateProfileViewState(state);
        configureCallButton();
    }

    /**
     * Adapter flags come first, then the loaded layout with premium buttons from isBanned, then
     * the toolbar and buttons, then the child fragment, and the list last.
     */
    private void renderProfile(final PersonInfo state, final List<CommentListItems.ListItem> items) {
        updateAdapterFlags(state);
        updateAdapterState(state);

        setSectionVisibility(true, state.isBanned());
        renderProfileState(state);
        profileInfoFragment.showPerson(state, false);

        if (profileViewController.consumeFirstLoad()) {
            submitListDelayed(items);
        } else
            submitContactList(items);
    }

    private void updateMenuVisibility(PersonInfo state) {
        MenuItem addContacts = addContactsItem;
        // Menu fields stay null until bindMenuItems runs. The flag makes onCreateOptionsMenu ask the controller to
        // reload the tab once the menu exists, so a state that arrived early is applied again
        // rather than dropped.
        if (addContacts == null) {
            pendingMenuUpdate = true;
            return;
        }
        // For visible profiles the contact check uses the first shown number. For hidden ones, any
        // non-empty local name counts as saved.
        boolean contactSaved;
        if (state.isVisible()) {
            contactSaved = ContactChecker.isInContacts(getFirstTag(state));
        } else {
            if (TextUtils.isEmpty(state.getLocalName())) {
                contactSaved = false;
            } else {
                contactSaved = true;
            }
        }
        boolean isVisible = state.isVisible();
        final boolean isMyPerson = state.isMyPerson();
        final boolean isHidden = state.isHidden();

        // Add and edit are mutually exclusive on contactSaved. For example, a visible, non-hidden
        // stranger that is not in the contacts gets add, suggest, share, report name, note and the
        // three messenger items, but no edit or remove.
        if (addContactsItem != null)
            addContactsItem.setVisible(!isMyPerson && isVisible && !contactSaved && !isHidden);
        if (editContactItem != null)
            editContactItem.setVisible(!isMyPerson && isVisible && contactSaved && !isHidden);
        if (suggestItem != null)
            suggestItem.setVisible(!isMyPerson && isVisible && !isHidden);
        if (numbersItem != null)
            numbersItem.setVisible(isVisible && !isHidden);
        if (shareItem != null)
            shareItem.setVisible(!isMyPerson && !isHidden);
        if (removeContactItem != null)
            removeContactItem.setVisible(isVisible && !isMyPerson && contactSaved && !isHidden);

        // The faq item appears only for hidden profiles and the privacy item only for the own
        // profile.
        if (faqItem != null)
            faqItem.setVisible(isHidden);
        if (privacyItem != null)
            privacyItem.setVisible(isMyPerson);
        if (reportNameItem != null)
            reportNameItem.setVisible(!isMyPerson && isVisible);
        if (noteItem != null)
            noteItem.setVisible(!isMyPerson && isVisible);
        if (telegramItem != null)
            telegramItem.setVisible(!isMyPerson && isVisible && !isHidden);
        if (viberItem != null)
            viberItem.setVisible(!isMyPerson && isVisible && !isHidden);
        if (whatsappItem != null)
            whatsappItem.setVisible(!isMyPerson && isVisible && !isHidden);
    }

    /**
     * Hides the own-profile badge and button and the balance container.
     */
    private void hideMainViews() {
        binding.myProfileBadge.setVisibility(View.GONE);
        binding.myProfileButton.setVisibility(View.GONE);
        binding.balanceContainer.setVisibility(View.GONE);
    }

    /**
     * Hides every bound menu item. Unbound items are skipped, so this is safe to call before the
     * menu exists.
     */
    private void hideActionButtons() {
        if (addContactsItem != null)
            addContactsItem.setVisible(false);
        if (editContactItem != null)
            editContactItem.setVisible(false);
        if (suggestItem != null)
            suggestItem.setVisible(false);
        if (numbersItem != null)
            numbersItem.setVisible(false);
        if (shareItem != null)
            shareItem.setVisible(false);
        if (removeContactItem != null)
            removeContactItem.setVisible(false);

        if (faqItem != null)
            faqItem.setVisible(false);
        if (privacyItem != null)
            privacyItem.setVisible(false);
        if (reportNameItem != null)
            reportNameItem.setVisible(false);
        if (noteItem != null)
            noteItem.setVisible(false);
        if (viberItem != null)
            viberItem.setVisible(false);
        if (telegramItem != null)
            telegramItem.setVisible(false);
        if (whatsappItem != null)
            whatsappItem.setVisible(false);
    }

    /**
     * Hides only the balance container, which hideMainViews also hides.
     */
    private void hideBanner() {
        binding.balanceContainer.setVisibility(View.GONE);
    }

    /**
     * Tells the adapter whether the profile is visible and whether it is the own profile, for the
     * next bind.
     */
    private void updateAdapterFlags(PersonInfo state) {
        ((CommentListItems) binding.recyclerView.getAdapter()).setProfileFlags(state.isVisible(), state.isMyPerson());
    }

    /**
     * Relies on setupAdapters having added the SpaceDecoration as the only decoration.
     */
    private void updateAdapterState(PersonInfo state) {
        ((SpaceDecoration) binding.recyclerView.getItemDecorationAt(0)).setMyProfile(state.isMyPerson());
    }

    private void loadBannerPicker() {
        // The reload flag is raised before the picker opens and cleared by onBannerPicked when the
        // result returns, even when nothing was chosen.
        profileViewController.setReloadRequested(true);
        profileActions.showCameraDialog(getActivity(), mTakePictureRectangle);
    }

    /**
     * new Handler() uses the calling thread's looper. The callers here run in LiveData observers,
     * so the runnable goes to the main thread's queue.
     */
    private void postRunnable(Runnable r) {
        new Handler().post(r);
    }

    private void postDelayedRunnable(Runnable r, int delayMs) {
        (new Handler()).postDelayed(r, delayMs);
    }

    private void applyButtonColors(PersonInfo state) {
        // A profile that is not visible gets gray text and top icons and disabled buttons. A null
        // state falls through to applyDisabledStyle like a visible one.
        if (state != null && !state.isVisible()) {
            int red = ContextCompat.getColor(requireActivity(), R.color.dn_gray_scarpa_flow_2);

            binding.callButton.setTextColor(red);
            binding.smsButton.setTextColor(red);
            binding.premiumButton.setTextColor(red);
            binding.premiumActiveButton.setTextColor(red);
            binding.whatsappButton.setTextColor(red);
            binding.telegramButton.setTextColor(red);

            try {
                // Index 1 of getCompoundDrawables is the top drawable. A button without one throws
                // here, and the rest of the tinting in this block is then skipped.
                binding.callButton.getCompoundDrawables()[1].setColorFilter(red, PorterDuff.Mode.SRC_IN);
                binding.smsButton.getCompoundDrawables()[1].setColorFilter(red, PorterDuff.Mode.SRC_IN);
                binding.premiumButton.getCompoundDrawables()[1].setColorFilter(red, PorterDuff.Mode.SRC_IN);
                binding.premiumActiveButton.getCompoundDrawables()[1].setColorFilter(red, PorterDuff.Mode.SRC_IN);
                binding.whatsappButton.getCompoundDrawables()[1].setColorFilter(red, PorterDuff.Mode.SRC_IN);
                binding.telegramButton.getCompoundDrawables()[1].setColorFilter(red, PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
            }

            binding.callButton.setEnabled(false);
            binding.smsButton.setEnabled(false);
            binding.premiumButton.setEnabled(false);
            binding.premiumActiveButton.setEnabled(false);
            binding.whatsappButton.setEnabled(false);
            binding.telegramButton.setEnabled(false);
        } else {
            applyDisabledStyle();
        }
    }

    /**
     * Restores the colored top icons for call, SMS, WhatsApp and Telegram, clears the premium and
     * note filters, sets white text and re-enables every button except noteButton.
     */
    private void applyDisabledStyle() {
        int white = ContextCompat.getColor(requireActivity(), R.color.white);
        try {
            binding.callButton.getCompoundDrawables()[1].setColorFilter(ContextCompat.getColor(requireActivity(), R.color.expire_numcy_green), PorterDuff.Mode.SRC_IN);
            binding.smsButton.getCompoundDrawables()[1].setColorFilter(ContextCompat.getColor(requireActivity(), R.color.expire_footer_blue), PorterDuff.Mode.SRC_IN);
            binding.whatsappButton.getCompoundDrawables()[1].setColorFilter(ContextCompat.getColor(requireActivity(), R.color.green_whatsapp), PorterDuff.Mode.SRC_IN);
            binding.telegramButton.getCompoundDrawables()[1].setColorFilter(ContextCompat.getColor(requireActivity(), R.color.blue_telegram), PorterDuff.Mode.SRC_IN);

            binding.noteButton.getCompoundDrawables()[1].setColorFilter(null);
            binding.premiumButton.getCompoundDrawables()[1].setColorFilter(null);
            binding.premiumActiveButton.getCompoundDrawables()[1].setColorFilter(null);

        } catch (Exception e) {
        }
        binding.callButton.setTextColor(white);
        binding.smsButton.setTextColor(white);
        binding.noteButton.setTextColor(white);

        binding.premiumButton.setTextColor(white);
        binding.premiumActiveButton.setTextColor(white);
        binding.whatsappButton.setTextColor(white);
        binding.telegramButton.setTextColor(white);

        binding.callButton.setEnabled(true);
        binding.smsButton.setEnabled(true);

        binding.premiumButton.setEnabled(true);
        binding.premiumActiveButton.setEnabled(true);
        binding.whatsappButton.setEnabled(true);
        binding.telegramButton.setEnabled(true);
    }

    /**
     * Dispatches by view id; both premium buttons toggle the same state.
     */
    private void onActionClick(View v) {
        int id = v.getId();
        if (id == binding.backButton.getId()) {
            if (getActivity() != null)
                getActivity().onBackPressed();
        } else if (id == binding.callButton.getId()) {
            profileViewController.openCallNumber();
        } else if (id == binding.smsButton.getId()) {
            profileViewController.openSmsChat();
        } else if (id == binding.noteButton.getId()) {
            profileViewController.dialLastNumber();
        } else if (id == binding.premiumButton.getId()) {
            togglePremiumState();
        } else if (id == binding.premiumActiveButton.getId()) {
            togglePremiumState();
        } else if (id == binding.whatsappButton.getId()) {
            profileViewController.openWhatsAppChat();
        } else if (id == binding.telegramButton.getId()) {
            profileViewController.openTelegram();
        }
    }

    private void notifyAdapterItemChanged(int position) {
        CommentListItems adapter = (CommentListItems) binding.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    private void scheduleAdCheck(final String source) {
        // The check runs 1500 ms later on the calling thread's looper.
        new Handler().postDelayed(() -> showAdIfNeeded(source), 1500);
    }

    private void showAdIfNeeded(final String source) {
        try {
            // The ad is skipped only when one has already started and the source is CALL_LOG,
            // CONTACTS_LIST or SMS_CHAT. For example, with adShown true, a CALL_LOG source is
            // skipped while a CATALOG source shows another ad. Any throwable, including one from a
            // null source, is ignored.
            if (!adShown || !(source.equals("CALL_LOG") || source.equals("CONTACTS_LIST") || source.equals("SMS_CHAT"))) {
                UnityAdsHelper.showAd(getActivity(), createAdsListener());
            }
        } catch (Throwable t) {
        }
    }

    private void handleOpenBannerEvent(ReportPageState event) {
        profileActions.showNumbersDialog(event, getActivity());
    }

    private void handleOpenLinkEvent(ContactItem event) {
        profileActions.showFofDialog(event.getContact(), getContext(), getParentFragmentManager());
    }

    private void handleOpenViberEvent(ReportItemIndex event) {
        profileActions.showCommentUpDialog(event.getItem(), event.getIndex(), getParentFragmentManager());
    }

    private void handleDeleteContactEvent(RatingItem event) {
        // Returns quietly once onDestroy has released profileActions, or when the view binding is gone.
        if (binding == null || profileActions == null) {
            return;
        }
        profileActions.showSubscriptionDialog(event.getFirst(), event.getSecond(), event.getThird(), event.getAction(), getParentFragmentManager());
    }

    private void handleDialogEvent(CallOrSmsEvent event) {
        // Several numbers open a selection sheet, exactly one goes straight to the chosen channel
        // with event.getNumber(), and an empty list does nothing.
        RecipientSheet.ChannelType type = event.isSms() ? RecipientSheet.ChannelType.SMS : RecipientSheet.ChannelType.CALL;
        if (event.getNumbers().size() > 1) {
            profileActions.showProfileNumbers(event.getNumber(),
                    event.getNumbers(), type, getParentFragmentManager());
        } else if (event.getNumbers().size() == 1) {
            dispatchContactAction(type, event.getNumber());
        }
    }

    /**
     * SMS and call are handled in this fragment; the three messenger channels go to the controller
     * with the chosen number.
     */
    private void dispatchContactAction(final RecipientSheet.ChannelType type, String number) {
        switch (type) {
            case SMS:
                sendSmsTo(number);
                break;
            case CALL:
                callNumber(number);
                break;
            case TELEGRAM:
                profileViewController.openTelegramNumber(number);
                break;
            case WHATSAPP:
                profileViewController.openWhatsAppNumber(number);
                break;
            case VIBER:
                profileViewController.openViberNumber(number);
                break;
            default:
                break;
        }
    }

    private void handleRemoveEvent(ReportStateOpen event) {
        PersonInfo personInfo = event.getState();
        // The name-suggestion dialog is shown only when the person info was not served from cache.
        if (!personInfo.isCached())
            profileActions.showSuggestName(personInfo, getActivity());
    }

    private void handleSendEvent(PositionedItem event) {
        profileActions.showNumberTypeDialog(event.getItem(), event.getPosition(), getParentFragmentManager());
    }

    private void handleInviteEvent(NamedValueCopy event) {
        profileActions.showCallDialog(event.getValue(), getContext());
    }

    private void handleHistoryEvent(HistoryEvent event) {
        profileActions.showRemoveCommentDialog(event.isItem(), event.getPosition(), getParentFragmentManager());
    }

    private void handleErrorResourceEvent(ReportCountEvent event) {
        // The event's count is used as a string resource id.
        showMessage(getString(event.getCount()));
    }

    private void handleReportEvent(ContactCommentItem event) {
        profileActions.showComment(event, getParentFragmentManager());
    }

    private void handleDismissEvent(ReportModelEvent event) {
        profileActions.updateFof(event.getModel());
    }

    private void showMessage(String message) {
        // All status texts go through the header view, together with a listener from
        // profileDataSource for its action.
        binding.headerView.showStatus(message, profileDataSource.createToastActionListener());
    }

    private void handleCopyNumberEvent(CopyNumberEvent event) {
        ClipboardUtils.copy(event.getLabel(), event.getNumber());
    }

    private void handleNumbersListEvent(NamedListState event) {
        // Same branching as the call/SMS event: several names open the sheet, one dispatches
        // directly and none does nothing.
        if (event.getNames().size() > 1) {
            profileActions.showProfileNumbers(event.getName(),
                    event.getNames(), event.getHeader(), getParentFragmentManager());
        } else if (event.getNames().size() == 1) {
            dispatchContactAction(event.getHeader(), event.getName());
        }
    }

    private void handleRefreshEvent(ReportStateItem event) {
        // Posted so the menu and toolbar update runs after the current main-thread message.
        postRunnable(() -> handleProfileRefresh(event));
    }

    private void handleRatingEvent(RatingEvent event) {
        // The presenter is shown directly, without attaching, only when the event is not shown,
        // its count is 0 and it was not skipped.
        if (!event.isShown() && event.getCount() == 0 && !event.isSkipped()) {
            DefaultSmsManager.getInstance().getPresenter().show(requireActivity().getSupportFragmentManager(), event.getPosition());
        }
    }

    private void handleStatusTextEvent(TextFlagState event) {
        showMessage(event.getText());
    }

    private void handlePrivacyEvent() {
        openPrivacySettings();
    }

    private void handlePersonSummaryEvent(PersonSummaryEvent event) {
        profileInfoFragment.showPerson(event.getModel(), false);
    }

    private void handleSaveEvent(ModelState event) {
        profileInfoFragment.showPersonName(event.getModel());
    }

    private void handleSetNoteEvent(SetNoteEvent event) {
        profileInfoFragment.updateNumberName(event.getName(), event.getNumber());
    }

    private void handleLinkEvent(ModelWithId event) {
        profileInfoFragment.showPersonDetail(event.getModel(), event.getId());
    }

    private void handleNoteEvent(ReportTimeEvent event) {
        profileActions.showBlockDialog(event.getTime(), event.isFlagged(), getActivity());
    }

    /**
     * The first matching instanceof wins. Moving a branch can therefore change which handler
     * receives an event whose class matches more than one check, and events that match no branch
     * are ignored.
     */
    private void handleViewEvent(DisplayOption event) {
        if (event instanceof DaysState) {
            int index = ((DaysState) event).getDays();
            notifyAdapterItemChanged(index);
        } else if (event instanceof ReportStateRetry) {
            showConsentDialog();
        } else if (event instanceof ItemTitleState) {
            handleTagUpdateEvent((ItemTitleState) event);
        } else if (event instanceof ContactCommentItem) {
            handleReportEvent((ContactCommentItem) event);
        } else if (event instanceof HistoryEvent) {
            handleHistoryEvent((HistoryEvent) event);
        } else if (event instanceof ReportStateOpen) {
            handleRemoveEvent((ReportStateOpen) event);
        } else if (event instanceof ReportPageState) {
            handleOpenBannerEvent((ReportPageState) event);
        } else if (event instanceof RatingEvent) {
            handleRatingEvent((RatingEvent) event);
        } else if (event instanceof ReportStateEmpty) {
            handlePrivacyEvent();
        } else if (event instanceof ReportTextFlagEvent) {
            handleToastTextEvent((ReportTextFlagEvent) event);
        } else if (event instanceof ReportStateHide) {
            // Open dialogs are dismissed before leaving for the purchase screen.
            profileActions.dismissDialogs();
            openMainScreen();
        } else if (event instanceof NamedListState) {
            handleNumbersListEvent((NamedListState) event);
        } else if (event instanceof ContactItem) {
            handleOpenLinkEvent((ContactItem) event);
        } else if (event instanceof ReportTextCommand) {
            handleDialogEvent((ReportTextCommand) event);
        } else if (event instanceof ReportModelEvent) {
            handleDismissEvent((ReportModelEvent) event);
        } else if (event instanceof ReportCountEvent) {
            handleErrorResourceEvent((ReportCountEvent) event);
        } else if (event instanceof EmptyRow) {
            openContactDetails();
        } else if (event instanceof CopyNumberEvent) {
            handleCopyNumberEvent((CopyNumberEvent) event);
        } else if (event instanceof TagItem) {
            handleShareLinkEvent((TagItem) event);
        } else if (event instanceof BanEvent) {
            handleBanEvent((BanEvent) event);
        } else if (event instanceof TextFlagState) {
            handleStatusTextEvent((TextFlagState) event);
        } else if (event instanceof PositionedItem) {
            handleSendEvent((PositionedItem) event);
        } else if (event instanceof NamedValueCopy) {
            handleInviteEvent((NamedValueCopy) event);
        } else if (event instanceof RatingItem) {
            handleDeleteContactEvent((RatingItem) event);
        } else if (event instanceof CountState) {
            // The count carried by the event becomes the interstitial position passed to the
            // presenter and to the rating callback.
            showInterstitial(((CountState) event).getCount());
        } else if (event instanceof NameState) {
            SettingsNavigator.openInBrowser(getActivity(), ((NameState) event).getName());
        } else if (event instanceof EmptyOption) {
            profileActions.showOptionsDialog(getActivity());
        } else if (event instanceof ReportTimeEvent) {
            handleNoteEvent((ReportTimeEvent) event);
        } else if (event instanceof ReportItemIndex) {
            handleOpenViberEvent((ReportItemIndex) event);
        } else if (event instanceof ReportStateReset) {
            profileViewController.sharePerson(getActivity());
        } else if (event instanceof ReportStateCancel) {
            profileViewController.openContacts(getActivity());
        } else if (event instanceof PairState) {
            handleShareDialogEvent((PairState) event);
        } else if (event instanceof NamedValue) {
            callNumber(((NamedValue) event).getValue());
        } else if (event instanceof ReportTextRequest) {
            sendSmsTo(((ReportTextRequest) event).getText());
        } else if (event instanceof ReportStateSkip) {
            profileActions.showSmsProtectionDialog(getActivity());
        } else if (event instanceof CallOrSmsEvent) {
            handleDialogEvent((CallOrSmsEvent) event);
        } else if (event instanceof ReportFlagEvent) {
            handleFilterEvent((ReportFlagEvent) event);
        } else if (event instanceof MessageState) {
            scheduleAdCheck(((MessageState) event).getMessage());
        } else if (event instanceof ReportStateClose) {
            openEditProfile();
        } else if (event instanceof LoadingState) {
            handlePickSquareEvent();
        } else if (event instanceof IdleState) {
            loadBannerPicker();
        } else if (event instanceof PersonSummaryEvent) {
            handlePersonSummaryEvent((PersonSummaryEvent) event);
        } else if (event instanceof ModelWithId) {
            handleLinkEvent((ModelWithId) event);
        } else if (event instanceof SetNoteEvent) {
            handleSetNoteEvent((SetNoteEvent) event);
        } else if (event instanceof ModelState) {
            handleSaveEvent((ModelState) event);
        } else if (event instanceof InfoDialogEvent) {
            // The message dialog is shown with an empty title.
            app.dialogs.MessageDialog.showMessage(getActivity(), "", ((InfoDialogEvent) event).getValue()).show();
        } else if (event instanceof ItemState) {
            // The header update runs 1000 ms later, which is why applyProfileHeaderState checks
            // for a live binding.
            delayProfilePhotoEvent((ItemState) event);
        } else if (event instanceof SupportEvent) {
            SmsMessageManager.sendSupportEmail(getActivity());
        } else if (event instanceof TabsRefreshEvent) {
            profileInfoFragment.setupTabs();
        } else if (event instanceof ConfirmEvent) {
            profileActions.confirmRemove(getActivity());
        } else if (event instanceof SkipReloadEvent) {
            skipReloadOnResume = true;
        } else if (event instanceof BackgroundEvent) {
            scheduleBackgroundReset();
        } else if (event instanceof BrowserEvent) {
            SettingsNavigator.openInBrowser(getContext(), ((BrowserEvent) event).getUrl());
        } else if (event instanceof LinkEvent) {
            // A LinkEvent opens with DefaultSmsManager's context rather than this fragment's.
            SettingsNavigator.openInBrowser(DefaultSmsManager.getInstance().getContext(), ((LinkEvent) event).getUrl());
        } else if (event instanceof ExternalAppEvent) {
            SettingsNavigator.openInBrowser(getActivity(), ((ExternalAppEvent) event).getValue());
        } else if (event instanceof CopyTextEvent) {
            String text = ((CopyTextEvent) event).getText();
            // The copied text is also used as its clipboard label.
            ClipboardUtils.copy(text, text);
        } else if (event instanceof ReportStateItem) {
            handleRefreshEvent((ReportStateItem) event);
        } else if (event instanceof SelectCallsEvent) {
            handleSelectTabEvent();
        } else if (event instanceof CommentMenuEvent) {
            // A tap on a comment opens what can be done with it besides its row's own buttons:
            // hiding it or reporting it.
            profileActions.showBlockDialog(((CommentMenuEvent) event).getItem().getId(), false, getActivity());
        }
    }

    /**
     * Chosen over the CallOrSmsEvent overload by the static type ReportTextCommand; it only passes
     * the text on to the dialog manager.
     */
    private void handleDialogEvent(ReportTextCommand text) {
        profileActions.updateFofText(text.getText());
    }

    private void handleShareDialogEvent(PairState options) {
        SettingsNavigator.share(getActivity(), options.getFirst(), options.getSecond());
    }

    private void handleFilterEvent(final ReportFlagEvent event) {
        ((CommentListItems) binding.recyclerView.getAdapter()).setFiltered(!event.isFlagged());
    }

    private void tintOverflowIcon(boolean white) {
        // SRC_ATOP keeps the icon's alpha and paints the chosen color over it.
        int colorId = white ? R.color.dn_primary_white_3 : R.color.dn_primary_text;
        if (binding != null && getActivity() != null && binding.toolbar.getOverflowIcon() != null) {
            binding.toolbar.getOverflowIcon().setColorFilter(ContextCompat.getColor(getActivity(), colorId), PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void onAdsOffClick(View v) {
        showInterstitial(0);
    }

    private void handleToastTextEvent(ReportTextFlagEvent event) {
        showMessage(event.getText());
    }

    private void openMainScreen() {
        // Inside MainActivity the host opens the purchase screen itself; elsewhere PersonManager
        // opens it from the current activity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openBuyNumcy();
        } else {
            PersonManager.getInstance().openBuyNumcy(getActivity());
        }
    }

    private void openPrivacySettings() {
        // Inside MainActivity the privacy preferences open and tab index 5 is selected. Elsewhere
        // MainActivity starts with NEW_TASK and CLEAR_TOP plus an extra asking it to open privacy.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openPrivacyPrefs();
            ((MainActivity) getActivity()).selectTab(5, true);
        } else {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("com.torvevex.android.managers.PreferencesFragment.OPEN_PRIVACY_EXTRA", true);

            getActivity().startActivity(intent);
        }
    }

    private void handleSelectTabEvent() {
        // The child fragment and the controller both switch to the calls tab, so the tab shown and
        // the controller's tab stay in step.
        profileInfoFragment.selectCallsTab();
        profileViewController.selectTab(ProfileViewController.ProfileTab.Calls);
    }

    private void openEditProfile() {
        Intent intent = new Intent(getContext(), EditProfileActivity.class);
        startActivity(intent);
    }

    private void handleProfileStateEvent(ProfileStateEvent event) {
        // A null state is ignored. Only the loading and loaded states clear the list background
        // before rendering.
        if (event == null) return;
        if (event instanceof ReportStateNone) {
            resetListState();
            // ReportStateNone shows the loading layout with a placeholder row.
            showErrorState();
        } else if (event instanceof ProfileLoadedEvent) {
            ProfileLoadedEvent profileState = (ProfileLoadedEvent) event;
            PersonInfo state = profileState.getState();
            List<CommentListItems.ListItem> items = profileState.getItems();
            Throwable error = profileState.getError();

            resetListState();
            renderProfile(state, items);
            // A loaded profile can still carry an error, which is shown after rendering.
            showErrorMessage(error);
        } else if (event instanceof ProfileErrorEvent) {
            ProfileErrorEvent profileErrorState = (ProfileErrorEvent) event;
            renderProfileWithError(profileErrorState.getState(), profileErrorState.getError(), profileErrorState.getItems());
        } else if (event instanceof ReportStateUpdated) {
            ReportStateUpdated update = (ReportStateUpdated) event;
            renderEmptyProfile(update.getState());
        } else if (event instanceof ReportStateChanged) {
            ReportStateChanged state = (ReportStateChanged) event;
            renderPremiumProfile(state);
        } else if (event instanceof RefreshProfileEvent) {
            RefreshProfileEvent refresh = (RefreshProfileEvent) event;
            renderRefreshedProfile(refresh.getState(), refresh.getItems());
        }
    }

    private void scheduleBackgroundReset() {
        // Sets the primary list background through a post on the RecyclerView.
        scheduleBackgroundChange();
    }

    private void setHomeButtonEnabled(boolean setMode) {
        // Skipped when the fragment is detached or the activity has no support action bar.
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(setMode);
        }
    }

    private void handleShareLinkEvent(TagItem event) {
        profileActions.showTagDescriptionDialog(event.getTag(), getParentFragmentManager());
    }

    private void handleTagUpdateEvent(ItemTitleState event) {
        // Returns quietly after onDestroy has released profileActions, or once the view binding is
        // gone.
        if (binding == null || profileActions == null) {
            return;
        }
        profileActions.showAddNoteDialog(event.getItem(), event.getTitle(), getParentFragmentManager());
    }

    private void handleBanEvent(BanEvent event) {
        // The dialog text is the comment's ban message from its polls, or an empty string when
        // there are no polls.
        String message = event.getComment().getPolls() != null ?
                (event.getComment()).getPolls().getOnBan() : "";
        profileActions.showCommentsFor(CommentsView.ContentKind.Ban, message,
                event.getComment(), event.getSource(), event.getPosition(), getParentFragmentManager());
    }

    private IUnityAdsShowListener createAdsListener() {
        // Each ad outcome is logged. After a completed or failed show, ads are initialized again
        // with the current activity.
        return new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowClick(String placementId) {
                AnalyticsLogger2.PaidEvents.trackUnityAdClick();
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState completionState) {
                AnalyticsLogger2.PaidEvents.trackUnityAdComplete();
                UnityAdsHelper.initAds(getActivity());
            }

            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                AnalyticsLogger2.PaidEvents.trackUnityAdError();
                UnityAdsHelper.initAds(getActivity());
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                // adShown is set when playback starts, not when it completes. From then on onResume
                // skips the rating prompt and showAdIfNeeded skips the three listed sources.
                adShown = true;
                AnalyticsLogger2.PaidEvents.trackUnityAdStart();
            }
        };
    }

    private void inflateMenus(Menu menu, MenuInflater inflater) {
        if (menu == null || inflater == null) return;
        // The TreeMap orders entries by title in the current locale's strings, so the inflation
        // order can change with the language. If two titles are equal text, the later put replaces
        // the earlier entry and its menu is never inflated.
        Map<String, Integer> menuSet = new TreeMap<>();
        menuSet.put(getString(R.string.note_title), R.menu.menu_note_item);
        menuSet.put(getString(R.string.numbers_confirmed), R.menu.menu_numbers_item);
        menuSet.put(getString(R.string.privacy_management), R.menu.menu_privacy_management_item);
        menuSet.put(getString(R.string.remove_contact_btn), R.menu.menu_remove_contact_item);
        menuSet.put(getString(R.string.hide_comment_post_report), R.menu.menu_report_name_item);
        menuSet.put(getString(R.string.edit_name_title), R.menu.menu_suggest_item);
        menuSet.put(getString(R.string.telegram_go), R.menu.menu_telegram_go_item);
        menuSet.put(getString(R.string.viber_go), R.menu.menu_viber_go_item);
        menuSet.put(getString(R.string.whatsapp_go), R.menu.menu_whatsapp_go_item);

        // Menu items are inflated sorted by their titles
        menuSet.forEach((name, menuId) -> inflateMenuItem(inflater, menu, name, menuId));
    }

    private static void inflateMenuItem(MenuInflater inflater, Menu menu,
                                        String name, Integer menuId) {
        // Each call adds that menu resource's items to the same menu.
        inflater.inflate(menuId, menu);
    }

    private void bindMenuItems(Menu menu) {
        // findItem looks up ids across the base menu and every extra menu inflated before this
        // call.
        addContactsItem = menu.findItem(R.id.menu_add_contacts);
        removeContactItem = menu.findItem(R.id.menu_remove_contact);
        suggestItem = menu.findItem(R.id.menu_suggest);
        numbersItem = menu.findItem(R.id.menu_numbers);
        shareItem = menu.findItem(R.id.menu_share);
        editContactItem = menu.findItem(R.id.menu_edit_contact);

        faqItem = menu.findItem(R.id.menu_faq);
        privacyItem = menu.findItem(R.id.menu_privacy_management);
        reportNameItem = menu.findItem(R.id.menu_report_name);
        noteItem = menu.findItem(R.id.menu_note);

        telegramItem = menu.findItem(R.id.menu_telegram_go);
        viberItem = menu.findItem(R.id.menu_viber_go);
        whatsappItem = menu.findItem(R.id.menu_whatsapp_go);

        // The hide-all pass runs on the first menu creation, and on every creation for the
        // own-profile instance. firstLaunch is cleared here, so later rebuilds for another person
        // keep what updateMenuVisibility set. Clearing it also lets onResume schedule ads and the rating
        // prompt.
        if (firstLaunch || myProFile) {
            firstLaunch = false;

            addContactsItem.setVisible(false);
            removeContactItem.setVisible(false);
            suggestItem.setVisible(false);
            numbersItem.setVisible(false);
            shareItem.setVisible(false);
            editContactItem.setVisible(false);

            faqItem.setVisible(false);
            privacyItem.setVisible(false);
            reportNameItem.setVisible(false);
            noteItem.setVisible(false);

            telegramItem.setVisible(false);
            viberItem.setVisible(false);
            whatsappItem.setVisible(false);
        }

        // The own-profile controls are hidden on every menu creation; updateProfileViewState shows
        // them again when an own profile is rendered.
        if (binding != null) {
            binding.myProfileBadge.setVisibility(View.GONE);
            binding.myProfileButton.setVisibility(View.GONE);
        }
    }

    private void resetListState() {
        // Posted on the RecyclerView, so the background change runs after the current main-thread
        // message.
        binding.recyclerView.post(this::clearListBackground);
    }

    private void scheduleBackgroundChange() {
        binding.recyclerView.post(this::setListBackgroundPrimary);
    }

    /**
     * Mirrors loadBannerPicker, but uses the square launcher so the result becomes the avatar.
     */
    private void handlePickSquareEvent() {
        profileViewController.setReloadRequested(true);
        profileActions.showCameraDialog(getActivity(), mTakePictureSquare);
    }

    /**
     * The reload flag is cleared even when the picker is cancelled. A null Uri or Uri.EMPTY
     * itself, compared by reference, sets nothing.
     */
    private void onPhotoPicked(final Uri uri) {
        if (profileViewController != null)
            profileViewController.setReloadRequested(false);
        if (uri != null && uri != Uri.EMPTY && profileViewController != null)
            profileViewController.setAvatar(uri.toString());
    }

    /**
     * Same handling as onPhotoPicked; a chosen Uri goes to setBranding as a string.
     */
    private void onBannerPicked(final Uri uri) {
        if (profileViewController != null)
            profileViewController.setReloadRequested(false);
        if (uri != null && uri != Uri.EMPTY && profileViewController != null)
            profileViewController.setBranding(uri.toString());
    }

    private void handleProfilePhotoEvent(ItemState event) {
        applyProfileHeaderState(event.getItem());
    }

    private void delayProfilePhotoEvent(ItemState event) {
        // The header update waits 1000 ms on the calling thread's looper.
        new Handler().postDelayed(() -> handleProfilePhotoEvent(event), 1000);
    }

    /**
     * Before onCreate has read the arguments this does nothing. Afterwards it updates the flag and
     * pushes all three flags again, without reloading the profile.
     */
    public void setSpyTabEnabled(final boolean enabled) {
        if (profileArgs != null) {
            profileArgs.spyTab = enabled;
            loadProfileDetails();
        }
    }

    // Values read from the fragment arguments
    public class ProfileArgs {

        /**
         * May be null when the caller passed no number; isOwnProfile checks for that.
         */
        private String phone;
        private String source;
        private int paid;
        private long profileId;
        private boolean spyTab;
        private boolean protectionSms;
        private boolean showNote;
        private boolean personInitMy;

        public ProfileArgs(String phone, String source, int paid, long profileId, boolean spyTab, boolean protectionSms, boolean showNote, boolean personInitMy) {
            this.phone = phone;
            // A null or empty source becomes an empty string, so the equalsIgnoreCase and equals
            // calls on it cannot throw.
            this.source = TextUtils.isEmpty(source) ? "" : source;
            // Passed unchanged to both loading paths; 0 when the argument was missing.
            this.paid = paid;
            this.profileId = profileId;
            this.spyTab = spyTab;
            this.protectionSms = protectionSms;
            this.showNote = showNote;
            this.personInitMy = personInitMy;
        }
    }
}
