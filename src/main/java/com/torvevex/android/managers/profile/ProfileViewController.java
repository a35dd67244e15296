/*
 * Drives one profile screen: loads a person by phone number, by server profile id or from the
 * catalog, keeps that PersonInfo and the chosen tab, and turns them into list snapshots for the
 * view. Work runs as RxJava jobs on the io scheduler, collected in one CompositeSubscription.
 * Results go out through two LiveData streams: stateLive carries whole tab contents and load
 * outcomes, and eventLive carries one-shot UI requests such as dialogs, row refreshes and
 * navigation. Most public methods read the shared person field without a null check, so a load has
 * to have set it first. The lifecycle callbacks start and stop a debounce pipeline and, for the
 * own profile, tear everything down on stop.
 */
package com.torvevex.android.managers.profile;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torvevex.android.App;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.views.CommentsView;
import com.torvevex.android.ui.views.ProfileHeaderView;

import ui.adapters.PollAdapter;

import app.api.ApiClient;

import app.core.CallLogManager;
import app.core.ContactChecker;
import app.core.HistoryPager;
import app.core.ImageRequestClient;
import app.core.NumcyBroadcaster;
import app.core.PersonManager;
import app.core.PollManager;
import app.core.RemoteConfig;
import core.SimHelper;

import app.person.query.CallHistoryDb;
import data.CallLog;
import app.person.query.CommentText;
import app.person.query.ContactDatabase2;
import app.person.query.IgnoredNumbers;

import dialogs.ActionSheet;
import app.dialogs.RecipientSheet;

import items.BlockItem;
import items.CallsItem;
import items.ContactInfo;
import items.EndItem;
import items.FooterItem;
import items.GroupItem;
import items.HeaderItem;
import items.LoadingItem;
import items.NameItem;
import items.NamesItem;
import items.PersonItem;
import items.ProgressItem;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.jobs.BanJob;
import app.jobs.CommentsSyncJob;

import ui.adapter.CommentListItems;

import app.model.PersonInfo;
import app.model.ProgressState;
import app.dialogs.CallItem;
import app.list.PositionedItem;

import com.birbit.android.jobqueue.JobStatus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import analytics.AnalyticsLogger2;
import analytics.AppPrefs;
import analytics.ContactsProvider;
import analytics.EmptyAction;
import utils.ErrorParser;
import analytics.NetworkUtils;
import android.telephony.PhoneNumberUtils;
import analytics.PhoneNumberFormatter;
import analytics.SettingsNavigator;

import viewstate.ActionEvent;
import app.list.BanEvent;
import app.list.ReportStateClose;
import viewstate.CallEntryEvent;
import app.list.CallHistoryBuilder;
import app.list.CallOrSmsEvent;
import app.list.CancelFailure;
import viewstate.CloseEvent;
import viewstate.CommentEvent;
import viewstate.CommentMenuEvent;
import app.list.ContactCommentItem;
import app.list.CopyNumberEvent;
import app.list.CountState;
import app.list.DaysState;
import app.list.DisplayOption;
import app.list.EmptyFooter;
import app.list.EmptyRow;
import viewstate.ErrorEvent;
import viewstate.FeedbackEvent;
import viewstate.HelpEvent;
import app.list.HistoryEvent;
import app.list.IdleState;
import app.list.ItemState;
import app.list.ItemTitleState;
import profile.LinkEvent;
import app.list.MessageState;
import app.list.ModelState;
import app.list.ModelWithId;
import app.list.NamedListState;
import app.list.NeuroOwlReportPresenter;
import viewstate.PhotoEvent;
import viewstate.PositionEvent;
import viewstate.PremiumEvent;
import viewstate.PrivacyEvent;
import app.list.ProfileErrorEvent;
import app.list.ProfileLoadedEvent;
import app.list.ProfileStateEvent;
import app.list.RatingEvent;
import app.list.RatingItem;
import app.list.RecentContacts;
import app.list.RefreshProfileEvent;
import app.list.ReportCountEvent;
import app.list.ReportFlagEvent;
import app.list.ReportModelEvent;
import viewstate.ReportNameEvent;
import app.list.ReportPageState;
import app.list.ReportStateChanged;
import app.list.ReportStateEmpty;
import app.list.ReportStateHide;
import app.list.ReportStateItem;
import app.list.ReportStateNone;
import app.list.ReportStateOpen;
import app.list.ReportStateRetry;
import app.list.ReportStateUpdated;
import app.list.ReportTextCommand;
import app.list.RequestFailure;
import app.list.RequestStateFactory;
import viewstate.RequestsEvent;
import app.list.ResultsListManager;
import app.list.RetryState;
import viewstate.ReviewsEvent;
import viewstate.SearchEvent;
import app.list.SetNoteEvent;
import viewstate.SettingsEvent;
import viewstate.ShareEvent;
import viewstate.SimLevelEvent;
import viewstate.StatisticsEvent;
import viewstate.TagsEvent;
import viewstate.TextEvent;
import app.list.TextFlagState;
import viewstate.TitleEvent;
import viewstate.UrlEvent;

/**
 * Lifecycle observer that owns the screen's state. Every posting goes through postValue, so
 * methods may run on io threads; if several values are posted to the same LiveData before the main
 * thread picks them up, observers see only the last one.
 */
public class ProfileViewController implements DefaultLifecycleObserver {

    /**
     * Holds every async job started here. cancelAll clears it, and onDestroy sets it to null, so
     * after onDestroy any method that adds a job would fail with a NullPointerException; nothing
     * may be started after destruction.
     */
    private CompositeSubscription subscriptions;
    /**
     * Supplies the default tab (ProfileTabs.ProfileTab) that fallbackTab and buildDetailsTabs map
     * onto this class's own ProfileTab values.
     */
    private final ProfileTabs tabProvider;
    /**
     * Keeps persons shown earlier and a filter number; loadPersonById pushes the outgoing person,
     * and attemptAutoCall and loadPersonFromSource pop them back.
     */
    private final RecentContacts pageStore;
    /**
     * Builds the call-history and name rows for the Calls tab; applyPerson, onCatalogLoaded and
     * buildNamesTabs feed it the current numbers.
     */
    private final CallHistoryBuilder callLog;
    /**
     * Owns the Names tab: loading flag, cached rows and like or dislike calls for name rows.
     */
    private final ResultsListManager listState;
    /**
     * Builds the request-state row that updateRequestState swaps into the Info list.
     */
    private final RequestStateFactory requestMapper;
    /**
     * Holds the report generation state whose progress value the poll ticker advances and whose
     * rows replace the progress row in the Info list.
     */
    private final NeuroOwlReportPresenter timerState;
    /**
     * Owns the Info tab row list and the comment editor mode; pushCurrentItems draws from its
     * getItems, and onDestroy releases it.
     */
    private final ProfileCommentsManager profileRepository;

    /**
     * Each push method posts its list only when this matches its tab; a list built for another tab
     * is dropped and rebuilt when that tab is selected.
     */
    private ProfileTab tab = ProfileTab.Info;
    /**
     * Kept apart from subscriptions so the progress ticker can be stopped on its own; at most one
     * ticker runs because startPoll cancels the previous one.
     */
    private Subscription pollSubscription;
    private Subscription debounceSubscription;
    /**
     * Replaced by every successful load and also by the local fallback in loadPersonOrFallback, so
     * async callbacks always act on whichever person is current when they run.
     */
    private PersonInfo person;
    /**
     * Set by applyPerson and onCatalogLoaded; decides whether openApp launches the contacts app
     * directly and whether checkSimOffer may show its prompt.
     */
    private boolean isCallable;
    /**
     * Fixed at construction; only for the own profile does onStop tear the screen down.
     */
    private boolean isSelf;
    /**
     * Starts at ReportStateNone so an observer attaching before any load sees the neutral state,
     * and each new load resets it to that value before fetching.
     */
    private final MutableLiveData<ProfileStateEvent> stateLive = new MutableLiveData<>(new ReportStateNone());
    private final LiveData<ProfileStateEvent> state = stateLive;
    /**
     * Carries one-shot requests to the view; it has no initial value, so a new observer receives
     * only the last posted event, if any.
     */
    private final MutableLiveData<DisplayOption> eventLive = new MutableLiveData<>();
    private final LiveData<DisplayOption> events = eventLive;
    /**
     * While true, onStop leaves the own profile's jobs running instead of closing it.
     */
    private boolean reloadRequested = false;
    /**
     * Referrer and coverage of the last load by number, reused by refreshCurrentTab,
     * attemptAutoCall's pop, reloadWithBalance and handleTrustActivity.
     */
    private String lastSource;
    private int lastPosition;
    /**
     * Replaced in initDebounce, so notifyDebounce always feeds the subject that the current
     * debounce subscription listens to.
     */
    private PublishSubject<Boolean> debounceSubject = PublishSubject.create();
    /**
     * One-shot: runPendingRefresh clears it and then starts dialLastNumber once the profile has
     * loaded.
     */
    private boolean pendingRefresh;
    /**
     * One-shot: fallbackTab clears it and opens the Names tab instead of the provider's default.
     */
    private boolean pendingNames;
    /**
     * Remembers the arguments of the last started load, in one of the three Pending classes, so
     * reloadLast can replay it.
     */
    private PendingLoad pendingLoad;
    /**
     * Stops shouldAutoCall from opening the exit editor a second time; attemptAutoCall clears it
     * again when it pops the previous profile.
     */
    private boolean autoCallInProgress = false;
    /**
     * Set true by each load and consumed by consumeFirstLoad, which therefore answers true once
     * per load.
     */
    private boolean firstLoad = true;
    private boolean fromCatalog;
    /**
     * Counts ticks of the poll ticker and is passed to buildProgressStatus on each tick.
     */
    private long pollCount;
    /**
     * Used to launch external apps and dialer or message screens from the open and emit methods.
     */
    private Activity activity;

    /**
     * Tells loadPersonOrFallback how the failed load was started; only REGULAR, used by loads by
     * number, turns an UnknownHostException into an offline profile.
     */
    private enum LookupMode {
        BY_ID,
        BY_ID_FROM_CATALOG,
        REGULAR
    }

    /**
     * The controller's own tab set; Names corresponds to the provider's Details value.
     */
    public enum ProfileTab {
        Info,
        Names,
        Calls
    }

    /**
     * Marker type for the three records reloadLast can replay.
     */
    interface PendingLoad {
    }

    /**
     * Arguments of loadFromCatalog: profile id and coverage.
     */
    class PendingFromCatalog implements PendingLoad {

        long id;
        int position;

        public PendingFromCatalog(long id, int position) {
            this.id = id;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public long getId2() {
            return id;
        }
    }

    /**
     * Arguments of loadPersonById; position holds the referrer value, which controls the access
     * level sent to the server.
     */
    class PendingById implements PendingLoad {

        long id;
        int position;

        public PendingById(long id, int position) {
            this.id = id;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public long getId3() {
            return id;
        }
    }

    /**
     * Arguments of loadPerson; name holds the referrer string, not a person's name, and reloadLast
     * passes it back as the referrer.
     */
    class PendingByNumber implements PendingLoad {

        String number;
        String name;
        int position;

        public PendingByNumber(String number, String name, int position) {
            this.number = number;
            this.name = name;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public String getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }
    }

