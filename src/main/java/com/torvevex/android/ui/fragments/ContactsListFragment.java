/*
 * Shows the device contacts in a searchable list that is inflated lazily from a ViewStub, with
 * pull-to-refresh syncing and an add-contact button. onStubReady keeps the stub, and loadContacts
 * inflates the real layout on first use, builds a fresh ContactAdapter and queries
 * ContactDatabase2 on an io thread, giving the cursor to the adapter on the main thread. onResume
 * either starts a sync, whose end reloads the list, or loads at once; local broadcasts, search
 * query changes and the add-contact result also call loadContacts. onDestroyView nulls binding and
 * resets the flags, so async callbacks check binding before touching views.
 */
package com.torvevex.android.ui.fragments;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.DialerActivity;
import com.torvevex.android.ui.views.MySearchView;

import app.person.query.ContactDatabase2;

import app.model.ChangeNotifier;
import app.model.TextState;

import analytics.EmptyAction;

import app.core.PermissionManager;
import app.core.AppPrefs;
import app.core.ContactSync;
import app.core.PersonManager;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.api.ApiClient;

import ui.adapters.ContactAdapter;

import app.binding.ContactsFragmentBinding;

import app.presenter.BaseQueryListener;

import helpers.ListVisibility;

public class ContactsListFragment extends LazyStubFragment implements ComboHistoryFragment.SearchListener {

    public final static String TAG9 = ContactsListFragment.class.getSimpleName();

    private ContactsFragmentBinding binding;
    private ViewStub viewStub;
    /**
     * Gates the sync-or-load step in onResume; onDestroyView sets it back to true so each new view
     * gets a first load.
     */
    private boolean initialLoad = true;
    private LinearLayoutManager layoutManager;
    private BroadcastReceiver receiver;
    private SearchQueryListener searchListener;
    private ContactAdapter adapter;
    /**
     * Written by SearchQueryListener and read on the io thread by each contact query.
     */
    private String searchQuery = "";
    /**
     * True between onResume and onPause; the scroll listener broadcasts and moves the fab only
     * while it is true.
     */
    private boolean resumed2 = true;
    /**
     * False while a fab animation runs, so animateFab ignores calls made during that time.
     */
    protected boolean fabIdle = true;
    /**
     * Set in initViews when hosted by DialerActivity, where the fab stays hidden and scrolling
     * never animates it.
     */
    private boolean inDialer = false;
    private boolean viewsInitialized = false;

