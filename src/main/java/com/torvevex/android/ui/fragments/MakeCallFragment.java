/*
 * Hosts a dial keypad that searches call history as a number is entered and places calls from it.
 * The layout is inflated lazily: onStubReady binds the views, wires the keypad listener, fills in
 * any number handed over by DialerActivity and starts a debounced watch on key events. Debounced
 * keys, pasted text, closing the keypad and toolbar search queries all lead to searchNumber.
 * searchNumber runs ContactCache.search on an io thread and shows a shimmer until the results
 * arrive on the main thread. Whether the keypad is shown is tracked in keypadVisible and changed
 * by the dial button, by dragging the list, and by local broadcasts that are registered in
 * onResume and unregistered in onPause. binding is null outside the view's lifetime, and most
 * callbacks check it before touching views.
 */
package com.torvevex.android.ui.fragments;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.DialerActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.views.DialKeypadView;
import com.torvevex.android.ui.views.MySearchView;

import adapters.CallHistoryAdapter;

import app.binding.DialLayoutBinding;
import app.model.ChangeNotifier;
import app.model.LogEntry;
import app.model.TextState;
import app.presenter.BaseQueryListener;

import utils.ClipboardUtils;
import analytics.AppLockChecker;
import analytics.ContactCache;
import analytics.SettingsNavigator;
import analytics.TextHelper;

import helpers.ListVisibility;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Receives the toolbar search view through attachSearchView, which is part of
 * ComboHistoryFragment.SearchListener.
 */
public class MakeCallFragment extends LazyStubFragment implements ComboHistoryFragment.SearchListener {
    private Toolbar toolbar;
    private MySearchView searchView;
    /**
     * Created in onCreate, before any view exists, so it outlives view recreation and can be
     * attached to a new toolbar search view each time.
     */
    private DialSearchListener searchListener;
    private BroadcastReceiver actionReceiver;
    private DialLayoutBinding binding;
    /**
     * Decides what a dial button press does: open the keypad when false, place a call when true.
     * It also gates the scroll-to-hide behaviour and the hiding in setKeypadActive(false).
     */
    private boolean keypadVisible = false;
    /**
     * Stays true until the first activation, which goes through the app lock check in
     * requestOrShowKeypad; later activations show the keypad directly.
     */
    private boolean isFirstShow = true;

    /**
     * Replaced by every non-empty search; each search's subscriber compares its own adapter with
     * this field to recognise results that are out of date.
     */
    private CallHistoryAdapter historyAdapter;
    private RecyclerView.OnScrollListener scrollListener;

    public static BaseSubscriptionFragment newInstance() {
        return new MakeCallFragment();
    }

