/*
 * Shows a paged, searchable list of SMS conversations, reading rows from Messages.query on an io
 * thread and handing them to a ContactsAdapter on the main thread. reloadHistory builds a new
 * adapter and fetches the first page. Scrolling to the last row advances offset by pageSize and
 * appends through loadNextPage, while a non-empty search query sets pageSize to -1 and reloads. A
 * local broadcast receiver, registered in onResume and removed in onPause, drives full refreshes,
 * contact renames and mass-selection commands. Toolbar, app bar, clear button and floating button
 * styling follow the scroll position and the searchActive and massSelectionActive flags.
 */
package com.torvevex.android.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.MySearchView;
import com.rey.material.widget.Button;

import analytics.AnalyticsLogger2;
import analytics.ContextMenuHelper;

import app.binding.BlacklistSmsBinding;
import app.core.ContactSync;
import app.core.PersonManager;
import app.core.SmsMessageManager;
import app.model.ChangeNotifier;
import app.model.ConversationRow;
import app.model.PersonInfo;
import app.model.TextState;
import app.person.query.Messages;
import app.presenter.BaseQueryListener;

import helpers.ListVisibility;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ui.adapters.ContactsAdapter;

import listeners.ItemClickListener;

import items.CursorItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Loads are tied to the base class through addSubscription, and the search view is driven by
 * SearchListener once attachSearchView has been called.
 */
public class SmsListFragment extends BaseSubscriptionFragment implements MessagesFragment.SearchCallback {
    public static final String TAG = SmsListFragment.class.getSimpleName();
    private Menu menu;
    private BlacklistSmsBinding binding;
    private View.OnClickListener contextMenuListener;
    private BroadcastReceiver smsChangeReceiver;
    private ContactsAdapter adapter;
    /**
     * Menu resource handed to ContextMenuHelper in onCreate, so it must be set before that call.
     */
    private int contextMenuRes = R.menu.context_menu_conversations;
    /**
     * An empty query means the unfiltered list, and it also selects a debounce of 0 ms in
     * reloadHistory.
     */
    private String searchQuery = "";
    private LinearLayoutManager layoutManager;
    private Toolbar toolbar;
    private AppBarLayout appBar;
    private Button clearButton;
    private TextView checkCountView;
    private EditText searchEdit;
    private TextView searchPlaceholder;
    private ExtendedFloatingActionButton fab;
    private LinearLayout fabButtonsContainer;
    private MySearchView searchView;
    private float density = getContext().getResources().getDisplayMetrics().density;
    private SearchListener searchListener;
    private boolean searchActive = false;
    private boolean massSelectionActive = false;
    /**
     * Row index of the next page to request; reset to 0 by reloadData and by a changed query, and
     * advanced by pageSize when the list is scrolled to its end.
     */
    private int offset = 0;
    /**
     * Page size passed to Messages.query: 20 for the plain list and -1 while a search query is
     * set.
     */
    private int pageSize = 20;
    /**
     * Blocks the scroll listener from starting a second page load until onLoadComplete clears it;
     * onQueryChanged also sets it for a non-empty query, so paging stays off during a search.
     */
    private boolean loading = false;
    /**
     * Set in onCreateView so the first onResume after a new view rebuilds the list, and cleared in
     * onPause so later resumes only refresh one saved row.
     */
    private boolean reloadOnResume = false;
    /**
     * Only one floating button animation runs at a time; calls made while it is false are ignored,
     * not queued.
     */
    private boolean fabAnimationIdle = true;

