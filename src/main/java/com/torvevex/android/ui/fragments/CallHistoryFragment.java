/*
 * Shows a paged, filterable list of call-history entries and keeps it in step with local
 * broadcasts from the rest of the app. Each query runs fetchHistoryPage on an io thread, which
 * passes CallHistoryDb rows through CallHistoryAdapter.toItems and groupCalls, and hands the
 * result to the adapter on the main thread. loadCalls(false) rebuilds the list from offset 0 with
 * a new adapter, loadCalls(true) re-reads every row paged in so far, and scroll paging appends
 * further pages through loadNextPage. searchQuery, callTypeFilter, pageOffset, pageSize and
 * loadingPage are shared state that every query reads, so a filter change resets pageOffset before
 * reloading. historyReceiver listens only between onResume and onPause, and every load touches the
 * binding, so onCreateView must have run first.
 */
package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.CallHistoryAdapter;

import com.google.android.material.chip.ChipGroup;
import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.MySearchView;

import app.core.ContactSync;
import app.core.PersonManager;

import app.binding.BlacklistCallsBinding;

import app.person.query.CallHistoryDb;

import helpers.ListVisibility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import model.CallItem;
import app.model.ChangeNotifier;
import app.model.TextState;

import app.presenter.BaseQueryListener;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class CallHistoryFragment extends BaseSubscriptionFragment
        implements SearchFragment.SearchListener, CallHistoryAdapter.SelectionListener {

    public static final String TAG10 = CallHistoryFragment.class.getSimpleName();
    private BlacklistCallsBinding binding;
    private com.rey.material.widget.Button clearButton;
    private CallHistoryAdapter adapter;
    /**
     * Created in onCreate; its onQueryChanged writes the search state and starts reloads.
     */
    private SearchListener searchHelper;
    private LinearLayoutManager layoutManager;
    private BroadcastReceiver historyReceiver;
    private Toolbar toolbar;
    /**
     * Set in onCreateView and consumed by resumeRefresh.
     */
    private boolean reloadPending = false;
    /**
     * Compared against each new query in SearchListener and passed to every queryCalls call.
     */
    private String searchQuery = "";

    /**
     * Does nothing for a null view or before onCreate has built searchHelper. The controller is
     * reset before the new view is attached.
     */
    @Override
    public void attachSearchView(MySearchView view) {
        if (view != null && searchHelper != null) {
            view.setViewListener(searchHelper);
            searchHelper.getController().reset();
            searchHelper.getController().attach(view);
        }
    }

    /**
     * Starts true and is flipped by onPause and onResume; it gates only the scroll broadcasts.
     */
    private boolean resumed = true;
    /**
     * Set from the chips as 0 for all, 3 for missed, 1 for incoming and 2 for outgoing, and passed
     * as the last argument of queryCalls.
     */
    private int callTypeFilter = 0;
    /**
     * Row offset of the most recently requested page; setupScrollPaging advances it by pageSize.
     */
    private int pageOffset = 0;
    /**
     * 20 while no search text is set and -1 while a search is active.
     */
    private int pageSize = 20;
    /**
     * Blocks further scroll paging until finishPageLoad runs; a non-empty search keeps it true so
     * a search result is never paged.
     */
    private boolean loadingPage = false;
    /**
     * True from a mass-selection INIT or OPEN until CLOSE or onPause ends the selection.
     */
    private boolean massSelectionPending = false;

    /**
     * Catches up on anything that happened while historyReceiver was unregistered. A changed
     * history re-reads the call log after 2000 ms. Otherwise a load happens only if reloadPending
     * is set, and onPause always clears it.
     */
    private void resumeRefresh() {
        if (App.getInstance().isHistoryChanged()) {
            reloadPending = false;
            refreshDelayed(2000);
        } else if (reloadPending) {
            reloadPending = false;
            loadCalls(false);
        }
    }

    /**
     * historyReceiver's INIT branch handles this request, so it only takes effect while the
     * receiver is registered between onResume and onPause.
     */
    private void startMassSelection() {
        Intent intent = new Intent("CALLS_MASS_SELECTION");
        intent.putExtra("CALLS_MASS_SELECTION_EXTRA", "CALLS_MASS_SELECTION_EXTRA_INIT");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Also turns swipe refresh back on, which historyReceiver switches off for every
     * mass-selection broadcast.
     */
    private void endMassSelection() {
        adapter.setSelectionMode(false, 0);
        adapter.showActions();
        binding.refreshLayout.setEnabled(true);
    }

    /**
     * The query runs only once the Observable is subscribed, and on whatever scheduler the caller
     * picks with subscribeOn.
     */
    private Observable<ArrayList<CallItem>> createHistoryObservable(final boolean isFirstPage) {
        return Observable.create(subscriber -> fetchHistoryPage(isFirstPage, subscriber));
    }

    /**
     * With isFirstPage false this is a full reload: the offset goes back to 0 and a new adapter
     * replaces the field, so earlier rows, selection and end marker start over. With true the
     * current adapter is kept and refreshed with everything paged in so far.
     */
    private void loadCalls(final boolean isFirstPage) {
        if (!isFirstPage) {
            pageOffset = 0;
        }
        // The list and empty view stay hidden behind the spinner until onNext or onError decides
        // which one to show.
        binding.callsList.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.loadingView.start();
        if (!isFirstPage) {
            adapter = new CallHistoryAdapter(getActivity(), R.layout.list_item_call_history, false, CallHistoryFragment.this);
        }
        addSubscription(createHistoryObservable(isFirstPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<CallItem>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the same visibility pass as a full load runs, so the spinner
                        // stops and the empty view or the existing rows are shown.
                        adapter.showError(null);
                        updateEmptyState();
                    }

                    @Override
                    public void onNext(ArrayList<CallItem> items) {
                        // A full load replaces the rows with setItems and goes through
                        // updateEmptyState. An in-place refresh uses updateItems and repeats the
                        // visibility steps inline, without the clear button update or the
                        // empty-history broadcast.
                        if (!isFirstPage) {
                            adapter.setItems(items);
                            updateEmptyState();
                        } else {
                            adapter.updateItems(items);
                            ListVisibility.update(binding.callsList, adapter, false);
                            binding.loadingView.stop();
                            binding.loadingView.setVisibility(View.GONE);
                            binding.emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                            binding.callsList.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                }));
    }

    /**
     * Runs on the main thread, posted from fetchHistoryPage when a page comes back short.
     */
    private void markListEnd() {
        adapter.markEnd();
    }

    /**
     * Example: on a full load pageOffset is 0, so offset 0 and limit 20. After two scroll pages
     * pageOffset is 40; loadNextPage then asks for offset 40 and limit 20, while loadCalls(true)
     * asks for offset 0 and limit 60 to cover every row shown.
     */
    private void fetchHistoryPage(final boolean isFirstPage, Subscriber<? super ArrayList<CallItem>> subscriber) {
        try {
            int offset = isFirstPage ? 0 : pageOffset;
            int limit = isFirstPage ? (pageOffset + pageSize) : pageSize;
            ArrayList<CallItem> items = CallHistoryAdapter.toItems(
                    CallHistoryDb.getInstance().queryCalls(searchQuery, offset, limit, callTypeFilter));
            ArrayList<CallItem> grouped = CallHistoryAdapter.groupCalls(items);
            // The check counts rows before grouping. A full page of 20 flags the last grouped
            // entry with pageEnd. Any other size marks the end of the list, and while a search has
            // set pageSize to -1 no size can match, so the end is always marked.
            if (items.size() == pageSize) {
                grouped.get(grouped.size() - 1).pageEnd = true;
            } else {
                // This method runs on an io thread, so the adapter change is posted to the UI
                // thread. If the fragment is detached, requireActivity throws, and the catch below
                // turns that into onError.
                requireActivity().runOnUiThread(this::markListEnd);
            }
            subscriber.onNext(grouped);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * Kept in a field so the same instance is installed on the chip group in onCreateView.
     */
    private final ChipGroup.OnCheckedChangeListener chipListener =
            (group, checkedId) -> onFilterChipChecked(group, checkedId);

    /**
     * Receives the raw list from loadNextPage and adds it after the rows already shown.
     */
    private void appendItems(final ArrayList items) {
        adapter.append(items);
    }

    /**
     * Only a completed page clears the flag. A failed page goes to ignoreLoadError and leaves
     * loadingPage true, so scrolling loads nothing more until an empty query resets it in
     * SearchListener.
     */
    private void finishPageLoad() {
        loadingPage = false;
    }

    /**
     * Any id not listed, such as the one reported when no chip is checked, falls back to 0, the
     * same as the all chip.
     */
    private void onFilterChipChecked(ChipGroup group, int checkedId) {
        if (checkedId == R.id.callsAll) {
            callTypeFilter = 0;
        } else if (checkedId == R.id.callsMissed) {
            callTypeFilter = 3;
        } else if (checkedId == R.id.callsIn) {
            callTypeFilter = 1;
        } else if (checkedId == R.id.callsOut) {
            callTypeFilter = 2;
        } else {
            callTypeFilter = 0;
        }
        pageOffset = 0;
        loadCalls(false);
    }

    /**
     * Only the sign of dy is used; the broadcasts are left for other components to receive.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            super.onScrolled(recyclerView, dx, dy);
            // A dy of 0 counts as scrolling up. Nothing is sent while resumed is false, that is,
            // between onPause and onResume.
            if (dy > 0) {
                if (resumed) {
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ComboHistoryFragment_scroll_down"));
                }
            } else {
                if (resumed) {
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ComboHistoryFragment_scroll_up"));
                }
            }
        }
    };

    /**
     * Handles fragment results posted under the history-clear key; a bundle without the number
     * list is ignored.
     */
    private void onNumbersReceived(String requestKey, Bundle bundle) {
        if (bundle.containsKey("com.torvevex.android.KEY_NUMBER")) {
            final ArrayList<String> numbers = bundle.getStringArrayList("com.torvevex.android.KEY_NUMBER");
            filterCallsByNumbers(numbers);
        }
    }

    /**
     * A null list leaves the rows as they are; otherwise they are replaced in place with
     * updateItems.
     */
    private void showFilteredItems(List items) {
        if (items != null) {
            adapter.updateItems((ArrayList) items);
        }
    }

    /**
     * Keeps every row whose number is not in the list, so one number removes all of its rows.
     * Example: numbers ["A"] with rows A, B, A leaves only B. The list is read on a computation
     * thread.
     */
    private void collectNonMatching(List<String> numbers, Subscriber<? super List<CallItem>> subscriber) {
        final List<CallItem> adapterItems = adapter.getItems();
        final List<CallItem> remaining = new ArrayList<>();
        for (int index = 0; index < adapterItems.size(); index++) {
            CallItem entry = adapterItems.get(index);
            if (!numbers.contains(entry.call.getNumber())) {
                remaining.add(entry);
            }
        }
        subscriber.onNext(remaining);
        subscriber.onCompleted();
    }

    /**
     * Only onNext changes the view; errors and completion are dropped through the ignore helpers.
     */
    private void filterCallsByNumbers(List<String> numbers) {
        addSubscription(Observable.<List<CallItem>>create(subscriber -> collectNonMatching(numbers, subscriber)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showFilteredItems, error -> ignoreFilterError(error), () -> ignoreCompletion()));
    }

    /**
     * Takes no arguments; all state starts at its field defaults.
     */
    public static BaseSubscriptionFragment newInstance() {
        return new CallHistoryFragment();
    }

    /**
     * Calls the query directly rather than through loadCalls, so pageOffset is not reset, no new
     * adapter is made and the spinner stays hidden. Rows are appended at the current pageOffset.
     */
    private void loadNextPage() {
        addSubscription(createHistoryObservable(false).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::appendItems,
                        error -> ignoreLoadError(error),
                        () -> finishPageLoad()));
    }

    /**
     * Fires when the last adapter row is fully visible. Example: with 20 rows, position 19 fully
     * in view moves pageOffset to 20 and requests the next page. loadingPage is set after
     * subscribing; finishPageLoad is delivered on the main thread, so it cannot run before the
     * flag is set.
     */
    private void setupScrollPaging() {
        binding.callsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!loadingPage && llm != null && llm.findLastCompletelyVisibleItemPosition() == adapter.getItems().size() - 1) {
                    pageOffset += pageSize;
                    loadNextPage();
                    loadingPage = true;
                }
            }
        });
    }

    /**
     * Called with 2000 from resumeRefresh and 1000 from a swipe. After the delay the device call
     * log is read again through ContactSync, and a full reload follows whether that read succeeds
     * or fails. The emitted set is not used.
     */
    private void refreshDelayed(int delay) {
        binding.refreshLayout.setRefreshing(true);
        pageOffset = 0;
        addSubscription(Observable.timer(delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        ContactSync.readCallLogAsync(getContext(), false)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<HashSet<String>>() {

                                    @Override
                                    public void onCompleted() {
                                        binding.refreshLayout.setRefreshing(false);
                                        loadCalls(false);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        binding.refreshLayout.setRefreshing(false);
                                        loadCalls(false);
                                    }

                                    @Override
                                    public void onNext(HashSet<String> hashSet) {

                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.refreshLayout.setRefreshing(false);
                        loadCalls(false);
                    }

                    @Override
                    public void onNext(Long item) {
                    }
                }));
    }

    /**
     * Does nothing before the first load has created an adapter. The search runs on the main
     * thread because it changes the adapter's items in place, and each matching index is buffered
     * and refreshed one row at a time.
     */
    private void updateContactName(String name, String number, String avatar) {
        if (adapter != null) {
            addSubscription(Observable.<Integer>create(subscriber -> updateCallContact(number, name, avatar, subscriber)).onBackpressureBuffer()
                    .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::refreshItem));
        }
    }

    /**
     * Every row with that exact number is updated and emitted, not only the first one.
     */
    private void updateCallContact(String number, String name, String avatar, Subscriber<? super Integer> subscriber) {
        final List<CallItem> adapterItems = adapter.getItems();
        for (int index = 0; index < adapterItems.size(); index++) {
            CallItem entry = adapterItems.get(index);
            if (entry.call.getNumber().equals(number)) {
                entry.call.setName(name);
                entry.call.setAvatar(avatar);
                subscriber.onNext(index);
            }
        }
        subscriber.onCompleted();
    }

    private void refreshItem(Integer listIndex) {
        adapter.refreshRow(listIndex);
    }

    /**
     * Besides the visibility pass, sends the update_call_list broadcast, whose CALLS_EMPTY_HISTORY
     * extra is true when the adapter has no items.
     */
    private void updateEmptyState() {
        ListVisibility.update(binding.callsList, adapter, false);
        binding.loadingView.stop();
        binding.loadingView.setVisibility(View.GONE);
        binding.emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        binding.callsList.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        if (clearButton != null) {
            clearButton.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }

        Intent callsList = new Intent("ComboHistoryFragment_update_call_list");
        callsList.putExtra("CALLS_EMPTY_HISTORY", adapter.getItemCount() < 1);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(callsList);
    }

    /**
     * Show missed checks the missed chip; the reload comes from chipListener when that check
     * changes the chip group's selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_check_several_calls) {
            startMassSelection();
        } else if (item.getItemId() == R.id.action_show_missed) {
            callTypeFilter = 3;
            binding.chipGroup.check(R.id.callsMissed);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * After unregistering, broadcasts are not seen here until onResume runs again. A mass selection
     * still open is ended.
     */
    @Override
    public void onPause() {
        super.onPause();
        reloadPending = false;
        resumed = false;
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(historyReceiver);
        if (massSelectionPending) {
            massSelectionPending = false;
            endMassSelection();
        }
    }

    /**
     * One receiver is registered for five actions, and this happens before resumeRefresh so
     * broadcasts sent during the catch-up load are received.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(historyReceiver, new IntentFilter("com.torvevex.android.db.helpers.HistoryDbHelper.INTENT_HISTORY_CHANGED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(historyReceiver, new IntentFilter("action_bans_changed"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(historyReceiver, new IntentFilter("CALLS_MASS_SELECTION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(historyReceiver, new IntentFilter("CALLS_CLEAR_ALL"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(historyReceiver, new IntentFilter("com.torvevex.android.db.helpers.INTENT_UPDATE_NAME"));

        resumeRefresh();
        PersonManager.getInstance().broadcastName();
    }

    /**
     * The receiver is built once per fragment and survives view recreation. It uses binding, so it
     * relies on onCreateView having run; the adapter null checks cover the time before the first
     * load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        searchHelper = new SearchListener(new TextState());

        historyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Refreshes in place, then scrolls back to the first visible row so the reload
                // does not move the list.
                if (action.equals("com.torvevex.android.db.helpers.HistoryDbHelper.INTENT_HISTORY_CHANGED")) {
                    if (adapter == null) return;
                    loadCalls(true);
                    binding.callsList.scrollToPosition(layoutManager.findFirstVisibleItemPosition());
                } else if (intent.getAction().equals("CALLS_MASS_SELECTION")) {
                    if (adapter == null) return;
                    String requestType = intent.getStringExtra("CALLS_MASS_SELECTION_EXTRA");
                    // Swipe refresh is switched off for every request type and switched back on
                    // only by endMassSelection.
                    binding.refreshLayout.setEnabled(false);
                    switch (requestType) {
                        case "CALLS_MASS_SELECTION_EXTRA_INIT":
                            massSelectionPending = true;
                            // -1 means no row is fully visible. Selection mode then does not
                            // start, yet massSelectionPending stays true and swipe refresh stays
                            // off.
                            int position = ((LinearLayoutManager) binding.callsList.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                            if (position == -1) return;
                            adapter.setSelectionMode(true, position);
                            break;
                        case "CALLS_MASS_SELECTION_EXTRA_SPAM":
                            adapter.markSpam(true);
                            break;
                        case "CALLS_MASS_SELECTION_EXTRA_UNSPAM":
                            adapter.markSpam(false);
                            break;
                        case "CALLS_MASS_SELECTION_EXTRA_CLEAR":
                            adapter.clearSelection();
                            break;
                        case "CALLS_MASS_SELECTION_EXTRA_CLOSE":
                            massSelectionPending = false;
                            endMassSelection();
                            break;
                        case "CALLS_MASS_SELECTION_EXTRA_OPEN":
                            adapter.showActions();
                            massSelectionPending = true;
                            break;
                    }
                } else if (action.equals("CALLS_CLEAR_ALL")) {
                    if (adapter == null) return;
                    adapter.clearAll();
                    adapter.showActions();
                } else if (action.equals("com.torvevex.android.db.helpers.INTENT_UPDATE_NAME")) {
                    // Not guarded here, because updateContactName checks the adapter itself.
                    updateContactName(intent.getStringExtra("fullname"), intent.getStringExtra("number"), intent.getStringExtra("avatar"));
                }
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem addContactMenu = menu.findItem(R.id.action_add_to_contact_list);
        if (addContactMenu != null) {
            addContactMenu.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = BlacklistCallsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        // Makes the next onResume load the list through resumeRefresh, since onCreateView itself does
        // not load.
        reloadPending = true;
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.callsList.setLayoutManager(layoutManager);
        binding.callsList.setHasFixedSize(true);
        binding.callsList.setItemAnimator(null); //убрать анимашку
        binding.callsList.addOnScrollListener(scrollListener);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDelayed(1000);
            }
        });

        // The toolbar or its clear button may be missing; the view is set up without them then.
        try {
            toolbar = (Toolbar) getActivity().findViewById(R.id.toolBar);
            clearButton = (com.rey.material.widget.Button) toolbar.findViewById(R.id.clearButton);
        } catch (NullPointerException npe) {
        }

        binding.chipGroup.setOnCheckedChangeListener(chipListener);

        setupScrollPaging();
        // Bound to the view lifecycle owner, so the listener is removed when the view is
        // destroyed.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("com.torvevex.android.ACTION_HISTORY_CLEAR", getViewLifecycleOwner(), (key, result) -> onNumbersReceived(key, result));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (searchHelper != null) {
            searchHelper.getController().reset();
        }
    }

    @Override
    public void onSelectionCountChanged(int count) {
        Intent checkIntent = new Intent("ComboHistoryFragment_check_call");
        checkIntent.putExtra("count", String.valueOf(count));
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(checkIntent);
    }

    /**
     * Failed page loads are dropped with no message; see finishPageLoad for the effect on paging.
     */
    private static void ignoreLoadError(Throwable error) {}

    private static void ignoreFilterError(Throwable error) {}

    private static void ignoreCompletion() {}

    /**
     * Non-static so it can write the fragment's search and paging fields directly.
     */
    public class SearchListener extends BaseQueryListener {
        public SearchListener(ChangeNotifier state) {
            super(state);
        }

        @Override
        public void onQueryChanged(String query) {
            super.onQueryChanged(query);
            // Example: typing "ab" sets pageSize to -1 and loadingPage to true, then reloads from
            // offset 0. Clearing to "" sets pageSize back to 20, unblocks paging and reloads.
            if (!searchQuery.equals(query)) {
                searchQuery = query;
                pageOffset = 0;
                pageSize = query.equals("") ? 20 : -1;
                loadingPage = !query.equals("");
                loadCalls(false);
            }
            // Runs even when the query did not change, so an empty query always restores the
            // default page size and unblocks paging.
            if (query.equals("")) {
                pageSize = 20;
                loadingPage = false;
            }
        }
    }

}
