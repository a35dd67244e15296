/*
 * Shows a searchable contact picker for starting a new conversation or, in notes mode, for handing
 * a chosen number back to the host ChatNewActivity. Each resume and each search-text change calls
 * loadContacts, which builds a fresh adapter, reads a contacts cursor on an io thread and lets
 * updateViews choose between the list, an empty state, a "send to typed number" row and a "new
 * number" row. Taps lead either to sendMessage, which opens the SIM chooser, or to
 * openChatActivity in notes mode. Pull-to-refresh runs a contact sync, then a bans request, then
 * reloads. The binding is set only from onCreateView until onDestroyView, and local search
 * open/close broadcasts switch the toolbar back icon only while the fragment is resumed.
 */
package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.ChatNewActivity;
import com.torvevex.android.ui.views.MySearchView;

import helpers.ListVisibility;

import app.person.query.ContactDatabase;

import app.dialogs.PhoneInputSheet;

import app.model.ChangeNotifier;
import app.model.TextState;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsLogger2;
import analytics.AnalyticsTracker;
import analytics.EmptyAction;
import analytics.KeyboardUtils;
import analytics.PhoneNumberFormatter;

import app.core.AppPrefs;
import app.core.PersonManager;
import app.core.SmsMessageManager;
import app.core.ContactSync;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import app.api.ApiClient;

import ui.adapters.ContactAdapter;
import ui.adapters.ContactsAdapter2;

import app.binding.ContactsFragmentBinding;

import app.presenter.BaseQueryListener;

import base.BaseActivity;