    public ProfileViewController(String initialSource, ProfileTabs tabProvider, Activity activity) {
        this.tabProvider = tabProvider;
        this.subscriptions = new CompositeSubscription();
        this.pageStore = new RecentContacts(initialSource);
        this.callLog = new CallHistoryBuilder();
        this.listState = new ResultsListManager();
        this.requestMapper = new RequestStateFactory();
        this.timerState = new NeuroOwlReportPresenter();
        // Each controller has its own comments manager, released in onDestroy.
        this.profileRepository = new ProfileCommentsManager(ApiClient.getInstance(), App.getPrefs());
        // isSelf is false for a null or empty source; otherwise the source must equal the own
        // number ignoring case.
        this.isSelf = !TextUtils.isEmpty(initialSource) && initialSource.equalsIgnoreCase(App.getInstance().getOwnNumber());
        this.activity = activity;
    }

    /**
     * Builds a fresh debounce pipeline each time, because onStop() and cancelAll leave the previous one
     * unsubscribed.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
        initDebounce();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // cancelDebounce sets the field to null, so a start after a stop rebuilds the pipeline,
        // while a start right after onCreate finds it set and does nothing.
        if (debounceSubscription == null) {
            initDebounce();
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        // The debounce always stops here; onStart rebuilds it.
        cancelDebounce();
        // For the own profile, unless a reload was requested, every job is cleared, the view is
        // told to close and the state goes back to neutral; clear keeps the composite usable for a
        // later start.
        if (!reloadRequested && isSelf) {
            cancelAll();
            eventLive.postValue(new CloseEvent());
            stateLive.postValue(new ReportStateNone());
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // Stops all jobs and the comments manager before the composite is dropped; nothing may add
        // work afterwards.
        cancelAll();
        profileRepository.release();
        subscriptions = null;
    }

    /**
     * Selecting the current tab is a no-op; otherwise the new tab is loaded, which needs a current
     * person.
     */
    public void selectTab(ProfileTab newTab) {
        if (tab == newTab) {
            return;
        }
        tab = newTab;
        refreshCurrentTab();
    }

    private void refreshCurrentTab() {
        // The Info tab reloads without forcing: a visible person is reloaded by number, which for
        // the same number only rebuilds the rows; otherwise by server id with referrer -1, which
        // lets loadPersonById pick the access level from the SIM count.
        if (tab == ProfileTab.Info) {
            if (person.isVisible()) {
                loadPerson(person.getNumber(), lastSource, lastPosition, false);
            } else {
                loadPersonById(person.getProfileServerId(), -1, false);
            }
        } else if (tab == ProfileTab.Names) {
            showNamesTab(true);
        } else {
            showCallsTab(true);
        }
    }

    /**
     * Puts the comments manager in answer mode for nameModel and asks the view to open an empty
     * editor with the comment prompt; saveChange then posts the text as a reply.
     */
    public void dislikeComment(ContactInfo nameModel, int index) {
        profileRepository.startAnswer(nameModel);
        eventLive.postValue(new ContactCommentItem(false, person,
                "",
                person.getPolls() != null ? person.getPolls().getOnComment() : "",
                CommentsView.ContentKind.Comment, index));
    }

    /**
     * Starts a new comment at the given group and opens an empty editor; saveChange then submits
     * it in NEW mode.
     */
    public void saveComment(GroupItem item, final int position) {
        profileRepository.startNewAt(item);
        eventLive.postValue(new ContactCommentItem(true, person,
                "",
                person.getPolls() != null ? person.getPolls().getOnComment() : "",
                CommentsView.ContentKind.Comment, position));
    }

    /**
     * Starts editing item and opens the editor prefilled with its text; the first flag is false
     * only for items of type 102.
     */
    public void saveTagComment(ContactInfo item, int position) {
        profileRepository.startEditItem(item);
        eventLive.postValue(new ContactCommentItem(item.getType() != 102, person, item.getText(),
                person.getPolls() != null ? person.getPolls().getOnComment() : "",
                CommentsView.ContentKind.Comment,
                position));
    }

    /**
     * Sends likeComment for item; only on completion is the row at position redrawn, and errors
     * are just printed.
     */
    public void deleteRequest(ContactInfo item, final int position) {
        subscriptions.add(profileRepository.likeComment(item)
                .subscribeOn(Schedulers.io())
                .subscribe(ProfileViewController::onModelItem, Throwable::printStackTrace, () ->
                        emitPositionAfterDelete(position)));
    }

    private static void onModelItem(BaseV2Model baseV2Model) {
    }

    private void emitPositionAfterDelete(int position) {
        eventLive.postValue(new DaysState(position));
    }

    /**
     * Returns true when it has acted: either it opened the exit comment editor, or the current
     * person differs from the page store's filter and the previous profile is popped back; false
     * when neither applies.
     */
    public boolean attemptAutoCall() {
        if (shouldAutoCall()) {
            autoCallInProgress = true;
            openCommentEditor();
            return true;
        } else {
            if (person != null && !pageStore.matchesFilter(person.getNumber())) {
                // The state is reset at once, while the pop runs 500 ms later on an io thread.
                stateLive.postValue(new ReportStateNone());
                subscriptions.add(Observable.create(this::loadPersonFromSource)
                        .subscribeOn(Schedulers.io())
                        .delaySubscription(500, TimeUnit.MILLISECONDS)
                        .subscribe(EmptyAction.create()));
                autoCallInProgress = false;
                return true;
            }
            return false;
        }
    }

    /**
     * Runs on an io thread and expects the page store to hold a recent person. A person matching
     * the filter is reloaded, by number if not recently checked, else from the catalog by server
     * id; others get the account or hidden state, checked in that order, or the default tab.
     */
    private void loadPersonFromSource(Subscriber subscriber) {
        person = pageStore.popRecent();
        tab = ProfileTab.Info;
        if (pageStore.matchesFilter(person.getNumber())) {
            if (!person.isRecentlyChecked()) {
                loadPerson(person.getNumber(), lastSource, lastPosition, true);
            } else {
                loadFromCatalog(person.getProfileServerId(), lastPosition);
            }
        } else if (person.isHasAccount()) {
            stateLive.postValue(new ReportStateUpdated(person));
        } else if (person.isHidden()) {
            stateLive.postValue(new ReportStateChanged(person));
        } else {
            fallbackTab(null);
        }
        subscriber.onCompleted();
    }

    private static void onEditSaved(Void aVoid) {
    }

    private static void onEditDone() {
    }

    private static void onIdSaved(Long newId) {
    }

    /**
     * openNames and markPending arm the one-shot flags read after the next load; emitExtra also
     * posts an EmptyFooter event at once.
     */
    public void setPendingFlags(boolean emitExtra, boolean openNames, boolean markPending) {
        pendingNames = openNames;
        pendingRefresh = markPending;
        if (emitExtra) {
            eventLive.postValue(new EmptyFooter());
        }
    }

    /**
     * The poll may only appear for someone else's profile without own comment text, when polls are
     * absent or have a leave prompt, and when the editor is not already open from this path.
     */
    private boolean shouldAutoCall() {

        if (person != null && !person.isMyPerson() &&
                (person.getMyComment() == null
                        || TextUtils.isEmpty(person.getMyComment().getText()))
                && (person.getPolls() == null || !TextUtils.isEmpty(person.getPolls().getOnLeave()))
                && !autoCallInProgress) {

            // one chance in N, with N taken from the remote config
            int chance = Math.toIntExact(RemoteConfig.getInstance().getProfileExitPoll());
            // N of 0 switches the poll off before nextInt, which would reject a bound of 0; a
            // configured value outside the int range makes toIntExact throw.
            if (chance == 0) return false;

            int rnd = randomInt(chance);

            // randomInt gives 1 to N, so the match holds one time in N: with N = 4 the draws 1, 2,
            // 3 return false and 4 returns true.
            return rnd == chance;

        } else {
            return false;
        }

    }

    /**
     * A new Random per call; nextInt(chance) yields 0 to chance - 1 and the +1 shifts it to 1 to
     * chance.
     */
    private int randomInt(int chance) {
        Random r = new Random();
        return r.nextInt(chance) + 1;
    }

    /**
     * Runs after deleteComment completes: the own comment and its id are cleared locally and the
     * Info list is redrawn.
     */
    private void clearNote() {
        person.setMyCommentId(0L);
        person.setMyComment(null);
        pushCurrentItems();

    }

    public void emitPosition(int index) {
        eventLive.postValue(new DaysState(index));
    }

    private void onListRefreshed(List list) {
        pushCurrentItems();
    }

    private void onBlockedList(List list) {
    }

    /**
     * Loads the comment list; success redraws the Info list, failure stops the footer's spinner
     * and redraws only that row.
     */
    public void loadBlockedList(FooterItem item, final int position) {

        subscriptions.add(profileRepository.loadComments()
                .subscribeOn(Schedulers.io())
                .subscribe(result -> onListRefreshed(result), error -> {
                    onBlockError(item, position, error);
                })
        );

    }

    /**
     * Completion of a NEW comment: the manager's first comment becomes the person's own comment
     * with its id, the moderation notice is shown, then the Info list is redrawn.
     */
    private void onCommentNew() {
        CommentModel comment = profileRepository.getFirstComment();
        if (comment != null) {
            person.setMyComment(comment);
            person.setMyCommentId(comment.getId());
        }
        showCommentModeration();
        pushCurrentItems();

    }

    private void showCommentModeration() {
        eventLive.postValue(new TextFlagState("COMMENT_MODERATION", true));
    }

    /**
     * Completion of an ANSWER post: the notice always shows, but the redraw is left to
     * onAnswerCheck's thread load when newer comments exist.
     */
    private void onAnswerDone() {
        showCommentModeration();
        if (!profileRepository.hasNewerComments()) {
            pushCurrentItems();
        }
    }

    /**
     * Runs as onNext before onAnswerDone on the same stream; it loads the next thread only when
     * newer comments exist and redraws on that load's completion.
     */
    private void onAnswerCheck(Long id) {
        if (profileRepository.hasNewerComments()) {
            subscriptions.add(
                    profileRepository.loadNextThread()
                            .subscribeOn(Schedulers.io())
                            .subscribe(this::onBlockedList, Throwable::printStackTrace, this::pushCurrentItems)
            );
        }
    }

    /**
     * With checks enabled and 1 to 5 SIMs, the CHECKS card shows only when the count changed since
     * last stored, and the new count is stored; for example stored 1 and now 2 shows the card and
     * stores 2, and the next call shows nothing. Otherwise the NUMCY card shows when position is
     * above 0.
     */
    private void checkCallChanges(int position, Subscriber subscriber) {
        int simCount = App.getInstance().getSimCount();
        if (App.getInstance().isChecksEnabled() && simCount > 0 && simCount <= 5) {
            int simCountOld = App.getInstance().getLastSimCount();
            if (simCountOld != simCount) {
                App.getInstance().setLastSimCount(simCount);
                eventLive.postValue(new ItemState(ProfileHeaderView.ContactCard.CHECKS));
            } else {
                subscriber.onCompleted();
                return;
            }
        } else {
            if (position > 0) {
                eventLive.postValue(new ItemState(ProfileHeaderView.ContactCard.NUMCY));
            }
        }
        subscriber.onCompleted();
    }

    /**
     * Any one threshold is enough: 2 contacts, or 2 comments, or 3 tags; for example 1 contact, 0
     * comments and 3 tags still posts ReportStateRetry.
     */
    private void checkCounters(Subscriber subscriber) {
        if (person.getContactsCount() >= 2
                || person.getCommentsCount() >= 2
                || (person.getTags() != null && person.getTags().size() >= 3)) {
            eventLive.postValue(new ReportStateRetry());
        }
        subscriber.onCompleted();
    }

