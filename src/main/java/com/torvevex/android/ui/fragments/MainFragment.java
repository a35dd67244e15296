/*
 * Runs the app's home screen: a phone-number search field, two tabs (search history in tab 1,
 * paged from HistoryPager into a HistoryAdapter; locally stored events in tab 2, paged in memory
 * from EventList into an EventsAdapter), plus tiles, a banner, a floating quest icon and badges
 * fed by server data and preferences. onCreate builds the broadcast receiver, acts on launch
 * extras and requests subscription status. onCreateView inflates the binding, wires listeners and
 * calls loadInitialData, whose result feeds the daily quest, banner, badges and featured numbers.
 * onResume registers the receiver for a set of local broadcast actions and reloads history and
 * counters, and onPause unregisters it. The search field drives a small SearchState machine
 * through setSearchState, mostly posted to the main looper; because onDestroyView clears binding,
 * several methods check it for null before touching views.
 */
package com.torvevex.android.ui.fragments;

import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvevex.android.App;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.FbBannerModel;
import com.torvevex.android.api.models.HistoryModel;
import com.torvevex.android.api.models.InitialDataModel;
import com.torvevex.android.api.models.QuestCalendarModel;
import com.torvevex.android.api.models.QuestModel;
import com.torvevex.android.api.models.SubsStatusModel;
import com.torvevex.android.api.models.VersionToUpdateModel;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.RegistrationActivity;
import com.torvevex.android.ui.views.ChecksByNumcyWidget;
import com.torvevex.android.ui.views.DetailsClickbaitView;
import com.torvevex.android.ui.views.FloatingNumcyView;
import com.torvevex.android.ui.views.MonitorEditText;
import com.torvevex.android.ui.views.NumcyActionsView;
import com.torvevex.android.ui.views.NumcyGameView;
import com.torvevex.android.ui.views.SearchNumberView;
import com.torvevex.android.ui.views.ServerErrorView;

import analytics.AccountUtils;
import utils.ClipboardUtils;
import analytics.AnalyticsTracker;
import analytics.AppLockChecker;
import analytics.DisplayUtils;
import analytics.EmptyAction;
import analytics.ImageLoader;
import analytics.KeyboardUtils;
import analytics.NetworkUtils;
import analytics.PhoneNumberFormatter;
import analytics.TextHelper;
import app.core.SmsMessageManager;
import analytics.ViewUtils;

import app.api.ApiClient;
import app.binding.BannerBinding;
import app.binding.EventsBinding;
import app.binding.FragmentMainBinding;
import app.core.AppIconManager;
import app.core.AppPrefs;
import app.core.CatalogPresenter;
import app.core.DefaultSmsManager;
import app.core.EventFormatter;
import app.core.HistoryPager;
import app.core.NumcyBroadcaster;
import app.core.PermissionManager;
import app.core.PersonManager;
import app.core.PollManager;
import app.core.RemoteConfig;
import app.core.SubscriptionStatusManager;
import app.dialogs.CustomViewDialog;
import app.dialogs.DownloadDialog;
import app.dialogs.FofRequestSheet;
import app.dialogs.MessageDialog;
import app.dialogs.QuestDialog;
import app.dialogs.ViewDialog;
import app.model.ContactNumber;
import app.model.PersonInfo;
import app.person.query.BansDatabase;
import app.person.query.EventList;
import app.presenter.DialogPresenter;

import com.bumptech.glide.load.DataSource;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import com.bumptech.glide.load.engine.GlideException;

import decorations.DividerDecoration;
import dd.VerticalSpaceDecoration;

import dialogbase.AppDialog;

import dates.DateHelper;

import rc.BannerModel;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import ui.adapters.EventsAdapter;
import ui.adapters.HistoryAdapter;
import ui.adapters.MainListAdapter;

import listeners.ClickListener;

import zc.FeaturedNumbersAdapter;