import dates.DateHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ChatNewFragment extends BaseSubscriptionFragment {
    public static final String TAG7 = ChatNewFragment.class.getSimpleName();
    /**
     * Notes mode, read from the arguments in onCreate. It tints the toolbar, changes the hint
     * text, puts the adapter in selection mode, hides the send-to-typed-number row and sends
     * chosen numbers to openChatActivity instead of sendMessage.
     */
    private boolean createNotes = false;
    public MySearchView searchView;
    protected BroadcastReceiver searchStateReceiver;
    protected MenuItem searchMenuItem;
    /**
     * Kept as a field so the lazily created number sheet always reports back through
     * onNumberChosen.
     */
    private PhoneInputSheet.NumberListener numberPickListener = (String str) -> onNumberChosen(str);
    private ContactsFragmentBinding binding;
    private Toolbar toolbar;
    private ImageView backIcon;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Message text from newInstanceWithBody, passed to each new adapter and to the SIM chooser;
     * empty when no body argument was given.
     */
    private String initialBody = "";
    private SearchQueryListener searchListener;
    private ContactsAdapter2 contactsAdapter;
    private MySearchView toolbarSearchView;
    /**
     * Current search text, written by SearchQueryListener and read both by the io-thread query and
     * by updateViews; empty until the first change.
     */
    private String query = "";
    /**
     * Set only when updateViews shows the send row, so a later tap on that row uses the raw query
     * that the row was built from.
     */
    private String selectedNumber = "";
    private PhoneInputSheet newNumberDialog;
    private ContactsAdapter2.ContactClickListener contactSelectListener = (String number) -> onContactSelected(number);

    /**
     * Runs after every load result or error, once contactsAdapter holds the outcome. With zero
     * items it shows the new-number row and, only outside notes mode and when the query passes
     * isPhoneNumber, the send row as well. With any items both rows are hidden. It also ends the
     * shimmer that loadContacts started.
     */
    private void updateViews() {
        ListVisibility.update(binding.list, contactsAdapter, false);

        if (contactsAdapter.getItemCount() == 0) {
            binding.newNumberLayout.setVisibility(View.VISIBLE);

            if (PhoneNumberFormatter.isPhoneNumber(query) && !createNotes) {
                binding.sendMessageLayout.setVisibility(View.VISIBLE);

                selectedNumber = query;

                // Drops every non-digit so that normalize and formatForDisplay see only digits.
                // For example, "+1 (555) 010" becomes "1555010", while selectedNumber keeps the
                // text as typed.
                String cleanNumber = query.replaceAll("\\D", "");
                cleanNumber = PhoneNumberFormatter.getInstance().normalize(cleanNumber);
                String formatted = getString(R.string.send_message_to, PhoneNumberFormatter.getInstance().formatForDisplay(cleanNumber));

                binding.sendMessageTo.setText(formatted);
            } else {
                binding.sendMessageLayout.setVisibility(View.GONE);
            }
        } else {
            binding.sendMessageLayout.setVisibility(View.GONE);
            binding.newNumberLayout.setVisibility(View.GONE);
        }

        // The count here includes the header row added in onNext, so any real contact makes the
        // list visible and the placeholder hidden.
        binding.listEmpty.setVisibility(contactsAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);

        binding.shimmerViewContainer.stopShimmer();
        binding.shimmerViewContainer.setVisibility(View.GONE);

        binding.list.setVisibility(contactsAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing unless both searchView and searchMenuItem have been set.
     */
    private void collapseSearchView() {
        if (searchView != null && searchMenuItem != null) {
            searchMenuItem.collapseActionView();
        }
    }

    /**
     * Each call hides the list and the empty state, shows the shimmer and replaces contactsAdapter
     * with a new, empty adapter before any data arrives.
     */
    private void loadContacts() {
        binding.list.setVisibility(View.GONE);
        binding.listEmpty.setVisibility(View.GONE);

        binding.shimmerViewContainer.setVisibility(View.VISIBLE);
        binding.shimmerViewContainer.startShimmer();

        contactsAdapter = new ContactsAdapter2(getActivity(), contactSelectListener, initialBody);
        // Captures this call's adapter so that a result arriving after a newer call has replaced
        // contactsAdapter can be recognised as stale.
        final ContactsAdapter2 loadAdapter = contactsAdapter;

        if (createNotes) {
            contactsAdapter.setSelectionMode(true);
        }

        // Cutoff of one day before now, passed to getContactsCursor together with the current
        // query.
        Timestamp fromDate = new Timestamp(new DateHelper().minusDays(1).getMillis());
        addSubscription(
                Observable.create(new Observable.OnSubscribe<Cursor>() {
                    @Override
                    public void call(Subscriber<? super Cursor> subscriber) {
                        try {
                            // Runs on the io scheduler, and query is read when the subscription
                            // starts. Any exception from the database becomes an onError on the
                            // main thread.
                            subscriber.onNext(ContactDatabase.getInstance().getContactsCursor(5, fromDate, query));
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Cursor>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Clears the cursor so that updateViews sees zero items, shows the
                                // new-number row and stops the shimmer instead of leaving it
                                // running.
                                contactsAdapter.swapCursor(null);
                                updateViews();
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(Cursor cursor) {
                                // A stale result's cursor is closed here because no adapter will
                                // take it, and the newer load's views are left untouched.
                                if (loadAdapter != contactsAdapter) {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    return;
                                }
                                contactsAdapter.swapCursor(cursor);

                                // The header goes in only when there are contacts, so an empty
                                // result keeps the count at zero and still shows the new-number
                                // row. It is inserted at index 0 of a copy of the adapter's items.
                                if (contactsAdapter.getItemCount() > 0) {
                                    // Header item placed above the contacts
                                    ContactAdapter.ContactItem item = new ContactAdapter.ContactItem();
                                    item.swipeOffset = 1;
                                    item.sectionKey = "";
                                    List items = new ArrayList<>(contactsAdapter.getItems());
                                    items.add(0, item);

                                    contactsAdapter.setItems(items);
                                }

                                updateViews();
                            }
                        }));
    }

    /**
     * Works on the activity's toolbar, so it must run after onCreateView has found toolbar and
     * toolbarSearchView. The casts require the host to be a BaseActivity.
     */
    private void setupToolbar() {

        if (createNotes) {
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dn_yellow_note));
        }

        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Sets the search icon's start padding to zero, keeps its top and bottom padding, and uses
        // its current right padding as the end padding.
        toolbarSearchView.binding.searchIcon
                .setPaddingRelative(0, toolbarSearchView.binding.searchIcon.getPaddingTop(), toolbarSearchView.binding.searchIcon.getPaddingRight(),
                        toolbarSearchView.binding.searchIcon.getPaddingBottom());
    }

    /**
     * Callback from the number sheet. In notes mode the number is returned to the activity;
     * otherwise a message is started to it.
     */
    private void onNumberChosen(String number) {
        if (createNotes) {
            openChatActivity(number);
        } else {
            sendMessage(number);
        }
    }

    /**
     * Callback from adapter clicks. Outside notes mode, or when the number is null, it opens the
     * number sheet instead of using the contact.
     */
    private void onContactSelected(String number) {
        if (createNotes && number != null) {
            openChatActivity(number);
        } else {
            showNewNumberDialog();
        }
    }

    /**
     * Stores only the notes flag, so initialBody stays empty for this instance.
     */
    public static ChatNewFragment newNotesInstance(Boolean openNotesCreate) {
        ChatNewFragment fragment = new ChatNewFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("ChatNewFragment.ACTION_CREATE_NOTES", openNotesCreate);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With a null or empty body no arguments are set, and onCreate then keeps its defaults: an
     * empty body and notes mode off.
     */
    public static ChatNewFragment newInstanceWithBody(String body) {
        ChatNewFragment fragment = new ChatNewFragment();

        if (!TextUtils.isEmpty(body)) {
            Bundle bundle = new Bundle();
            bundle.putString("com.torvevex.android.ui.activities.body", body);

            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The keys read here must match the strings used by the two factory methods.
        if (getArguments() != null) {
            initialBody = getArguments().getString("com.torvevex.android.ui.activities.body", "");
            createNotes = getArguments().getBoolean("ChatNewFragment.ACTION_CREATE_NOTES", false);
        }

        // Created before onCreateView, which attaches it to the toolbar search view.
        searchListener = new SearchQueryListener(new TextState());

        searchStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the two actions registered in onResume reach this receiver, so the action is
                // never null here.
                if (action.equals("ChatNewFragment.ACTION_CLOSE_SEARCH")) {
                    toggleBackIcon(true);
                } else if (action.equals("ChatNewFragment.ACTION_OPEN_SEARCH")) {
                    toggleBackIcon(false);
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ContactsFragmentBinding.inflate(inflater, container, false);

        binding.rootLayout.setRotationY(0f);

        View view = binding.getRoot();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(linearLayoutManager);
        binding.list.setHasFixedSize(true);

        // Pull-to-refresh forces a sync and skips the one-day check in syncContacts.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                syncContacts(true);
            }
        });

        // These views belong to the host activity's layout, not to this binding, so they outlive
        // onDestroyView.
        toolbar = getActivity().findViewById(R.id.toolBar);
        toolbarSearchView = toolbar.findViewById(R.id.searchView);
        backIcon = toolbar.findViewById(R.id.backIcon);
        toolbarSearchView.binding.actionButton.setVisibility(View.GONE);

        // Search-text changes reach SearchQueryListener, and its notifier is attached to the same
        // view.
        toolbarSearchView.setViewListener(searchListener);
        searchListener.getNotifier().attach(toolbarSearchView);

        setupToolbar();

        // Built with the same two action strings that searchStateReceiver handles.
        layoutListener = KeyboardUtils.createLayoutListener(toolbarSearchView, binding.rootLayout,
                "ChatNewFragment.ACTION_CLOSE_SEARCH", "ChatNewFragment.ACTION_OPEN_SEARCH");

        // This listener must be removed in onDestroyView while binding still refers to the content layout.
        binding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // Starts with the search icon shown and the back icon hidden, the same state an
        // open-search broadcast produces.
        toggleBackIcon(false);
        binding.headerLayout.setVisibility(View.GONE);

        // Pull-to-refresh is enabled only while the first fully visible row is position 0, or when
        // no row is fully visible (-1). While a refresh is running, a drag at the top stops the
        // list from scrolling.
        binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                        binding.swipeRefreshLayout.setEnabled(false);
                    } else {
                        binding.swipeRefreshLayout.setEnabled(true);
                        if (binding.list.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING &&
                                binding.swipeRefreshLayout.isRefreshing()) {
                            binding.list.stopScroll();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();

                // The send row tracks the raw number when the analytics session is enabled, then
                // sends the normalized form.
                if (id == R.id.sendMessageLayout) {
                    if (AnalyticsTracker.Session.getInstance().isEnabled()) {
                        AnalyticsTracker.Session.getInstance().track(selectedNumber);
                    }

                    sendMessage(PhoneNumberFormatter.getInstance().normalize(selectedNumber));

                } else if (id == R.id.newNumberLayout) {
                    showNewNumberDialog();
                }
            }
        };

        binding.sendMessageLayout.setOnClickListener(clickListener);
        binding.newNumberLayout.setOnClickListener(clickListener);

        if (createNotes) {
            binding.hintText.setText(R.string.notes_create_by_number);
        } else {
            binding.hintText.setText(R.string.enter_phone_number);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs before binding is cleared, while the rest of the teardown still needs the view.
        collapseSearchView();

        binding.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume using the current query. Both registrations use the same
        // receiver, and the single unregisterReceiver in onPause removes both filters.
        loadContacts();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                searchStateReceiver, new IntentFilter("ChatNewFragment.ACTION_CLOSE_SEARCH"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                searchStateReceiver, new IntentFilter("ChatNewFragment.ACTION_OPEN_SEARCH"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(searchStateReceiver);
    }

    /**
     * PersonManager.fillNumbersSimple fills recipients from the number. The create-chat event is
     * logged before the SIM chooser opens with those recipients and initialBody.
     */
    private void sendMessage(String number) {
        ArrayList<String> recipients = new ArrayList<>();
        PersonManager.fillNumbersSimple(number, new ArrayList<>(), recipients, false);
        AnalyticsLogger2.MessengerEvents.trackCreateChat();
        SmsMessageManager.showSimChooser(getActivity(), number, false, recipients, initialBody);
    }

    /**
     * The sheet is created once and reused. The keyboard is hidden only when the sheet is not
     * visible, and showNow runs only when it is not yet added, so repeated taps do not add it
     * twice.
     */
    private void showNewNumberDialog() {
        if (newNumberDialog == null) {
            newNumberDialog = PhoneInputSheet.newInstance(numberPickListener);
        }

        if (!newNumberDialog.isVisible()) {
            KeyboardUtils.hide(toolbarSearchView);

            if (!newNumberDialog.isAdded()) {
                newNumberDialog.showNow(getChildFragmentManager(), "new_number_chat_dialog_fragment");
            }
        }
    }

    /**
     * Requires a ChatNewActivity host. Any exception, including a failed cast, is printed and the
     * tap is otherwise ignored.
     */
    private void openChatActivity(String number) {
        try {
            ((ChatNewActivity)getActivity()).returnResult(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toggleBackIcon(boolean isVisible) {
        if (isVisible) {
            backIcon.setVisibility(View.VISIBLE);
            toolbarSearchView.binding.searchIcon.setVisibility(View.INVISIBLE);
        } else {
            backIcon.setVisibility(View.GONE);
            toolbarSearchView.binding.searchIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false without syncing when force is false and the last update is known (not -1) and
     * less than a day old (86,400,000 ms). For example, a sync 10 hours ago is skipped unless
     * forced. It returns true once a sync has started.
     */
    private boolean syncContacts(boolean force) {
        long lastUpdate = App.getPrefs().getLastContactsUpdate();
        long currentTime = System.currentTimeMillis();
        long oneDay = 24 * 60 * 60 * 1000L;

        if (!force && lastUpdate != -1 && (currentTime - lastUpdate) < oneDay) {
            return false;
        }

        // The timestamp is saved before the sync runs, so a sync that ends in error still restarts
        // the one-day window.
        App.getPrefs().putLong(AppPrefs.PrefKey.LAST_CONTACTS_UPDATE, currentTime);

        binding.swipeRefreshLayout.setRefreshing(true);

        Observable<Void> contactsObservable = ContactSync.syncAsync(true);
        final Observable bansObservable = ApiClient.getInstance().getBans();

        addSubscription(contactsObservable.observeOn(AndroidSchedulers.mainThread())
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        // The bans request is subscribed only after the contact sync ends, whether
                        // it succeeded or failed. Its own finallyDo stops the refresh indicator,
                        // syncs persons and reloads the list in either case.
                        addSubscription(bansObservable
                                .observeOn(AndroidSchedulers.mainThread())
                                .finallyDo(new Action0() {
                                    @Override
                                    public void call() {
                                        binding.swipeRefreshLayout.setRefreshing(false);
                                        PersonManager.getInstance().syncPersons();
                                        loadContacts();
                                    }
                                })
                                .subscribe(EmptyAction.create()));
                    }
                })
                .subscribe(EmptyAction.create()));

        return true;
    }

    /**
     * Copies each new search text into query and reloads. Every change starts a new load, and
     * results from older loads are dropped by the loadAdapter check.
     */
    public class SearchQueryListener extends BaseQueryListener {

        public SearchQueryListener(ChangeNotifier clearNotifier) {
            super(clearNotifier);
        }

        @Override
        public void onQueryChanged(String text) {
            super.onQueryChanged(text);

            query = text;
            loadContacts();
        }
    }
}