    /**
     * Appends the person to the names list state and redraws the Names tab from its cached rows.
     */
    private void saveState(Subscriber subscriber) {
        listState.appendNextPage(person);
        pushNames();
        subscriber.onCompleted();
    }

    /**
     * Loads a thread page for item with false as its flag and redraws the Info list on completion.
     */
    public void removeNote(BlockItem item, final int position) {
        subscriptions.add(profileRepository.loadThreadPage(item, false)
                .subscribeOn(Schedulers.io())
                .subscribe(ProfileViewController::onListSaved, Throwable::printStackTrace,
                        this::pushCurrentItems));
    }

    private static void onListSaved(List list) {
    }

    private static void onObjectResult(Object o) {
    }

    public void setBlocked(boolean blocked, String targetId, int position, PersonItem item) {
        // The ban state sent is the opposite of blocked, and the same value is written to the
        // row's person so the redraw at position shows it before the job runs.
        HistoryPager.getInstance().setComplete(true);
        ImageRequestClient.getInstance().submitRequest(new BanJob(targetId, !blocked,
                "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));
        item.getPerson().setBanned(!blocked);
        eventLive.postValue(new DaysState(position));
    }

    /**
     * The loading flag is cleared by both onListLoaded and onListError.
     */
    private void loadList() {
        listState.setLoading(true);
        subscriptions.add(
                listState.loadComments(person)
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::onListLoaded, error -> onListError(error))
        );
    }

    private void onListLoaded(ArrayList filtered) {
        listState.setLoading(false);

        // The names list is refilled in place, so holders of person.getNames() see the new
        // contents.
        person.getNames().clear();
        person.getNames().addAll(filtered);

        pushItems();
    }

    private void onListError(Throwable throwable) {
        listState.setLoading(false);

        // On error the names are emptied rather than left stale, and the tab still redraws.
        person.getNames().clear();

        pushItems();
    }

    private void scheduleRefreshNames() {
        subscriptions.add(
                Observable.create(this::refreshNames)
                        .subscribeOn(Schedulers.io())
                        .subscribe(EmptyAction.create())
        );
    }

    private void refreshNames(Subscriber subscriber) {
        pushItems();
        subscriber.onCompleted();
    }

    /**
     * Picks what to show after a load that is neither hidden nor an account. The one-shot
     * pendingNames wins; otherwise the provider's default maps Info to Info, Details to Names and
     * Calls to Calls. Only the Info branch carries error to the view, and any other default leaves
     * tab and state unchanged.
     */
    private void fallbackTab(Throwable error) {
        if (pendingNames) {
            pendingNames = false;
            tab = ProfileTab.Names;
            showNamesTab(false);
            return;
        }
        ProfileTabs.ProfileTab chosen = tabProvider.getDefaultTab();
        if (chosen == ProfileTabs.ProfileTab.Info) {
            tab = ProfileTab.Info;
            List<CommentListItems.ListItem> items = new ArrayList<>();
            items.add(new HeaderItem());
            items.addAll(profileRepository.refresh(person, requestMapper, timerState, tabProvider));
            stateLive.postValue(new ProfileLoadedEvent(person, items, error));
        } else if (chosen == ProfileTabs.ProfileTab.Details) {
            tab = ProfileTab.Names;
            showNamesTab(false);
        } else if (chosen == ProfileTabs.ProfileTab.Calls) {
            tab = ProfileTab.Calls;
            showCallsTab(false);
        }
    }

    public void updateSmartList(String owner, ArrayList<PollAdapter.PollItem> items) {
        person.addRating(PollManager.getInstance().buildAnswerModel(owner, person.getNumber(), items));
    }

    /**
     * The value named newVisible is the new banned flag: it is the opposite of the current one,
     * sent with the job, stored, and returned.
     */
    public boolean togglePersonFlag() {
        boolean newVisible = !person.isBanned();
        ImageRequestClient.getInstance().submitRequest(
                new BanJob(person.getNumber(), newVisible,
                        "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED")
        );
        person.setBanned(newVisible);
        return person.isBanned();
    }

    /**
     * Posts only when the names list is not private: it logs the locked event and asks for
     * CountState 0.
     */
    public void showBlockedTab() {
        if (!listState.isPrivate()) {
            AnalyticsLogger2.ProfileEvents.namesLocked();
            eventLive.postValue(new CountState(0));
        }
    }

    /**
     * Does nothing without a person. A hidden person who is callable opens the contacts app
     * directly; everyone else gets a picker of the callable numbers for the given channel.
     */
    public void openApp(RecipientSheet.ChannelType type) {
        if (person == null) return;
        if (person.isHidden() && isCallable) {
            ContactsProvider.openApp(activity, person.getNumber());
            return;
        }

        eventLive.postValue(new NamedListState(person.getNumber(), person.getShowedCallableNumbers(), type));
    }

    public void openCall() {
        AnalyticsLogger2.ProfileEvents.trackCatalogCallMenu();
        openApp(RecipientSheet.ChannelType.CALL);

    }

    /**
     * The catalog event is logged only for a recently checked person with a number; the channel
     * opens either way.
     */
    public void openCallNumber() {
        if (person != null && !TextUtils.isEmpty(person.getNumber()) && person.isRecentlyChecked()) {
            AnalyticsLogger2.ProfileEvents.trackCatalogCallBio();
        }
        openApp(RecipientSheet.ChannelType.CALL);
    }

    /**
     * Each messenger opener logs the catalog or the regular event, only when the person has a
     * number, then opens openApp's picker for its channel.
     */
    public void openViberCall() {
        if (person != null && !TextUtils.isEmpty(person.getNumber())) {
            if (person.isRecentlyChecked()) {
                AnalyticsLogger2.ProfileEvents.trackCatalogViberOptionsMenu();
            } else {
                AnalyticsLogger2.ProfileEvents.trackViberOptionsMenu();
            }
        }
        openApp(RecipientSheet.ChannelType.VIBER);
    }

    public void openTelegram() {
        if (person != null && !TextUtils.isEmpty(person.getNumber())) {
            if (person.isRecentlyChecked()) {
                AnalyticsLogger2.ProfileEvents.trackCatalogTelegramOptionsMenu();
            } else {
                AnalyticsLogger2.ProfileEvents.trackTelegramOptionsMenu();
            }
        }
        openApp(RecipientSheet.ChannelType.TELEGRAM);
    }

    public void openTelegramChat() {
        if (person != null && !TextUtils.isEmpty(person.getNumber())) {
            if (person.isRecentlyChecked()) {
                AnalyticsLogger2.ProfileEvents.trackCatalogTelegramMenu();
            } else {
                AnalyticsLogger2.ProfileEvents.trackTelegramMenuLargeBtn();
            }
        }
        openApp(RecipientSheet.ChannelType.TELEGRAM);
    }

    /**
     * Opens the given number directly, with no picker, after logging the catalog or regular event.
     */
    public void openTelegramNumber(String number) {
        if (person == null) return;

        if (person.isRecentlyChecked()) {
            AnalyticsLogger2.ProfileEvents.trackCatalogTelegramProfileCalls();
        } else {
            AnalyticsLogger2.ProfileEvents.trackTelegramProfileCalls();
        }
        SettingsNavigator.openTelegram(number);
    }

    public void openViberNumber(String number) {
        if (person == null) return;

        // The catalog event is added for a recently checked person; the regular event is logged in
        // every case.
        if (person.isRecentlyChecked()) {
            AnalyticsLogger2.ProfileEvents.trackCatalogViberProfileCalls();
        }
        AnalyticsLogger2.ProfileEvents.trackViberProfileCalls();
        SettingsNavigator.openViber(activity, number);
    }

    public void openWhatsAppChat() {
        if (person != null && !TextUtils.isEmpty(person.getNumber())) {
            if (person.isRecentlyChecked()) {
                AnalyticsLogger2.ProfileEvents.trackCatalogWhatsappOptionsMenu();
            } else {
                AnalyticsLogger2.ProfileEvents.trackWhatsappOptionsMenu();
            }
        }
        openApp(RecipientSheet.ChannelType.WHATSAPP);

    }

    public void openWhatsAppSecondary() {
        if (person != null && !TextUtils.isEmpty(person.getNumber())) {
            if (person.isRecentlyChecked()) {
                AnalyticsLogger2.ProfileEvents.trackCatalogWhatsappMenu();
            } else {
                AnalyticsLogger2.ProfileEvents.trackWhatsappMenuLargeBtn();
            }
        }
        openApp(RecipientSheet.ChannelType.WHATSAPP);
    }

    public void openWhatsAppCall() {
        AnalyticsLogger2.ProfileEvents.trackCatalogWhatsappBio();
        openApp(RecipientSheet.ChannelType.WHATSAPP);
    }

    public void openWhatsAppNumber(String number) {
        if (person == null) return;

        if (person.isRecentlyChecked()) {
            AnalyticsLogger2.ProfileEvents.trackCatalogWhatsappProfileCalls();
        } else {
            AnalyticsLogger2.ProfileEvents.trackWhatsappProfileCalls();
        }
        SettingsNavigator.openWhatsApp(activity, number);
    }

    public void openSmsChat() {
        if (person != null && !TextUtils.isEmpty(person.getNumber()) && person.isRecentlyChecked()) {
            AnalyticsLogger2.ProfileEvents.trackCatalogSmsMenu();
        }
        openApp(RecipientSheet.ChannelType.SMS);
    }

    /**
     * These three openers read person without a null check and need a loaded person.
     */
    public void openTelegramProfile() {
        SettingsNavigator.openTelegram(person.getNumber());
    }

    public void openViberProfile() {
        SettingsNavigator.openViber(activity, person.getNumber());
    }

    public void openWhatsAppProfile() {
        SettingsNavigator.openWhatsApp(activity, person.getNumber());
    }

    public void openChat(Activity activity, String number) {
        SettingsNavigator.openChat(activity, number);
    }

    public void openEmail(Activity activity, String email) {
        SettingsNavigator.openEmail(activity, email);
    }

    /**
     * The number is formatted for display before it is shared with the title.
     */
    public void shareContact(Activity activity) {
        AnalyticsLogger2.ProfileEvents.share();
        SettingsNavigator.shareContact(activity, PhoneNumberFormatter.getInstance().formatForDisplay(person.getNumber()),
                person.getTitle());
    }

    public void setReadyFlag(boolean add) {
        profileRepository.setCanAddComment(add);
    }

    /**
     * Header plus one placeholder row chosen by the current tab; used when the person is a cached
     * fallback.
     */
    private List<CommentListItems.ListItem> buildEmptyTabs() {
        List<CommentListItems.ListItem> items = new ArrayList<>();
        items.add(new HeaderItem());
        if (tab == ProfileTab.Info) {
            items.add(new EndItem());
        } else if (tab == ProfileTab.Names) {
            items.add(new NamesItem());
        } else if (tab == ProfileTab.Calls) {
            items.add(new CallsItem());
        }
        return items;
    }

    /**
     * Chooses by the provider's default tab, not the current one; a Calls default yields only the
     * header.
     */
    private List<CommentListItems.ListItem> buildDetailsTabs() {
        List<CommentListItems.ListItem> items = new ArrayList<>();
        items.add(new HeaderItem());
        ProfileTabs.ProfileTab def = tabProvider.getDefaultTab();
        if (def == ProfileTabs.ProfileTab.Info) {
            items.add(new EndItem());
        } else if (def == ProfileTabs.ProfileTab.Details) {
            items.add(new NamesItem());
        }
        return items;
    }

    /**
     * Called when call-log deletion completes, so the Calls tab reloads with a placeholder.
     */
    private void showDefaultTab() {
        showCallsTab(true);
    }

    /**
     * The placeholder is posted first so the view clears at once; a cached fallback person stops
     * at empty tabs, otherwise the call rows are built on an io thread.
     */
    public void showCallsTab(boolean showPlaceholder) {
        if (showPlaceholder) {
            stateLive.postValue(new ProfileLoadedEvent(person, buildLoadingTabs()));
        }
        if (person != null && person.isCached()) {
            stateLive.postValue(new ProfileErrorEvent(null, person, buildEmptyTabs()));
            return;
        }
        subscriptions.add(
                Observable.create(this::loadCallsList)
                        .subscribeOn(Schedulers.io())
                        .subscribe(EmptyAction.create())
        );
    }

    /**
     * Same placeholder and cached checks as the Calls tab, but person must be non-null past them.
     * The own profile after first run is rebuilt locally, the same contact reuses the loaded
     * names, and otherwise a load starts unless the list is flagged.
     */
    public void showNamesTab(boolean showPlaceholder) {
        if (showPlaceholder) {
            stateLive.postValue(new ProfileLoadedEvent(person, buildLoadingTabs()));
        }
        if (person != null && person.isCached()) {
            stateLive.postValue(new ProfileErrorEvent(null, person, buildEmptyTabs()));
            return;
        }
        if (person.isMyPerson() && !App.getInstance().isFirstRun()) {
            reloadLocal();
            return;
        }
        if (listState.isSameContact(person)) {
            scheduleRefreshNames();
            return;
        }
        if (!listState.isFlagged()) {
            loadList();
        }
    }

    private static void onBoolResult(Boolean bool) {
    }

    /**
     * Empties the names list first so the rebuild starts from nothing.
     */
    private void reloadLocal() {
        person.getNames().clear();
        subscriptions.add(Observable.create(this::refreshNamesNow)
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create())
        );
    }

