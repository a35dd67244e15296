/*
 * Drives a notes screen: it reads notes from the CommentText store, syncs them from the network
 * through ApiClient, and pushes results to a NotesView. start reads the first local page and, when
 * that read completes, starts a network sync whose notes are saved locally and read back.
 * loadNextPage appends further local pages, search replaces the list with matches, and refresh
 * reruns the sync at most once a minute. The fields notes, offset, endReached and unreadCount are
 * shared by all these paths. Deleted notes wait in pendingNotes so that restoreDeletedNote can put
 * them back.
 */
package app.core;

import com.torvevex.android.App;
import com.torvevex.android.api.models.NoteModel;

import app.api.ApiClient;
import app.jobs.NoteJob;
import app.person.query.CommentText;

import analytics.AnalyticsLogger2;
import analytics.TextHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NotesPresenter {
    /**
     * Null after detachView; the callbacks that check it then skip all view work.
     */
    private NotesView view;
    /**
     * Holds every Rx subscription this presenter starts, so unsubscribe can cancel them together;
     * in RxJava 1, anything added after that is unsubscribed at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Set by start so that the first onResume after it does not run loadMore on top of the load
     * start began.
     */
    private boolean skipNextLoad = false;

    /**
     * Set when a load returns no notes; while true, a sync error also shows a toast, setBusy
     * leaves the indicator up, and onRefreshTimer hides the empty view before syncing.
     */
    private boolean endReached = false;
    /**
     * Start position of the next local page passed to getNotes; search resets it to 0 and a sync
     * sets it to 20.
     */
    private int offset = 0;
    /**
     * 0 while a sync runs, 1 after it loads, 2 after any load error; restoreState replays it.
     */
    private int state = 0;

    /**
     * Passed to every getNotes call, so paging and sync results stay within the current search.
     */
    private String query = "";

    private Subscription searchSubscription;

    /**
     * Millis when fetchFirstPage last ran; the initial 0 lets the first refresh through.
     */
    private long lastRefreshTime = 0;

    private int unreadCount = 0;

    private List<NoteModel> notes = new ArrayList<>();
    /**
     * Deleted notes keyed by the list index they had, sorted so that restoreDeletedNote can take
     * the highest key.
     */
    private SortedMap<Integer, NoteModel> pendingNotes = new TreeMap<>();

    public interface NotesView {
        void showState(int state);

        void showNotes(List<NoteModel> notes);

        void setBusy(boolean busy);

        void showLoadMore();

        void hideLoadMore();

        void stopRefreshing();

        void showTotal(int total);

        void showCountdown(int seconds);

        void resetTimer();

        void showToast(String message);

        void showCounter(int count);

        void setEmptyVisible(boolean visible);

        void setRefreshing(boolean status);

        void setLoadingVisible(boolean status);

        void showError(String message);

        void showWelcome();
    }

    public NotesPresenter(NotesView view) {
        this.view = view;
    }

    /**
     * Runs 200 ms after an allowed refresh; with an empty list it shows the loading view and hides
     * the empty view before the sync starts.
     */
    private void onRefreshTimer(Long aLong) {
        if (endReached) {
            setLoading(true, false);
            view.resetTimer();
            view.setEmptyVisible(false);
        }

        fetchFirstPage();
    }

    /**
     * Each response is a map whose first entry holds the page; an empty map makes next() throw
     * NoSuchElementException.
     */
    private List<NoteModel> extractNotes(Map<Integer, List<NoteModel>> response) {
        Map.Entry<Integer, List<NoteModel>> entry = response.entrySet().iterator().next();
        return entry.getValue();
    }

    private Observable<Map<Integer, List<NoteModel>>> createNotesObservable() {
        return Observable.create(this::fetchFirstPageData);
    }

    /**
     * Saves the network notes into the local store and answers with the first 20 stored notes
     * matching query, so synced results are filtered like local loads.
     */
    private Observable<Map<Integer, List<NoteModel>>> queryNotes(List<NoteModel> fbNotes) {
        CommentText.getInstance().saveNotes(fbNotes);
        return Observable.just(CommentText.getInstance().getNotes(20, 0, query));
    }

    private void onNotesLoaded(Map<Integer, List<NoteModel>> response) {
        setState(1);

        List<NoteModel> body = extractNotes(response);
        updateList(body, false);

        // Only the load-more visibility from advanceOffset survives, because offset is then fixed
        // at 20 to match the 20 notes read from position 0. Example: a 7-note page hides load more
        // and still leaves offset at 20.
        advanceOffset(body.size());
        offset = 20;

        if (view != null) {
            if (body.isEmpty()) {
                endReached = true;
                view.setEmptyVisible(true);
            } else if (endReached) {
                view.setEmptyVisible(false);
            }
            view.setBusy(false);
        }
    }

    /**
     * The message toast appears only while the list is empty; with notes on screen only the error
     * state is set.
     */
    private void onLoadError(Throwable error) {
        setLoading(false, false);
        setState(2);

        if (endReached) {
            showMessage(error.getMessage(), false);
        }

        if (view != null) {
            view.setBusy(false);
        }
    }

    /**
     * Called only after a successful sync, since an Rx stream ends with either onError or
     * onCompleted.
     */
    private void onLoadComplete() {
        setLoading(false, false);
        try {
            AnalyticsLogger2.NotesEvents.trackSyncFiled();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Network work runs on the io scheduler and results arrive on the main thread. The timestamp
     * is taken before the request, so the throttle in refresh counts from the start of a sync.
     */
    private void fetchFirstPage() {
        lastRefreshTime = System.currentTimeMillis();

        setState(0);

        subscriptions.add(ApiClient.getInstance().getNotesObservable()
                .flatMap(fbNotes -> queryNotes(fbNotes))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNotesLoaded, this::onLoadError, this::onLoadComplete));
    }

    private void showErrorText(String text, boolean root) {
        if (root) {
            view.showError(text);
        } else {
            view.showToast(text);
        }
    }

    /**
     * When TextHelper finds a first value, the text shown is that value and the third value joined
     * by one space; otherwise the raw text is shown. If parsing throws, a root message shows the
     * raw text and a toast gets an empty string.
     */
    private void showMessage(String text, boolean root) {
        try {
            String first = TextHelper.parseFirstValue(text);
            if (first == null || first.isEmpty()) {
                showErrorText(text, root);
                return;
            }

            String last = TextHelper.parseThirdValue(text);
            showErrorText(String.format(Locale.getDefault(), "%s %s", first, last), root);
        } catch (Exception e) {
            if (root) {
                showErrorText(text, true);
            } else {
                showErrorText("", false);
            }
        }
    }

    /**
     * force selects the pull-to-refresh indicator, otherwise the loading view; callers hide the
     * same one they showed.
     */
    private void setLoading(boolean loading, boolean force) {
        if (view != null) {
            if (force) {
                view.setRefreshing(loading);
            } else {
                view.setLoadingVisible(loading);
            }
        }
    }

    private void setState(int s) {
        state = s;

        if (view != null) {
            view.showState(s);
        }
    }

    /**
     * The view gets a copy, so later changes to notes do not alter a list it holds.
     */
    private void updateList(List<NoteModel> body, boolean append) {
        if (!append) notes.clear();

        notes.addAll(body);

        if (view == null) return;
        view.showNotes(new ArrayList<>(notes));
    }

    /**
     * A full page of 20 means more may exist, so load more is offered. Example: offset 40 with 20
     * notes gives 60 and shows load more; with 5 notes it gives 45 and hides it.
     */
    private void advanceOffset(int size) {
        if (size == 20) {
            offset += 20;
            if (view != null) {
                view.showLoadMore();
            }
        } else {
            offset += size;
            if (view != null) {
                view.hideLoadMore();
            }
        }
    }

    // Reloads every note shown so far when the local notes have changed
    private void loadMore() {
        if (!CommentText.getInstance().isNotesChanged()) {
            return;
        }

        // Cleared before the reload, so a change made during it triggers another reload on a later
        // resume.
        CommentText.getInstance().setNotesChanged(false);

        // The old offset takes the place of the page size 20 in getNotes, and offset is reset to 0
        // so the read starts at the top.
        int tmpOffset = offset;
        offset = 0;

        subscriptions.add(Observable.<Map<Integer, List<NoteModel>>>create(request -> fetchPage(tmpOffset, request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    List<NoteModel> body = extractNotes(response);

                    updateList(body, false);
                    advanceOffset(body.size());

                    offset = tmpOffset;
                }));
    }

    /**
     * Emits one getNotes result for tmp and the current offset; after a store exception onError is
     * called, and onCompleted follows in both cases.
     */
    private void fetchPage(int tmp, Subscriber rx) {
        try {
            rx.onNext(CommentText.getInstance().getNotes(tmp, offset, query));
        } catch (Exception e) {
            rx.onError(e);
        }

        rx.onCompleted();
    }

    private void fetchFirstPageData(Subscriber rx) {
        try {
            rx.onNext(CommentText.getInstance().getNotes(20, offset, query));
        } catch (Exception e) {
            rx.onError(e);
        }

        rx.onCompleted();
    }

    /**
     * Steps the count before showing it; without a view the count is left unchanged.
     */
    private void changeCount(boolean up) {
        if (view == null) return;

        if (up) {
            view.showCounter(++unreadCount);
        } else {
            view.showCounter(--unreadCount);
        }
    }

    /**
     * force is true only from start: it updates the counter and, on completion, starts a network
     * sync. From loadNextPage it is false and just appends a page.
     */
    private void loadNotes(final boolean force) {
        subscriptions.add(createNotesObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onNotesRefreshed(force, response), error -> onRefreshError(force, error), () -> setBusy(force)));
    }

    /**
     * Results are appended, not replaced; with force, an empty page sets endReached and a
     * non-empty one clears it.
     */
    private void onNotesRefreshed(boolean force, Map<Integer, List<NoteModel>> response) {
        List<NoteModel> body = extractNotes(response);

        if (force) {
            endReached = body.isEmpty();
            view.stopRefreshing();

            updateCounter();
        }
        updateList(body, true);
        advanceOffset(body.size());
    }

    /**
     * setLoading(false, !force) hides what the caller showed: start shows the loading view,
     * loadNextPage the refresh indicator. An error skips the sync that completion would start.
     */
    private void onRefreshError(boolean force, Throwable error) {
        if (force) {
            view.stopRefreshing();
        }
        setLoading(false, !force);
        showMessage(error.getMessage(), false);
        setState(2);
    }

    /**
     * The indicator stays up while the list is empty, so it covers the sync that follows.
     */
    private void setBusy(boolean force) {
        if (!endReached) {
            setLoading(false, !force);
        }

        if (force) {
            fetchFirstPage();
        }
    }

    /**
     * The map key is a search total. Example: key 12 shows 12; key 0 with 5 notes shows -1; key 0
     * with no notes shows 0.
     */
    private void onSearchResult(Map<Integer, List<NoteModel>> response) {
        Map.Entry<Integer, List<NoteModel>> entry = response.entrySet().iterator().next();

        Integer key = entry.getKey();
        List<NoteModel> body = entry.getValue();

        updateList(body, false);

        if (key == 0 && body.size() > 0) {
            view.showTotal(-1);
        } else {
            view.showTotal(key);
        }

        advanceOffset(body.size());
    }

    /**
     * The pref defaults to true and is then written false, so the welcome appears once, even if no
     * view was attached to show it.
     */
    private void showWelcomeIfNeeded() {
        if (App.getPrefs().getBoolean2(AppPrefs.PrefKey.SHOW_NOTES_WELCOME, true)) {
            if (view != null) {
                view.showWelcome();
            }

            App.getPrefs().putBoolean(AppPrefs.PrefKey.SHOW_NOTES_WELCOME, false);

            try {
                AnalyticsLogger2.NotesEvents.trackShowWelcomeWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadNextPage() {
        setLoading(true, true);
        loadNotes(false);

        try {
            AnalyticsLogger2.NotesEvents.trackMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * skipNextLoad is set before loading so the onResume that follows does not reload; setBusy or
     * onRefreshError hides the loading view shown here.
     */
    public void start() {
        skipNextLoad = true;
        showWelcomeIfNeeded();
        setLoading(true, false);
        loadNotes(true);
    }

    public void unsubscribe() {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * The stored count replaces any steps made by delete or restore.
     */
    private void updateCounter() {
        if (view == null) return;
        unreadCount = App.getPrefs().getNotesCount();
        view.showCounter(unreadCount);
    }

    public void restoreState() {
        setState(state);
    }

    /**
     * The text is shown as an error; the note under the highest key goes back at that index, or at
     * the end when the index is past the list. Example: with 3 notes, key 2 inserts at position 2
     * and key 5 appends. With nothing pending, lastKey throws and the exception is printed.
     */
    public void restoreDeletedNote(String text) {
        if (text == null || text.isEmpty()) return;

        try {
            showMessage(text, true);

            // Returning here leaves the note in pendingNotes.
            if (view == null) return;

            int index = pendingNotes.lastKey();
            if(index > notes.size()) {
                notes.add(pendingNotes.remove(index));
            } else {
                notes.add(index, pendingNotes.remove(index));
            }

            view.showNotes(new ArrayList<>(notes));
            changeCount(true);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        if (skipNextLoad) {
            skipNextLoad = false;
        } else {
            loadMore();
        }

        updateCounter();
    }

    /**
     * Replaces the list with the first 20 matches from position 0; CompositeSubscription.remove
     * also unsubscribes the previous search. Errors are only printed.
     */
    public void search(String query) {
        this.query = query;
        offset = 0;

        if (searchSubscription != null) {
            subscriptions.remove(searchSubscription);
        }

        searchSubscription = createNotesObservable()
                .debounce(300, TimeUnit.MILLISECONDS)
                .distinctUntilChanged().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchResult, Throwable::printStackTrace);
        subscriptions.add(searchSubscription);
    }

    // Allows a sync at most once a minute
    public void refresh() {
        // Example: 45,500 ms after the last sync, 45,500 / 1000 is 45, so the view counts down
        // from 60 - 45 = 15 seconds.
        if (System.currentTimeMillis() - lastRefreshTime < 60000) {
            int secondsRemaining = (int) (60 - (System.currentTimeMillis() - lastRefreshTime) / 1000);
            view.showCountdown(secondsRemaining);
            view.setBusy(false);
            return;
        }

        // lastRefreshTime changes only once fetchFirstPage runs after this 200 ms timer.
        subscriptions.add(Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshTimer));
    }

    /**
     * Running loads are not cancelled here; unsubscribe does that.
     */
    public void detachView() {
        view = null;
    }

    /**
     * Submits a NoteJob carrying the note's style with its text set to null, then parks the note
     * and lowers the counter. Any exception is printed and skips the remaining steps.
     */
    public void deleteNote(NoteModel note) {
        try {
            CommentText.CommentTextStyle commentTextStyle = new CommentText.CommentTextStyle(note);
            commentTextStyle.setText(null);
            ImageRequestClient.getInstance().submitRequest(new NoteJob(note.getNumber(), commentTextStyle, "action_note_changed"));

            // A note not in the list is stored under -1. A taken key moves to the next free one.
            int index = notes.indexOf(note);
            while (pendingNotes.containsKey(index)) {
                index++;
            }
            pendingNotes.put(index, note);
            // Removed only after indexOf, so the key records the position the note held; remove
            // drops the first equal element.
            notes.remove(note);

            changeCount(false);

            AnalyticsLogger2.NotesEvents.trackDeleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