    /**
     * Slides view vertically over 300 ms: show moves translationY to 0, hide moves it down by
     * heightDp, which callers pass as the pixel height of fabButtonsContainer. The view is made
     * visible first so a hide can be seen, then set to GONE at the end of a hide.
     */
    private void animateFab(final View view, final boolean show, float heightDp) {
        if (fabAnimationIdle) {
            fabAnimationIdle = false;
            view.setVisibility(View.VISIBLE);
            DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0f);
            view.animate().translationY(show ? 0 : heightDp).setInterpolator(interpolator).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(show ? View.VISIBLE : View.GONE);
                    fabAnimationIdle = true;
                }
            });
        }
    }

    /**
     * Runs when a first-page result or error arrives, ending the loading state and showing either
     * the list or the empty view.
     */
    private void updateEmptyState() {
        ListVisibility.update(binding.recyclerView, adapter, false);
        // setSearchMode(false) may make the clear button visible, so the check below must come
        // after it to hide the button again when the list is empty or a search is open.
        setSearchMode(false);
        binding.emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        binding.recyclerView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        if (clearButton != null) {
            // For example, 0 rows or an open search hide the button, and 12 rows without a search
            // show it.
            clearButton.setVisibility((adapter.getItemCount() <= 0 || searchActive) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Called from the scroll listener and the close-search broadcast, so the button style follows
     * the list position.
     */
    private void updateClearButton() {
        // The clear button is drawn flat with a border unless findFirstCompletelyVisibleItemPosition() is 0 and neither search nor
        // mass selection is active. In that case it gets the raised background with 4dp elevation.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0 || searchActive || massSelectionActive) {
            // clearButton stays null when findViews found no toolbar, so both branches check it.
            if (clearButton != null) {
                clearButton.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.toolbar_button_border));
                clearButton.setElevation(0.0f);
            }
        } else if (clearButton != null) {
            clearButton.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.n2_events_clear_bg));
            // 4dp is converted to pixels with the screen density; on a density of 2.0 this gives 8
            // px.
            clearButton.setElevation(4.0f * density);
        }
    }

    /**
     * Leaves selection mode, redraws every row to drop the checkboxes, and re-enables the
     * pull-to-refresh that the mass-selection broadcast disabled. The toolbar gets elevation only
     * if the first row is no longer fully visible.
     */
    private void exitMassSelection() {
        adapter.setSelectionMode(false, 0);
        adapter.notifyDataSetChanged();
        binding.refreshLayout.setEnabled(true);
        massSelectionActive = false;
        updateToolbarElevation(
                ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() != 0);
    }

    /**
     * Each subscription runs queryHistory again, so it reads searchQuery, offset and pageSize as
     * they are at subscribe time.
     */
    private Observable<ArrayList<ConversationRow>> createHistoryObservable() {
        return Observable.create(SmsListFragment.this::queryHistory);
    }

    /**
     * Appends the page at the current offset. Success, error and completion all end in
     * onLoadComplete, so loading is cleared whichever way the query ends.
     */
    private void loadNextPage() {
        SmsListFragment.this.addSubscription(createHistoryObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        SmsListFragment.this::onHistoryLoaded,
                        e -> {
                            onError2(e);
                            onLoadComplete();
                        },
                        SmsListFragment.this::onLoadComplete));
    }

    /**
     * Replaces the adapter field with a new ContactsAdapter, so rows, click handling and selection
     * state from earlier loads are dropped. The list and empty view are hidden and the shimmer
     * runs until onNext or onError calls updateEmptyState. Callers reset offset first when they
     * want the first page.
     */
    private void reloadHistory() {
        binding.recyclerView.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
        setSearchMode(true);
        adapter = new ContactsAdapter(getActivity(), R.layout.list_item_chat_history);
        adapter.setClickListener(createClickListener());
        // Typing in the search field is debounced; the plain list loads at once.
        int debounceMs = searchQuery.equals("") ? 0 : 500;
        addSubscription(createHistoryObservable()
                .subscribeOn(Schedulers.io())
                .debounce(debounceMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<ArrayList<ConversationRow>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed load empties the adapter, so updateEmptyState shows the
                                // empty view.
                                adapter.swapCursor(null);
                                updateEmptyState();
                            }

                            @Override
                            public void onNext(ArrayList<ConversationRow> list) {
                                // Only a result exactly pageSize long has its last row's selected
                                // flag set; with 20 rows, row 19 is flagged. While searching
                                // pageSize is -1, so no size matches.
                                if (list.size() == pageSize) {
                                    list.get(list.size() - 1).selected = true;
                                }
                                adapter.setItems(list);
                                updateEmptyState();
                            }
                        }));
        // Mirrors the adapter's selection count into the toolbar; a count of 0 shows empty text
        // instead of "0".
        adapter.setSelectionListener(new ContactsAdapter.SelectionListener() {
            @Override
            public void onSelectionCountChanged(int count) {
                if (checkCountView == null) {
                    return;
                }
                if (count > 0) {
                    checkCountView.setText(String.valueOf(count));
                } else {
                    checkCountView.setText("");
                }
            }
        });
    }

    /**
     * The views are looked up in the hosting activity, not in this fragment's layout. The toolbar
     * children are read only when a toolbar exists, so they stay null otherwise and later code
     * checks them before use.
     */
    private void findViews() {
        appBar = getActivity().findViewById(R.id.appBar);
        toolbar = getActivity().findViewById(R.id.toolBar);
        if (toolbar != null) {
            clearButton = toolbar.findViewById(R.id.clearButton);
            checkCountView = toolbar.findViewById(R.id.checkCount);
            searchEdit = toolbar.findViewById(R.id.search);
            searchPlaceholder = toolbar.findViewById(R.id.searchPlaceholder);
        }
        fab = getActivity().findViewById(R.id.fabSms);
        fabButtonsContainer = getActivity().findViewById(R.id.fabButtonsContainer);
    }

    /**
     * Runs on the io scheduler: it queries with searchQuery, offset and pageSize, turns the cursor
     * into rows, emits that single list and completes. Any exception goes to onError instead.
     */
    private void queryHistory(Subscriber subscriber) {
        try {
            subscriber.onNext(ContactsAdapter.listFromCursor(
                    Messages.getInstance().query(searchQuery,
                            0, 1, -1, 0, true, null, offset, pageSize)
            ));
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * A page shorter than pageSize marks the end of the data. For example, with offset 40 and
     * pageSize 20, 7 rows are appended and resetLastLoadingFlag is called.
     */
    private void onHistoryLoaded(ArrayList<ConversationRow> rows) {
        adapter.appendItems(rows);
        if (rows.size() < pageSize) {
            adapter.resetLastLoadingFlag();
        }
    }

    /**
     * Re-arms paging in the scroll listener.
     */
    private void onLoadComplete() {
        loading = false;
    }

    /**
     * Paging errors are dropped. The caller then clears loading through onLoadComplete.
     */
    private static void onError2(Throwable e) {
    }

    public static SmsListFragment newInstance() {
        return new SmsListFragment();
    }

    /**
     * Every scroll event runs three steps: the paging check, toolbar and clear button styling, and
     * hiding or showing the floating button by scroll direction.
     */
    private void setupScrollListener() {
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Load the next page once the last item becomes visible.
                if (!loading && lm != null) {
                    // With 20 rows loaded, the last fully visible position 19 equals size - 1, so
                    // offset becomes 20 and the next page is requested.
                    if (lm.findLastCompletelyVisibleItemPosition() == adapter.getItems().size() - 1) {
                        offset += pageSize;
                        loadNextPage();
                        // The page result comes back through the main-thread scheduler after this
                        // callback, so loading is already true when onLoadComplete clears it.
                        loading = true;
                    }
                }

                // The raised style (white toolbar, 16dp app bar elevation) is applied first and is
                // only undone below when the list is at its top outside search and mass selection.
                toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dn_primary_white));
                appBar.setElevation(16.0f * density);

                updateClearButton();

                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && !searchActive && !massSelectionActive) {
                    toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dn_primary_bg));
                    appBar.setElevation(0f * density);
                }

                // Scrolling down (dy > 0) hides a visible button and scrolling up shows a gone
                // one; dy of 0 changes nothing.
                if (dy > 0) {
                    if (fab.getVisibility() == View.VISIBLE) {
                        animateFab(fab, false, fabButtonsContainer.getHeight());
                    }
                } else if (dy < 0) {
                    if (fab.getVisibility() == View.GONE) {
                        animateFab(fab, true, fabButtonsContainer.getHeight());
                    }
                }
            }
        });
    }

    /**
     * Applies the same two toolbar styles as the scroll listener. It returns early when findViews
     * found no toolbar.
     */
    private void updateToolbarElevation(boolean withElevation) {
        if (toolbar == null) {
            return;
        }
        if (withElevation) {
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dn_primary_white));
            appBar.setElevation(16.0f * getContext().getResources().getDisplayMetrics().density);
        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dn_primary_bg));
            appBar.setElevation(0f * getContext().getResources().getDisplayMetrics().density);
        }
    }

    /**
     * true marks a pending load: the shimmer runs, and the floating button, menu group, clear
     * button and search container are hidden. The search edit gives way to its placeholder unless
     * a search is open. false stops the shimmer and restores either the search container (search
     * active) or the clear button and menu group.
     */
    private void setSearchMode(boolean searchMode) {
        binding.shimmerView.setVisibility(searchMode ? View.VISIBLE : View.GONE);
        if (fab != null) {
            fab.setVisibility(searchMode ? View.GONE : View.VISIBLE);
        }
        if (searchMode) {
            binding.shimmerView.startShimmer();
            if (searchView != null) searchView.binding.container.setVisibility(View.GONE);
            if (!searchActive && searchEdit != null && searchPlaceholder != null) {
                searchEdit.setVisibility(View.GONE);
                searchPlaceholder.setVisibility(View.VISIBLE);
            }
            if (menu != null) menu.setGroupVisible(R.id.group_menu, false);
            if (clearButton != null) clearButton.setVisibility(View.GONE);

        } else {
            binding.shimmerView.stopShimmer();
            if (searchEdit != null) searchEdit.setVisibility(View.VISIBLE);
            if (searchPlaceholder != null) searchPlaceholder.setVisibility(View.GONE);

            if (searchActive) {
                if (searchView != null) searchView.binding.container.setVisibility(View.VISIBLE);
            } else {
                if (clearButton != null) clearButton.setVisibility(View.VISIBLE);
                if (menu != null) menu.setGroupVisible(R.id.group_menu, true);
            }
        }
    }

    /**
     * With fetchContent false and the app offline it returns false and does nothing; every call
     * shown passes true. It resets offset and shows the refresh spinner.
     */
    private boolean reloadData(boolean fetchContent) {
        if (!fetchContent && !App.getInstance().isOnline()) {
            return false;
        }
        offset = 0;
        binding.refreshLayout.setRefreshing(true);
        // combineLatest waits for both the SMS read and a 1000 ms timer, so the spinner shows for
        // at least about one second. The combined value is null and unused.
        addSubscription(Observable.combineLatest(
                ContactSync.readSmsAsync(getContext(), false),
                Observable.timer(1000, TimeUnit.MILLISECONDS),
                new Func2<HashSet<String>, Long, Object>() {
                    @Override
                    public Object call(HashSet<String> numbers, Long aLong) {
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        binding.refreshLayout.setRefreshing(false);
                        reloadHistory();
                        // reloadHistory only starts an async load, so the position read here is
                        // the old list's, and scrolling there keeps the view near where it was.
                        binding.recyclerView.scrollToPosition(layoutManager.findFirstVisibleItemPosition());
                    }
                }));
        return true;
    }

    /**
     * Called for the name-update broadcast and after onResume refreshes a row. It does nothing
     * before the first adapter exists.
     */
    private void updateContactName(String fullname, String number) {
        if (adapter != null) {
            // The list is searched on the main thread. Only the first row whose number matches is
            // renamed and redrawn. If nothing matches, it completes without redrawing anything.
            Observable.create((Subscriber<? super Integer> s) -> updateItemName(number, fullname, s))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Integer index) -> notifyItemChanged(index), Throwable::printStackTrace);
        }
    }

    @Override
    public void reload() {
        reloadData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        reloadOnResume = false;
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(smsChangeReceiver);
        if (massSelectionActive) {
            exitMassSelection();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(smsChangeReceiver, new IntentFilter("com.torvevex.android.db.helpers.INTENT_SMS_CHANGED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(smsChangeReceiver, new IntentFilter("SMS_MASS_SELECTION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(smsChangeReceiver, new IntentFilter("SMS_REFRESH"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(smsChangeReceiver, new IntentFilter("com.torvevex.android.db.helpers.INTENT_UPDATE_NAME"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(smsChangeReceiver, new IntentFilter("ChatListTabsFragment.ACTION_CLOSE_SEARCH"));
        if (reloadOnResume || adapter == null || adapter.getItems().size() <= 0) {
            reloadOnResume = false;
            reloadHistory();
        } else {
            SmsMessageManager.getInstance()
                    .resolveContactObservable((ConversationRow) adapter.getItems().get(adapter.getSavedPosition()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SmsListFragment.this::onItemRefreshed, Throwable::printStackTrace);
        }
    }

    /**
     * Copies the refreshed contact name and unread count into the row at the saved position and
     * redraws only that row.
     */
    private void onItemRefreshed(ConversationRow item) {
        updateContactName(item.person.getAverageName(), item.person.getNumber());
        ((ConversationRow) adapter.getItems().get(adapter.getSavedPosition())).unreadCount = item.unreadCount;
        adapter.notifyItemChanged(adapter.getSavedPosition());
    }

    /**
     * Scans rows in order and compares numbers with equals. The first match is renamed and its
     * index emitted without onCompleted; with no match it completes with no index.
     */
    private void updateItemName(String number, String fullname, Subscriber<? super Integer> observer) {
        List<ConversationRow> tempUsers = adapter.getItems();
        for (int i = 0; i < tempUsers.size(); i++) {
            if (tempUsers.get(i).person.getNumber().equals(number)) {
                tempUsers.get(i).person.setAverageName(fullname);
                observer.onNext(i);
                return;
            }
        }
        observer.onCompleted();
    }

    private void notifyItemChanged(Integer position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * Each new adapter in reloadHistory gets a fresh listener from here, and subclasses may supply
     * their own.
     */
    protected ItemClickListener createClickListener() {
        return (view, item, position) -> {
            SmsListFragment.this.onItemAction(view, item, position);
        };
    }

    /**
     * resId is the id of the clicked child view, not a list position. The avatar opens the profile
     * for the row's number with the "SMS_LIST" source. The context-menu button stores the item in
     * the parent's tag under R.id.contextMenu before calling the listener built in onCreate. Other
     * ids are ignored.
     */
    private void onItemAction(final View parent, CursorItem item, final int resId) {
        ContextMenuHelper.ContactMenuItem menuItem = item.getItem();
        if (resId == R.id.avatarView) {
            if (menuItem == null) {
                return;
            }
            PersonInfo person = menuItem.getContact();
            PersonManager.getInstance().openProfileByNumber(getActivity(), person.getNumber(), "SMS_LIST");
        } else if (resId == R.id.contextMenu) {
            parent.setTag(R.id.contextMenu, item.getItem());
            contextMenuListener.onClick(parent);
        }
    }

    /**
     * Connects the search presenter to this fragment, turning search open/close and query edits
     * into view changes and reloads.
     */
    public class SearchListener extends BaseQueryListener {
        public SearchListener(ChangeNotifier notifier) {
            super(notifier);
        }

        @Override
        public void onSearchActiveChanged(boolean active) {
            super.onSearchActiveChanged(active);
            if (active) {
                searchView.binding.container.setVisibility(View.VISIBLE);
                menu.setGroupVisible(R.id.group_menu, false);
                if (clearButton != null) clearButton.setVisibility(View.GONE);
            } else {
                searchView.binding.container.setVisibility(View.GONE);
                menu.setGroupVisible(R.id.group_menu, true);
                if (clearButton != null)
                    clearButton.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }
            updateToolbarElevation(active);
            searchActive = active;
        }

        @Override
        public void onQueryChanged(String query) {
            super.onQueryChanged(query);
            if (!searchQuery.equals(query)) {
                searchQuery = query;
                offset = 0;
                pageSize = query.equals("") ? 20 : -1;
                loading = !query.equals("");
                reloadHistory();
            }
            // An empty query always restores paging (pageSize 20, loading false), even when it
            // equals the current query and no reload happened.
            if (query.equals("")) {
                pageSize = 20;
                loading = false;
            }
        }
    }

    @Override
    public void attachSearchView(MySearchView searchView) {
        if (searchView == null) return;
        if (searchListener == null) return;
        this.searchView = searchView;
        searchView.setViewListener(searchListener);
        searchListener.getPresenter().detach();
        searchListener.getPresenter().attach(searchView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contextMenuListener = ContextMenuHelper.createClickListener(contextMenuRes, this, "com.torvevex.android.db.helpers.INTENT_SMS_CHANGED");
        searchListener = new SearchListener(new TextState());
        AnalyticsLogger2.MessengerEvents.trackOpenChatList();
        setHasOptionsMenu(true);
        smsChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "com.torvevex.android.db.helpers.INTENT_SMS_CHANGED":
                    case "SMS_REFRESH":
                        reloadData(true);
                        return;
                    case "com.torvevex.android.db.helpers.INTENT_UPDATE_NAME":
                        updateContactName(intent.getStringExtra("fullname"), intent.getStringExtra("number"));
                        return;
                    // Every mass-selection command first disables pull-to-refresh and sets
                    // massSelectionActive; for CLOSE, exitMassSelection then undoes both.
                    case "SMS_MASS_SELECTION":
                        binding.refreshLayout.setEnabled(false);
                        massSelectionActive = true;
                        switch (intent.getStringExtra("SMS_MASS_SELECTION_EXTRA")) {
                            case "SMS_MASS_SELECTION_EXTRA_CLOSE":
                                exitMassSelection();
                                break;
                            case "SMS_MASS_SELECTION_EXTRA_INIT":
                                // This position is read before selection mode starts, while the
                                // list is still in normal mode.
                                int firstVisible = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                                // Selection mode starts at findFirstCompletelyVisibleItemPosition() of the current layout manager.
                                adapter.setSelectionMode(true, firstVisible);
                                break;
                            case "SMS_MASS_SELECTION_EXTRA_UNSPAM":
                                adapter.broadcastSelection(false);
                                break;
                            case "SMS_MASS_SELECTION_EXTRA_SPAM":
                                adapter.broadcastSelection(true);
                                break;
                            case "SMS_MASS_SELECTION_EXTRA_OPEN":
                                adapter.notifyDataSetChanged();
                                break;
                            case "SMS_MASS_SELECTION_EXTRA_CLEAR":
                                adapter.sendSelectedNumbers();
                                break;
                        }
                        return;
                    // After a search closes, the toolbar and clear button are restyled from the
                    // current first fully visible row.
                    case "ChatListTabsFragment.ACTION_CLOSE_SEARCH":
                        int first = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                        updateToolbarElevation(first != 0);
                        updateClearButton();
                        return;
                    default:
                        return;
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.unsubscribeAll();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BlacklistSmsBinding.inflate(inflater, container, false);

        View root = binding.getRoot();

        reloadOnResume = true;

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutFrozen(false);

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData(true);
            }
        });

        findViews();
        setupScrollListener();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (searchListener != null)
            searchListener.getPresenter().detach();
    }
}