    /**
     * The view count is the number of logged calls for the person's main number alone.
     */
    private Observable<PersonInfo> attachCategories(PersonInfo info) {
        info.setViewCount(CallHistoryDb.getInstance().countCalls(Arrays.asList(info.getNumber())));
        return Observable.just(info);
    }

    private void refreshNamesNow(Subscriber subscriber) {
        pushItems();
        subscriber.onCompleted();
    }

    /**
     * Posts for serverId and, on completion, refetches the person's FOF data.
     */
    public void loadNamesCount(int serverId) {
        subscriptions.add(
                ApiClient.getInstance().postMyPost(serverId)
                        .subscribeOn(Schedulers.io())
                        .subscribe(ProfileViewController::onModelReceived, Throwable::printStackTrace, () -> loadFof())
        );
    }

    private static void onModelReceived(BaseV2Model baseV2Model) {
    }

    /**
     * A visible person opens the note editor only if the Info list has a text status row, at that
     * row; a hidden person opens it with position -1.
     */
    public void dialLastNumber() {

        if (!person.isHidden()) {
            int position = profileRepository.indexOfTextStatus();
            if (position != -1) {
                fetchCatalog(person.getNote(), position);
            }
        } else {
            fetchCatalog(person.getNote(), -1);
        }
    }

    public void fetchCatalog(CommentText.CommentTextStyle commentText, final int position) {
        subscriptions.add(
                Observable.<Void>create(subscriber -> fetchCatalogData(commentText, position, subscriber))
                        .subscribeOn(Schedulers.io())
                        .subscribe(ProfileViewController::onAckRefresh, Throwable::printStackTrace, () -> onRefreshDone())
        );
    }

    private static void onAckRefresh(Void aVoid) {
    }

    private static void onRefreshDone() {
    }

    public void markSkipReload() {
        fromCatalog = true;
    }

    /**
     * A given style is used via copy(), not the instance itself. Without one, the first shown
     * number is parsed; an empty list ends the stream with an error, which the subscriber only
     * prints.
     */
    private void fetchCatalogData(CommentText.CommentTextStyle commentText, int position, Subscriber subscriber) {
        CommentText.CommentTextStyle comment;
        if (commentText != null) {
            comment = commentText.copy();
        } else {
            try {
                String input = person.getShowedNumbers().get(0);
                comment = CommentText.getInstance().parse(input);
            } catch (IndexOutOfBoundsException e) {
                subscriber.onError(e);
                return;
            }
        }
        eventLive.postValue(new ItemTitleState(comment, person.getNumber(), position));
        subscriber.onCompleted();
    }

    private void onBlockError(FooterItem item, int position, Throwable throwable) {
        item.setLoading(false);
        eventLive.postValue(new DaysState(position));
    }

    /**
     * Sends the opposite of the current catalog-allowed value.
     */
    public void toggleTelemetry() {
        NumcyBroadcaster.refreshStatus(!App.getInstance().isCatalogAllowed());
    }

    public void setTelemetry(boolean value) {
        NumcyBroadcaster.refreshStatus(value);
    }

    public void setAppFlag(boolean b) {
        App.getInstance().setAppEnabled(b);
    }

    public void cacheTimestamp(String number2) {
        // Observable.just takes an already computed value, so the lookup runs on the calling
        // thread before subscribeOn matters, and its result is discarded.
        subscriptions.add(Observable.just(IgnoredNumbers.getInstance().getIdByNumber(number2))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create())
        );
    }

    public void setReloadAndEmit(boolean value) {
        reloadRequested = value;
        eventLive.postValue(new IdleState());
    }

    public void setReloadRequested(boolean value) {
        reloadRequested = value;
    }

    /**
     * The separator is replaced only if present; replaceSeparator returns -1 otherwise and nothing
     * is redrawn.
     */
    public void updateRequestState() {
        CommentListItems.ListItem next = requestMapper.createState(person);
        int updated = profileRepository.replaceSeparator(next);
        if (updated != -1) {
            pushCurrentItems();
        }

    }

    public void loadCallCount() {
        // Only without an own comment id above 0 does the ban dialog get posted.
        if (person.getMyCommentId() <= 0L) {
            subscriptions.add(
                    Observable.create(emitter -> emitBanState(emitter))
                            .subscribeOn(Schedulers.io())
                            .subscribe(EmptyAction.create())
            );
        }
    }

    public void emitHistory() {
        eventLive.postValue(new ReportStateEmpty());
    }

    /**
     * The dialog text comes from polls' ban prompt or stays empty, and it targets the status row
     * index.
     */
    private void emitBanState(Subscriber emitter) {
        int index = profileRepository.indexOfStatusItem();
        String text = "";
        if (person.getPolls() != null) {
            text = person.getPolls().getOnBan();
        }
        eventLive.postValue(new BanEvent(person, "", text, index));

        emitter.onCompleted();
    }

    public void loadBalance() {

        // On completion the outgoing request is marked in progress locally; on error a message
        // containing no_balance hides the report panel.
        subscriptions.add(
                ApiClient.getInstance().blockProfile(person.getProfileServerId())
                        .subscribeOn(Schedulers.io())
                        .subscribe(ProfileViewController::onModelLoaded, error -> {
                            onBalanceError(error);
                        }, () -> markRequestInProgress())
        );
    }

    private static void onModelLoaded(BaseV2Model baseV2Model) {
    }

    private void markRequestInProgress() {
        // The outgoing request is stamped locally as the server would, id 1, IN_PROGRESS, and
        // creation time in seconds: 12345678 ms becomes 12345 s.
        person.getFofModel().getRequests().getOutgoing().setId(1);
        person.getFofModel().getRequests().getOutgoing().setStatus("IN_PROGRESS");
        person.getFofModel().getRequests().getOutgoing().setCreatedAtTimestamp(new Date().getTime() / 1000L);

        eventLive.postValue(new ReportTextCommand(person.getNumber()));
        updateRequestState();
    }

    private void onBalanceError(Throwable error) {
        error.printStackTrace();
        // Null or empty messages are skipped, so only a message that contains no_balance hides the
        // panel.
        if (error.getMessage() != null && !error.getMessage().isEmpty() && error.getMessage().contains("no_balance")) {
            eventLive.postValue(new ReportStateHide());
        }
    }

    /**
     * Reloads with coverage 1 only if there is a positive balance that covers the price. For
     * example balance 5 and price 3 reloads, balance 2 and price 3 hides the panel, and balance 0
     * hides it even at price 0. A non-catalog person with no number and profile id 0 or below gets
     * neither.
     */
    public void reloadWithBalance() {
        int balance = person.getRatingScore();
        int price = person.getRatingCount();
        String number = person.getNumber();
        long profileId = person.getProfileId();
        if (balance > 0 && balance - price >= 0) {
            if (!"CATALOG".equals(lastSource)) {
                if (!TextUtils.isEmpty(number)) {
                    loadPerson(person.getNumber(), lastSource, 1, true);
                } else if (profileId > 0L) {
                    loadPersonById(person.getProfileServerId(), 1, true);
                }
            } else {
                loadFromCatalog(person.getProfileServerId(), 1);
            }
        } else {
            eventLive.postValue(new ReportStateHide());
        }
    }

    public void loadCalls(int postId) {
        subscriptions.add(
                ApiClient.getInstance().getFofRequests(postId)
                        .subscribeOn(Schedulers.io())
                        .subscribe(ProfileViewController::onModelSaved, Throwable::printStackTrace, () -> rejectRequest())
        );
    }

    private void rejectRequest() {
        // Marks the incoming request rejected locally once the call completes, then swaps in the
        // new request row.
        person.getFofModel().getRequests().getIncoming().setStatus("REJECTED");
        updateRequestState();
    }

    private static void onModelSaved(BaseV2Model baseV2Model) {
    }

    /**
     * Fetches with coverage 0 and source FOF, replaces only the person's FOF model, tells the
     * view, and refreshes the request row.
     */
    private void loadFof() {
        subscriptions.add(
                ApiClient.getInstance().getPersonProfileByPhone(person.getNumber(), 0, "FOF")
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::onFofLoaded, Throwable::printStackTrace)
        );
    }

    private void onFofLoaded(PersonModel personModel) {
        person.setFofModel(personModel.getFofModel());
        eventLive.postValue(new ReportModelEvent(person.getFofModel()));
        updateRequestState();

    }

    public void openContacts(Activity activity) {
        ContactsProvider.openApp(activity, person.getNumber());
    }

    public void sharePerson(Activity activity) {
        // Reads the local contact by the person's local id and shares its display name with the
        // number.
        String text = ContactDatabase2.getInstance().findContactById(person.getLocalId()).getDisplayName();

        SettingsNavigator.share(activity, person.getNumber(), text);
    }

    public void saveChange(String text) {
        // Invalid text is ignored. NEW completes in onCommentNew, EDIT redraws the Info list, and
        // ANSWER first runs onAnswerCheck for each id and then onAnswerDone.
        if (profileRepository.isValidText(text)) {
            ProfileCommentsManager.CommentMode mode = profileRepository.getMode();
            if (mode == ProfileCommentsManager.CommentMode.NEW) {
                subscriptions.add(
                        profileRepository.submitComplaint(text)
                                .subscribeOn(Schedulers.io())
                                .subscribe(ProfileViewController::onIdSaved, Throwable::printStackTrace,
                                        this::onCommentNew)
                );
            } else if (mode == ProfileCommentsManager.CommentMode.EDIT) {
                subscriptions.add(
                        profileRepository.submitEdit(text)
                                .subscribeOn(Schedulers.io())
                                .subscribe(ProfileViewController::onEditSaved, Throwable::printStackTrace, this::pushCurrentItems)
                );
            } else if (mode == ProfileCommentsManager.CommentMode.ANSWER) {
                subscriptions.add(
                        profileRepository.postReply(text)
                                .subscribeOn(Schedulers.io())
                                .subscribe(this::onAnswerCheck, Throwable::printStackTrace, this::onAnswerDone)
                );
            }
        }
    }