public class MainFragment extends BaseSubscriptionFragment implements SearchNumberView.SearchListener,
        DialogPresenter.ResultListener {

    public final static String TAG3 = MainFragment.class.getSimpleName();

    /**
     * Broadcast action whose receipt makes the receiver reload search history through
     * loadEventsData(false), the HistoryPager.observeHistory path.
     */
    public static String ACTION_SEARCH_HISTORY_UPDATE = "com.torvevex.android.ui.fragments.MainFragment.INTENT_SEARCH_HISTORY_UPDATE";
    /**
     * Broadcast action that carries a number in EXTRA_NUMBER_PASTE; the receiver keeps only its
     * digits and opens that number's profile after a 230 ms timer.
     */
    public static String ACTION_NUMBER_PASTE = "com.torvevex.android.ui.fragments.MainFragment.INTENT_NUMBER_PASTE";
    public static String EXTRA_NUMBER_PASTE = "com.torvevex.android.ui.fragments.MainFragment.INTENT_NUMBER_PASTE_EXTRA";

    /**
     * Page size for the in-memory events list: each loadNextPage call hands up to this many
     * entries to historyAdapter, for example entries 0 to 4, then 5 to 9, and so on.
     */
    public static int visibleItemsPerPage = 5;
    protected QuestDialog dialogSearch;
    protected CustomViewDialog dialogNumcy;
    protected EventsAdapter historyAdapter;
    protected ItemTouchHelper itemTouchHelper;
    protected VerticalSpaceDecoration itemDecoration;
    protected PersonInfo featuredAdapter = null;
    /**
     * Full set of event entries read from EventList; lastLoadedIndex is the index of the last
     * entry already appended to historyAdapter, and -1 means none has been appended yet.
     */
    protected ArrayList<EventList.EventEntry> pendingItems = new ArrayList<>();
    protected int lastLoadedIndex = -1;
    /**
     * 1 selects the search-history tab and 2 the events tab; updateTabs, updateEmptyState and
     * confirmClearHistory all branch on this value.
     */
    protected int currentTab = 1;
    /**
     * Holds the last argument passed to setSearchBarExpanded: when true the info switch panel is
     * visible, the search bar sits 24 dp from the top and the top view has no elevation.
     */
    protected boolean searchBarCollapsed = true;
    protected ViewDialog dialogUpdate;
    protected BroadcastReceiver receiver;
    private FragmentMainBinding binding;
    /**
     * Lets only the first onResume run the default SMS presenter and the app version check.
     */
    private boolean firstRun = true;
    /**
     * Set by resumePendingSearch so that the same onResume reloads search history from the server
     * once.
     */
    private boolean needsRefresh = false;
    /**
     * True while the fof sheet has been asked to show; onResume calls loadInitialData while it is
     * set, and the sheet's dismiss callback clears it.
     */
    private boolean fofRequested = false;
    /**
     * Set by applyHistoryList; until then onResume performs the full first load of both history
     * and events.
     */
    private boolean historyLoaded = false;
    /**
     * Whether the featured-numbers block should be visible while the search is idle; set by
     * showFeaturedNumbers and cleared when the user hides the block.
     */
    private boolean showFeatured = false;
    /**
     * Set by performSearch and consumed by resumePendingSearch when the fragment resumes after the
     * profile screen was opened.
     */
    private boolean pendingSearch = false;
    private final int scrollToggleDelay = 200;
    private final int pasteOpenDelay = 230;
    /**
     * Keeps the banner fade loop running; loadBannerImage clears it once the image has loaded or
     * failed.
     */
    private boolean animationEnabled = true;
    private boolean visibleToUser = false;
    private boolean pendingOpen = false;
    /**
     * A ViewStub can be inflated only once because inflate removes it from its parent, so this
     * flag guards the events stub inflation in showEvents.
     */
    private boolean eventsInflated = false;
    /**
     * Null until the banner stub is inflated by inflateBanner.
     */
    private BannerBinding bannerBinding;
    /**
     * Null until showEvents inflates the events stub; code reaching the events list checks it or
     * runs only after that inflation.
     */
    private EventsBinding eventsBinding;
    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;
    private NumcyTutorialParentFragment tutorialFragment;
    /**
     * Copy of the server's daily quest; when non-null a tap on the floating icon opens the quest
     * dialog, and checkQuestDialog sets it back to null when the quest has nothing to show.
     */
    private QuestModel dailyQuest = null;
    /**
     * Result of the quest calendar request, handed to QuestDialog; stays at its previous value
     * when that request fails.
     */
    private QuestCalendarModel[] calendarModels;
    private FofRequestSheet fofDialog;
    /**
     * Equalises the tile rows' heights once; created in onCreateView, added there and removed
     * again in onPause.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private DownloadDialog updateDialogFragment;
    private HistoryPager historyPager = null;
    private SearchNumberView searchNumberView;
    /**
     * One-shot flag from resumePendingSearch: the next focus loss of the number field resets the
     * screen to NO_SEARCH after a delay instead of going to PRESEARCH.
     */
    private boolean reopenSearch = false;
    /**
     * Once true, scrolling past the history header no longer calls trimSearchHistory for this
     * fragment instance.
     */
    boolean scrolledPastHeader = false;
    /**
     * Both values are read from preferences in onCreateView; the count caps the swipe-to-remove
     * hint at five showings across launches.
     */
    boolean searchHistoryRemoving = true;
    int searchHistoryRemovingCount = 0;
    /**
     * Banner model last put on screen; when the user closes the banner it is stored as the closed
     * banner so resolveBanner does not offer it again.
     */
    private BannerModel bannerAction = null;
    /**
     * Time of the last search-bar toggle, used for the 200 ms throttle in
     * onScrollDirectionChanged.
     */
    private long lastScrollToggle = 0;
    private SearchState searchState = SearchState.NO_SEARCH;

    /**
     * Callbacks from the game view inside the quest dialog; every action except close dismisses
     * dialogSearch before moving on.
     */
    private NumcyGameView.GameListener gameListener = new NumcyGameView.GameListener() {
        @Override
        public void onCloseRequested() {
            // Reports the quest window as closed to the server by calling showDailyQuest(0); the
            // response is ignored.
            ApiClient.getInstance().showDailyQuest(0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EmptyAction.create());
        }

        @Override
        public void onApply() {
            if (dialogSearch != null) {
                dialogSearch.dismiss();
            }
            openMainActivityPage();
        }

        @Override
        public void onDescription() {
            if (dialogSearch != null) {
                dialogSearch.dismiss();
            }
            ((MainActivity) getActivity()).openIconsPrefs();
        }

        @Override
        public void onSkip() {
            if (dialogSearch != null) {
                dialogSearch.dismiss();
            }
        }
    };

    private FloatingNumcyView.FloatingNumcyListener floatingListener = new FloatingNumcyView.FloatingNumcyListener() {
        @Override
        public void onMainClick() {
            // Until the Numcy tutorial has been shown, a tap opens the tutorial instead; after
            // that the quest dialog opens only when a daily quest has been loaded.
            if (App.getPrefs().isShowedNumcyTutorial()) {
                if (dailyQuest != null) {
                    binding.floatNumcy.setTimerVisible(false);
                    dialogSearch = QuestDialog.newInstance(getActivity(), gameListener, dailyQuest, calendarModels);
                    // A ColorDrawable with color 0 is fully transparent, so only the dialog's own
                    // layout is drawn over the screen.
                    dialogSearch.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialogSearch.show();
                }
            } else {
                showNumcyTutorial();
            }
        }

        @Override
        public void onCancel() {
            binding.floatNumcy.setTimerVisible(false);
        }
    };

    /**
     * HistoryAdapter calls this when it needs more rows; the next page from historyPager is
     * appended to the current adapter instead of replacing it.
     */
    private HistoryAdapter.LoadMoreListener loadMoreListener = new HistoryAdapter.LoadMoreListener() {

        private void applyHistory(List items) {
            applyHistoryList(items, false);
        }

        @Override
        public void onLoadMoreRequested() {
            historyPager.observeNextPage()
                    .subscribe(items -> applyHistory(items), error -> onLoadError(error), () -> onLoadComplete());
        }

        private static void onLoadError(Throwable throwable) {
        }

        private static void onLoadComplete() {
        }

    };

    private ChecksByNumcyWidget.ChecksListener checksListener = new ChecksByNumcyWidget.ChecksListener() {
        @Override
        public void onEmptyChecksClick() {
            openMainActivityPage();
        }

        @Override
        public void onChecksClick() {
            showNumcyDialog();
        }
    };

    private NumcyActionsView.NumcyActionsListener numcyActionsListener = new NumcyActionsView.NumcyActionsListener() {
        @Override
        public void onBuyClick() {
            if (dialogNumcy != null) {
                dialogNumcy.dismiss();
            }
            openMainActivityPage();
        }

        @Override
        public void onCloseClick() {
            if (dialogNumcy != null) {
                dialogNumcy.dismiss();
            }
        }

        @Override
        public void onDontShowAgainClick() {
            // Flips the stored don't-show-again preference by writing the inverse of its current
            // value.
            NumcyBroadcaster.setDontShowAgain(!App.getPrefs().isNumcyDontShowAgain());
        }
    };

    private ServerErrorView.ServerErrorListener serverErrorListener = new ServerErrorView.ServerErrorListener() {
        @Override
        public void onAccept() {
            if (dialogUpdate != null) {
                dialogUpdate.dismiss();
                // Dropping the reference lets later code test dialogUpdate for null to know no
                // server-error dialog is open.
                dialogUpdate = null;
            }
        }
    };

    // Fade-in and fade-out alternate while the banner image loads
    Animation.AnimationListener fadeInListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            // Without this check the two listeners would restart each other forever;
            // loadBannerImage clears the flag when the image arrives or fails, which ends the
            // loop.
            if (animationEnabled) {
                bannerBinding.bannerLayout.startAnimation(fadeOutAnimation);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };

    Animation.AnimationListener fadeOutListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            if (animationEnabled) {
                bannerBinding.bannerLayout.startAnimation(fadeInAnimation);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };

    private final DownloadDialog.DownloadListener downloadListener = new DownloadDialog.DownloadListener() {
        @Override
        public void onCancel() {
            // Cancelling stores the current time as the last update check, so isUpdateCheckDue
            // waits three hours before the server is asked again.
            App.getPrefs().setUpdateApkTime(System.currentTimeMillis());
        }

        @Override
        public void onLater() {
            // Choosing later starts loadAdBanner, which switches the dialog to its download state
            // and requests the APK.
            loadAdBanner();
        }
    };

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * The dialog level comes from the remaining search count: more than 5 gives 2, 1 to 5 gives 1,
     * and 0 or below gives 0; for example 3 searches left gives level 1.
     */
    private void showNumcyDialog() {
        int level = 0;
        int available = App.getPrefs().getSearchesCountAvailable();
        if (available > 5) {
            level = 2;
        } else if (available > 0) {
            level = 1;
        }
        dialogNumcy = CustomViewDialog.create(getActivity(), level, numcyActionsListener);
        dialogNumcy.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogNumcy.show();
    }

    private void onAdBannerError(Throwable throwable) {
        // A failed APK request switches the update dialog to its error state.
        dismissUpdateDialog();
    }

    private FofRequestSheet.FofRequestListener createFofListener() {
        return new FofRequestSheet.FofRequestListener() {
            @Override
            public void onDismissed() {
                fofRequested = false;
            }

            // Refuse and Agree of a request opened in the sheet, with the request's id: the reject
            // and accept calls the profile's friend-of-friend sheet makes.
            @Override
            public void onItemSelected(int requestId) {
                answerFofRequest(ApiClient.getInstance().getFofRequests(requestId));
            }

            @Override
            public void onItemRemoved(int requestId) {
                answerFofRequest(ApiClient.getInstance().postMyPost(requestId));
            }

            @Override
            public void onMoreRequested() {
            }
        };
    }

    /**
     * Once the server has the answer the sheet closes and the main data, with the requests count,
     * reloads.
     */
    private void answerFofRequest(Observable<BaseV2Model<Object>> answer) {
        addSubscription(answer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, Throwable::printStackTrace, () -> {
                    if (fofDialog != null && fofDialog.isAdded()) {
                        fofDialog.dismiss();
                    }
                    loadInitialData();
                }));
    }

    /**
     * The emitted list is ignored; the adapter is rebuilt from historyPager.nextPage(), which
     * replaces any rows shown before.
     */
    private void onHistoryListReady(ArrayList items) {
        applyHistoryList(historyPager.nextPage(), true);
    }

    /**
     * Reads every stored event on the io scheduler and hands it to onHistoryLoaded on the main
     * thread, where paging into the events adapter starts over.
     */
    private void loadHistory() {
        addSubscription(Observable.< List<EventList.EventEntry>>create(subscriber -> fetchPendingItems(subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> onHistoryLoaded(items), error -> onHistoryError(error), () -> onHistoryComplete()));
    }

    private void onHistoryLoadError(Throwable throwable) {
        // An empty list still runs applyHistoryList, so the progress bar hides and the
        // empty-history view appears.
        applyHistoryList(new ArrayList<>(), true);
    }

    private void removeLayoutListener() {
        if (binding != null && globalLayoutListener != null) {
            binding.widgetOptions.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    private void clearHistoryList() {
        // Resetting lastLoadedIndex to -1 below makes the next loadNextPage start again at entry
        // 0.
        pendingItems.clear();
        if (historyAdapter != null) {
            historyAdapter.clearEvents();
        }
        lastLoadedIndex = -1;
        updateEmptyState();
    }

    private void refreshHistoryAdapter() {
        if (eventsBinding == null) {
            return;
        }
        // All decorations are removed before one is added, so repeated calls do not stack extra
        // spacing between rows.
        while (eventsBinding.eventsList.getItemDecorationCount() > 0) {
            eventsBinding.eventsList.removeItemDecorationAt(0);
        }
        eventsBinding.eventsList.setAdapter(historyAdapter);
        eventsBinding.eventsList.addItemDecoration(itemDecoration);
        // ItemTouchHelper ignores a call that attaches it to the RecyclerView it already holds, so
        // it is detached first to make the attach below take effect.
        itemTouchHelper.attachToRecyclerView(null);
        itemTouchHelper.attachToRecyclerView(eventsBinding.eventsList);
        eventsBinding.eventsProgress.setVisibility(View.GONE);
        // The empty view and the clear button row are each other's opposite: one shows when the
        // adapter has no events, the other when it has at least one.
        eventsBinding.eventsEmpty.setVisibility(historyAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        eventsBinding.eventsClearContainer.setVisibility(historyAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void setSearchBarExpanded(boolean expand) {
        // Returns early when the state is unchanged, so layout params are rebuilt only on a real
        // toggle.
        if (searchBarCollapsed == expand) {
            return;
        }
        searchBarCollapsed = expand;
        binding.infoSwitchPanel.setVisibility(expand ? View.VISIBLE : View.GONE);
        float topMargin = expand ? ViewUtils.dpToPx(24) : ViewUtils.dpToPx(12);
        float elevation = expand ? 0 : ViewUtils.dpToPx(2);
        // Width -1 is MATCH_PARENT and height is 52 dp; the side margins are 16 dp, the bottom
        // margin 12 dp and the top margin 24 dp or 12 dp depending on the argument.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, Math.round(ViewUtils.dpToPx(52)));
        params.setMargins(Math.round(ViewUtils.dpToPx(16)), Math.round(topMargin), Math.round(ViewUtils.dpToPx(16)),
                Math.round(ViewUtils.dpToPx(12)));
        params.setMarginStart(Math.round(ViewUtils.dpToPx(16)));
        params.setMarginEnd(Math.round(ViewUtils.dpToPx(16)));
        binding.search.setLayoutParams(params);
        ViewCompat.setElevation(binding.topView, Math.round(elevation));
    }

    /**
     * With clear true a new HistoryAdapter replaces the old one, whose load-more listener is
     * removed first so it can no longer request pages; with clear false the items are appended to
     * the existing adapter.
     */
    private void applyHistoryList(List history, boolean clear) {
        historyLoaded = true;
        if (clear) {
            if (binding.list.getAdapter() != null) {
                ((HistoryAdapter) binding.list.getAdapter()).clearListener();
            }
            HistoryAdapter adapter = new HistoryAdapter(this, history);
            adapter.setListener(loadMoreListener);
            binding.list.setAdapter(adapter);
        } else {
            ((HistoryAdapter) binding.list.getAdapter()).appendItems(history);
        }
        binding.historyProgress.setVisibility(View.GONE);
        // The empty view and the list are each other's opposite, both decided by the adapter's
        // item count after the update.
        binding.emptyHistoryView.setVisibility(binding.list.getAdapter().getItemCount() > 0 ? View.GONE : View.VISIBLE);
        binding.list.setVisibility(binding.list.getAdapter().getItemCount() > 0 ? View.VISIBLE : View.GONE);
        updateEmptyState();
    }

    private void onScrollDirectionChanged(int scrollY, int oldScrollY) {
        // Only the idle screen toggles the bar; during a search setSearchState controls it.
        if (searchState != SearchState.NO_SEARCH) {
            return;
        }
        // Ignores scroll events within 200 ms of the last toggle, which keeps the bar from
        // flickering while the user keeps scrolling.
        if ((System.currentTimeMillis() - lastScrollToggle) < 200) {
            return;
        }
        // For example scrollY 340 after 300 gives dy 40, a downward scroll, which calls
        // setSearchBarExpanded(false) when the flag is true; an upward scroll with the flag false
        // sets it back to true.
        int dy = scrollY - oldScrollY;
        if (dy > 0 && searchBarCollapsed) {
            setSearchBarExpanded(false);
            lastScrollToggle = System.currentTimeMillis();
        } else if (dy < 0 && !searchBarCollapsed) {
            setSearchBarExpanded(true);
            lastScrollToggle = System.currentTimeMillis();
        }
    }

    private void checkAppVersion() {
        // The request is made only when more than three hours have passed since the stored time;
        // errors are ignored.
        if (isUpdateCheckDue()) {
            addSubscription(ApiClient.getInstance().getVersionToUpdateObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<VersionToUpdateModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(VersionToUpdateModel data) {
                            handleVersion(data);
                        }
                    })
            );
        }
    }

    private void openNumberInfo(String text, String source) {
        PersonManager.getInstance().openProfileByNumber(getActivity(), text, source);
    }

    /**
     * Builds the catalog list from the presenter's current featured items, with clicks handled by
     * the presenter's own listener.
     */
    private void setupFeaturedList() {
        ClickListener listener = CatalogPresenter.getInstance().createClickListener(getActivity());
        MainListAdapter adapter = new MainListAdapter(
                (List) CatalogPresenter.getInstance().getFeaturedItems().getValue(),
                listener
        );
        binding.rvInterestingContacts.setHasFixedSize(true);
        binding.rvInterestingContacts.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvInterestingContacts.setAdapter(adapter);
    }

    private void showFofIncomingIfNeeded() {
        // The preference acts as a one-shot: the first run writes false, so later calls return
        // early even when the count was 0 at that time.
        boolean showIncoming = App.getPrefs().getBoolean2(AppPrefs.PrefKey.SHOW_FOF_INCOMING, true);
        if (!showIncoming) {
            return;
        }
        App.getPrefs().putBoolean(AppPrefs.PrefKey.SHOW_FOF_INCOMING, false);
        long incomingCount = App.getPrefs().getFofIncomingRequestCount();
        if (incomingCount > 0) {
            showFofDialog();
        }
    }

    /**
     * The Firebase banner is checked first and wins over the server banner. A source is emitted
     * unless that banner equals the stored one, which is the banner the user last closed; such a new
     * banner also clears a stored closed flag.
     */
    private static void resolveBanner(FbBannerModel fbModel, InitialDataModel.Banner serverBanner,
                                      Subscriber subscriber) {
        try {
            BannerModel oldModel = App.getPrefs().getBannerModel();
            BannerModel fbBanner = BannerModel.fromFb(fbModel);
            BannerModel serverModel = BannerModel.fromServer(serverBanner);

            if (fbModel != null && fbModel.isRequiredFieldsPresent()
                    && !BannerModel.isSame(oldModel, fbBanner)) {
                if (App.getPrefs().isBannerClosed()) {
                    App.getPrefs().setIsBannerClosed(false);
                }
                subscriber.onNext(BannerModel.BannerSource.FROM_FB);
                subscriber.onCompleted();
                return;
            }

            if (serverBanner != null && !BannerModel.isSame(oldModel, serverModel)) {
                if (App.getPrefs().isBannerClosed()) {
                    App.getPrefs().setIsBannerClosed(false);
                }
                subscriber.onNext(BannerModel.BannerSource.FROM_SERVER);
                subscriber.onCompleted();
                return;
            }

            // Neither banner is new, so no source is emitted for display.
            subscriber.onNext(null);
            subscriber.onCompleted();
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    private void loadSubscriptionStatus() {
        // Asks for the Numcy balance until preferences record that it has been fetched; the
        // response is not used here.
        if (!App.getPrefs().isNumcyBalanceFetched()) {
            ApiClient.getInstance().getNumcyBalance().subscribe(EmptyAction.create());
        }
    }

    private void showBanner(FbBannerModel fbModel, InitialDataModel.Banner serverBanner, BannerModel.BannerSource source) {
        // The binding can already be cleared when this runs after the view is destroyed.
        if (binding == null) return;
        switch (source) {
            case FROM_FB:
                showFbBanner(fbModel);
                break;
            case FROM_SERVER:
                showServerBanner(serverBanner);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the view's layout params outright with wrap-content ones, so only the BELOW rule
     * from here applies afterward.
     */
    private void placeBelow(View target, int belowId) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.BELOW, belowId);
        target.setLayoutParams(params);
    }

    private void refreshCallsBadge() {
        if (binding != null) {
            binding.numcyBalance.updateBalance();
        }
        // The broadcaster's enabled flag works as a one-shot request: it is cleared here before
        // the checks widget is refreshed with the current search count.
        if (NumcyBroadcaster.getInstance().isNumcyEnabled()
                && binding != null && binding.numcyWidget != null) {
            NumcyBroadcaster.getInstance().setNumcyEnabled(false);
            updateChecksWidget(App.getPrefs().getSearchesCountAvailable());
        }
    }

    private void addLayoutListener() {
        if (binding != null && globalLayoutListener != null) {
            binding.widgetOptions.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * Runs when the user returns after performSearch opened a profile: it schedules a history
     * reload in this onResume and sets up reopenSearch, while the UI reset is posted so it runs
     * after onResume finishes.
     */
    private void resumePendingSearch() {
        if (pendingSearch) {
            pendingSearch = false;
            needsRefresh = true;
            reopenSearch = true;
            historyPager.setComplete(true);
            new Handler().post(() -> resetSearchUi());
        }
    }

    private boolean isFeaturedStale() {
        long lastHide = App.getPrefs().getFeaturedProfilesLastHideAction();
        // True when more than 24 hours (86,400,000 ms) have passed since the user last hid the
        // featured block.
        return (System.currentTimeMillis() - lastHide) > 24 * 3600 * 1000;
    }

    /**
     * Runs when the tutorial signals it has closed: marks it shown, removes its fragment (hiding
     * the container if the transaction throws) and then repeats the floating icon tap so the quest
     * dialog can open.
     */
    private void refreshPurchases() {
        App.getPrefs().setShowedNumcyTutorial(true);
        try {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .remove(tutorialFragment)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
            binding.numcyTutorial.setVisibility(View.GONE);
        }
        if (floatingListener != null) {
            floatingListener.onMainClick();
        }
    }

    private void openBannerLink(String link, View view) {
        // An empty link is ignored; an exception while starting the view intent, such as no app
        // able to handle it, is only printed.
        try {
            if (!link.isEmpty()) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(link));
                startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isUpdateCheckDue() {
        long lastApkCheckMillis = App.getPrefs().getUpdateApkTime();
        // Three hours is 10,800,000 ms; for example a check stored two hours ago keeps the update
        // request from being sent.
        return System.currentTimeMillis() - lastApkCheckMillis > 3 * 3600 * 1000;
    }

    private void onApkDownloaded() {
        // A finished download counts as a fresh update check, which keeps isUpdateCheckDue false
        // for the next three hours.
        App.getPrefs().setUpdateApkTime(System.currentTimeMillis());
        if (updateDialogFragment != null) {
            updateDialogFragment.dismiss();
        }
    }

    private void onBannerClose(View view) {
        hideBannerAndMark();
    }

    private void confirmClearHistory() {
        // The title, message and confirmed action depend on the tab: tab 1 deletes all search
        // history through openMore, and any other tab clears the local events.
        int title = currentTab == 1 ? R.string.main_history : R.string.event_stream_title;
        int message = currentTab == 1 ? R.string.main_history_clear_confirm : R.string.event_stream_description;
        MessageDialog.showChoice(getActivity(), getString(title), getString(message), getString(android.R.string.ok),
                new AppDialog.ButtonCallback() {
                    @Override
                    public void onPositive(AppDialog dialog) {
                        if (currentTab == 1) {
                            openMore();
                        } else {
                            clearEvents();
                        }
                    }
                }).show();
    }

    private void handleVersion(VersionToUpdateModel model) {
        // Shows the update dialog only when the server's version number is above the fixed number
        // in this check.
        if (model.getVersion() > 72202) {
            showUpdateDialog();
        }
    }

    private void onFeaturedClose(View view) {
        binding.featuredProfilesLayout.setVisibility(View.GONE);
        // The stored time keeps isFeaturedStale false, so the block stays hidden for the next 24
        // hours.
        App.getPrefs().setFeaturedProfilesLastHideAction(System.currentTimeMillis());
        showFeatured = false;
    }

    private void hideUpdateDialog() {
        if (updateDialogFragment != null) {
            // Switches the update dialog to its download state before the APK request begins.
            updateDialogFragment.showDownloadState();
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener createGlobalLayoutListener() {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ViewTreeObserver observer = binding.widgetOptions.getViewTreeObserver();
                // Removing itself right away makes it run once per registration; the
                // setMinimumHeight calls below would otherwise trigger further layout passes and
                // run it again.
                observer.removeOnGlobalLayoutListener(this);

                // All tile rows get the height of the tallest one
                List<Integer> viewHeightList = new ArrayList<>();
                viewHeightList.add(binding.firstTileRow.getMeasuredHeight());
                viewHeightList.add(binding.secondTileRow.getMeasuredHeight());
                viewHeightList.add(binding.thirdTileRow.getMeasuredHeight());
                // For example measured heights 120, 140 and 130 give all three rows a minimum
                // height of 140.
                int maxHeight = Collections.max(viewHeightList);

                binding.firstTileRow.setMinimumHeight(maxHeight);
                binding.secondTileRow.setMinimumHeight(maxHeight);
                binding.thirdTileRow.setMinimumHeight(maxHeight);
            }
        };
    }

    private void applySearchStateLater(SearchState state) {
        setSearchState(state);
    }

    private void dismissUpdateDialog() {
        if (updateDialogFragment != null) {
            // Switches the update dialog to its error state when the APK request fails.
            updateDialogFragment.showErrorState();
        }
    }

    private void loadAdBanner() {
        hideUpdateDialog();
        addSubscription(ApiClient.getInstance().getApkObservable(getActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> onAdBannerLoaded(body), error -> onAdBannerError(error)));
    }

    private void showTutorial() {
        // Shows the timer on the floating icon and raises it above its siblings so it draws on
        // top.
        binding.floatNumcy.setTimerVisible(true);
        binding.floatNumcy.bringToFront();
    }

    private void openMainActivityPage() {
        ((MainActivity) getActivity()).openBuyNumcy();
    }

    private void onResetError(Throwable throwable) {
        // The reset ends in NO_SEARCH whether the timer completes or fails.
        postSearchState(SearchState.NO_SEARCH);
    }

    private void trimSearchHistory() {
        // Shows the swipe-to-remove hint only while the history list is visible, the feature is on
        // and fewer than five showings are stored; for example a stored count of 4 shows it once
        // more and writes 5.
        if (binding.list.getVisibility() == View.VISIBLE && searchHistoryRemoving && searchHistoryRemovingCount < 5) {
            try {
                ((HistoryAdapter) binding.list.getAdapter()).showRemovingAbility();
                App.getPrefs().putInt(AppPrefs.PrefKey.SHOW_SEARCH_HISTORY_REMOVING_COUNT, searchHistoryRemovingCount + 1);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    private void loadSmsSupportStatus() {
        // Catalog data is loaded only when remote config enables the catalog.
        if (!RemoteConfig.getInstance().isShowCatalog()) {
            return;
        }
        addSubscription(CatalogPresenter.getInstance().loadCatalogData(getContext()));
    }

    private void onResetDone() {
        postSearchState(SearchState.NO_SEARCH);
    }

    private void enterSearchState() {
        postSearchState(SearchState.SEARCH);
    }

    /**
     * Hides the Numcy widget before requesting the main screen data; onNext fills quest, banner,
     * badges, featured numbers and the notes count, and onCompleted then schedules the quest
     * check.
     */
    private void loadInitialData() {
        if (binding != null && binding.numcyWidget != null) {
            binding.numcyWidget.setVisibility(View.GONE);
        }
        addSubscription(ApiClient.getInstance().getInitialDataObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InitialDataModel>() {
                    @Override
                    public void onCompleted() {
                        scheduleQuestCheck();
                        PollManager.getInstance().loadPolls();
                        SubscriptionStatusManager.refreshProStatus();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A NullPointerException while the device is online ends here without
                        // running any of the fallback steps below.
                        if (throwable instanceof NullPointerException && NetworkUtils.isOnline()) {
                            return;
                        }
                        // An error whose message contains "120508" (the token was refused) opens
                        // registration with the invalid-grant dialog before the fallback steps below.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("120508")) {
                            startActivity(new Intent(getActivity(), RegistrationActivity.class)
                                    .putExtra("TorvevexApiClient.invalidGrant.text.extra", App.getPrefs().getProfilePhoneNumber())
                                    .putExtra("TorvevexApiClient.invalidGrant.code.extra", throwable.getMessage()));
                        }
                        // The fallback steps reset the daily search counter, refresh the badge,
                        // show the server-error dialog and still load polls and the pro status.
                        resetSearchCounter();
                        refreshCallsBadge();
                        showDefaultDialerDialog();
                        PollManager.getInstance().loadPolls();
                        SubscriptionStatusManager.refreshProStatus();
                    }

                    @Override
                    public void onNext(InitialDataModel data) {
                        if (data.getDailyQuest() != null) {
                            // Keeps a copy rather than the model object from the response.
                            dailyQuest = QuestModel.copy(data.getDailyQuest());
                        }
                        loadBanner(data.getBanner());
                        updateUnreadBadge();
                        if (data.hasFeaturedNumbers()) {
                            showFeaturedNumbers(data.getFeaturedNumbers());
                        }
                        updateNotesCount(data.getNoticeCount());
                    }

                }));
    }

    /**
     * As in onHistoryListReady, the server list is ignored and the adapter is rebuilt from
     * historyPager.nextPage().
     */
    private void onHistoryReloaded(List items) {
        applyHistoryList(historyPager.nextPage(), true);
    }

    /**
     * Shows the dialog built on serverErrorListener, used when the main data request fails.
     */
    private void showDefaultDialerDialog() {
        dialogUpdate = ViewDialog.create(getActivity(), serverErrorListener);
        dialogUpdate.getWindow().setBackgroundDrawableResource(R.drawable.bg_radius_20_transparent);
        dialogUpdate.show();
    }

    private void loadEvents() {
        addSubscription(HistoryPager.getInstance().observeHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> onHistoryListReady(items), error -> onHistoryLoadError(error), () -> onEventsComplete()));
    }

    private void onLoadEventsError(Throwable throwable) {
        // A failed server reload falls back to the pager's observeHistory stream.
        loadEvents();
    }

    /**
     * Reuses one DownloadDialog instance and shows it only when not yet added, since adding the
     * same fragment twice throws IllegalStateException.
     */
    private void showUpdateDialog() {
        if (updateDialogFragment == null) {
            updateDialogFragment = DownloadDialog.newInstance();
        }
        updateDialogFragment.setListener(downloadListener);
        if (!updateDialogFragment.isAdded()) {
            updateDialogFragment.show(getParentFragmentManager(), "update apk");
        }
    }

    private void scheduleDialedNumber(String text, String source) {
        // The profile opens 230 ms later from the timer's completion callback; the single tick and
        // any error are ignored.
        Observable.timer(230, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        timestamp -> onDialTick(timestamp),
                        error -> onDialError(error),
                        () -> openNumberInfo(text, source)
                );
    }

    private void scheduleQuestCheck() {
        // Runs one second after the main data finishes, and only when a daily quest arrived.
        if (dailyQuest != null) {
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            checkQuestDialog();
                        }
                    });
        }
    }

    private void inflateBanner() {
        // Inflates the banner stub and moves the options widget below the inflated banner's id so
        // the two do not overlap.
        bannerBinding = BannerBinding.bind(binding.bannerViewStub.inflate());
        bannerBinding.bannerLayout.setVisibility(View.VISIBLE);
        placeBelow(binding.widgetOptions, R.id.inflatedBanner);
    }

    private void onFeaturedLoaded(List items) {
        // The featured list is set up only when the presenter emits a non-null list.
        if (items != null) {
            binding.rvInterestingContacts.setVisibility(View.VISIBLE);
            setupFeaturedList();
        }
    }

    private void showNumcyTutorial() {
        // Puts the tutorial fragment into the numcyTutorial container, replacing whatever it held.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.numcyTutorial, tutorialFragment)
                .commit();
    }

    private void shortenLayoutTransition() {
        if (binding != null && binding.frameLayout != null) {
            ViewGroup container = binding.frameLayout;
            LayoutTransition transition = container.getLayoutTransition();
            if (transition != null) {
                // Shortens the container's layout-change animations to 200 ms.
                transition.setDuration(200);
            }
        }
    }

    /**
     * Marks the banner closed and stores the banner last shown, so resolveBanner treats that
     * banner as already seen; hideBannerAndMark runs it on the io scheduler.
     */
    private void dismissFeaturedNumber(Subscriber subscriber) {
        try {
            App.getPrefs().setIsBannerClosed(true);
            App.getPrefs().setBannerModel(bannerAction);

            subscriber.onNext(null);
            subscriber.onCompleted();
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    private boolean searchNumber(String text) {
        // Opens the profile with the source tag MAIN_SEARCH.
        PersonManager.getInstance().openProfileByNumber(getActivity(), text, "MAIN_SEARCH");
        return true;
    }

    private void loadBanner(InitialDataModel.Banner banner) {
        FbBannerModel fbBanner = RemoteConfig.getInstance().getBannerModel();

        // Picks the banner source on the io scheduler, since it reads preferences, and shows the
        // banner on the main thread.
        Observable.create(subscriber -> resolveBanner(fbBanner, banner, subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(source -> showBanner(fbBanner, banner, (BannerModel.BannerSource) source),
                        error -> onBannerError(error), () -> onBannerComplete());
    }

    private void onSettingsClick(View view) {
        openMainActivityPage();
    }

    private void loadSubscriptionListener() {
        // Started in onCreate, before the view exists, which is why refreshPurchaseState checks
        // the binding before drawing.
        addSubscription(ApiClient.getInstance().getSubsStatus()
                .subscribe(new Observer<BaseV2Model<SubsStatusModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseV2Model<SubsStatusModel> data) {
                        if (data != null && data.getData() != null) {
                            SubsStatusModel stat = data.getData();

                            if (stat.getSpy() != null) {
                                // Each flag is updated only when its section is present in the
                                // response; a missing section leaves the stored status as it was.
                                SubscriptionStatusManager.setShowStatus(stat.getSpy().isStatus());
                            }
                            if (stat.getAntispy() != null) {
                                SubscriptionStatusManager.setAntispyStatus(stat.getAntispy().isStatus());
                            }
                            refreshPurchaseState();
                        }
                    }
                }));
    }

    private void setBannerLink(String clickUrl) {
        // Both handlers are set again for each banner so the button follows the current link.
        bannerBinding.bannerButton.setOnClickListener(view -> openBannerLink(clickUrl, view));
        bannerBinding.bannerClose.setOnClickListener(view -> onBannerClose(view));
    }

    private void updateEmojiTags() {
        long updateTime = App.getPrefs().getLastEmojiBaseTagsUpdate();
        long curTime = System.currentTimeMillis();
        // Refills the daily tag allowance to 100 when it was never set (-1) or at least 24 hours
        // have passed, and stamps the current time.
        if ((updateTime == -1) || (curTime - updateTime) >= 24 * 3600 * 1000) {
            App.getPrefs().putInt(AppPrefs.PrefKey.EMOJI_BASE_TAGS_PER_DAY, 100);
            App.getPrefs().putLong(AppPrefs.PrefKey.LAST_EMOJI_BASE_TAGS_UPDATE, curTime);
        }
    }

    private void showFbBanner(FbBannerModel model) {
        if (bannerBinding == null) {
            inflateBanner();
        }
        try {
            if (model != null) {
                bannerAction = BannerModel.fromFb(model);
            }
            bannerBinding.bannerTitle.setText(model.getTitle());
            // Color.parseColor throws IllegalArgumentException on an unparseable color string; the
            // catch below absorbs it and leaves the banner partly filled.
            bannerBinding.bannerTitle.setTextColor(Color.parseColor(model.getFontColor()));
            bannerBinding.bannerTitle.setVisibility(View.VISIBLE);
            bannerBinding.bannerImage.setBackgroundColor(Color.parseColor(model.getBackgroundColor()));

            setBannerLink(model.getLink());
            loadBannerImage(model.getImage());
            // The fade animation runs only when an image URL is given, because only an image load
            // ends the loop.
            if (!model.getImage().isEmpty()) {
                startBannerAnimation();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void loadAppSupport() {
        // Refreshes the balance from the server only when no searches are left.
        if (App.getPrefs().getSearchesCountAvailable() <= 0) {
            ApiClient.getInstance().getNumcyBalance()
                    .subscribe(EmptyAction.create());
        }
    }

    private void showServerBanner(InitialDataModel.Banner banner) {
        // With no server banner, any banner already inflated is hidden.
        if (banner == null) {
            if (bannerBinding != null) {
                bannerBinding.bannerLayout.setVisibility(View.GONE);
            }
        } else {
            try {
                bannerAction = BannerModel.fromServer(banner);
                if (bannerBinding == null) {
                    inflateBanner();
                } else {
                    bannerBinding.bannerLayout.setVisibility(View.VISIBLE);
                }

                bannerBinding.bannerTitle.setText(banner.getTitle());
                loadBannerImage(banner.getBackground());

                // The fade starts before the image request finishes and stops when
                // loadBannerImage's callback fires.
                startBannerAnimation();
                setBannerLink(banner.getClickUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after all search history has been deleted: shows an empty list and refreshes the clear
     * button.
     */
    private void finishEvents() {
        applyHistoryList(new ArrayList<>(), true);
        updateEmptyState();
    }

    private void updateChecksWidget(int status) {
        if (binding == null || binding.numcyWidget == null) {
            return;
        }
        // A count above 5, or -1, hides the widget; any other value, for example 3 or 0, refreshes
        // it and makes it visible.
        if (status > 5 || status == -1) {
            if (binding.numcyWidget.getVisibility() != View.GONE) {
                binding.numcyWidget.setVisibility(View.GONE);
            }
        } else if (status <= 5) {
            if (binding != null && binding.numcyWidget != null) {
                binding.numcyWidget.updateView();
                if (binding.numcyWidget.getVisibility() != View.VISIBLE) {
                    binding.numcyWidget.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void startBannerAnimation() {
        // mutate() gives this view its own copy of the background's state, so changes do not reach
        // other views that use the same drawable.
        if (bannerBinding.bannerLayout.getBackground() != null) {
            bannerBinding.bannerLayout.getBackground().mutate();
        }
        // Fade-in goes from half to full opacity over 1 s after a 1 s delay, and fade-out goes
        // back over 1 s, so one cycle lasts 3 s.
        fadeInAnimation = new AlphaAnimation(0.5f, 1f);
        fadeInAnimation.setDuration(1000);
        fadeInAnimation.setStartOffset(1000);
        fadeOutAnimation = new AlphaAnimation(1f, 0.5f);
        fadeOutAnimation.setDuration(1000);

        fadeInAnimation.setAnimationListener(fadeInListener);
        fadeOutAnimation.setAnimationListener(fadeOutListener);

        bannerBinding.bannerLayout.startAnimation(fadeInAnimation);
    }

    private void delayedRefresh(Long aLong) {
        try {
            // Any exception from opening the subscriptions dialog after the delay is discarded.
            refreshPurchasesAndOpen();
        } catch (Throwable throwable) {
        }
    }

    private void resetSearchCounter() {
        long ts = App.getPrefs().getSearchesLastUpdate();

        // -1 means no timestamp was stored, so the counter is reset and a first timestamp written.
        if (ts == -1) {
            App.getPrefs().resetSearchesCountAvailable();
            App.getPrefs().putLong(AppPrefs.PrefKey.SEARCHES_LAST_UPDATE, System.currentTimeMillis());
        } else {
            DateHelper info1 = new DateHelper(ts);
            DateHelper info2 = new DateHelper(System.currentTimeMillis());

            // Otherwise the counter resets only when year and month match the stored time and
            // today's day number is greater, for example stored on the 10th and now the 12th of
            // the same month.
            if (info1.getYear() == info2.getYear() && info1.getMonth() == info2.getMonth() &&
                    info2.getDay() > info1.getDay()) {
                App.getPrefs().resetSearchesCountAvailable();
                App.getPrefs().putLong(AppPrefs.PrefKey.SEARCHES_LAST_UPDATE, System.currentTimeMillis());
            }
        }
    }

    private void updateHistoryCounter() {
        if (binding == null || binding.bansView == null) {
            return;
        }

        // The title is the blacklist string followed by a space and the unread count in the
        // manatee color; for example a count of 3 appends " 3".
        int count = SmsMessageManager.getInstance().getUnreadCount();

        SpannableStringBuilder builder = new SpannableStringBuilder();

        String blackText = getResources().getString(R.string.menu_blacklist);
        String greyText = " " + count;
        SpannableString spannableString = new SpannableString(greyText);
        spannableString.setSpan(new ForegroundColorSpan(
                        getResources().getColor(R.color.manatee)),
                0, greyText.length(), 0);
        builder.append(blackText);
        builder.append(spannableString);

        binding.bansTitle.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Emits the full stored event list once and completes, or reports whatever EventList throws
     * through onError.
     */
    private static void fetchPendingItems(Subscriber subscriber) {
        try {
            subscriber.onNext(EventList.getInstance().getItems());
            subscriber.onCompleted();
        } catch (Throwable throwable) {
            subscriber.onError(throwable);
        }
    }

    private void updateTabs() {
        // Only the selected tab's content is visible; the events root exists only after showEvents
        // has inflated it.
        binding.historyContainer.setVisibility(currentTab == 1 ? View.VISIBLE : View.GONE);
        if (eventsBinding != null) {
            eventsBinding.eventsRoot.setVisibility(currentTab == 2 ? View.VISIBLE : View.GONE);
        }

        binding.historyView.setTextColor(currentTab == 1 ? ContextCompat.getColor(getActivity(),
                R.color.dn_call_screen_text1) : ContextCompat.getColor(getActivity(),
                R.color.dn_call_screen_text2));
        binding.eventsView.setTextColor(currentTab == 2 ? ContextCompat.getColor(getActivity(),
                R.color.dn_call_screen_text1) : ContextCompat.getColor(getActivity(),
                R.color.dn_call_screen_text2));

        // The unselected underline is INVISIBLE rather than GONE, so both titles keep their layout
        // height.
        binding.historyUnderline.setVisibility(currentTab == 1 ? View.VISIBLE : View.INVISIBLE);
        binding.eventsUnderline.setVisibility(currentTab == 2 ? View.VISIBLE : View.INVISIBLE);

        updateEmptyState();
    }

    private void checkNumberPaste() {
        // Consumes text the activity was holding; an 11-digit number starting with 8 is used as
        // is, for example "8 (912) 000-00-00" becomes "89120000000".
        String number = ((MainActivity) getActivity()).consumePendingText();
        if (number != null && !number.isEmpty()) {
            String digits = number.replaceAll("[^0-9]", "");
            if (digits.startsWith("8") && digits.length() == 11) {
                binding.numberView.setText(digits);
                return;
            }
            // Other digit strings are parsed and written as "+" plus country code plus national
            // number; if parsing fails a toast reports an invalid number.
            PhoneNumber phoneNumber = PhoneNumberFormatter.getInstance().parseLongNumber(digits);
            if (phoneNumber != null) {
                String national = String.valueOf(phoneNumber.getNationalNumber());
                String code = "+" + phoneNumber.getCountryCode();
                binding.numberView.setText(code + national);
            } else {
                Toast.makeText(getActivity(), getString(R.string.search_invalid_enter_number), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The order matters: clear paging, fill the pending list, append the first page and only then
     * attach the adapter and set the empty view.
     */
    private void onHistoryLoaded(List<EventList.EventEntry> items) {
        clearHistoryList();
        pendingItems.addAll(items);
        loadNextPage();
        refreshHistoryAdapter();
    }

    private void onHistoryError(Throwable throwable) {
        clearHistoryList();
        // An empty list is set so the adapter shows no stale rows after a failed read.
        historyAdapter.setEvents(new ArrayList<>());
        refreshHistoryAdapter();
        updateEmptyState();
    }

    private void updateEmptyState() {
        if (currentTab == 1) {
            // The clear button is INVISIBLE rather than GONE when the current tab's list is empty,
            // so the header keeps its layout.
            binding.clearButton.setVisibility(isRecyclerEmpty(binding.list) ? View.INVISIBLE : View.VISIBLE);
        } else {
            binding.clearButton.setVisibility(isRecyclerEmpty(eventsBinding.eventsList) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void setupClickListeners() {
        // The dialer tile is redrawn first, since its state may have changed since the last run.
        updateDialerTile();

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();

                // The purchases tile and the purchase button both open the subscriptions dialog.
                if (id == R.id.purchasesView) {
                    refreshPurchasesAndOpen();
                } else if (id == R.id.buttonPurchase) {
                    refreshPurchasesAndOpen();
                } else if (id == R.id.bansView) {
                    openBans();
                } else if (id == R.id.requestsFOFView) {
                    showFofDialog();
                } else if (id == R.id.notesView) {
                    openNotes();
                } else if (id == R.id.widgetView) {
                    openWidget();
                } else if (id == R.id.iconsView) {
                    openIcons();
                }
            }
        };

        binding.purchasesView.setOnClickListener(clickListener);
        binding.buttonPurchase.setOnClickListener(clickListener);
        binding.bansView.setOnClickListener(clickListener);
        binding.requestsFOFView.setOnClickListener(clickListener);
        binding.notesView.setOnClickListener(clickListener);
        binding.widgetView.setOnClickListener(clickListener);
        binding.iconsView.setOnClickListener(clickListener);

    }

    /**
     * Both outcomes stop the fade loop; returning false lets Glide go on with its normal handling,
     * putting the image or the error drawable into the target.
     */
    private void loadBannerImage(String image) {
        Glide.with(requireContext())
                .load(image)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        bannerBinding.bannerLayout.clearAnimation();
                        animationEnabled = false;
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        bannerBinding.bannerLayout.clearAnimation();
                        // The title is shown again once the image is ready.
                        bannerBinding.bannerTitle.setVisibility(View.VISIBLE);
                        animationEnabled = false;
                        return false;
                    }
                })
                .into(bannerBinding.bannerImage);
    }

    private void showEvents() {
        // Inflates and configures the events list once; later calls only show the progress bar and
        // reload the stored events.
        if (!eventsInflated) {
            eventsInflated = true;
            eventsBinding = EventsBinding.bind(binding.eventsContainerViewStub.inflate());
            eventsBinding.eventsList.setLayoutManager(new LinearLayoutManager(getContext()));
            eventsBinding.eventsList.setNestedScrollingEnabled(false);
            eventsBinding.eventsList.setFocusable(false);
        }
        eventsBinding.eventsEmpty.setVisibility(View.GONE);
        eventsBinding.eventsClearContainer.setVisibility(View.GONE);
        eventsBinding.eventsProgress.setVisibility(View.VISIBLE);
        loadHistory();
    }

    /**
     * Appends the next slice of pendingItems, from lastLoadedIndex + 1 up to visibleItemsPerPage
     * entries; with 12 entries the calls add 0 to 4, 5 to 9, then 10 and 11.
     */
    private void loadNextPage() {
        ArrayList<EventList.EventEntry> nextItems = new ArrayList<>();
        int nextIndex = lastLoadedIndex + 1;

        // When nothing is left to add, the adapter's last-new flag is cleared instead.
        if (pendingItems.size() <= 0 || nextIndex >= pendingItems.size()) {
            historyAdapter.clearLastNewFlag();
            return;
        }

        try {
            // endIndex is capped at the last index; for example lastLoadedIndex 9 and size 12
            // gives 14 capped to 11.
            int endIndex = (lastLoadedIndex + visibleItemsPerPage) >= (pendingItems.size() - 1) ? (pendingItems.size() - 1) : (lastLoadedIndex + visibleItemsPerPage);
            nextItems.addAll(pendingItems.subList(nextIndex, endIndex + 1));

            historyAdapter.appendEvents(nextItems);

            lastLoadedIndex = endIndex;

            updateEmptyState();
        } catch (Throwable ignored) {
        }

    }

    private void updateUnreadBadge() {
        try {
            // The counter badge shows only for a positive count of new requests, and
            // TextHelper.shortCount formats its text.
            long count = App.getPrefs().getFofNewRequestCount();
            if (count > 0) {
                binding.fofViewMoreViewCounter.setVisibility(View.VISIBLE);
                binding.fofViewMoreViewCounterText.setText(TextHelper.shortCount(count));
            } else {
                binding.fofViewMoreViewCounter.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFeaturedNumbers(ArrayList<InitialDataModel.FeaturedNumber> items) {
        // The block is shown only when the user has not hidden it within the last 24 hours.
        if (!isFeaturedStale()) {
            showFeatured = false;
            return;
        }

        showFeatured = true;
        FeaturedNumbersAdapter adapter = new FeaturedNumbersAdapter();
        // A footer item is appended to the list passed in, so the caller's list is changed too.
        items.add(FeaturedNumbersAdapter.createFooter());
        adapter.setListener(new FeaturedNumbersAdapter.FeaturedListener() {

            // Drops taps while a previous tap's 200 ms delay is still pending; both completion and
            // failure clear it.
            private boolean busy = false;

            private void onFailure(Throwable throwable) {
                busy = false;
            }

            private void onDelivered(int hint, String phone) {
                // Hint 0 opens the tapped number's profile; any other hint switches the activity
                // to tab 1 when the host is MainActivity.
                if (hint == 0) {
                    PersonManager.getInstance().openProfileByNumber(
                            getActivity(), phone, "FEATURED_NUMBERS");
                } else if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).selectTab(1, true);
                }
                busy = false;
            }

            @Override
            public void onItemClick(int hint, String phone) {
                if (busy) {
                    return;
                }
                busy = true;
                Observable.timer(200, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                timestamp -> onTick(timestamp),
                                error -> onFailure(error),
                                () -> onDelivered(hint, phone)
                        );
            }

            private static void onTick(Long timestamp) {
            }

        });
        adapter.setItems(items);
        // Spacing scales with screen density; for example density 2.0 gives a 16 px step and 32 px
        // padding.
        float density = getContext().getResources().getDisplayMetrics().density;
        int step = (int) (8.0f * density);
        int padding = (int) (density * 16.0f);
        DividerDecoration decoration = new DividerDecoration(step, padding, DisplayUtils.getDivider(getContext()));
        binding.interestingProfileList.addItemDecoration(decoration);
        binding.interestingProfileList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.interestingProfileList.setAdapter(adapter);
        binding.featuredProfilesLayout.setVisibility(View.VISIBLE);
        binding.actionHideFeaturedProfiles.setOnClickListener(view -> onFeaturedClose(view));
    }

    private void observeChecks() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed.
        CatalogPresenter.getInstance().getFeaturedItems().observe(getViewLifecycleOwner(), items -> onFeaturedLoaded(items));
    }

    /**
     * Hides the search result view, search icon, placeholder and control layout first, then each
     * case turns on only what its state needs.
     */
    private void setSearchState(SearchState state) {
        searchState = state;
        binding.bottomLayout.setVisibility(View.VISIBLE);

        boolean searchWasVisible = false;
        if (searchNumberView != null) {
            // Whether the result view was showing decides if SEARCH keeps it visible or scrolls to
            // the top and switches to tab 1.
            searchWasVisible = searchNumberView.getVisibility() == View.VISIBLE;
            searchNumberView.setVisibility(View.GONE);
        }

        binding.searchView.setVisibility(View.GONE);
        binding.searchPlaceholder.setVisibility(View.GONE);
        binding.controlLayout.setVisibility(View.GONE);

        switch (state) {
            case NO_SEARCH: {
                binding.searchView.setVisibility(View.VISIBLE);
                binding.scrollView.scrollTo(0, 0);
                binding.controlLayout.setVisibility(View.VISIBLE);
                // The idle screen restores the bar to its true setting and brings back the
                // featured block if it has not been hidden.
                setSearchBarExpanded(true);
                if (showFeatured) {
                    binding.featuredProfilesLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case PRESEARCH: {
                binding.searchView.setVisibility(View.VISIBLE);
                binding.scrollView.scrollTo(0, 0);
                setSearchBarExpanded(false);
                currentTab = 1;
                updateTabs();
                binding.floatNumcy.setTimerVisible(false);
                binding.featuredProfilesLayout.setVisibility(View.GONE);
                binding.payHomeBanner.setVisibility(View.GONE);
                break;
            }
            case SEARCH: {
                if (searchWasVisible) {
                    searchNumberView.setVisibility(View.VISIBLE);
                } else {
                    binding.scrollView.scrollTo(0, 0);
                    currentTab = 1;
                    updateTabs();
                }
                binding.searchPlaceholder.setVisibility(View.VISIBLE);
                setSearchBarExpanded(false);
                binding.floatNumcy.setTimerVisible(false);
                binding.featuredProfilesLayout.setVisibility(View.GONE);
                binding.payHomeBanner.setVisibility(View.GONE);
                break;
            }
            case SEARCH_RESULT: {
                searchNumberView.setVisibility(View.VISIBLE);
                binding.searchView.setVisibility(View.VISIBLE);
                setSearchBarExpanded(false);
                // The result state also hides the bottom layout with the tabs.
                binding.bottomLayout.setVisibility(View.GONE);
                binding.floatNumcy.setTimerVisible(false);
                binding.featuredProfilesLayout.setVisibility(View.GONE);
                binding.payHomeBanner.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }

    }

    private void postSearchState(SearchState state) {
        // Posting defers the change until the current callback, such as a focus change or timer,
        // has returned.
        new Handler().post(() -> applySearchStateLater(state));
    }

    private void hideBannerAndMark() {
        // The banner disappears at once, while the closed state is written on the io scheduler.
        bannerBinding.bannerLayout.setVisibility(View.GONE);
        Observable.create(subscriber -> dismissFeaturedNumber(subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create());
    }

    private void scheduleSearchReset() {
        // Returns the screen to NO_SEARCH after 300 ms, on completion as well as on error.
        addSubscription(Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        aLong -> onResetTick(aLong),
                        error -> onResetError(error),
                        () -> onResetDone()));
    }

    /**
     * Builds the notes title followed by a space and the count in the manatee color; for example 5
     * appends " 5".
     */
    private void updateNotesCount(int count) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String blackText = getResources().getString(R.string.notes_title);
        String greyText = " " + count;
        SpannableString spannableString = new SpannableString(greyText);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.manatee)), 0, greyText.length(), 0);
        builder.append(blackText);
        builder.append(spannableString);
        binding.notesTitle.setText(builder, TextView.BufferType.SPANNABLE);
    }

    private void setupSearchField() {
        binding.numberView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press shows a popup with paste, and copy when the field has text;
                // returning false leaves the long click unconsumed for the field's own handling.
                PopupMenu menu = createPasteMenu();
                menu.show();
                return false;
            }
        });

        binding.numberView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Any of four IME actions hides the keyboard and searches the normalized field
                // text.
                if (i == EditorInfo.IME_ACTION_GO ||
                        i == EditorInfo.IME_ACTION_DONE ||
                        i == EditorInfo.IME_ACTION_NEXT ||
                        i == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hide(binding.numberView);
                    String text = PhoneNumberFormatter.getInstance().normalize(binding.numberView.getText().toString());
                    performSearch(text);
                    return true;
                }
                return false;
            }
        });

        binding.numberView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back clears the field's focus and is consumed; the focus listener then clears
                // the text and changes the state.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    v.clearFocus();
                    return true;
                }
                return false;
            }
        });

        binding.numberView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus switches to a phone keyboard and PRESEARCH; losing it clears the
                // text and goes to PRESEARCH, unless reopenSearch is set, in which case that flag
                // is consumed and the screen resets to NO_SEARCH after 300 ms.
                if (b) {
                    binding.numberView.setInputType(InputType.TYPE_CLASS_PHONE);
                    KeyboardUtils.show(binding.numberView);
                    postSearchState(SearchState.PRESEARCH);
                } else {
                    binding.numberView.setText("");
                    if (!reopenSearch) {
                        postSearchState(SearchState.PRESEARCH);
                    } else {
                        reopenSearch = false;
                        scheduleSearchReset();
                    }
                }
            }
        });

        binding.numberView.setMonitorClickListener(new MonitorEditText.MonitorClickListener() {
            @Override
            public void onPaste() {
                pasteNumber();
            }
        });

        binding.numberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // The search icon shows as enabled only while the field holds text.
                    if (!TextUtils.isEmpty(charSequence)) {
                        binding.searchView.setImageResource(R.drawable.ic_search_enabled);
                    } else {
                        binding.searchView.setImageResource(R.drawable.ic_search_disabled);
                    }
                } catch (Throwable throwable) {
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void setupWidgetListener() {
        binding.floatNumcy.setListener(floatingListener);
    }

    private void setupClickbait() {
        boolean enabled = RemoteConfig.getInstance().isHomeBannerShow();
        boolean showNames = App.getPrefs().isMyProfileShowNames();
        int detailsCount = App.getPrefs().getMyDetailsCount();
        // The banner shows only when remote config enables it, the user's names are hidden and the
        // user has at least one stored detail.
        if (enabled && !showNames && detailsCount > 0) {
            binding.payHomeBanner.setListener(new DetailsClickbaitView.ClickbaitListener() {
                @Override
                public void onSecondAction() {
                    binding.payHomeBanner.setVisibility(View.GONE);
                }

                @Override
                public void onFirstAction() {
                    ((MainActivity) getActivity()).openSpyTab();
                    // The first action opens the spy tab and then hides the banner just as the
                    // second action does.
                    onSecondAction();
                }
            });
            binding.payHomeBanner.setVisibility(View.VISIBLE);
        }
    }

    private void openContacts() {
        ((MainActivity) getActivity()).openContactsDelayed();
    }

    private void updateDialerTile() {
        if (binding == null) {
            return;
        }

        // If the app is the default dialer while the stored state is not 0, the state is reset to
        // 0 and the default flag stored; the switch below still uses the value read before that
        // reset.
        boolean isDefaultDialer = AppLockChecker.isDefaultDialer();

        int dialer = App.getPrefs().getDialerProcessWidget();

        if (isDefaultDialer && dialer != 0) {
            App.getPrefs().setDefaultDialer(true);
            App.getPrefs().setDialerProcessWidget(0);
        }

        // Style and badge are reset first because each case below sets only what it needs.
        binding.widgetOptionTitle.setTextAppearance(R.style.MainTileViewName);
        binding.widgetOptionBadge.setVisibility(View.GONE);

        switch (dialer) {
            case 0: {
                if (isDefaultDialer) {
                    binding.widgetOptionTitle.setText(getResources().getString(R.string.option_widget_text_1_short));
                    binding.widgetOptionTitle.setTextAppearance(R.style.MainTileViewName);
                } else {
                    // Work out the widget state, then redraw the tile with it
                    if (PermissionManager.canDrawOverlays(getContext()) || PermissionManager.isCallScreeningRoleHeld(getContext())) {
                        App.getPrefs().setDialerProcessWidget(1);
                        App.getPrefs().putBoolean(AppPrefs.PrefKey.SHOW_WIDGET, true);
                    } else {
                        App.getPrefs().setDialerProcessWidget(2);
                    }
                    updateDialerTile();
                }
                break;
            }
            case 1: {
                // State 1 needs both permissions for the normal title, so with only one of them
                // the tile shows the badge and the red problem text.
                boolean gotPermission = PermissionManager.canDrawOverlays(getContext())
                        && PermissionManager.isCallScreeningRoleHeld(getContext());
                if (gotPermission) {
                    binding.widgetOptionTitle.setText(getResources().getString(R.string.dialer_option_variant_widget_title_short));
                    binding.widgetOptionTitle.setTextAppearance(R.style.MainTileViewName);
                } else {
                    binding.widgetOptionBadge.setVisibility(View.VISIBLE);
                    binding.widgetOptionTitle.setText(getResources().getString(R.string.widget_problems_title));
                    binding.widgetOptionTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.slider_red));
                }
                break;
            }
            case 2: {
                binding.widgetOptionBadge.setVisibility(View.VISIBLE);
                binding.widgetOptionTitle.setText(getResources().getString(R.string.dialer_option_variant_off));
                binding.widgetOptionTitle.setTextAppearance(R.style.MainTileViewName);
                break;
            }
            default:
                break;
        }
    }

    private void showFofDialog() {
        // The sheet and its listener are created once and reused.
        if (fofDialog == null) {
            fofDialog = FofRequestSheet.newInstance(true);
            fofDialog.setListener(createFofListener());
        }
        if (!fofDialog.isVisible()) {
            fofRequested = true;
            // isAdded guards against adding the same fragment twice, which throws
            // IllegalStateException.
            if (!fofDialog.isAdded()) {
                fofDialog.show(getActivity().getSupportFragmentManager(), "fof_dialog_fragment");
            }
        }
    }

    private PopupMenu createPasteMenu() {
        PopupMenu popup = new PopupMenu(getActivity(), binding.numberView);
        // Item id 1 is paste and id 2 is copy; copy appears only when the field is not empty.
        popup.getMenu().add(1, 1, 1, getContext().getString(R.string.popup_item_paste));
        if (!binding.numberView.getText().toString().equals("")) {
            popup.getMenu().add(1, 2, 2, getContext().getString(R.string.copy));
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == 1) {
                    pasteNumber();
                } else {
                    String number = binding.numberView.getText().toString();
                    ClipboardUtils.copy(number, number);
                }
                return false;
            }
        });
        return popup;
    }

    private void openFaqAndSupport() {
        ((MainActivity) getActivity()).openSettingsSection(105, 1);
        ((MainActivity) getActivity()).selectTab(5, true);
    }

    private void updatePurchaseLabel(boolean error) {
        try {
            // Pro or the show status turns the label green, with pro text taking precedence;
            // otherwise it turns red and shows the error or the default text. Any exception is
            // discarded.
            if (SubscriptionStatusManager.isProEnabled() || SubscriptionStatusManager.isShowStatusEnabled()) {
                binding.purchasesText.setTextColor(ContextCompat.getColor(getActivity(), R.color.slider_green));
                if (SubscriptionStatusManager.isProEnabled()) {
                    binding.purchasesText.setText(R.string.emoji_tag_pro_text);
                } else {
                    binding.purchasesText.setText(R.string.store_status_enabled);
                }
            } else {
                binding.purchasesText.setTextColor(ContextCompat.getColor(getActivity(), R.color.main_screen_red));
                if (error) {
                    binding.purchasesText.setText(getString(R.string.chat_send_error));
                } else {
                    binding.purchasesText.setText(getString(R.string.main_purchases2));
                }
            }
        } catch (Throwable throwable) {
        }
    }

    private void openIcons() {
        ((MainActivity) getActivity()).openSettingsSection(101, 1);
        ((MainActivity) getActivity()).selectTab(5, true);
    }

    private void updatePurchaseIcon() {
        // Precedence is pro, then show or antispy status, then the buy state.
        if (SubscriptionStatusManager.isProEnabled()) {
            binding.buttonPurchase.showPro();
        } else if (SubscriptionStatusManager.isShowStatusEnabled() || SubscriptionStatusManager.isAntispyEnabled()) {
            binding.buttonPurchase.showEnabled();
        } else {
            binding.buttonPurchase.showBuy();
        }
    }

    private void openNotes() {
        ((MainActivity) getActivity()).openNotes();
    }

    private void loadEventsData(boolean isReload) {
        // Clears the pager's complete flag and shows progress; a reload asks the server for
        // history, otherwise the pager's stream is used.
        historyPager.setComplete(false);
        binding.emptyHistoryView.setVisibility(View.GONE);
        binding.list.setVisibility(View.GONE);
        binding.historyProgress.setVisibility(View.VISIBLE);

        if (isReload) {
            addSubscription(ApiClient.getInstance().getHistory()
                    .subscribe(items -> onHistoryReloaded(items), error -> onLoadEventsError(error), () -> onReloadComplete()));
        } else {
            loadEvents();
        }
    }

    private void checkQuestDialog() {
        if (dailyQuest == null) {
            return;
        }
        try {
            // The calendar is fetched when the quest is marked to show, or for a double game whose
            // first item has been opened and second has not; for example isShow false, double
            // game, item counts 2 and 0 qualifies.
            if (dailyQuest.isShow() || (!dailyQuest.isShow() && dailyQuest.isDoubleGame()
                    && dailyQuest.getOpenedItem1() > 0 && dailyQuest.getOpenedItem2() == 0)) {
                addSubscription(ApiClient.getInstance().getQuestCalendar()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<QuestCalendarModel[]>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The timer is shown even when the calendar request fails, in
                                // which case calendarModels keeps its previous value.
                                showTutorial();
                            }

                            @Override
                            public void onNext(QuestCalendarModel[] models) {
                                calendarModels = models;
                                showTutorial();
                            }
                        }));
            } else {
                // A quest with nothing to show is dropped, so a tap on the floating icon no longer
                // opens the dialog.
                dailyQuest = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            dailyQuest = null;
        }
    }

    private void refreshPurchaseState() {
        // Skips drawing when the view has not been created yet or was destroyed.
        if (binding != null) {
            updatePurchaseLabel(false);
            updatePurchaseIcon();
        }
    }

    private void scheduleDelayedOpen() {
        // Opens the subscriptions dialog one second after onCreate handled the launch extra.
        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        delayedRefresh(aLong);
                    }
                });
    }

    private boolean isRecyclerEmpty(RecyclerView recyclerView) {
        boolean result = true;
        try {
            // Treats a missing adapter (the exception is caught) the same as an empty one.
            result = recyclerView.getAdapter().getItemCount() > 0 ? false : true;
        } catch (Throwable throwable) {
        }
        return result;
    }

    private void openWidget() {
        ((MainActivity) getActivity()).openSettingsSection(103, 1);
        ((MainActivity) getActivity()).selectTab(5, true);
    }

    private void resetSearchUi() {
        // Refreshes the badge and balance before clearing the field and putting the search icon
        // back.
        refreshCallsBadge();
        loadAppSupport();

        binding.numberView.setText("");
        binding.searchPlaceholder.setVisibility(View.GONE);
        binding.searchView.setVisibility(View.VISIBLE);
    }

    private void pasteNumber() {
        // Keeps only digits from the clipboard, for example "+7 (900) 000-00-00" becomes
        // "79000000000", dropping the plus sign.
        String text = TextHelper.clipboardText(getContext()).replaceAll("[^0-9]+", "");
        binding.numberView.setText(text);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering removes the receiver from every filter registered in onResume, and the
        // layout listener is removed so it cannot run while the fragment is paused.
        setVisibleToUser(false);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        if (dialogNumcy != null && dialogNumcy.isShowing()) {
            dialogNumcy.dismiss();
        }
        removeLayoutListener();
    }

    public void setVisibleToUser(boolean isVisibleToUser) {
        // Becoming visible refreshes the badge, blacklist counter, purchase state and dialer tile.
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            refreshCallsBadge();
            updateHistoryCounter();
            refreshPurchaseState();
            updateDialerTile();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs first so its needsRefresh flag is seen further down in this method.
        resumePendingSearch();

        setVisibleToUser(true);

        // The same receiver is registered for 13 actions; onPause unregisters all of them with one
        // call.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("com.torvevex.android.managers.SmsManager.ACTION_SUPPORT_NOTIFICATION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter(BansDatabase.ACTION_HISTORY_CHANGED));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter(BansDatabase.ACTION_HISTORY_CLEARED));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter(MainFragment.ACTION_SEARCH_HISTORY_UPDATE));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter(ACTION_NUMBER_PASTE));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("com.torvevex.android.managers.SmsManager.ACTION_RELEASE_NOTIFICATION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("com.torvevex.android.ui.fragments.MainFragment.SOME_EVENT_OCCURRED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("com.torvevex.android.ui.fragments.MainFragment.PHONE_DIALER_CHANGED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("PreferencesFragment.ACTION_NUMCY_UPDATE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter(NumcyTutorialParentFragment.CLOSE_TUTORIAL_ACTION));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_SUB_STATUS"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("com.torvevex.android.utils.MediaStoreUtils.ACTION_APK_DOWNLOADED"));

        updateHistoryCounter();
        updateDialerTile();
        // Picks up any number the activity holds for pasting into the search field.
        checkNumberPaste();
        refreshPurchaseState();
        loadSubscriptionStatus();

        if (needsRefresh) {
            needsRefresh = false;
            loadEventsData(true);
        }

        // The first resume loads both the history and the events list; later resumes only reread
        // the stored events.
        if (!historyLoaded) {
            loadEventsData(true);
            showEvents();
        } else {
            loadHistory();
        }

        updateTabs();

        // Reloads history when the pager's complete flag is still set at this point, as after a
        // number-paste broadcast.
        if (historyPager.isComplete()) {
            loadEventsData(true);
        }

        refreshCallsBadge();

        // A fof sheet was requested, so the main data is reloaded to refresh the request counts.
        if (fofRequested) {
            loadInitialData();
        }

        // The featured block comes back only when the field is unfocused and the block has not
        // been hidden.
        if (binding != null && !binding.numberView.hasFocus() && showFeatured) {
            binding.featuredProfilesLayout.setVisibility(View.VISIBLE);
        }

        updateNotesCount(App.getPrefs().getNotesCount());

        // The presenter is attached on every resume, while run and the version check happen only
        // on the first one.
        DefaultSmsManager.getInstance().getPresenter().attach(getActivity(), this);

        if (firstRun) {
            firstRun = false;
            DefaultSmsManager.getInstance().getPresenter().run();
            checkAppVersion();
        }

        // Clipping to the outline makes the logo follow its background's outline shape.
        binding.bannerLogo.setClipToOutline(true);
        binding.bannerLogo.setImageResource(AppIconManager.getInstance().getIconResId());
    }

    public void openBans() {
        ((MainActivity) getActivity()).openBansPage();
        ((MainActivity) getActivity()).selectTab(3, false);
    }

    /**
     * The list is cleared on screen first, and the stored events are cleared afterward on the io
     * scheduler.
     */
    public void clearEvents() {
        historyAdapter.clearEvents();
        clearHistoryList();
        refreshHistoryAdapter();
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    EventList.getInstance().clear();
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(EmptyAction.create());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stores whether the app is the default dialer before any view is built.
        App.getPrefs().putBoolean(AppPrefs.PrefKey.DEFAULT_DIALER, AppLockChecker.isDefaultDialer());

        // Created here but registered in onResume, so broadcasts are handled only while the
        // fragment is resumed.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(BansDatabase.ACTION_HISTORY_CHANGED) ||
                        action.equals(BansDatabase.ACTION_HISTORY_CLEARED)) {
                    updateHistoryCounter();
                } else if (action.equals(MainFragment.ACTION_SEARCH_HISTORY_UPDATE)) {
                    loadEventsData(false);
                } else if (action.equals(MainFragment.ACTION_NUMBER_PASTE)) {
                    // Sets the pager's complete flag, which makes a later onResume reload history.
                    historyPager.setComplete(true);

                    String numberPaste = intent.getStringExtra(EXTRA_NUMBER_PASTE);
                    if (numberPaste != null) {

                        // Focusing the field fires its focus listener, which shows the keyboard;
                        // the next call hides it again so the profile can open without it.
                        binding.numberView.requestFocus();

                        KeyboardUtils.hide(binding.numberView);

                        String text = numberPaste.replaceAll("[^0-9]+", "");

                        if (!TextUtils.isEmpty(text)) {
                            String source = intent.getStringExtra("extra_source");
                            scheduleDialedNumber(text, source);
                        }
                    }
                } else if (action.equals("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION")) {
                    showEvents();
                } else if (action.equals("com.torvevex.android.managers.SmsManager.ACTION_RELEASE_NOTIFICATION")) {
                    showEvents();
                } else if (action.equals("com.torvevex.android.ui.fragments.MainFragment.SOME_EVENT_OCCURRED")) {
                    showEvents();
                } else if (action.equals("com.torvevex.android.ui.fragments.MainFragment.PHONE_DIALER_CHANGED")) {
                    updateDialerTile();
                } else if (action.equals("PreferencesFragment.ACTION_NUMCY_UPDATE")) {
                    if (binding != null) {
                        binding.numcyWidget.updateView();
                        binding.numcyBalance.updateBalance();
                    }
                } else if (action.equals(NumcyTutorialParentFragment.CLOSE_TUTORIAL_ACTION)) {
                    refreshPurchases();
                } else if (action.equals("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_SUB_STATUS")) {
                    refreshPurchaseState();
                } else if (action.equals("com.torvevex.android.utils.MediaStoreUtils.ACTION_APK_DOWNLOADED")) {
                    onApkDownloaded();
                }
            }

        };

        updateEmojiTags();

        Bundle extras;
        // Only the first matching launch extra in this chain is acted on.
        if (getActivity().getIntent() != null) {
            extras = getActivity().getIntent().getExtras();
        } else {
            extras = null;
        }

        if (extras != null && extras.get("com.torvevex.android.ui.fragments.MainFragment.OPEN_MY_PROFILE") != null) {
            ((MainActivity) getActivity()).openProfile();
        } else if (extras != null && extras.get("com.torvevex.android.ui.fragments.MainFragment.OPEN_BUY_NUMCY") != null) {
            ((MainActivity) getActivity()).openBuyNumcy();
        } else if (extras != null && extras.get("com.torvevex.android.ui.fragments.MainFragment.OPEN_CALLS") != null) {
            ((MainActivity) getActivity()).openHistory();
        } else if (extras != null && extras.get("com.torvevex.android.ui.fragments.MainFragment.OPEN_SMS") != null) {
            ((MainActivity) getActivity()).openSmsTab();
        } else if (extras != null && extras.get("com.torvevex.android.ui.fragments.MainFragment.OPEN_CONTACTS") != null) {
            ((MainActivity) getActivity()).openContacts();
        } else if (extras != null && extras.get("com.torvevex.android.ui.fragments.MainFragment.OPEN_PURCHASES") != null) {
            // The purchases and paywall extras both open the subscriptions dialog after a
            // one-second timer.
            scheduleDelayedOpen();
        } else if (extras != null && extras.get("com.torvevex.android.ui.fragments.MainFragment.OPEN_PAYWALL") != null) {
            scheduleDelayedOpen();
        } else if (extras != null && extras.get("com.torvevex.android.ui.fragments.MainFragment.OPEN_MY_PROFILE_PAYWALL") != null) {
            ((MainActivity) getActivity()).openPaywall();
        } else if (extras != null && extras.get("com.torvevex.android.ui.fragments.MainFragment.OPEN_PROFILE") != null) {
            String number = extras.getString("com.torvevex.android.ui.fragments.MainFragment.TARGET_NUMBER");
            if (number != null && !number.isEmpty()) {
                try {
                    String src = extras.getString("extra_source");
                    // A profile opened without a source tag is reported with the tag "PUSH".
                    if (TextUtils.isEmpty(src)) {
                        src = "PUSH";
                    }
                    PersonManager.getInstance().openProfileByNumber(getActivity(), number, src);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Assigned here in onCreate; onResume, the receiver and the load-more listener all use it
        // without a null check.
        historyPager = HistoryPager.getInstance();

        loadSubscriptionListener();
    }

    public void openMore() {
        // Deletes all search history through the pager; on completion finishEvents shows an empty
        // list.
        addSubscription(historyPager.deleteAll()
                .subscribe(
                        v -> onSearchHistoryNext(v),
                        error -> onSearchHistoryError(error),
                        () -> finishEvents()
                ));
    }

    @Override
    public void onResult(ArrayList<ContactNumber> arrayList, ContactNumber contactNumber) {
        // A result from the contact dialog shows the default SMS presenter's dialog with argument
        // 1.
        DefaultSmsManager.getInstance().getPresenter().show(getParentFragmentManager(), 1);
    }

    public void performSearch(String number) {
        // An empty number is ignored, and when offline a toast is shown and nothing else happens.
        if (number.isEmpty()) {
            return;
        }
        if (!NetworkUtils.isOnline()) {
            Toast.makeText(
                            getActivity(),
                            getString(R.string.server_unavailable_text1),
                            Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        KeyboardUtils.hide(binding.numberView);

        String normalized = AnalyticsTracker.normalizeNumber(number);
        // Searching one's own number opens the user's profile instead of a search.
        if (normalized.equals(App.getInstance().getMyNumber())) {
            ((MainActivity) getActivity()).openProfile();
        } else {
            enterSearchState();

            // Marks the search as pending so the next onResume resets the search screen and
            // reloads history.
            pendingSearch = true;

            addSubscription(
                    Observable.timer(300, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> searchNumber(normalized))
            );
        }
    }

    public void refreshPurchasesAndOpen() {
        DefaultSmsManager.getInstance().getPresenter().attach(getActivity(), this);
        SubscriptionStatusManager.showSubsDialog(getChildFragmentManager(), 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding must exist before any setup below, since every helper reads views from it.
        this.binding = FragmentMainBinding.inflate(inflater, container, false);
        final RelativeLayout resultView = binding.getRoot();

        // The layout listener is added before the first layout so it measures the tile rows once
        // they have been laid out.
        globalLayoutListener = createGlobalLayoutListener();
        addLayoutListener();

        setupClickListeners();
        setupSearchField();
        setupWidgetListener();

        refreshPurchaseState();

        shortenLayoutTransition();

        setupClickbait();

        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setNestedScrollingEnabled(false);
        binding.list.setFocusable(false);

        binding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v,
                                       int scrollX,
                                       int scrollY,
                                       int oldScrollX,
                                       int oldScrollY) {

                // Reached the bottom: show the next page of events
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    loadNextPage();
                }

                // The first time the scroll reaches the history container's top, the
                // swipe-to-remove hint is shown.
                if (scrollY >= binding.historyContainer.getY() && !scrolledPastHeader) {
                    scrolledPastHeader = true;
                    trimSearchHistory();
                }

                onScrollDirectionChanged(scrollY, oldScrollY);

            }
        });
        historyAdapter = new EventsAdapter(getActivity());
        itemDecoration = new VerticalSpaceDecoration(getContext().getResources()
                .getDimensionPixelSize(R.dimen.events_vertical_height));
        // Allows left swipes only and no dragging; a swiped event is removed from the adapter and
        // deleted from storage, and errors are ignored.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                try {
                    int position = viewHolder.getAdapterPosition();
                    EventFormatter.deleteEvent(historyAdapter.removeEventAt(position));
                    // The helper is attached only by refreshHistoryAdapter after the events stub
                    // is inflated, so eventsBinding is set here.
                    eventsBinding.eventsEmpty.setVisibility(historyAdapter.getItemCount() > 0 ?
                            View.GONE : View.VISIBLE);
                    updateEmptyState();
                } catch (Exception ignored) {
                }
            }
        });

        // Created once per view and used by showNumcyTutorial and refreshPurchases.
        tutorialFragment = NumcyTutorialParentFragment.newInstance();

        // Set directly, not posted, so the first frame already shows the idle layout.
        setSearchState(SearchState.NO_SEARCH);

        if (binding != null && binding.numcyWidget != null) {
            binding.numcyWidget.setListener(checksListener);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();

                if (id == R.id.searchView) {
                    String normalized = PhoneNumberFormatter.getInstance()
                            .normalize(binding.numberView.getText().toString());
                    performSearch(normalized);

                } else if (id == R.id.clearButton) {
                    confirmClearHistory();

                } else if (id == R.id.historyTitleContainer) {
                    currentTab = 1;
                    updateTabs();

                } else if (id == R.id.eventsTitleContainer) {
                    currentTab = 2;
                    updateTabs();

                } else if (id == R.id.faqAndSupportView) {
                    openFaqAndSupport();

                } else if (id == R.id.ivShowContacts) {
                    openContacts();
                }
            }
        };

        binding.searchView.setOnClickListener(clickListener);
        binding.clearButton.setOnClickListener(clickListener);
        binding.historyTitleContainer.setOnClickListener(clickListener);
        binding.eventsTitleContainer.setOnClickListener(clickListener);
        binding.faqAndSupportView.setOnClickListener(clickListener);
        binding.ivShowContacts.setOnClickListener(clickListener);
        binding.numcyBalance.setOnClickListener(v -> onSettingsClick(v));

        showFofIncomingIfNeeded();

        Intent intent = getActivity().getIntent();
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null) {
            // A bans extra selects tab 3 and a preferences extra selects tab 5; when both are
            // present, bans wins.
            if (getActivity().getIntent().getExtras().get(
                    "com.torvevex.android.ui.fragments.MainFragment.OPEN_BANS_EXTRA") != null) {
                ((MainActivity) getActivity()).selectTab(3, false);
            } else if (getActivity().getIntent().getExtras().get(
                    "com.torvevex.android.managers.PreferencesFragment.OPEN_PREFS_EXTRA") != null) {
                ((MainActivity) getActivity()).selectTab(5, true);
            }
        }

        loadInitialData();

        // Read once per view; trimSearchHistory writes the count back but does not update these
        // fields.
        searchHistoryRemoving = App.getPrefs().getBoolean2(AppPrefs.PrefKey.SHOW_SEARCH_HISTORY_REMOVING, true);
        searchHistoryRemovingCount = App.getPrefs().getIntOrDefault(AppPrefs.PrefKey.SHOW_SEARCH_HISTORY_REMOVING_COUNT, 0);

        loadSmsSupportStatus();

        observeChecks();

        // Fades the top view in over 200 ms.
        ImageLoader.getInstance().fadeIn(binding.topView, 200L);

        return resultView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so later callbacks see null and skip their view work.
        binding = null;
        super.onDestroyView();
    }

    /**
     * No-op handlers passed to subscriptions whose ticks, results or errors need no action here.
     */
    private static void onAdBannerLoaded(ResponseBody body) {
    }

    private static void onEventsComplete() {
    }

    private static void onDialTick(Long timestamp) {
    }

    private static void onDialError(Throwable throwable) {
    }

    private static void onBannerError(Throwable throwable) {
    }

    private static void onBannerComplete() {
    }

    private static void onResetTick(Long aLong) {
    }

    private static void onReloadComplete() {
    }

    private static void onSearchHistoryNext(Void aVoid) {
    }

    private static void onSearchHistoryError(Throwable throwable) {
    }

    private static void onHistoryComplete() {
    }

    /**
     * What each state shows is set by the cases in setSearchState; the focus listener sets
     * PRESEARCH, performSearch sets SEARCH, and the reset timer sets NO_SEARCH.
     */
    private enum SearchState {
        NO_SEARCH,
        PRESEARCH,
        SEARCH,
        SEARCH_RESULT
    }

}
