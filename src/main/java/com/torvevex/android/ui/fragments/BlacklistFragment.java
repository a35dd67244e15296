/*
 * Shows the blacklist as a sectioned list read from ContactDatabase, filtered by the current
 * search query, and lets the user add a number or pull to refresh. Every reload goes through
 * loadBlacklist, which shows the progress view and builds a fresh adapter. It then queries on an
 * io thread and swaps the cursor in on the main thread, closing the previous cursor. Reloads come
 * from onResume, from query changes in the attached search view, from the three local change
 * broadcasts while resumed, and from swipe-refresh after a delay and a call log read. While the
 * tab is visible to the user, the add button slides out on downward scrolls and back in on upward
 * ones.
 */
package com.torvevex.android.ui.fragments;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.MySearchView;

import helpers.ListVisibility;

import app.person.query.ContactDatabase;

import app.dialogs.AddNumberDialog;

import app.model.ChangeNotifier;
import app.model.TextState;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import app.core.ImageRequestClient;
import app.core.ContactSync;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.binding.BlacklistBinding;

import analytics.PhoneNumberFormatter;

import app.jobs.BanJob;

import app.presenter.BaseQueryListener;

import ui.adapters.AlphabetAdapter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BlacklistFragment extends BaseSubscriptionFragment implements BansListTabsFragment.TabCallback {

    public static final String TAG5 = BlacklistFragment.class.getSimpleName();

    private BlacklistBinding binding;

    /**
     * Created in onCreate and handed to the search view in onTabAttached; each query change it
     * receives is written into searchQuery and triggers a reload.
     */
    private BlacklistSearchListener searchListener;
    private AlphabetAdapter adapter;
    /**
     * The cursor the adapter currently shows, kept only so it can be closed once a newer cursor
     * has replaced it.
     */
    private Cursor loadedCursor;

    private BroadcastReceiver changeReceiver;

    private LinearLayoutManager layoutManager;
    /**
     * Filter passed to getBlacklist on every load; it starts empty and is replaced by each query
     * change.
     */
    private String searchQuery = "";

    /**
     * Ensures only one button animation runs at a time: requests arriving while one is running are
     * dropped, not queued, and the flag is set back only in onAnimationEnd.
     */
    private boolean animationIdle = true;
    /**
     * Mirrors setUserVisibleHint; scroll events move the add button only while this is true.
     */
    private boolean tabSelected = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BlacklistBinding.inflate(inflater, container, false);

        layoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);
        // With no item animator, swapping in a new cursor redraws rows without change animations.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.addOnScrollListener(scrollListener);

        binding.swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Waits 1000 ms before re-reading the call log; the spinner stays on for
                        // that time and until the reload starts.
                        refreshWithDelay(1000);
                    }
                }
        );

        binding.addButton.setOnClickListener(this::onAddClick);

        return binding.getRoot();
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Positive dy means the list scrolled toward later items, so the button hides; dy of
            // zero or below counts as upward and shows it.
            if (dy > 0) {
                if (tabSelected) {
                    animateButton(binding.addButton, false);
                }
            } else {
                if (tabSelected) {
                    animateButton(binding.addButton, true);
                }
            }
        }

    };

    private void animateButton(final View v, boolean show) {
        if (animationIdle) {
            animationIdle = false;

            // Made visible first so a button left GONE by an earlier hide can slide back into
            // view.
            v.setVisibility(View.VISIBLE);

            DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2);

            // The hidden offset is the view height plus 16 dp, e.g. a 56 px button at density 2.0
            // moves down 56 + 32 = 88 px; showing returns it to 0.
            v.animate().translationY(show ? 0 : v.getHeight() + (int) (16 * getResources().getDisplayMetrics().density))
                    .setInterpolator(decelerateInterpolator)
                    .setDuration(300)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // After a hide the button becomes GONE so it takes no space; after a
                            // show it stays VISIBLE.
                            v.setVisibility(show ? View.VISIBLE : View.GONE);
                            animationIdle = true;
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

    @Override
    public void onDestroyView() {
        // Cleared so async callbacks that finish after the view is gone can test for null, as the
        // call log callbacks in refreshWithDelay do.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so broadcasts trigger reloads only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(getContext())
                .unregisterReceiver(changeReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for each of the three change actions, then reloads so changes made while
        // paused are picked up.
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(changeReceiver,
                        new IntentFilter("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED"));
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(changeReceiver,
                        new IntentFilter("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(changeReceiver,
                        new IntentFilter("com.torvevex.android.db.helpers.INTENT_UPDATE_NAME"));

        loadBlacklist();
    }

    @Override
    public void setUserVisibleHint(boolean open) {
        super.setUserVisibleHint(open);
        tabSelected = open;
    }

    private void updateEmptyState() {
        ListVisibility.update(binding.recyclerView, adapter, false);

        binding.progressView.stop();
        binding.progressView.setVisibility(View.GONE);

        // The empty view is shown exactly when the adapter has no items, and the list exactly when
        // it has some.
        binding.emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);

        binding.recyclerView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void loadBlacklist() {
        // Both list and empty view stay hidden behind the progress view until updateEmptyState
        // runs in one of the callbacks.
        binding.recyclerView.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);

        binding.progressView.setVisibility(View.VISIBLE);
        binding.progressView.start();

        // Each load builds a new adapter; the callbacks below fill this instance, not the one from
        // an earlier load.
        adapter = new AlphabetAdapter(getActivity(),
                R.layout.list_item_blacklist,
                R.layout.list_item_default_header);

        // The query runs on an io thread and its result is delivered on the main thread, where
        // views may be touched; the subscription is handed to addSubscription.
        addSubscription((Observable.create(new Observable.OnSubscribe<Cursor>() {
            @Override
            public void call(Subscriber<? super Cursor> subscriber) {
                try {
                    // searchQuery is read when the query actually runs, so a load uses the latest
                    // query at that moment; an empty query means no filter.
                    subscriber.onNext(ContactDatabase.getInstance().getBlacklist(searchQuery));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Cursor>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the adapter gets no cursor, so updateEmptyState shows the
                        // empty view instead of the spinner.
                        adapter.swapCursor(null);
                        updateEmptyState();
                    }

                    @Override
                    public void onNext(Cursor cursor) {
                        adapter.swapCursor(cursor);
                        updateEmptyState();
                        // The old cursor is closed only after the adapter has moved to the new
                        // one, and never when the same cursor object arrives again, so the cursor
                        // in use stays open.
                        if (loadedCursor != null && loadedCursor != cursor) {
                            loadedCursor.close();
                        }
                        loadedCursor = cursor;
                    }
                }));
    }

    private void onAddClick(View v) {
        showAddDialog();
    }

    public class BlacklistSearchListener extends BaseQueryListener {

        public BlacklistSearchListener(ChangeNotifier state) {
            super(state);
        }

        @Override
        public void onQueryChanged(String query) {
            super.onQueryChanged(query);
            // Stored before reloading because loadBlacklist reads searchQuery for its filter.
            searchQuery = query;
            loadBlacklist();
        }

    }

    public static BlacklistFragment newInstance() {
        return new BlacklistFragment();
    }

    @Override
    public void onCreate(Bundle seedState) {
        super.onCreate(seedState);

        searchListener = new BlacklistSearchListener(new TextState());

        changeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();

                // Only the three change actions registered in onResume lead to a reload.
                if (action.equals("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED") ||
                        action.equals("com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED") ||
                        action.equals("com.torvevex.android.db.helpers.INTENT_UPDATE_NAME")) {
                    loadBlacklist();

                    // Jumps back to the row that was first visible before the reload, so the list
                    // does not reset to the top.
                    binding.recyclerView.scrollToPosition(layoutManager.findFirstVisibleItemPosition());
                }
            }
        };
    }

    @Override
    public void onTabAttached(MySearchView view) {
        // Returns quietly if there is no view or if onCreate has not yet created the listener.
        if (view == null) return;
        if (searchListener == null) return;

        view.setViewListener(searchListener);
        // The controller is reset before attaching, so state from an earlier search view does not
        // carry over to the new one.
        searchListener.getController().reset();
        searchListener.getController().attach(view);
    }

    private void showAddDialog() {
        AddNumberDialog.create(getActivity(), getString(R.string.blacklist_new), new AddNumberDialog.OnNumberEnteredListener() {
            @Override
            public void onNumberEntered(String number) {
                // Input is normalized first; an empty result is treated as unusable and nothing is
                // submitted.
                number = PhoneNumberFormatter.getInstance()
                        .normalize(number);
                if (!TextUtils.isEmpty(number)) {
                    // The job carries the profiles-changed action, which is one of the actions
                    // this fragment's receiver reloads on.
                    ImageRequestClient.getInstance()
                            .submitRequest(new BanJob(number, true, "com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED"));
                }
            }
        })
                .show();
    }

    private void refreshWithDelay(int time) {
        // The spinner turns on at once; after the timer the call log is read, and the spinner
        // turns off with a reload on either completion or error.
        binding.swipeRefresh.setRefreshing(true);

        addSubscription(
                Observable.timer(time, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Subscriber<Long>() {
                                    @Override
                                    public void onCompleted() {

                                        ContactSync.readCallLogAsync(getContext(), false)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(
                                                        new Subscriber<HashSet<String>>() {
                                                            @Override
                                                            public void onCompleted() {
                                                                // The view may be destroyed while the call log is
                                                                // read, so the callback stops if binding was
                                                                // cleared.
                                                                if (binding == null) return;
                                                                binding.swipeRefresh.setRefreshing(false);
                                                                loadBlacklist();
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                if (binding == null) return;
                                                                binding.swipeRefresh.setRefreshing(false);
                                                                loadBlacklist();
                                                            }

                                                            @Override
                                                            public void onNext(HashSet<String> stringHashSet) {
                                                            }
                                                        });
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        binding.swipeRefresh.setRefreshing(false);
                                        loadBlacklist();
                                    }

                                    @Override
                                    public void onNext(Long aLong) {
                                    }
                                }
                        ));
    }

}