    private static void onFullModel(BaseV2Model comment) {
    }

    public void likeComment(ContactInfo item, final int position) {
        // Sends dislikeComment for item and redraws the row at position on completion.
        subscriptions.add(profileRepository.dislikeComment(item)
                .subscribeOn(Schedulers.io())
                .subscribe(ProfileViewController::onFullModel, Throwable::printStackTrace,
                        () -> emitPositionAfterSave(position))
        );
    }

    private void emitPositionAfterSave(int position) {
        eventLive.postValue(new DaysState(position));
    }

    private void emitCommentEditor(Subscriber subscriber) {
        String text = "";
        int index = 0;
        // An own comment with id above 0 opens in edit mode at the own row, prefilled; otherwise a
        // new comment starts at the status row with empty text.
        if (person.getMyComment() != null && person.getMyComment().getId() > 0L) {
            index = profileRepository.indexOfSelfItem();
            profileRepository.startEdit(index);
            text = person.getMyComment().getText();
        } else {
            index = profileRepository.indexOfStatusItem();
            profileRepository.startNew(index);
        }
        eventLive.postValue(new ContactCommentItem(true, person,
                text,
                person.getPolls() != null ? person.getPolls().getOnPage() : "",
                CommentsView.ContentKind.Page, index));
        subscriber.onCompleted();
    }

    /**
     * Feeds the call log just the main number; the view count is one less than the call rows and
     * never below 0, so 4 rows give 3, and 1 or 0 rows give 0.
     */
    private List<CommentListItems.ListItem> buildNamesTabs() {
        callLog.setData(person.getNumber(), Arrays.asList(person.getNumber()));
        List<CommentListItems.ListItem> items = new ArrayList<>();
        items.add(new HeaderItem());
        List<CommentListItems.ListItem> recent = callLog.getCallItems();
        if (recent.size() > 1) {
            person.setViewCount(recent.size() - 1);
        } else {
            person.setViewCount(0);
        }
        items.addAll(recent);
        return items;
    }

    /**
     * Puts the finished report item at the row that showed progress and redraws.
     */
    private void saveAndRefresh(final int position, ProgressItem item) {
        profileRepository.replaceProgressAt(item, position);
        pushCurrentItems();
    }

    /**
     * The empty handlers below are onNext or completion callbacks; the work happens in the
     * Observable body or the other callbacks.
     */
    private static void onAckLoad(Void voidValue) {
    }

    private static void onAckPoll(Void voidValue) {
    }

    private static void onAckPollStart(Void voidValue) {
    }

    private static void onAckSync(Void voidValue) {
    }

    private static void onAckPresence(Void voidValue) {
    }

    private static void onAckSave(Void voidValue) {
    }

    private static void onHistoryUpdated(Void voidValue) {
    }

    private static void onAckTag(Void voidValue) {
    }

    private static void onAckAnswer(Void voidValue) {
    }

    private static void onAckDone() {
    }

    private static void onAckEdit(Void voidValue) {
    }

    private static void onAckAutoCall(Void voidValue) {
    }

    private static void onThreadExpanded(Void voidValue) {
    }

    private static void onSaved(BaseV2Model baseV2Model) {
    }

    private static void onChanged(BaseV2Model baseV2Model) {
    }

    /**
     * Rebuilds the names rows, always sends the limit flag, and posts the list only while the
     * Names tab is shown.
     */
    private void pushItems() {
        List<CommentListItems.ListItem> items = buildNameList();
        eventLive.postValue(new ReportFlagEvent(listState.isLimited()));
        if (tab == ProfileTab.Names) {
            stateLive.postValue(new ProfileLoadedEvent(person, items));
        }
    }

    /**
     * Uses the names list's cached rows instead of rebuilding them.
     */
    private void pushNames() {
        List<CommentListItems.ListItem> items = buildNamesItems();
        if (tab == ProfileTab.Names) {
            stateLive.postValue(new ProfileLoadedEvent(person, items));
        }
    }

    private List<CommentListItems.ListItem> buildNameList() {
        List<CommentListItems.ListItem> items = new ArrayList<>();
        items.add(new HeaderItem());
        items.addAll(listState.buildItems(person, false));
        return items;
    }

    private List<CommentListItems.ListItem> buildNamesItems() {

        List<CommentListItems.ListItem> items = new ArrayList<>();
        items.add(new HeaderItem());
        items.addAll(listState.getItems());

        return items;
    }

    public void removeTag(int index) {
        // A null step leaves the list unchanged; otherwise the report row is replaced and redrawn.
        // playTag does the same forward.
        ProgressItem next = timerState.previousReport();
        if (next != null) {
            profileRepository.replaceProgress(next);
            pushCurrentItems();
        }
    }

    public void playTag(int index) {
        ProgressItem next = timerState.nextReport();
        if (next != null) {
            profileRepository.replaceProgress(next);
            pushCurrentItems();
        }
    }

    public void reloadTab() {
        eventLive.postValue(new ReportStateItem(person));
    }

    /**
     * Contacts count plus one per non-empty name field; 3 contacts with a profile name and a local
     * name give 5, and no person gives 0.
     */
    private int countFilled() {
        if (person == null) {
            return 0;
        }

        int count = person.getContactsCount();
        if (!TextUtils.isEmpty(person.getProfileName())) {
            count++;
        }
        if (!TextUtils.isEmpty(person.getAverageName())) {
            count++;
        }
        if (!TextUtils.isEmpty(person.getSuggestionName())) {
            count++;
        }
        if (!TextUtils.isEmpty(person.getLocalName())) {
            count++;
        }
        return count;
    }

    public void updateTag(ContactInfo item, int index) {
        // Selects item in the comments manager and reports its checked state for the row at index.
        profileRepository.selectItem(item);
        eventLive.postValue(new HistoryEvent(item.isChecked(), index));
    }

    public void toggleItem(int index) {
        boolean checked = profileRepository.selectAndCheck(index);
        eventLive.postValue(new HistoryEvent(checked, index));
    }

    /**
     * Clears both avatars, notifies the person manager, then redraws the header from the model.
     */
    public void clearNameAndNote() {
        setReloadRequested(false);
        person.setProfileAvatar("");
        person.setAverageAvatar("");
        PersonManager.getInstance().notifyChanged(person);
        eventLive.postValue(new ModelState(person));
    }

    /**
     * Clears the branding and broadcasts an empty branding for the number.
     */
    public void clearCustomName() {
        setReloadRequested(false);
        person.setBranding("");
        PersonManager.getInstance().broadcastChange("", person.getNumber());
        eventLive.postValue(new ModelWithId(person, ""));
    }

    public void setAvatar(String avatar) {
        person.setProfileAvatar(avatar);
        PersonManager.getInstance().notifyChanged(person);
        eventLive.postValue(new ModelState(person));
    }

    public void setBranding(String branding) {
        PersonManager.getInstance().broadcastChange(branding, person.getNumber());
        person.setBranding(branding);
        eventLive.postValue(new ModelWithId(person, branding));
    }

    public void init(FragmentActivity host) {
        // The host notice below runs right away, while showDefaultTab waits for the deletion
        // stream to complete.
        eventLive.postValue(new RetryState(0));

        subscriptions.add(callLog.observeDelete()
                .subscribeOn(Schedulers.io())
                .subscribe(ProfileViewController::onHistoryUpdated, Throwable::printStackTrace,
                        this::showDefaultTab));

        // A MainActivity host gets the numbers as a fragment result; any other host only sets the
        // app-wide history-cleared flag.
        if (host instanceof MainActivity) {
            Bundle result = new Bundle();
            result.putStringArrayList("com.torvevex.android.KEY_NUMBER", person.getNumbers());
            host.getSupportFragmentManager().setFragmentResult("com.torvevex.android.ACTION_HISTORY_CLEAR", result);
        } else {
            App.getInstance().setHistoryCleared(true);
        }
    }

    public void deleteComment(boolean confirmed, final int position) {

        // On completion the own comment is cleared locally and the Info list is redrawn.
        subscriptions.add(
                profileRepository.deleteComment()
                        .subscribeOn(Schedulers.io())
                        .subscribe(ProfileViewController::onAckAutoCall, Throwable::printStackTrace,
                                this::clearNote)
        );
    }

    private void startPoll(int newPosition) {
        // With progress already started, the current status is drawn at once; the ticker then
        // fires after 2 s and every 5 s after that.
        if (timerState.getProgress() != 0) {
            profileRepository.replaceProgressAt(timerState.buildProgressStatus(pollCount), newPosition);
            pushCurrentItems();
        }
        // Cancelling first keeps a single ticker running.
        cancelPoll();
        pollSubscription = Observable.interval(2000L, 5000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(value -> onPoll(newPosition, value), Throwable::printStackTrace);
    }

    /**
     * Each tick adds 5 until progress reaches 100. From 0, if addProgress adds exactly 5, tick 20
     * at 97 s reaches 100 and tick 21 at 102 s stops the ticker.
     */
    private void onPoll(final int position, Long value) {
        pollCount++;
        if (timerState.getProgress() < 100) {
            timerState.addProgress(5);
            profileRepository.replaceProgressAt(timerState.buildProgressStatus(pollCount), position);
            pushCurrentItems();
        } else {
            stopPoll();
        }
    }

    /**
     * Only the Info tab shows these rows; on other tabs the list is dropped and rebuilt when Info
     * returns.
     */
    private void pushCurrentItems() {
        List<CommentListItems.ListItem> items = buildCallsItems();
        if (tab == ProfileTab.Info) {
            stateLive.postValue(new ProfileLoadedEvent(person, items));
        }
    }

    private List<CommentListItems.ListItem> buildCallsItems() {
        List<CommentListItems.ListItem> items = new ArrayList<>();
        items.add(new HeaderItem());
        items.addAll(profileRepository.getItems());
        return items;
    }

    private void deleteEntry(ProgressItem item) {
        profileRepository.replaceProgress(item);
        pushCurrentItems();
    }

    public void checkCallState() {
        // Acts only for a visible person whose report is already being generated.
        if (person != null && person.isVisible()) {
            String num = person.getNumber();
            if (timerState.isReportGenerated(num)) {

                int position = profileRepository.replaceProgress(timerState.startLoading());
                // -1 means there is no progress row to replace, so neither the redraw nor the
                // ticker starts.
                if (position == -1) return;

                pushCurrentItems();
                startPoll(position);

                Observable<JobStatus> statusChange = timerState.observeReportProgress(num);

                if (statusChange != null) {
                    subscriptions.add(statusChange
                            .subscribeOn(Schedulers.io())
                            .subscribe(status -> checkStatus(num, (JobStatus) status), Throwable::printStackTrace)
                    );
                }
            }
        }
    }

    private void checkStatus(String num, JobStatus status) {
        // Only UNKNOWN is acted on: the generated report is dropped and the row is rebuilt from
        // the person's report model.
        if (status == JobStatus.UNKNOWN) {
            timerState.removeGeneratedReport(num);
            ProgressItem item = (ProgressItem) timerState.updateReportData(person.getNeuroOwlModel());
            int position = profileRepository.replaceProgress(item);
            if (position != -1) {
                pushCurrentItems();
            }
        }
    }

    public void emitRateDialog(int i1) {
        eventLive.postValue(new RatingEvent(isCallable, person.isMyPerson(), lastPosition, i1));
    }

    private void stopPoll() {
        cancelPoll();
    }

    public void showProgress(int position, boolean isRated) {
        subscriptions.add(timerState.rateCurrentReport(isRated)
                .subscribeOn(Schedulers.io())
                .subscribe(ProfileViewController::onObjectResult, Throwable::printStackTrace, () -> emitPosition(position))
        );
    }

    /**
     * The position argument is replaced by the row replaceProgress reports, and the ticker starts
     * at that row.
     */
    public void syncNumber(int position) {
        ProgressItem next = timerState.startReportGeneration(person.getNumber());
        position = profileRepository.replaceProgress(next);
        pushCurrentItems();
        startPoll(position);
    }

    public void fetchTag(int index) {
        subscriptions.add(
                timerState.loadCurrentReportState()
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::deleteEntry, Throwable::printStackTrace)
        );
    }