    private void observeInput() {
        if (binding == null) {
            return;
        }

        // observeInput runs from onStubReady and from every setKeypadActive(true), so once per
        // resume; without this check each resume would add another debounced subscription and each
        // key burst would trigger several searches.
        if (!binding.dialKeypadView.hasNoObservers()) {
            return; // предотвратим повторную подписку
        }

        // A burst of key presses less than 500 ms apart produces one emission, so typing 5, 5, 1
        // quickly runs a single search for 551. Results are observed on the main thread because
        // onInputChanged touches views.
        addSubscription(binding.dialKeypadView.getKeyEvents()
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onInputChanged, MakeCallFragment::ignoreError, MakeCallFragment::onInputCompleted));
    }

    /**
     * The emitted string is ignored; the search always uses the keypad's full current raw number.
     */
    private void onInputChanged(String input) {
        if (binding != null) {
            searchNumber(binding.dialKeypadView.getRawDialNumber());
        }
    }

    /**
     * Slides the keypad out, clears DialerActivity's pending flag and tells the history list to
     * scroll up through a local broadcast.
     */
    private void hideKeypad() {
        if (binding == null) return;
        if (getActivity() instanceof DialerActivity) {
            ((DialerActivity) getActivity()).setPendingFlag(false);
        }
        keypadVisible = false;
        animateVisibility(binding.keypadLayout, false);

        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ComboHistoryFragment_scroll_up"));
        }
    }

    private void showKeypad() {
        if (binding == null) return;
        if (getActivity() != null && getActivity() instanceof DialerActivity) {
            ((DialerActivity) getActivity()).setPendingFlag(true);
        }
        keypadVisible = true;
        animateVisibility(binding.keypadLayout, true);
        // searchView is assigned in onStubReady, so this line depends on onStubReady having
        // finished. Opening the keypad empties the toolbar query, so only the dialled number
        // drives the list.
        searchView.binding.queryField.getText().clear();

        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ComboHistoryFragment_scroll_down"));
        }
    }

    private void animateVisibility(View v, boolean show) {
        // Made visible before animating so a hide is seen sliding away rather than vanishing; the
        // view becomes GONE only when a hide animation ends.
        v.setVisibility(View.VISIBLE);
        BaseInterpolator interpolator = show ? new DecelerateInterpolator(5) : new AccelerateInterpolator(2);
        // Hiding slides the view down by its own height and fades it out. A 600 px keypad moves to
        // translationY 600 and alpha 0 over 300 ms, and showing brings it back to 0 and 1.
        v.animate()
                .translationY(show ? 0 : v.getHeight())
                .alpha(show ? 1f : 0f)
                .setDuration(300)
                .setInterpolator(interpolator)
                .setListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator animation) {}
                    @Override public void onAnimationEnd(Animator animation) {
                        v.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                    @Override public void onAnimationCancel(Animator animation) {}
                    @Override public void onAnimationRepeat(Animator animation) {}
                });
    }

    /**
     * The first press only opens the keypad. Later presses call the raw number, limited by the
     * cooldown.
     */
    private void onDialPressed() {
        if (!keypadVisible) {
            showKeypad();
            keypadVisible = true;
        } else {
            // A second press within 1000 ms of a call is ignored; the timer below resets the flag
            // when it completes or fails.
            if (!callCooldown) {
                callCooldown = true;
                SettingsNavigator.call(getActivity(), binding.dialKeypadView.getRawDialNumber());
                startCallCooldown();
            }
        }
    }

    private boolean callCooldown = false;

    private void startCallCooldown() {
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {
                    @Override public void onCompleted() { callCooldown = false; }
                    @Override public void onError(Throwable e) { callCooldown = false; }
                    @Override public void onNext(Long l) {}
                });
    }

    private static void ignoreError(Throwable t) {
        // Ошибки потока ввода игнорируются
    }

    private static void onInputCompleted() {
        // Завершение ввода — ничего не нужно
    }

    /**
     * Only the dial button is wired here; keypad digits reach this class through getKeyEvents and
     * keypadListener.
     */
    private void setupClickListeners() {
        View.OnClickListener clickListener = this::onDialButtonClick;
        binding.dialButton.setOnClickListener(clickListener);
    }

    private void onDialButtonClick(View v) {
        int id = v.getId();
        if (id == R.id.dialButton) {
            onDialPressed();
        }
    }

    /**
     * A null number is not checked for and would throw at isEmpty. An empty input, or a lone "+",
     * clears the list adapter instead of searching.
     */
    private void searchNumber(String number) {
        if (binding == null) return;

        if (!number.isEmpty() && !number.equals("+")) {
            // A leading plus is dropped before searching, so "+380501" is looked up as "380501".
            if (number.startsWith("+")) {
                number = number.substring(1);
            }

            // Each search gets a fresh adapter; searchAdapter holds this search's copy for the
            // out-of-date check in onNext.
            historyAdapter = new CallHistoryAdapter(getActivity(), R.layout.list_item_call_history, false, null);
            CallHistoryAdapter searchAdapter = historyAdapter;

            // The shimmer replaces the list until onCompleted or onError restores it.
            binding.shimmerViewContainer.setVisibility(View.VISIBLE);
            binding.shimmerViewContainer.startShimmer();
            binding.list.setVisibility(View.GONE);

            String finalNumber = number;
            // Emits the search result once and then completes; anything thrown by the search goes
            // to onError instead of escaping on the io thread.
            addSubscription(Observable.create(new Observable.OnSubscribe<ArrayList<LogEntry>>() {
                        @Override
                        public void call(Subscriber<? super ArrayList<LogEntry>> subscriber) {
                            try {
                                subscriber.onNext(ContactCache.getInstance().search(finalNumber));
                                subscriber.onCompleted();
                            } catch (Throwable e) {
                                subscriber.onError(e);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ArrayList<LogEntry>>() {
                        @Override
                        public void onCompleted() {
                            if (binding != null) {
                                binding.shimmerViewContainer.stopShimmer();
                                binding.shimmerViewContainer.setVisibility(View.GONE);
                                binding.list.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // При ошибке поиска шиммер скрывается так же, как по завершении
                            onCompleted();
                        }

                        @Override
                        public void onNext(ArrayList<LogEntry> historyEntries) {
                            // If a newer search has started since this one, historyAdapter points
                            // to the newer adapter and these older results are dropped. binding is
                            // checked because results can arrive after onDestroyView.
                            if (binding != null && searchAdapter == historyAdapter) {
                                historyAdapter.setItems(historyEntries);
                                ListVisibility.update(binding.list, historyAdapter, false);
                            }
                        }
                    }));
        } else {
            // The shimmer is left as it is here; only the adapter is detached.
            binding.list.setAdapter(null);
        }
    }

    /**
     * Called with true from onResume and with false from onPause. Activation clears MainActivity's
     * making-call flag, which onPause sets back to true, then shows the keypad and makes sure
     * input is observed. Deactivation hides the keypad at once, without animation or broadcast.
     */
    public void setKeypadActive(boolean active) {
        if (active) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setMakingCall(false);
            }

            if (isFirstShow) {
                requestOrShowKeypad();
            } else {
                showKeypad();
            }

            observeInput();
        } else if (keypadVisible) {
            keypadVisible = false;
            binding.keypadLayout.setVisibility(View.GONE);
        }
    }

    private void requestOrShowKeypad() {
        // While locked, an unlock is requested and the keypad stays hidden. isFirstShow is still
        // cleared, so the next activation shows the keypad without checking the lock.
        if (!AppLockChecker.isUnlocked() && getActivity() != null) {
            AppLockChecker.requestUnlock(getActivity());
        } else {
            showKeypad();
        }
        isFirstShow = false;
    }

    /**
     * Assigned when the fragment is constructed and handed to the keypad view in onStubReady.
     * Tapping the number opens a popup with Paste (id 1), plus Copy (id 2) only when the field has
     * text.
     */
    DialKeypadView.DialListener keypadListener = new DialKeypadView.DialListener() {
        @Override
        public void onNumberTapped() {
            PopupMenu popupMenu = new PopupMenu(getActivity(), binding.dialKeypadView.binding.inputField);
            Menu menu = popupMenu.getMenu();
            menu.add(Menu.NONE, 1, 1, R.string.popup_item_paste);
            if (binding.dialKeypadView.binding.inputField.getText().length() != 0) {
                menu.add(Menu.NONE, 2, 1, R.string.copy);
            }

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Paste puts the clipboard text into the keypad and searches it straight away.
                    // Any other id, which can only be Copy, copies the raw number.
                    if (item.getItemId() == 1) {
                        String text = TextHelper.clipboardText(getContext());
                        binding.dialKeypadView.setPhoneNumber(text);
                        searchNumber(text);
                    } else {
                        String number = binding.dialKeypadView.getRawDialNumber();
                        ClipboardUtils.copy(number, number);
                    }
                    return false;
                }
            });
            popupMenu.show();
        }

        @Override
        public void onClose() {
            // Closing the keypad searches the current number again, so the list matches what is
            // shown.
            searchNumber(binding.dialKeypadView.getRawDialNumber());
        }
    };

    @Override
    protected int getStubLayoutId() {
        return R.layout.fragment_make_call;
    }

    @Override
    protected void onStubReady(View view, Bundle savedInstanceState) {
        // binding is set first because every later step in this method and every binding check
        // elsewhere depends on it.
        binding = DialLayoutBinding.bind(view);

        setupClickListeners();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.list.setLayoutManager(mLayoutManager);
        binding.dialKeypadView.setOnDialClickListener(keypadListener);
        // Runs before observeInput, so a handed-over number is in the field before key events are
        // watched.
        prefillNumber();

        // The toolbar belongs to the activity layout, so an activity must be attached when the
        // stub becomes ready.
        toolbar = getActivity().findViewById(R.id.toolBarCombo);
        searchView = toolbar.findViewById(R.id.searchView);

        // Настраиваем поле ввода номера
        binding.dialKeypadView.binding.inputField.setTextIsSelectable(true);
        binding.dialKeypadView.binding.inputField.setShowSoftInputOnFocus(false); // не показываем системную клавиатуру

        // Получаем InputConnection заранее
        InputConnection inputConnection = binding.dialKeypadView.binding.inputField.onCreateInputConnection(new EditorInfo());
        binding.dialKeypadView.setInputConnection(inputConnection);

        observeInput();
    }

    /**
     * The number is taken from DialerActivity only once and then cleared there, so a later rebind
     * does not fill it in again.
     */
    private void prefillNumber() {
        if (getActivity() instanceof DialerActivity) {
            String number = ((DialerActivity) getActivity()).getPhoneNumber();
            if (number != null && !number.isEmpty()) {
                binding.dialKeypadView.setPhoneNumber(number);
                ((DialerActivity) getActivity()).clearPhoneNumber();
            }
        }
    }

    @Override
    public void attachSearchView(MySearchView searchView) {
        // Does nothing until the view and the listener both exist. The notifier is cleared first,
        // so only the latest search view receives query changes.
        if (searchView != null && searchListener != null && binding != null) {
            searchView.setViewListener(searchListener);
            searchListener.getNotifier().clearListeners();
            searchListener.getNotifier().addListener(searchView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        searchListener = new DialSearchListener(new TextState());

        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    // Inside ComboHistoryFragment with the pager away from page 0, the
                    // mass-selection close button is clicked and MainActivity is marked as making
                    // a call. On page 0, or with a null binding, nothing happens. Outside that
                    // parent, DialerActivity's own dial button is clicked.
                    case "ON_MAKE_CALL_BACK_PRESSED":
                        Fragment fragment = getParentFragment();
                        if (fragment instanceof ComboHistoryFragment) {
                            ComboHistoryFragment combo = (ComboHistoryFragment) fragment;

                            if (combo.binding != null && combo.getPager().getCurrentItem() != 0) {
                                combo.binding.massSelectionBinding.closeButton.performClick();
                                if (getActivity() instanceof MainActivity) {
                                    ((MainActivity) getActivity()).setMakingCall(true);
                                }
                                break;
                            }
                        } else {
                            if (getActivity() instanceof DialerActivity) {
                                try {
                                    ((DialerActivity) getActivity()).getBinding().dialButton.performClick();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;

                    case "ON_MAKE_CALL_CLOSE_KEYPAD":
                        hideKeypad();
                        break;

                    case "ON_MAKE_CALL_OPEN_KEYPAD":
                        showKeypad();
                        break;
                }
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        try {
            // findItem returns null when the item is not in this menu; the catch keeps the other
            // items from being skipped silently by a crash.
            menu.findItem(R.id.action_show_missed).setVisible(false);
            menu.findItem(R.id.action_check_several_calls).setVisible(false);
            menu.findItem(R.id.action_add_to_contact_list).setVisible(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same receiver is registered once for each action; the single unregisterReceiver in
        // onPause removes all three.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, new IntentFilter("ON_MAKE_CALL_BACK_PRESSED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, new IntentFilter("ON_MAKE_CALL_CLOSE_KEYPAD"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(actionReceiver, new IntentFilter("ON_MAKE_CALL_OPEN_KEYPAD"));

        if (binding != null) {
            setKeypadActive(true);
            // When this height is not positive yet, the listener waits for the dial button's next
            // layout, removes itself so it runs only once, and shows the keypad in DialerActivity
            // if a number is already present.
            if (binding.dialKeypadView.getMarginViewHeight() <= 0) {
                binding.dialButton.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        binding.dialButton.removeOnLayoutChangeListener(this);
                        if (getActivity() instanceof DialerActivity) {
                            if (!binding.dialKeypadView.getRawDialNumber().isEmpty()) {
                                showKeypad();
                            }
                        }
                    }
                });
            }

            // Drops the previous resume's listener so scroll listeners don't pile up across
            // resumes.
            if (scrollListener != null) {
                binding.list.removeOnScrollListener(scrollListener);
            }
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Starting to drag the list while the keypad is open hides it, giving the list
                    // the room.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && keypadVisible) {
                        hideKeypad();
                    }
                }
            };
            binding.list.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(actionReceiver);
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.setMakingCall(true);
            }
        }

        if (binding != null) {
            // Guarded because setKeypadActive(false) reads binding when the keypad is visible.
            setKeypadActive(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches every listener, including the toolbar search view, from this fragment's
        // notifier.
        if (searchListener != null) {
            searchListener.getNotifier().clearListeners();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the search, debounce and layout callbacks that arrive after the
        // view is gone find binding null and skip their UI work; every binding null check in
        // this class relies on this.
        binding = null;
        super.onDestroyView();
    }

    /**
     * Inner class so toolbar queries reach the same searchNumber used by the keypad, after the
     * base class has handled the change.
     */
    public class DialSearchListener extends BaseQueryListener {
        public DialSearchListener(ChangeNotifier notifier) {
            super(notifier);
        }

        @Override
        public void onQueryChanged(String query) {
            super.onQueryChanged(query);
            searchNumber(query);
        }
    }
}
