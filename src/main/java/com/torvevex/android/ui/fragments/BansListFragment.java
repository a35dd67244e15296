/*
 * Shows blocked numbers from a BansDatabase cursor, inflating the calls layout when loaderId is 0
 * and the SMS layout otherwise. loadBans is the one reload path. It shows the progress indicator
 * and builds a fresh adapter. It then queries on an io thread with the current loaderId and query.
 * Back on the main thread it swaps the cursor in, updates visibility and closes the previous
 * cursor. Reloads come from onResume, pull-to-refresh, search text changes through
 * BansSearchController, and local broadcasts received while resumed. onCreate must run before
 * onCreateView, because loaderId picks the layout there.
 */
package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.MySearchView;

import app.model.ChangeNotifier;
import app.model.TextState;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.binding.BlacklistCallsBinding;
import app.binding.BlacklistSmsBinding;
import app.presenter.BaseQueryListener;
import app.person.query.BansDatabase;
import ui.adapters.BlockedNumbersAdapter;
import helpers.ListVisibility;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BansListFragment extends BaseSubscriptionFragment implements BansListTabsFragment.TabCallback {

    public static final String TAG2 = BansListFragment.class.getSimpleName();

    /**
     * Holds either a BlacklistCallsBinding or a BlacklistSmsBinding, so every view access first
     * checks the concrete type. It is null after onDestroyView, and instanceof on null is false,
     * so a load finishing after that touches no views.
     */
    private ViewBinding binding;

    private BlockedNumbersAdapter adapter;

    private BroadcastReceiver receiver;

    /**
     * The cursor currently shown, kept so replaceCursor can close it once a newer one has been
     * swapped into the adapter.
     */
    private Cursor currentCursor;

    private LinearLayoutManager layoutManager;

    /**
     * Search text passed to queryCursor on every load; starts empty and is replaced on each
     * onQueryChanged.
     */
    private String query = "";

    /**
     * Read from the arguments in onCreate and used both to pick the layout and as the first
     * argument of queryCursor.
     */
    private int loaderId = 0;

    private BansSearchController searchController;

    /**
     * Runs on the main thread after a cursor (or null) has been swapped in. It stops the refresh
     * spinner and hides the progress indicator. It then shows either the list or the empty view by
     * item count: 0 items gives the empty view visible and the list gone, 3 items the reverse.
     */
    private void updateViews() {
        if (binding instanceof BlacklistCallsBinding) {
            ListVisibility.update(((BlacklistCallsBinding) binding).list, adapter, false);
            ((BlacklistCallsBinding) binding).refreshLayout.setRefreshing(false);
            ((BlacklistCallsBinding) binding).progress.hide();
            ((BlacklistCallsBinding) binding).progress.setVisibility(View.GONE);
            ((BlacklistCallsBinding) binding).emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            ((BlacklistCallsBinding) binding).list.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }

        if (binding instanceof BlacklistSmsBinding) {
            ListVisibility.update(((BlacklistSmsBinding) binding).list, adapter, false);
            ((BlacklistSmsBinding) binding).refreshLayout.setRefreshing(false);
            ((BlacklistSmsBinding) binding).progress.hide();
            ((BlacklistSmsBinding) binding).progress.setVisibility(View.GONE);
            ((BlacklistSmsBinding) binding).emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            ((BlacklistSmsBinding) binding).list.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides list and empty view and shows the progress indicator first, so stale rows are not
     * visible while the new query runs.
     */
    private void loadBans() {
        if (binding instanceof BlacklistCallsBinding) {
            ((BlacklistCallsBinding) binding).list.setVisibility(View.GONE);
            ((BlacklistCallsBinding) binding).emptyView.setVisibility(View.GONE);
            ((BlacklistCallsBinding) binding).progress.setVisibility(View.VISIBLE);
            ((BlacklistCallsBinding) binding).progress.show();
        }

        if (binding instanceof BlacklistSmsBinding) {
            ((BlacklistSmsBinding) binding).list.setVisibility(View.GONE);
            ((BlacklistSmsBinding) binding).emptyView.setVisibility(View.GONE);
            ((BlacklistSmsBinding) binding).progress.setVisibility(View.VISIBLE);
            ((BlacklistSmsBinding) binding).progress.show();
        }

        // A new adapter is built on every load, so the person-changed broadcast notifies whichever
        // adapter the latest load created.
        adapter = new BlockedNumbersAdapter(getActivity(), R.layout.list_item_ban_history);

        // The query runs on an io scheduler and results arrive on the main thread, so the adapter
        // and views are only touched from the main thread.
        addSubscription(Observable.create(new Observable.OnSubscribe<Cursor>() {
            @Override
            public void call(Subscriber<? super Cursor> subscriber) {
                try {
                    // Any exception from queryCursor is routed to onError rather than thrown on
                    // the io thread.
                    subscriber.onNext(BansDatabase.getInstance().queryCursor(loaderId, query));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Cursor>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the list is shown as empty, and replaceCursor(null) still closes the
                // cursor from the previous load.
                adapter.swapCursor(null);
                updateViews();
                replaceCursor(null);
            }

            @Override
            public void onNext(Cursor cursor) {
                adapter.swapCursor(cursor);
                updateViews();
                // The old cursor is closed only after the new one has been swapped into the
                // adapter.
                replaceCursor(cursor);
            }
        }));
    }

    private void replaceCursor(Cursor cursor) {
        // Closes the previous cursor only when it differs from the new one and is still open.
        // Passing the same cursor twice keeps it open, and passing null just closes the old one.
        if (currentCursor != null && currentCursor != cursor && !currentCursor.isClosed()) {
            currentCursor.close();
        }
        currentCursor = cursor;
    }

    /**
     * The loader id is stored under the EXTRA_LOADER key and read back in onCreate with default 0.
     */
    public static BansListFragment newInstance(int loaderId) {
        BansListFragment fragment = new BansListFragment();
        fragment.getArguments().putInt("com.torvevex.android.ui.fragments.BansListFragment.EXTRA_LOADER", loaderId);

        return fragment;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregistering the receiver removes it from all three filters registered in onResume.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    /**
     * Registers the receiver for its actions, which onPause undoes on the same instance. The list also
     * reloads on every call.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The same receiver is registered once per action, each with its own filter.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(BansDatabase.ACTION_HISTORY_CLEARED));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));
        loadBans();
    }

    /**
     * Detaching before attaching keeps the binder from staying tied to an earlier search view.
     * Does nothing until onCreate has built the controller.
     */
    @Override
    public void onTabAttached(MySearchView searchView) {
        if (searchView != null && searchController != null) {
            searchView.setViewListener(searchController);
            searchController.getSearchViewBinder().detach();
            searchController.getSearchViewBinder().attach(searchView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing argument falls back to 0, which selects the calls layout.
        loaderId = getArguments().getInt("com.torvevex.android.ui.fragments.BansListFragment.EXTRA_LOADER", 0);

        // The controller is built once per fragment instance, so onTabAttached does nothing if
        // called before onCreate.
        searchController = new BansSearchController(new TextState());

        // A blocked-list change or a cleared list reloads and scrolls the list. A person change only
        // refreshes rows already in the adapter. getAction is compared without a null check; only
        // these actions are registered.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (action.equals("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED") || action.equals(BansDatabase.ACTION_HISTORY_CLEARED)) {
                    // The first visible position is read right away, while the asynchronous query
                    // is still pending, so it comes from the list as it was before the reload.
                    loadBans();
                    if (binding instanceof BlacklistCallsBinding) {
                        ((BlacklistCallsBinding) binding).list.scrollToPosition(layoutManager.findFirstVisibleItemPosition());
                    }
                    if (binding instanceof BlacklistSmsBinding) {
                        ((BlacklistSmsBinding) binding).list.scrollToPosition(layoutManager.findFirstVisibleItemPosition());
                    }
                } else if (action.equals("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED")) {
                    // Only rebinds the existing rows so person details refresh; no new query is
                    // made.
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Inner class so it can write the fragment's query field and call loadBans; each text change
     * starts a new query.
     */
    public class BansSearchController extends BaseQueryListener {

        public BansSearchController(ChangeNotifier changeNotifier) {
            super(changeNotifier);
        }

        @Override
        public void onQueryChanged(String newText) {
            super.onQueryChanged(newText);
            query = newText;
            loadBans();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // 0 gives the calls layout; any other value, for example 1, gives the SMS layout.
        if (loaderId == 0) {
            binding = BlacklistCallsBinding.inflate(inflater, container, false);
        } else {
            binding = BlacklistSmsBinding.inflate(inflater, container, false);
        }
        View v = binding.getRoot();
        // Kept in a field because the broadcast receiver reads the first visible position from it;
        // a new one is made for each view.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        SwipeRefreshLayout.OnRefreshListener listener = () -> {
            onRefresh();
        };

        if (binding instanceof BlacklistCallsBinding) {
            ((BlacklistCallsBinding) binding).list.setLayoutManager(layoutManager);
            ((BlacklistCallsBinding) binding).list.setHasFixedSize(true);
            ((BlacklistCallsBinding) binding).refreshLayout.setOnRefreshListener(listener);
            ((BlacklistCallsBinding) binding).emptyIcon.setImageResource(R.drawable.ic_block);
            ((BlacklistCallsBinding) binding).emptyText.setText(R.string.empty_blacklist_call);

            // View binding leaves headerView null when the layout does not contain it in every
            // configuration, hence the check.
            if (((BlacklistCallsBinding) binding).headerView != null) {
                ((BlacklistCallsBinding) binding).headerView.setVisibility(View.GONE);
            }
        }

        // The SMS layout only sets the empty text; no empty icon is assigned here.
        if (binding instanceof BlacklistSmsBinding) {
            ((BlacklistSmsBinding) binding).list.setLayoutManager(layoutManager);
            ((BlacklistSmsBinding) binding).list.setHasFixedSize(true);
            ((BlacklistSmsBinding) binding).refreshLayout.setOnRefreshListener(listener);
            ((BlacklistSmsBinding) binding).emptyText.setText(R.string.empty_blacklist_sms);
        }

        return v;
    }

    private void onRefresh() {
        loadBans();
    }

    @Override
    public void onDestroyView() {
        // The search view binder is detached as well, so the controller no longer points at a
        // search view from this view hierarchy.
        binding = null;
        super.onDestroyView();
        if (searchController != null) {
            searchController.getSearchViewBinder().detach();
        }
    }
}
