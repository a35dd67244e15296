/*
 * Drives a notes screen for a NotesPresenter: the fragment implements NotesPresenter.NotesView,
 * forwards user actions (refresh, next page, search, delete, create) to the presenter, and lets
 * the presenter push list, counter, error and sync state back into the views. The layout is built
 * in two stages: onStubReady binds the root views into binding, and stopRefreshing later inflates
 * the content stub into contentBinding. Most methods that touch contentBinding depend on that
 * second stage having run. A nested scroll listener and a search-mode flag decide together whether
 * the toolbar shows a shadow and elevation, and whether pull-to-refresh is enabled. The lifecycle
 * pairs the calls: onViewCreated creates the presenter, onResume and onPause register and
 * unregister a local broadcast receiver, and onDestroyView and onDestroy detach and unsubscribe
 * the presenter.
 */
package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevex.android.App;
import com.torvevex.android.api.models.NoteModel;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.ChatNewActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.views.InfoToastViewLayout;

import java.lang.reflect.Method;
import java.util.List;

import ui.adapters.NotesAdapter;
import listeners.FragmentCallbacks;
import app.core.NotesPresenter;
import app.core.PersonManager;
import app.binding.NotesBinding;
import app.binding.NotesRootBinding;
import decorations.NoteDividerDecoration;
import dialogs.NotesListInfoBottomDialog;
import analytics.AccountUtils;
import analytics.AnalyticsLogger2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NotesListFragment extends LazyStubFragment implements NotesPresenter.NotesView, FragmentCallbacks {

    private NotesPresenter presenter;
    private SearchView searchView;
    private MenuItem searchMenuItem;
    private MenuItem syncMenuItem;
    /**
     * True while the SearchView is expanded; it blocks the toolbar-shadow logic in the scroll
     * listener and keeps showNotes from re-enabling pull-to-refresh.
     */
    private boolean searching;
    private InfoToastViewLayout infoToastView;
    private Toast toast;

    private BroadcastReceiver errorReceiver;

    /**
     * Guards the Glide load in setRefreshing so the loader GIF is started only on the first call.
     */
    private boolean loaderShown = false;
    /**
     * Set by stopRefreshing after the content stub is inflated; a ViewStub can be inflated only
     * once, so a second inflate must be skipped.
     */
    private boolean contentInflated = false;
    private boolean scrollResetPending = false;
    /**
     * Despite its name, this is true while the shadow and elevation are shown; it lets the scroll
     * listener change the views only on a transition, not on every scroll event.
     */
    private boolean toolbarHidden = false;
    /**
     * Height of titleLayout in pixels, read by updateRefreshOffset; it is the scroll threshold for
     * the toolbar shadow and the base of the refresh spinner offset.
     */
    private int headerHeight = 0;

    /**
     * Root views bound in onStubReady; contentBinding holds the views from the inner content stub
     * and stays null until stopRefreshing inflates it.
     */
    private NotesRootBinding binding;
    private NotesBinding contentBinding;

    public NotesListFragment() {
        searching = false;
    }

    /**
     * Converts dp to pixels with the display density: for example, pad 8 on a density 2.0 screen
     * gives 16 px of elevation.
     */
    private void setToolbarElevation(int pad) {
        binding.appBar.setElevation(pad * this.getContext().getResources().getDisplayMetrics().density);
    }

    private void setSearchMode(boolean isSearching) {
        searching = isSearching;
        // Блокируем pull-to-refresh во время поиска
        contentBinding.swipeLayout.setEnabled(!isSearching);

        // syncMenuItem is null until onPrepareOptionsMenu has run, so the sync action is hidden
        // only once the menu exists.
        if (syncMenuItem != null) {
            syncMenuItem.setVisible(!searching);
        }

        if (isSearching) {
            // Запоминаем позицию скролла: если пользователь у верха списка — resetPending,
            // чтобы при следующем событии прокрутки сбросить scroll в 0
            scrollResetPending = contentBinding.nestedScrollView.getScrollY() < headerHeight + 50;
            contentBinding.titleLayout.setVisibility(View.GONE);
            searchView.requestFocus();
            setToolbarElevation(8);
        } else {
            contentBinding.titleLayout.setVisibility(View.VISIBLE);
            // Leaving search restores the flat toolbar only if the list is still above the header:
            // for example, with headerHeight 120 and scrollY 60 the elevation goes to 0 and the
            // shadow is hidden; at scrollY 200 the shadow stays visible.
            if (contentBinding.nestedScrollView.getScrollY() < headerHeight) {
                setToolbarElevation(0);
                binding.toolbarShadow.setVisibility(View.GONE);
            } else {
                binding.toolbarShadow.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupContentListeners() {
        contentBinding.btnMore.setOnClickListener(onActionClickListener);
        contentBinding.swipeLayout.setOnRefreshListener(this::onSwipeRefresh);
        contentBinding.nestedScrollView.setOnScrollChangeListener(onScrollChangeListener);
        // Posted instead of called directly, so titleLayout is read after layout has given it a
        // height; read at once, the height could still be 0.
        contentBinding.nestedScrollView.post(this::updateRefreshOffset);
    }

    private void setupRecyclerView() {
        NotesAdapter.NoteDiffCallback diffCallback = new NotesAdapter.NoteDiffCallback();
        // The adapter is created here and read back in showNotes with a cast to NotesAdapter, so
        // rvNotes must keep this adapter.
        NotesAdapter adapter = new NotesAdapter(diffCallback, noteActionListener);
        NoteDividerDecoration divider = new NoteDividerDecoration(
                ContextCompat.getDrawable(getActivity(), R.drawable.note_divider));
        contentBinding.rvNotes.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        contentBinding.rvNotes.setAdapter(adapter);
        contentBinding.rvNotes.addItemDecoration(divider);
    }

    private void setupSearchView() {
        try {
            // Runs each time onPrepareOptionsMenu finds the search item, so listeners and colours
            // are applied again on each menu preparation.
            searchView = (SearchView) searchMenuItem.getActionView();
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setQueryHint(getString(R.string.search_hint));
            searchView.setOnQueryTextListener(onQueryTextListener);
            searchView.setOnSearchClickListener(onSearchClickListener);
            searchView.setOnCloseListener(onSearchCloseListener);

            SearchView.SearchAutoComplete et = searchView.findViewById(R.id.search_src_text);
            ImageView icon = searchView.findViewById(R.id.search_close_btn);
            ImageView icon2 = searchView.findViewById(R.id.search_button);
            ImageView icon3 = searchView.findViewById(R.id.search_mag_icon);
            LinearLayout searchPlate = searchView.findViewById(R.id.search_plate);

            // TextView.setTextCursorDrawable(int) exists only from API 29, so older devices keep
            // the default cursor.
            if (Build.VERSION.SDK_INT >= 29) {
                et.setTextCursorDrawable(R.drawable.cursor_yelow);
            }

            icon.setColorFilter(ContextCompat.getColor(this.getActivity(), R.color.dn_yellow_note_2));
            icon2.setColorFilter(ContextCompat.getColor(this.getActivity(), R.color.dn_yellow_note_2));
            icon3.setColorFilter(ContextCompat.getColor(this.getActivity(), R.color.dn_yellow_note_2));
            searchPlate.setBackgroundColor(ContextCompat.getColor(this.getActivity(), R.color.dn_yellow_note));
            et.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.dn_yellow_note_2));

            // The hint is set through reflection on the SearchAutoComplete class with a
            // SpannableStringBuilder. Any exception in this block, including a null action view or
            // a missing child view, is printed, and every step after it is skipped.
            Class<?> cl = Class.forName("androidx.appcompat.widget.SearchView$SearchAutoComplete");
            SpannableStringBuilder stopHint = new SpannableStringBuilder("");
            stopHint.append(this.getString(R.string.search_hint));
            Method m = cl.getMethod("setHint", CharSequence.class);
            m.invoke(et, stopHint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateStatusBar(boolean isNotes) {
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Dark mode counts as on if the system night flag is set or if the App theme mode equals
        // 2; in dark mode neither theme call runs.
        boolean isDarkMode = (nightModeFlags == Configuration.UI_MODE_NIGHT_YES
                || App.getInstance().getThemeMode() == 2);
        if (!isDarkMode) {
            // onResume passes true and onPause passes false, so the light theme is applied while
            // this screen is resumed and the dark theme is applied when it pauses.
            if (isNotes) {
                AccountUtils.applyLightTheme(getActivity());
            } else {
                AccountUtils.applyDarkTheme(getActivity());
            }
        }
    }

    private void setupActionBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(binding.toolbar);
    }

    private void setupEmptyState() {
        binding.toolbar.setTitle("");
        binding.toolbarShadow.setVisibility(View.GONE);
        binding.fab.setOnClickListener(onActionClickListener);
    }

    private void onSwipeRefresh() {
        presenter.refresh();
    }

    private void updateRefreshOffset() {
        headerHeight = contentBinding.titleLayout.getHeight();
        // The spinner starts at the bottom of the header and ends 50 px below it: for example,
        // headerHeight 120 gives a start of 120 and an end of 170.
        contentBinding.swipeLayout.setProgressViewOffset(
                true, headerHeight, headerHeight + 50);
    }

    /**
     * One listener is shared by the load-more button, the error repeat button and the FAB; it
     * dispatches on the view id, and any other id does nothing.
     */
    private View.OnClickListener onActionClickListener = (view) -> {
        final int id = view.getId();
        if (id == R.id.btnMore) {
            presenter.loadNextPage();
        } else if (id == R.id.errorBtnRepeat) {
            presenter.refresh();
        } else if (id == R.id.btnCreateNote) {
            openCreateNote();
        }
    };

    /**
     * The parameters are the new and old scroll offsets; i1 is the new vertical offset and i3 is
     * the old one.
     */
    private NestedScrollView.OnScrollChangeListener onScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int i, int i1, int i2, int i3) {
            // Runs once per search session: the first scroll event after search opens near the top
            // jumps the list back to 0 and clears the flag.
            if (searching && scrollResetPending) {
                scrollResetPending = false;
                v.scrollTo(0, 0);
            }

            if (!searching) {
                // With headerHeight 120, scrolling to 130 shows the shadow and sets elevation 8;
                // scrolling back to 100 removes both. The flag check skips events that do not
                // cross the threshold.
                if (i1 > headerHeight) {
                    if (!toolbarHidden) {
                        binding.toolbarShadow.setVisibility(View.VISIBLE);
                        setToolbarElevation(8);
                        toolbarHidden = true;
                    }
                } else {
                    if (toolbarHidden) {
                        binding.toolbarShadow.setVisibility(View.GONE);
                        setToolbarElevation(0);
                        toolbarHidden = false;
                    }
                }
            }

            // show runs when i1 is greater than i3, and hide when it is smaller. Nothing runs when the
            // two are equal.
            if (i1 > i3) {
                binding.fab.show();
            } else if (i1 < i3) {
                binding.fab.hide();
            }
        }
    };

    private View.OnClickListener onSearchClickListener = view -> onSearchOpened(view);

    private NotesAdapter.NoteActionListener noteActionListener = new NotesAdapter.NoteActionListener() {
        @Override
        public void onNoteSelected(NoteModel note) {
            // Selecting a note hands it to the presenter for deletion; a NOTE_REMOVE_ERROR
            // broadcast handled by errorReceiver later calls restoreDeletedNote with the error
            // text.
            presenter.deleteNote(note);
        }

        @Override
        public void onNumberSelected(String number) {
            // Tracking is wrapped on its own, so an exception from analytics does not stop the
            // profile from opening.
            try {
                AnalyticsLogger2.NotesEvents.trackGotoProfile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            openChatForNumber(number, false);
        }
    };

    private SearchView.OnCloseListener onSearchCloseListener = () -> onSearchClosed();

    private SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning true marks the submit as handled, so SearchView does not take its default
            // submit action.
            presenter.search(query);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Every keystroke triggers a presenter search, so results follow the typed text live;
            // returning false leaves SearchView's default handling in place.
            presenter.search(newText);
            return false;
        }
    };

    /**
     * Shows the search result labels with empty text before entering search mode; showTotal fills
     * the count in later.
     */
    private void onSearchOpened(View view) {
        setLoadingVisible2(true);
        setSearchMode(true);

        try {
            AnalyticsLogger2.NotesEvents.trackSearchStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean onSearchClosed() {
        setLoadingVisible2(false);
        setSearchMode(false);
        // Returning false lets SearchView do its default close, which clears the query and
        // collapses it.
        return false;
    }

    public static NotesListFragment newInstance() {
        NotesListFragment notesListFragment = new NotesListFragment();
        // The arguments Bundle is empty; no extras are read back from it in this class.
        Bundle args = new Bundle();
        notesListFragment.setArguments(args);
        return notesListFragment;
    }

    private void openCreateNote() {
        Intent ia = new Intent(getActivity(), ChatNewActivity.class);
        ia.putExtra("ChatNewFragment.ACTION_CREATE_NOTES", true);
        // Request code 999 must match the check in onActivityResult.
        startActivityForResult(ia, 999);

        try {
            AnalyticsLogger2.NotesEvents.trackCreateFromListStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openChatForNumber(String number, boolean isAnim) {
        try {
            // Any exception from opening the profile is printed and otherwise ignored, so a
            // failure leaves the user on this list.
            PersonManager.getInstance().openProfileWithNote(getActivity(), number, "NOTES_LIST", isAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // =========================================================
    // NotesPresenter.NotesView implementation
    // =========================================================

    @Override
    public void showNotes(List<NoteModel> list) {
        // Showing notes makes the list card visible again, which undoes setEmptyVisible(true) and
        // the error state from showToast.
        contentBinding.cardView.setVisibility(View.VISIBLE);
        // Pull-to-refresh is re-enabled only outside search, since setSearchMode and showToast
        // both turn it off.
        if (!searching && !contentBinding.swipeLayout.isEnabled()) {
            contentBinding.swipeLayout.setEnabled(true);
        }
        NotesAdapter adapter = (NotesAdapter) contentBinding.rvNotes.getAdapter();
        adapter.submitList(list);
    }

    @Override
    public void setRefreshing(boolean refresh) {
        // The GIF is loaded into loader on the first call whichever state is requested, so it is
        // ready before the loader is first shown.
        if (!loaderShown) {
            com.bumptech.glide.Glide.with(this).asGif().load(R.raw.loader_dots_blue)
                    .into(contentBinding.loader);
            loaderShown = true;
        }

        // While refreshing, the load-more button is blanked and made unclickable so it cannot
        // request another page, and the loader takes its place.
        if (refresh) {
            contentBinding.btnMore.setText("");
            contentBinding.btnMore.setClickable(false);
            contentBinding.loader.setVisibility(View.VISIBLE);
        } else {
            contentBinding.btnMore.setText(R.string.emoji_more_variants_text);
            contentBinding.btnMore.setClickable(true);
            contentBinding.loader.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadMore() {
        contentBinding.btnMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadMore() {
        contentBinding.btnMore.setVisibility(View.GONE);
    }

    @Override
    public void showTotal(int totalCount) {
        // 0 shows the empty-search text and -1 clears the label; any other value is shown as a
        // number, so 7 displays "7".
        if (totalCount == 0) {
            contentBinding.tvSearchFound.setText(R.string.text_search_empty);
        } else if (totalCount == -1) {
            contentBinding.tvSearchFound.setText("");
        } else {
            contentBinding.tvSearchFound.setText(String.valueOf(totalCount));
        }
    }

    @Override
    public void showWelcome() {
        // Shown with showNow, which commits the transaction immediately, under a fixed tag in the
        // child fragment manager.
        NotesListInfoBottomDialog dialog = NotesListInfoBottomDialog.newInstance();
        if (!dialog.isAdded()) {
            dialog.showNow(this.getChildFragmentManager(), "NotesListInfoBottomDialog");
        }
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // Passing false hides only the empty image and text; the list card comes back through
        // showNotes.
        if (visible) {
            contentBinding.cardView.setVisibility(View.GONE);
            contentBinding.btnMore.setVisibility(View.INVISIBLE);
            contentBinding.loader.setVisibility(View.GONE);
            contentBinding.tvSearchResult.setVisibility(View.GONE);
            contentBinding.tvSearchFound.setVisibility(View.GONE);
            contentBinding.emptyNotesImage.setVisibility(View.VISIBLE);
            contentBinding.tvEmptyNotes.setVisibility(View.VISIBLE);
        } else {
            contentBinding.emptyNotesImage.setVisibility(View.GONE);
            contentBinding.tvEmptyNotes.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingVisible(boolean isLoading) {
        // The progress animation is started and stopped together with its visibility, so a hidden
        // view does not keep animating.
        if (isLoading) {
            binding.progressView.setVisibility(View.VISIBLE);
            binding.progressView.start();
        } else {
            binding.progressView.setVisibility(View.GONE);
            binding.progressView.stop();
        }
    }

    /**
     * Not part of NotesView; it only toggles the search result labels and is called from
     * onSearchOpened and onSearchClosed.
     */
    public void setLoadingVisible2(boolean isLoading) {
        if (isLoading) {
            contentBinding.tvSearchResult.setVisibility(View.VISIBLE);
            contentBinding.tvSearchFound.setVisibility(View.VISIBLE);
            contentBinding.tvSearchFound.setText("");
        } else {
            contentBinding.tvSearchResult.setVisibility(View.GONE);
            contentBinding.tvSearchFound.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBusy(boolean isBusy) {
        // Controls the SwipeRefreshLayout spinner, which is separate from the load-more loader
        // managed by setRefreshing.
        contentBinding.swipeLayout.setRefreshing(isBusy);
    }

    @Override
    public void showToast(String text) {
        // Despite the name, no Toast is used: this replaces the list with the inline error
        // container and hides the search labels, the loader and load-more.
        contentBinding.cardView.setVisibility(View.GONE);
        contentBinding.btnMore.setVisibility(View.INVISIBLE);
        contentBinding.loader.setVisibility(View.GONE);
        contentBinding.tvSearchFound.setVisibility(View.GONE);
        contentBinding.tvSearchResult.setVisibility(View.GONE);
        contentBinding.errorContainer.setVisibility(View.VISIBLE);

        // A null or empty text keeps whatever description errorDesc already shows.
        if (text != null && !text.isEmpty()) {
            contentBinding.errorDesc.setText(text);
        }
        contentBinding.errorRepeatButton.setOnClickListener(onActionClickListener);
        // Pull-to-refresh stays off in the error state; showNotes re-enables it once data arrives
        // outside search.
        contentBinding.swipeLayout.setEnabled(false);
    }

    @Override
    public void showError(String text) {
        // The bottom-anchored, full-width InfoToastViewLayout is created and added to
        // toastContainer on the first error only; later errors reuse it through addToast.
        if (infoToastView == null) {
            infoToastView = new InfoToastViewLayout(getContext());
            final CoordinatorLayout.LayoutParams p =
                    new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            p.gravity = Gravity.BOTTOM;
            infoToastView.setLayoutParams(p);
            binding.toastContainer.addView(infoToastView);
        }
        infoToastView.addToast(text, true, null);
    }

    @Override
    public void showCountdown(int count) {
        // The count is formatted into the reg_new_code_delay string, so count 5 fills that
        // string's placeholder with "5".
        String txt = this.getContext().getString(R.string.reg_new_code_delay, String.valueOf(count));
        // One Toast is reused and cancelled before each update, so countdown values replace each
        // other instead of queueing. onPause cancels it on pause.
        if (toast == null) {
            toast = Toast.makeText(getActivity(), txt, Toast.LENGTH_SHORT);
        } else {
            toast.cancel();
            toast.setText(txt);
        }
        toast.show();
    }

    @Override
    public void showCounter(int count) {
        // Guarded because the counter can be pushed before stopRefreshing has inflated the content
        // views.
        if (contentBinding != null) {
            contentBinding.tvNotesCount.setText(String.valueOf(count));
        }
    }

    @Override
    public void showState(int state) {
        // Menu state pushed before onPrepareOptionsMenu has run is dropped.
        if (syncMenuItem == null) return;
        switch (state) {
            // State 0 disables the sync item and starts its animated icon; the cast inside the try
            // means a non-animated icon is printed and ignored instead of crashing.
            case 0:
                syncMenuItem.setEnabled(false);
                try {
                    syncMenuItem.setIcon(R.drawable.note_menu_sync_anin);
                    final AnimatedVectorDrawable icon = (AnimatedVectorDrawable) syncMenuItem.getIcon();
                    icon.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // States 1 and 2 swap in the finished or load-error icon and re-enable sync; any other
            // value changes nothing.
            case 1:
                syncMenuItem.setIcon(R.drawable.ic_notes_finish);
                syncMenuItem.setEnabled(true);
                break;
            case 2:
                syncMenuItem.setIcon(R.drawable.ic_notes_load_error);
                syncMenuItem.setEnabled(true);
                break;
        }
    }

    // =========================================================
    // Lifecycle overrides
    // =========================================================

    @Override
    public void resetTimer() {
        // Only hides the error container shown by showToast; nothing timer-related is touched
        // here.
        contentBinding.errorContainer.setVisibility(View.GONE);
    }

    @Override
    protected int getStubLayoutId() {
        return R.layout.fragment_notes;
    }

    @Override
    protected void onStubReady(View inflatedView, Bundle savedInstanceState) {
        // Root views are bound first because setupEmptyState and everything the presenter triggers
        // use binding.
        binding = NotesRootBinding.bind(inflatedView);
        setupEmptyState();
        // presenter is created in onViewCreated and must already exist when the stub becomes ready.
        presenter.start();
    }

    @Override
    public void stopRefreshing() {
        // Inflates the content stub on the first call only; later calls return at once, since a
        // ViewStub cannot be inflated twice. The recycler and its listeners are set up right
        // after, because both need contentBinding.
        if (contentInflated) return;
        contentBinding = NotesBinding.bind(binding.contentStub.inflate());
        contentInflated = true;
        setupRecyclerView();
        setupContentListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called, and those supply
        // the sync and search items.
        setHasOptionsMenu(true);
        // Created here, but it only receives broadcasts between onResume, which registers it, and onPause,
        // which unregisters it.
        errorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver is registered only for this action, so the check matches every
                // delivered intent; the extra is passed to the presenter as is and may be null.
                if (intent.getAction().equals("NotesFragment.NOTE_REMOVE_ERROR")) {
                    presenter.restoreDeletedNote(intent.getStringExtra("NotesFragment.NOTE_REMOVE_ERROR_TEXT"));
                }
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The sync item runs the same refresh as pull-to-refresh and the error repeat button.
        if (id == R.id.menu_sync) {
            presenter.refresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_notes, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Menu items are captured here so showState and setSearchMode can change them later; both
        // stay null until this runs.
        syncMenuItem = menu.findItem(R.id.menu_sync);

        searchMenuItem = menu.findItem(R.id.menu_search);
        if (searchMenuItem != null) {
            setupSearchView();
        }

        // restoreState runs each time the menu is prepared, after the menu items exist, so
        // presenter state can reach showState.
        presenter.restoreState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter gets this fragment as its view; it must exist before onStubReady, onResume
        // and the menu callbacks, which all call it without a null check.
        presenter = new NotesPresenter(this);
        ((MainActivity) getActivity()).setFragmentCallbacks(this);
    }

    @Override
    public boolean onBackPressed() {
        // Back first leaves search mode and collapses the SearchView, and returning true reports
        // the press as consumed; outside search it returns false.
        if (searching) {
            searching = false;
            setSearchMode(false);
            searchView.onActionViewCollapsed();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request 999 reads the created number and opens that profile with
        // animation. If data is null, the resulting exception lands in the outer catch and nothing
        // opens.
        if (requestCode == 999) {
            try {
                final String text = data.getStringExtra("NotesFragment.NOTE_CREATE_NUMBER");
                openChatForNumber(text, true);

                // Tracking has its own try so a tracking failure is printed without affecting the
                // profile that has already opened.
                try {
                    AnalyticsLogger2.NotesEvents.trackCreateFromListWrite();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and unregistered in onPause, so error broadcasts are handled
        // only while the screen is in the foreground.
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(errorReceiver, new IntentFilter("NotesFragment.NOTE_REMOVE_ERROR"));
        // The toolbar is set as the support action bar again on every resume, so it takes the bar
        // back after another screen has set its own.
        setupActionBar();
        presenter.onResume();
        updateStatusBar(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pending countdown Toast is cancelled too, so it does not stay on screen after
        // leaving.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(errorReceiver);
        if (toast != null) {
            toast.cancel();
        }
        updateStatusBar(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is only assigned in onViewCreated, so it may still be null here.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // detachView runs when the view is destroyed and unsubscribe only in onDestroy; the null
        // checks cover a fragment destroyed before onViewCreated ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