    private void cancelPoll() {
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
        }
        pollSubscription = null;
    }

    private void syncAppPrefs(Subscriber subscriber) {
        // The flag is set before the info is built, so the rating is asked at most once per app
        // even when createProgressInfo returns null.
        if (profileRepository.isAllowedBy(timerState) && !App.getInstance().isRatingAsked()) {
            App.getInstance().setRatingAsked(true);
            RatingItem info = profileRepository.createProgressInfo(timerState);
            if (info != null) {
                eventLive.postValue(info);
            }
        }
        subscriber.onCompleted();
    }

    public void saveAll() {
        subscriptions.add(
                Observable.<Void>create(subscriber -> saveState(subscriber))
                        .subscribeOn(Schedulers.io())
                        .subscribe(ProfileViewController::onAckSave, Throwable::printStackTrace)
        );
    }

    /**
     * True once after each load, then false until the next load sets firstLoad again.
     */
    public boolean consumeFirstLoad() {
        if (firstLoad) {
            firstLoad = false;
            return true;
        }
        return false;
    }

    /**
     * Each call restarts the 3 s quiet window; labels load only after 3 s without a call. While
     * the debounce is stopped, the subject has no subscriber and calls are dropped.
     */
    public void notifyDebounce() {
        if (debounceSubject != null) {
            debounceSubject.onNext(Boolean.TRUE);
        }
    }

    private void loadInfoItems(Subscriber subscriber) {
        List<CommentListItems.ListItem> items = buildInfoItemsList();
        if (tab == ProfileTab.Info) {
            stateLive.postValue(new ProfileLoadedEvent(person, items));
        }
        subscriber.onCompleted();
    }

    private List<CommentListItems.ListItem> buildInfoItemsList() {
        List<CommentListItems.ListItem> items = new ArrayList<>();
        items.add(new HeaderItem());
        items.addAll(profileRepository.refresh(person, requestMapper, timerState, tabProvider));
        return items;
    }

    /**
     * Loads the model, turns it into a PersonInfo, fills in the call count, then applies it; any
     * failure goes to the local fallback.
     */
    private void fetchPerson(String query, String referrer, int coverage) {
        firstLoad = true;
        subscriptions.add(PersonManager.getInstance()
                .loadPersonModel(query, coverage, referrer)
                .map(model -> toPersonRecord(query, model))
                .flatMap(info -> wrapLoaded(info))
                .subscribeOn(Schedulers.io())
                .subscribe(result -> onPersonFetched(query, referrer, coverage, result), error -> {
                    onPersonFetchError(query, referrer, coverage, error);
                }));
    }

    private void loadPersonAsync(Throwable throwable, String id, long recentId, LookupMode lookupMode, String label, int position) {
        subscriptions.add(
                Observable.<Void>create(subscriber -> loadPersonOrFallback(id, recentId, throwable, lookupMode, label, position, subscriber))
                        .subscribeOn(Schedulers.io())
                        .subscribe(e -> onAckLoad(e), Throwable::printStackTrace)
        );
    }

    /**
     * Picks a local person: by the query when given, the own number when recentId is the own
     * profile id, else an anonymous one, marked cached.
     */
    private void loadPersonOrFallback(String id, long recentId, Throwable throwable, LookupMode lookupMode, String label, int position, Subscriber subscriber) {
        if (!TextUtils.isEmpty(id)) {
            person = PersonManager.getInstance().getPerson(id, true);
        } else if (recentId > 0L && recentId == App.getInstance().getOwnProfileId()) {
            person = PersonManager.getInstance().getPerson(App.getInstance().getOwnNumber(), true);
        } else {
            person = PersonManager.getInstance().createAnonymous();
        }

        person.setCached(true);

        // An unknown host on a regular load shows the local person as a normal, uncached profile
        // carrying a RequestFailure. Privatenumber gets a names-only refresh; other failures show
        // the error with the default tab's placeholder.
        if (throwable instanceof UnknownHostException && lookupMode == LookupMode.REGULAR) {
            person.setCached(false);
            setReadyFlag(true);
            applyPerson(id, label, position, ensureCategories(person), new RequestFailure());
        } else if (!TextUtils.isEmpty(id) && id.equalsIgnoreCase("Privatenumber")) {
            stateLive.postValue(new RefreshProfileEvent(person, buildNamesTabs()));
        } else {
            stateLive.postValue(new ProfileErrorEvent(throwable, person, buildDetailsTabs()));
        }

        subscriber.onCompleted();
    }

    /**
     * Own persons and persons with an account keep their view count; others get the count of
     * logged calls over all their numbers.
     */
    private PersonInfo ensureCategories(PersonInfo info) {
        if (!info.isMyPerson() && !info.isHasAccount()) {
            info.setViewCount(CallHistoryDb.getInstance().countCalls(info.getNumbers()));
        }
        return info;
    }

    private Observable<PersonInfo> wrapLoaded(PersonInfo info) {
        return Observable.just(ensureCategories(info));
    }

    /**
     * A null result goes to the local fallback with a CancelFailure. Otherwise it becomes current,
     * marked recently checked only for CATALOG, with callability worked out. A hidden person gets
     * the hidden state, an account the updated state, and anyone else the default tab plus four
     * delayed checks.
     */
    private void applyPerson(String query, String referrer, int coverage, PersonInfo info, Throwable error) {
        if (info == null) {
            loadPersonAsync(new CancelFailure(), query, 0L, LookupMode.REGULAR, referrer, coverage);
            return;
        }

        fromCatalog = false;
        person = info;
        pageStore.setCurrentIfMatches(info);
        // referrer must be non-null, because equals is called on it.
        info.setCheckedRecently(referrer.equals("CATALOG"));
        callLog.setData(info.getNumber(), info.getNumbers());
        listState.setLoading(false);
        if (info.isMyPerson()) {
            profileRepository.reset();
            isCallable = false;
        } else {
            boolean callable = false;
            if (info.isVisible()) {
                // A visible person is callable when their first shown number is in the contacts; a
                // non-visible one is callable when a local name exists.
                callable = ContactChecker.isInContacts(firstTag(info));
            } else if (!TextUtils.isEmpty(info.getLocalName())) {
                callable = true;
            }
            isCallable = callable;
        }
        if (info.isHidden()) {
            stateLive.postValue(new ReportStateChanged(info));
        } else if (info.isHasAccount()) {
            stateLive.postValue(new ReportStateUpdated(info));
        } else {
            fallbackTab(error);
            scheduleSync();
            scheduleNameCheck(coverage);
            scheduleCheck();
            schedulePresence();
        }
    }

    private static PersonInfo toPersonRecord(String query, PersonModel result) {
        // A lite model is converted directly; a full one only triggers the local lookup by query.
        return result.isLite() ? PersonManager.getInstance().fromPersonModel(result) :
                PersonManager.getInstance().getPerson(query, true);
    }

    private void onPersonFetched(String num, String referrer, int coverage, PersonInfo person) {
        applyPerson(num, referrer, coverage, person, null);
    }

    /**
     * Empty string when there is no shown number.
     */
    private String firstTag(PersonInfo info) {
        if (info.getShowedNumbers().size() > 0) {
            return info.getShowedNumbers().get(0);
        } else {
            return "";
        }
    }

    private void onPersonFetchError(String num, String referrer, int coverage, Throwable error) {
        loadPersonAsync(error, num, 0L, LookupMode.REGULAR, referrer, coverage);
    }

    private void scheduleNameCheck(int position) {
        // Skipped for the account's own number, which must be non-null for equals; otherwise the
        // SIM check runs after 1 s.
        if (person != null &&
                !AppPrefs.getAccountNumber().equals(person.getNumber())) {
            subscriptions.add(
                    Observable.<Void>create(emitter -> {
                        checkCallChanges(position, emitter);
                    })
                            .delaySubscription(1000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .subscribe(ProfileViewController::onAckPollStart, Throwable::printStackTrace)
            );
        }
    }

    /**
     * The rating prompt check runs 1.5 s after the profile shows.
     */
    private void scheduleSync() {
        subscriptions.add(
                Observable.<Void>create(emitter -> {
                    syncAppPrefs(emitter);
                })
                        .delaySubscription(1500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .subscribe(ProfileViewController::onAckSync, Throwable::printStackTrace)
        );
    }

    /**
     * The counters check runs 3 s after the profile shows, only for other persons.
     */
    private void scheduleCheck() {
        if (person != null && !person.isMyPerson()) {
            subscriptions.add(
                    Observable.<Void>create(emitter -> {
                        checkCounters(emitter);
                    })
                            .delaySubscription(3000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .subscribe(ProfileViewController::onAckPoll, Throwable::printStackTrace)
            );
        }
    }

    /**
     * The pending note refresh runs 1 s after the profile shows, only for other persons.
     */
    private void schedulePresence() {
        if (person != null && !person.isMyPerson()) {
            subscriptions.add(
                    Observable.<Void>create(emitter -> {
                        runPendingRefresh(emitter);
                    })
                            .delaySubscription(1000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .subscribe(ProfileViewController::onAckPresence, Throwable::printStackTrace)
            );
        }
    }

    private void runPendingRefresh(Subscriber emitter) {
        if (pendingRefresh) {
            pendingRefresh = false;
            dialLastNumber();
        }
        emitter.onCompleted();
    }

    /**
     * A new subject pairs with the new subscription; debounce waits for 3 s without a value.
     */
    private void initDebounce() {
        debounceSubject = PublishSubject.create();
        debounceSubscription = debounceSubject
                .debounce(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onDebounced, Throwable::printStackTrace);
    }

    /**
     * Uses whichever person is current when the quiet window ends.
     */
    private void onDebounced(Boolean value) {
        loadLabels(person.getNumber(), person.getProfileServerId());
    }

    private void cancelDebounce() {
        if (debounceSubscription != null && !debounceSubscription.isUnsubscribed()) {
            debounceSubscription.unsubscribe();
        }
        debounceSubscription = null;
    }

    public void loadLabels(String number, long id) {
        subscriptions.add(PersonManager.getInstance().loadPersons(number, id)
                .subscribeOn(Schedulers.io())
                .subscribe(list -> onLabelsLoaded(number, id, list), Throwable::printStackTrace));
    }

    private void onLabelsLoaded(String number, long id, List list) {
        // The result is applied only if it still belongs to the current person, by loose
        // phone-number comparison or by server id; a late answer for a replaced person is ignored.
        if (person != null && !TextUtils.isEmpty(person.getNumber())
                && (PhoneNumberUtils.compare(number, person.getNumber()) || id == person.getProfileServerId())) {
            person.setTags(new ArrayList<>(list));
            // The list redraws only when the Info list has an info row to replace.
            if (profileRepository.replaceInfoItem(person) != -1) {
                pushCurrentItems();
            }
        }
    }

    /**
     * Source becomes FROM_COMMENTS. An account whose server id came back as 0 adopts the requested
     * id; others follow the hidden state or the default tab with the SIM check and a message
     * event.
     */
    private void onCommentsPersonLoaded(long id, int position, PersonInfo personItem) {
        person = personItem;
        lastSource = "FROM_COMMENTS";
        personItem.setCheckedRecently(false);
        listState.setLoading(false);
        fromCatalog = false;
        if (person.isHasAccount()) {
            if (person.getProfileServerId() == 0L) {
                person.setProfileServerId(id);
            }
            stateLive.postValue(new ReportStateUpdated(person));
        } else if (person.isHidden()) {
            stateLive.postValue(new ReportStateChanged(person));
        } else {
            fallbackTab(null);
            scheduleNameCheck(position);
            eventLive.postValue(new MessageState(lastSource));
        }
    }

    private void onCommentsError(final long id, final int position, Throwable ex2) {
        loadPersonAsync(ex2, "", id, LookupMode.BY_ID, "FROM_COMMENTS", position);
    }

    /**
     * Catalog results are reduced to one number by setCurrent; an account takes the requested
     * profile id, and others get the default tab and three delayed checks.
     */
    private void onCatalogLoaded(final long profileId, int page, PersonInfo personItem) {
        setCurrent(personItem);
        callLog.setData(personItem.getNumber(), personItem.getNumbers());
        listState.setLoading(false);
        boolean callable = false;
        if (personItem.isVisible()) {
            callable = ContactChecker.isInContacts(firstTag(personItem));
        } else if (!TextUtils.isEmpty(personItem.getLocalName())) {
            callable = true;
        }
        isCallable = callable;
        if (personItem.isHidden()) {
            stateLive.postValue(new ReportStateChanged(personItem));
        } else if (personItem.isHasAccount()) {
            person.setProfileServerId(profileId);
            stateLive.postValue(new ReportStateUpdated(personItem));
        } else {
            fallbackTab(null);
            scheduleSync();
            scheduleNameCheck(page);
            scheduleCheck();
        }
    }

    /**
     * The filter is set to this number, so matchesFilter treats this person as current; numbers,
     * shown numbers and callable numbers all become that one number.
     */
    private void setCurrent(PersonInfo info) {
        fromCatalog = false;
        person = info;
        lastSource = "CATALOG";
        pageStore.setFilter(info.getNumber());
        pageStore.setCurrentIfMatches(person);
        person.setCheckedRecently(true);
        ArrayList<String> list = new ArrayList<>();
        list.add(person.getNumber());
        person.setShowedCallableNumbers(list);
        person.setNumbers(list);
        person.setShowedNumbers(list);
    }

    private void onCatalogError(final long id, final int position, Throwable err) {
        loadPersonAsync(err, "", id, LookupMode.BY_ID_FROM_CATALOG, "CATALOG", position);
    }

    /**
     * Case-insensitive match on the current number; a null or empty number2 changes nothing.
     */
    public void setNoteIdIfMatch(long newNoteId, String number2) {
        if (person != null) {
            if (person.getNote() != null) {
                if (!TextUtils.isEmpty(number2) && person.getNumber().equalsIgnoreCase(number2)) {
                    person.getNote().setNoteId(newNoteId);
                }
            }
        }
    }

    /**
     * The own profile id returns at once, offline shows an error text, and id 0 posts an empty
     * row. The same id without forcing just rebuilds the Info rows.
     */
    public void loadPersonById(final long contactId, int referrer, boolean flag) {
        if (contactId == AppPrefs.getOwnProfileId()) {
            return;
        }
        if (!NetworkUtils.isOnline()) {
            eventLive.postValue(new ReportCountEvent(R.string.server_unavailable_text1));
            return;
        }
        if (contactId == 0L) {
            eventLive.postValue(new EmptyRow());
            return;
        }
        if (!flag && person != null && person.getProfileServerId() == contactId) {
            subscriptions.add(Observable.create(subscriber -> loadInfoItems(subscriber))
                    .subscribeOn(Schedulers.io())
                    .subscribe(EmptyAction.create()));
            return;
        }

        int access = 0;
        // Referrer -1 picks access 1 only with no SIM and the catalog allowed; 2 SIMs give 0, and
        // any other referrer is sent as the access level, so 1 gives 1.
        if (referrer == -1) {
            if (App.getInstance().getSimCount() <= 0) {
                access = App.getInstance().isCatalogAllowed() ? 1 : 0;
            }
        } else {
            access = referrer;
        }
        // The outgoing person is kept so attemptAutoCall can return to it.
        if (person != null) {
            pageStore.addRecent(person);
        }
        firstLoad = true;
        stateLive.postValue(new ReportStateNone());
        pendingLoad = new PendingById(contactId, referrer);
        // delaySubscription without a scheduler waits on RxJava's computation scheduler, so the
        // request starts 300 ms later on that thread.
        subscriptions.add(ApiClient.getInstance()
                .getPersonByPhone(contactId, access, "FROM_COMMENTS")
                .map(profile -> toPersonFromV11(contactId, profile))
                .delaySubscription(300, TimeUnit.MILLISECONDS)
                .subscribe(
                        p -> onCommentsPersonLoaded(contactId, referrer, p),
                        error -> onCommentsError(contactId, referrer, error)
                ));
    }

    private static PersonInfo toPersonFromV11(long contactId, PersonV11Model profile) {
        return PersonManager.getInstance().fromV11Model(contactId, profile);
    }

    /**
     * While the current person is a cached fallback, no fetch happens and empty tabs are shown. A
     * forced load, no person or another number, compared ignoring case, fetches; the same number
     * only rebuilds the Info rows.
     */
    public void loadPerson(final String query, final String referrer, final int coverage, boolean refresh) {

        if (person != null && person.isCached()) {
            stateLive.postValue(new ProfileErrorEvent(null, person, buildEmptyTabs()));
        } else {
            if (refresh || person == null || !person.getNumber().equalsIgnoreCase(query)) {
                lastSource = referrer;
                lastPosition = coverage;

                stateLive.postValue(new ReportStateNone());

                pendingLoad = new PendingByNumber(query, referrer, coverage);
                fetchPerson(query, referrer, coverage);
            } else {
                refreshInfo();
            }
        }
    }

    private List<CommentListItems.ListItem> buildLoadingTabs() {
        List<CommentListItems.ListItem> items = new ArrayList<>();
        items.add(new HeaderItem());
        items.add(new LoadingItem());
        return items;
    }

    private void refreshInfo() {
        subscriptions.add(
                Observable.create(subscriber -> buildInfoItems(subscriber))
                        .subscribeOn(Schedulers.io())
                        .subscribe(EmptyAction.create())
        );
    }

    private void buildInfoItems(Subscriber subscriber) {
        List<CommentListItems.ListItem> status = buildInfoItemsList();
        if (tab == ProfileTab.Info) {
            stateLive.postValue(new ProfileLoadedEvent(person, status));
        }
        subscriber.onCompleted();
    }

    /**
     * Unlike loadPersonById, this neither resets the state nor stores the outgoing person.
     */
    public void loadFromCatalog(long profileId, int coverage) {

        firstLoad = true;
        pendingLoad = new PendingFromCatalog(profileId, coverage);
        subscriptions.add(PersonManager.getInstance()
                .loadPersonV11(profileId, coverage, "CATALOG")
                .map(model -> toPersonNumber(model))
                .flatMap(info -> attachCategories(info))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        response -> onCatalogLoaded(profileId, coverage, response),
                        error -> onCatalogError(profileId, coverage, error)
                ));
    }

    /**
     * Only the model's number is used; the rest comes from the local person manager.
     */
    private static PersonInfo toPersonNumber(PersonModel model) {
        return PersonManager.getInstance().getPerson(model.getNumber(), true);
    }

    public void reloadLast() {
        // All in-flight jobs, the debounce and the ticker are cleared first so answers of the old
        // load cannot land; the debounce is rebuilt on the next onStart.
        if (pendingLoad != null) {
            cancelAll();
            if (pendingLoad instanceof PendingByNumber) {
                PendingByNumber location = (PendingByNumber) pendingLoad;
                loadPerson(location.getNumber(), location.getName(), location.getPosition(), true);
            } else if (pendingLoad instanceof PendingById) {
                PendingById location = (PendingById) pendingLoad;
                loadPersonById(location.getId3(), location.getPosition(), true);
            } else if (pendingLoad instanceof PendingFromCatalog) {
                PendingFromCatalog location = (PendingFromCatalog) pendingLoad;
                loadFromCatalog(location.getId2(), location.getPosition());
            }
        }
    }

    private void loadCallsList(Subscriber subscriber) {
        // Any exception while building leaves the Calls tab with the header and a placeholder;
        // both outcomes post only while Calls is shown.
        try {
            List<CommentListItems.ListItem> items = new ArrayList<>();
            items.add(new HeaderItem());
            items.addAll(callLog.getNameItems());
            items.addAll(callLog.getCallItems());
            if (tab == ProfileTab.Calls) {
                stateLive.postValue(new ProfileLoadedEvent(person, items));
            }
        } catch (Exception ex3) {
            if (tab == ProfileTab.Calls) {
                stateLive.postValue(
                        new ProfileLoadedEvent(person, Arrays.asList(new CommentListItems.ListItem[]{new HeaderItem(), new CallsItem()}))
                );
            }
        }
        subscriber.onCompleted();
    }

    private void cancelAll() {
        // clear() unsubscribes the jobs but leaves the composite usable for later adds.
        subscriptions.clear();
        cancelDebounce();
        cancelPoll();
    }

    public void copyNumber(String textToCopy, String labelNum) {
        eventLive.postValue(new CopyNumberEvent(textToCopy, labelNum));
    }

    public void emitPhone(String number) {
        SettingsNavigator.call(activity, number);
    }

    public void emitMessage(String number) {
        SettingsNavigator.openSms(activity, number);
    }

    public void emitLink(String number, String name) {
        SettingsNavigator.addToContacts(activity, number, name);
    }

    public void emitAction(CallItem.CallEntry entry, int position) {
        eventLive.postValue(new PositionedItem(entry, position));
    }

    public void emitDetails(NameItem item, int position) {
        // The view gets the own-profile flag and the row's kind to choose the report panel.
        eventLive.postValue(new ReportPageState(person.isMyPerson(), item.getKind(), position, item));
    }

    public void openProfileOrHistory() {
        // Other persons open the report view; the own profile posts the empty state.
        if (!person.isMyPerson()) {
            eventLive.postValue(new ReportStateOpen(person));
        } else {
            eventLive.postValue(new ReportStateEmpty());
        }
    }

    /**
     * The menu's report of a name: the name the profile shows, reported as a contact name (kind 1)
     * through the same report panel as a row of the names tab.
     */
    public void reportShownName() {
        emitDetails(new NameItem(0L, person.getTitle(), "", 0, 0, 0, 0, 0, 0, 1), 0);
    }

    public void emitCallsItem() {
        eventLive.postValue(new ReportStateOpen(person));
    }

    public void emitClose() {
        eventLive.postValue(new ReportStateClose());
    }

    public void saveTagItem(int position, ContactInfo info, int type) {
        // Stores the type for info and redraws the row at position.
        profileRepository.setItemIndex(info, type);
        eventLive.postValue(new DaysState(position));
    }

    public void setTrust(Activity activity) {
        subscriptions.add(
                Observable.<Boolean>create(subscriber -> handleTrustActivity(activity, subscriber))
                        .subscribeOn(Schedulers.io())
                        .subscribe(ProfileViewController::onBoolResult, Throwable::printStackTrace)
        );
    }

    /**
     * Runs on an io thread; only a successful delete of the local contact forces a reload by
     * number with the last source and position.
     */
    private void handleTrustActivity(Activity activity, Subscriber subscriber) {
        boolean result = PersonManager.getInstance().deleteContact(activity, person.getNumber(), person.getLocalName(), person.getLocalId());
        if (result) {
            loadPerson(person.getNumber(), lastSource, lastPosition, true);
        }
        subscriber.onCompleted();
    }

    public void expandBlock(BlockItem item, int position) {
        subscriptions.add(profileRepository.expandThreadAsync(item)
                .subscribeOn(Schedulers.io())
                .subscribe(ProfileViewController::onThreadExpanded, Throwable::printStackTrace,
                        this::pushCurrentItems));
    }

    private void applyEditedComment(CommentText.CommentTextStyle tag, Subscriber subscriber) {
        // A style with null text removes the note; a hidden person has no text row, so only row 0
        // is redrawn.
        if (tag.getText() == null) {
            person.setNote(null);
        } else {
            person.setNote(tag);
        }

        if (!person.isHidden()) {
            profileRepository.replaceTextItem(person);
            pushCurrentItems();
        } else {
            emitPosition(0);
        }

        subscriber.onCompleted();
    }

    public void updateTag(String text, boolean isManual) {
        // The name is set at once; the save and rebuild run only when manual or when isEmpty2
        // holds.
        person.setSuggestionName(text);
        if (isManual || person.isEmpty2()) {
            subscriptions.add(
                    Observable.<Void>create(subscriber -> saveTag(text, subscriber))
                            .subscribeOn(Schedulers.io())
                            .subscribe(ProfileViewController::onAckTag, Throwable::printStackTrace)
            );
        }
    }

    private void saveTag(String tag, Subscriber subscriber) {
        person.setSuggestionName(tag);
        // After the change is announced, the Names rows are rebuilt if this contact's list is
        // loaded, and the header title and filled count are sent.
        person.notifyChangedCode(person, 1);
        if (listState.isSameContact(person)) {
            listState.buildItems(person, true);
            if (tab == ProfileTab.Names) {
                List<CommentListItems.ListItem> items = buildNameList();
                stateLive.postValue(new ProfileLoadedEvent(person, items));
            }
        }
        eventLive.postValue(new SetNoteEvent(person.getTitle(), countFilled()));
        subscriber.onCompleted();
    }

    public void openCommentEditor() {
        subscriptions.add(
                Observable.<Void>create(subscriber -> emitCommentEditor(subscriber))
                        .subscribeOn(Schedulers.io())
                        .subscribe(ProfileViewController::onAckEdit, Throwable::printStackTrace, ProfileViewController::onEditDone)
        );
    }

    public LiveData<DisplayOption> getEvents() {
        return events;
    }

    private void reportNumber(NameItem item, String number, int index) {
        // The job is keyed by the number when present, otherwise by the profile id; the row gets
        // status 2 and is redrawn before the job runs.
        CommentsSyncJob syncJob;
        if (!TextUtils.isEmpty(person.getNumber())) {
            syncJob = new CommentsSyncJob(person.getNumber(), item.getName(), item.getFirstName(),
                    item.getId(), number, "");
        } else {
            syncJob = new CommentsSyncJob(person.getProfileId(), item.getName(), item.getFirstName(),
                    item.getId(), number, "");
        }

        ImageRequestClient.getInstance().submitRequest(syncJob);
        item.setStatus(2);
        eventLive.postValue(new DaysState(index));
    }

    public void reportName(String reason, NameItem item, int index) {
        if (item != null) {
            // Kinds 1, 2 and 3 go to reportNumber with the reason as its number argument; other
            // kinds post a report-name event; a null item does nothing.
            if (item.getKind() != 1 && item.getKind() != 2 && item.getKind() != 3) {
                eventLive.postValue(new ReportNameEvent(item.getId(), person.getNumber(), reason));
            } else {
                reportNumber(item, reason, index);
            }
        }
    }

    public LiveData<ProfileStateEvent> getState() {
        return state;
    }

    public boolean hasCallCount() {
        // True only for a loaded person with an own comment id above 0.
        return person != null && person.getMyCommentId() > 0L;
    }

    public void submitReport(NameItem item, int position) {
        // On completion the Names tab redraws from the list's cached rows.
        subscriptions.add(
                listState.like(item, person.isVisible())
                        .subscribeOn(Schedulers.io())
                        .subscribe(ProfileViewController::onChanged, Throwable::printStackTrace, () -> pushNames())
        );
    }

    public void submitAnswer(NameItem item, int position) {
        subscriptions.add(
                listState.dislike(item, person.isVisible())
                        .subscribeOn(Schedulers.io())
                        .subscribe(ProfileViewController::onSaved, Throwable::printStackTrace, () -> pushNames())
        );
    }

    public void saveEditor(CommentText.CommentTextStyle tag) {
        if (person != null) {
            subscriptions.add(
                    Observable.<Void>create(subscriber -> applyEditedComment(tag, subscriber))
                            .subscribeOn(Schedulers.io())
                            .subscribe(ProfileViewController::onAckAnswer, Throwable::printStackTrace,
                                    () -> onAckDone())
            );
        }
    }

    public void tryAttachNumber(String name, String formattedNumber, String flash) {
        // A report for another number, or no visible current person, is discarded; otherwise the
        // ticker stops, a progress row shows, and the report is requested 1.5 s later and put at
        // that row.
        if (person == null || !person.isVisible() || TextUtils.isEmpty(person.getNumber()) || !person.getNumber().equalsIgnoreCase(flash)) {
            timerState.discardGeneratedReport(flash);
        } else {
            stopPoll();
            int position = profileRepository.showProgressItem();
            if (position != -1) {
                pushCurrentItems();
            }
            subscriptions.add(timerState.requestReport(name, formattedNumber, flash)
                    .delaySubscription(1500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(neuroOwlReport -> {
                        saveAndRefresh(position, neuroOwlReport);
                    }, Throwable::printStackTrace));
        }
    }

    public void checkSimOffer() {
        int simCount = App.getInstance().getSimCount();
        // Shown for another person who is not callable and with at least one SIM, unless the
        // device is dual SIM in mode 1.
        if (person != null && !isCallable && simCount > 0 && !person.isMyPerson()) {
            int simMode = SimHelper.getSimMode();
            if (!SimHelper.isDualSim() || simMode != 1) {
                showCount(2);
            }
        }
    }

    public void showCount(int count) {
        eventLive.postValue(new CountState(count));
    }

    public void showSimLevel() {
        int simCount = App.getInstance().getSimCount();
        // 0 SIMs give level 0, 1 to 5 give 1, and 6 or more give 2.
        int level = simCount > 5 ? 2 : simCount > 0 ? 1 : 0;
        eventLive.postValue(new SimLevelEvent(level));
    }

    public void emitCallLogItem() {
        // The last entry is wrapped in a list only to run through resolveNames, and the first
        // resolved entry is sent.
        ArrayList<CallLog.Entry> list = new ArrayList<>();
        list.add(CallLogManager.getInstance().getLastEntry(person.getNumber()));
        ArrayList<CallLog.Entry> resolved = CallLogManager.resolveNames(list);
        eventLive.postValue(new CallEntryEvent(resolved.get(0)));
    }

    public void showServerError(String message) {
        String code = null;
        // If parsing fails, the raw text is kept, and code stays null when getCode itself failed.
        try {
            code = ErrorParser.getCode(message);
            message = ErrorParser.getMessage(message);
        } catch (Exception e) {
            // an unparsable response is shown as it came
        }
        if (code != null) {
            // The three listed codes show as "Error code. message"; other codes show the code
            // alone, and no code shows the message text.
            if (!code.equals("10027") && !code.equals("10031") && !code.equals("10024")) {
                if (code.equals("10008")) {
                    eventLive.postValue(new ErrorEvent("10008", true));
                } else {
                    eventLive.postValue(new ErrorEvent(code, true));
                }
            } else {
                eventLive.postValue(new ErrorEvent(String.format("Error %s. %s", code, message), true));
            }
        } else {
            eventLive.postValue(new ErrorEvent(message, true));
        }
    }

    public void emitNoBalance() {
        eventLive.postValue(new ReportStateHide());
    }

    /**
     * The recently-checked flag goes along so the view can log catalog events.
     */
    public void showCallOptions(List<String> numbers, String text, boolean flag) {
        eventLive.postValue(new CallOrSmsEvent(numbers, text, flag, person.isRecentlyChecked()));
    }

    public void showTextFlag(String text) {
        eventLive.postValue(new TextFlagState(text, true));
    }

    public void showRating(int first, int second, int third, ProgressState.ProgressStateKind kind) {
        eventLive.postValue(new RatingItem(first, second, third, kind));
    }

    public void showAction(ActionSheet.Action action, int position) {
        eventLive.postValue(new ActionEvent(action, position));
    }

    public void showTitle() {
        eventLive.postValue(new TitleEvent(person.getTitle(), person.getNumber()));
    }

    public void showPosition(int position) {
        eventLive.postValue(new PositionEvent(person, position));
    }

    /**
     * The methods from here on only forward their arguments to the view as one event each.
     */
    public void showText(String text) {
        eventLive.postValue(new TextEvent(text));
    }

    public void showCommentMenu(ContactInfo item, int position) {
        eventLive.postValue(new CommentMenuEvent(item, position));
    }

    public void refreshItem(int position) {
        eventLive.postValue(new DaysState(position));
    }

    public void openRequests() {
        eventLive.postValue(new RequestsEvent());
    }

    public void openLink(String link) {
        eventLive.postValue(new LinkEvent(link));
    }

    public void openSettings() {
        eventLive.postValue(new SettingsEvent());
    }

    public void openSearch(String query) {
        eventLive.postValue(new SearchEvent(query));
    }

    public void openPremium() {
        eventLive.postValue(new PremiumEvent());
    }

    public void openShare() {
        eventLive.postValue(new ShareEvent());
    }

    public void openComment(long id, boolean flag) {
        eventLive.postValue(new CommentEvent(id, flag));
    }

    public void openTags() {
        eventLive.postValue(new TagsEvent());
    }

    public void openHelp() {
        eventLive.postValue(new HelpEvent());
    }

    public void openUrl(String url) {
        eventLive.postValue(new UrlEvent(url));
    }

    public void openFeedback() {
        eventLive.postValue(new FeedbackEvent());
    }

    public void openPrivacy() {
        eventLive.postValue(new PrivacyEvent());
    }

    public void openPhoto(String photo) {
        eventLive.postValue(new PhotoEvent(photo));
    }

    public void openReviews() {
        eventLive.postValue(new ReviewsEvent());
    }

    public void openStatistics() {
        eventLive.postValue(new StatisticsEvent());
    }

    public enum ProfileTabMarker {
    }
}