    public static ContactsListFragment newInstance() {
        return new ContactsListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Created in onCreate rather than with the view, so it survives view recreation and
        // attachSearchView can rebind it to a new search view.
        searchListener = new SearchQueryListener(new TextState());

        // One receiver serves both actions: a profile change reloads the list and keeps the first
        // visible position, and the add-contact action opens the system insert screen.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED")) {
                    loadContacts();
                    binding.list.scrollToPosition(layoutManager.findFirstVisibleItemPosition());
                } else if (action.equals("com.torvevex.android.ui.fragments.ContactsListFragment.ACTION_ADD_NEW_CONTACT")) {
                    openAddContact();
                }
            }
        };
    }

    @Override
    protected int getStubLayoutId() {
        // This layout only holds the ViewStub; the real contacts layout is chosen in initViews.
        return R.layout.fragment_viewstub;
    }

    @Override
    protected void onStubReady(View view, Bundle savedInstanceState) {
        // Kept so initViews can inflate it later, on the first loadContacts of this view.
        viewStub = (ViewStub) view.findViewById(R.id.fragmentViewStub);
    }

    // Unless forced, skips syncing when contacts were updated less than a day ago.
    private boolean syncContacts(boolean forceSync) {
        // A stored value of -1 means no sync has been recorded, which forces a sync.
        long lastSynced = App.getPrefs().getLastContactsUpdate();
        long timeNow = System.currentTimeMillis();

        // 86400000 ms is 24 hours: if the last sync was 10 hours ago and the call is not forced,
        // this returns false and the caller loads local data; at 30 hours it syncs.
        if (!forceSync && lastSynced != -1 && (timeNow - lastSynced) < 86400000L) {
            return false;
        }

        // The time is stored before the requests run, so a failed sync still counts as recent and
        // is not retried for a day unless forced.
        App.getPrefs().putLong(AppPrefs.PrefKey.LAST_CONTACTS_UPDATE, timeNow);

        if (binding != null) {
            binding.swipeRefreshLayout.setRefreshing(true);
        }

        Observable<Void> syncContactTask = ContactSync.syncAsync(true);
        Observable bansTask = ApiClient.getInstance().getBans();

        // The bans request is subscribed only once the contact sync ends, so the two run in order;
        // finallyDo runs on error as well as completion, so a failure in either still reaches the
        // reload.
        addSubscription(syncContactTask.observeOn(AndroidSchedulers.mainThread()).finallyDo(new Action0() {
            @Override
            public void call() {
                addSubscription(bansTask.observeOn(AndroidSchedulers.mainThread()).finallyDo(new Action0() {
                    @Override
                    public void call() {
                        // The view may have been destroyed while the requests ran, because onDestroyView
                        // clears binding.
                        if (binding != null)
                            binding.swipeRefreshLayout.setRefreshing(false);

                        // Persons are synced and the list reloaded only after both requests have
                        // ended.
                        PersonManager.getInstance().syncPersons();

                        loadContacts();
                    }
                }).subscribe(EmptyAction.create()));
            }
        }).subscribe(EmptyAction.create()));

        // True tells onResume not to load itself, because the reload comes from the final callback
        // above.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed2 = true;

        // The receiver is registered here and unregistered in onPause, so broadcasts arrive only while
        // the fragment is resumed.
        LocalBroadcastManager
                .getInstance(getContext())
                .registerReceiver(receiver, new IntentFilter("com.torvevex.android.db.helpers.INTENT_LOCAL_PROFILES_CHANGED"));

        LocalBroadcastManager
                .getInstance(getContext())
                .registerReceiver(receiver, new IntentFilter("com.torvevex.android.ui.fragments.ContactsListFragment.ACTION_ADD_NEW_CONTACT"));

        // If no sync is due, the list loads now and the flag clears; if a sync starts, the flag
        // stays true, so a later onResume finds the recent timestamp and loads directly.
        if (initialLoad && !syncContacts(false)) {
            initialLoad = false;
            loadContacts();
        }

        // The new-number layout is hidden on every resume when the view exists.
        if (binding != null && binding.newNumberLayout != null) {
            binding.newNumberLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the SMS role request is handled; it makes the adapter refresh its remove dialog.
        if (requestCode == PermissionManager.REQUEST_CODE_SMS_ROLE) {
            adapter.refreshRemoveDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A single unregister removes both filters, since both were registered for the same
        // receiver.
        LocalBroadcastManager
                .getInstance(getContext())
                .unregisterReceiver(receiver);

        resumed2 = false;
    }

    @Override
    public void onDestroyView() {
        // binding is cleared before super so that late async callbacks see null and skip view
        // updates.
        binding = null;
        viewsInitialized = false;
        initialLoad = true;
        viewStub = null;
        super.onDestroyView();
        // Releases the search view the listener holds; attachSearchView attaches the next one.
        if (searchListener != null) {
            searchListener.getViewHolder().release();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Either item may be absent from the menu, hence the null checks before hiding.
        MenuItem check_several_calls = menu.findItem(R.id.action_check_several_calls);
        MenuItem show_missed = menu.findItem(R.id.action_show_missed);
        if (check_several_calls != null)
            check_several_calls.setVisible(false);
        if (show_missed != null)
            show_missed.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_to_contact_list) {
            openAddContact();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void animateFab(final View fab, final boolean show) {
        if(fabIdle){
            fabIdle = false;
            fab.setVisibility(View.VISIBLE);
            DecelerateInterpolator interpolator = new DecelerateInterpolator(2f);
            // Hiding moves the fab down by its height plus 16dp, e.g. 112 px plus 32 px at density
            // 2 is 144 px; showing returns it to 0.
            fab.animate().translationY(show ? 0f : fab.getHeight() + (int)(16f * getResources().getDisplayMetrics().density)).setInterpolator(interpolator).setDuration(300).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator p1) {

                }

                @Override
                public void onAnimationEnd(Animator p1) {
                    // VISIBLE is set before the animation so showing can be seen, while GONE waits
                    // until the slide-out ends.
                    fab.setVisibility(show ? View.VISIBLE : View.GONE);
                    fabIdle = true;
                }

                @Override
                public void onAnimationCancel(Animator p1) {
                }

                @Override
                public void onAnimationRepeat(Animator p1) {

                }
            });
        }
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Positive dy means scrolling down; a dy of zero takes the else branch and counts as
            // scrolling up.
            if (dy > 0) {
                if (resumed2) {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ComboHistoryFragment_scroll_down"));
                    if(!inDialer){
                        animateFab(binding.fabAddToContact, false);
                    }
                }
            } else {
                if (resumed2) {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ComboHistoryFragment_scroll_up"));
                    if(!inDialer){
                        animateFab(binding.fabAddToContact, true);
                    }
                }
            }
        }
    };

    private void initViews() {
        // The layout must be set before inflate, which replaces the stub with the inflated view.
        viewStub.setLayoutResource(R.layout.fragment_contacts);
        binding = ContactsFragmentBinding.bind(viewStub.inflate());

        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);
        binding.list.setHasFixedSize(true);
        binding.list.setItemAnimator(null);
        binding.list.addOnScrollListener(scrollListener);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always syncs, ignoring the 24-hour check.
                syncContacts(true);

            }
        });

        // In DialerActivity the fab is hidden and gets no click listener.
        if (getActivity() instanceof DialerActivity) {
            binding.fabAddToContact.setVisibility(View.GONE);
            inDialer = true;
        } else {
            binding.fabAddToContact.setVisibility(View.VISIBLE);
            binding.fabAddToContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAddContact();
                }
            });
        }
    }

    private void loadContacts() {
        // A ViewStub can be inflated only once, so the views are built on the first load of each view only.
        if (!viewsInitialized && viewStub != null) {
            initViews();
            viewsInitialized = true;
        }

        // binding is null once onDestroyView has run.
        if (binding != null) {
            binding.list.setVisibility(View.GONE);
            binding.listEmpty.setVisibility(View.GONE);
            binding.shimmerViewContainer.setVisibility(View.VISIBLE);
            binding.shimmerViewContainer.startShimmer();
        }

        // Each load makes a new adapter; loadAdapter records which adapter this query belongs to.
        adapter = new ContactAdapter(getActivity(),
                R.layout.list_item_contacts,
                R.layout.list_item_default_header,
                this);
        final ContactAdapter loadAdapter = adapter;

        addSubscription(Observable.create(new Observable.OnSubscribe<Cursor>() {
            @Override
            public void call(Subscriber<? super Cursor> subscriber) {
                try {
                    // Runs on an io thread because of subscribeOn, reading searchQuery at that
                    // moment.
                    subscriber.onNext(ContactDatabase2.getInstance().getContacts(searchQuery, false, false, 0));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Cursor>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // On a failed query the adapter gets no cursor, so the empty view shows.
                        adapter.swapCursor(null);
                        updateEmptyState();
                    }

                    @Override
                    public void onNext(Cursor cursor) {
                        // A newer loadContacts has replaced adapter, so this result is stale: its
                        // cursor is closed and dropped. Typing two letters quickly starts two
                        // queries, and the first result, arriving after the second adapter exists,
                        // ends here.
                        if (loadAdapter != adapter) {
                            if (cursor != null) {
                                cursor.close();
                            }
                            return;
                        }

                        adapter.swapCursor(cursor);
                        updateEmptyState();
                    }
                }));
    }

    private void updateEmptyState() {
        if (binding == null) {
            return;
        }
        ListVisibility.update(binding.list, adapter, false);

        // With one or more items the list shows and the empty view hides; with zero it is the
        // other way round, and the shimmer stops either way.
        binding.listEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        binding.shimmerViewContainer.stopShimmer();
        binding.shimmerViewContainer.setVisibility(View.GONE);
        binding.list.setVisibility(adapter.getItemCount() <= 0 ? View.GONE : View.VISIBLE);
    }

    private void openAddContact() {
        Intent insertIntent = new Intent(Intent.ACTION_INSERT);
        insertIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        // Request code 1 links this call to onActivityResult, which reloads the list on any result, cancellation
        // included.
        startActivityForResult(insertIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 from openAddContact triggers a reload; resultCode is not checked.
        if (requestCode == 1) {
            loadContacts();
        }
    }

    @Override
    public void attachSearchView(MySearchView searchView) {
        if (searchView != null && searchListener != null) {
            searchView.setViewListener(searchListener);
            // The old view is released before the new one is attached, so the holder keeps one
            // view at a time.
            searchListener.getViewHolder().release();
            searchListener.getViewHolder().attach(searchView);
        }
    }

    public class SearchQueryListener extends BaseQueryListener {
        public SearchQueryListener(ChangeNotifier notifier) {
            super(notifier);
        }

        @Override
        public void onQueryChanged(String query) {
            super.onQueryChanged(query);
            // The query is stored before loadContacts so the new query uses it; each change starts
            // a fresh load.
            searchQuery = query;
            loadContacts();
        }
    }
}
