/*
 * Hosts the SMS conversation list inside a single-tab pager and manages the toolbar, search box,
 * mass-selection bar and permission prompts around it. The views exist only after onStubReady
 * binds the inflated content, so the view helpers assume that call has already happened.
 * Coordination with the list fragment goes through local broadcasts. This fragment sends
 * SMS_MASS_SELECTION commands and SMS_REFRESH, and its receiver, registered in onResume and
 * removed in onPause, reacts to mass-selection open/close, search binding and search closing.
 * onResume and onPause mark an active period through setSearchActive: entering attaches the
 * toolbar and the keyboard layout listener, and leaving collapses search and exits mass mode.
 */
package com.torvevex.android.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.services.SyncCallsService;
import com.torvevex.android.ui.activities.ChatNewActivity;
import com.torvevex.android.ui.activities.MessengerActivity;
import com.torvevex.android.ui.activities.StartProxyActivity;
import com.torvevex.android.ui.views.ChangeSmsView;
import com.torvevex.android.ui.views.MySearchView;

import base.BaseActivity;

import app.dialogs.MessageDialog;
import app.dialogs.NotificationPermissionDialog;

import app.binding.MessagesLayoutBinding;

import analytics.AnalyticsLogger;
import analytics.AnalyticsLogger2;
import analytics.EmptyAction;
import analytics.KeyboardUtils;
import analytics.ColorUtils;

import app.core.DefaultSmsManager;
import app.core.PermissionManager;
import app.core.SmsMessageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import com.afollestad.materialdialogs.MaterialDialog;

public class MessagesFragment extends LazyStubFragment implements ChangeSmsView.OnSmsChangeListener {

    /**
     * True from setSearchActive(true) in onResume until onPause; onActivityResult shows the
     * default-SMS settings prompt only while it is set.
     */
    private boolean searchActive = false;
    public static final String TAG6 = MessagesFragment.class.getSimpleName();

    /**
     * Single-tab adapter created in onStubReady and set on the view pager.
     */
    protected FragmentStatePagerAdapter pagerAdapter;
    /**
     * Created in onCreate, registered for three actions in onResume and unregistered in onPause.
     */
    protected BroadcastReceiver receiver;
    protected MenuItem searchMenuItem;
    protected MySearchView searchView;
    /**
     * Set by SmsTabsAdapter.getItem to the list fragment it creates and null until then, so
     * bindSearchView and the reload calls check it first.
     */
    protected SearchCallback chatListFragment;
    /**
     * Read from the arguments in onCreate, defaulting to 0.
     */
    protected int loaderType;
    /**
     * Comes from the MESSENGER_EXTRA argument; when set, onStubReady attaches the toolbar and
     * onResume runs the analytics refresh a second time.
     */
    protected boolean isMessengerMode = false;
    /**
     * Holds the SMS permission state seen last, starting from onCreate; updateNotificationBanner
     * uses it to send SMS_REFRESH once when that permission becomes granted.
     */
    protected boolean notificationsGranted = true;
    /**
     * Kept from onCreateOptionsMenu so setToolbarStyle can show or hide the menu group; it is null
     * before the menu is created.
     */
    private Menu menu;
    /**
     * Built in onStubReady, added to the root view's tree observer while active and removed on
     * deactivation and in onPause.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Set to the host activity when it implements ReadyListener; otherwise null.
     */
    private ReadyListener readyListener;
    private NotificationPermissionDialog permissionDialog;
    private MessagesLayoutBinding binding;
    /**
     * Toggled by onActivityResult so the settings prompt that follows a declined default-SMS
     * request is not shown on two consecutive declines once it has been confirmed.
     */
    private boolean notificationPromptShown = false;

    private void startNewChat() {
        startActivity(new Intent(getActivity(), ChatNewActivity.class));
    }

    /**
     * The dialog is created once and reused. It is shown only on API 33 and up, where
     * POST_NOTIFICATIONS is a runtime permission, and only when it is neither visible nor already
     * added, which prevents a second copy. Its ready callback starts the system permission
     * request. Any throwable is dropped.
     */
    private void showNotificationPermissionDialog() {
        try {
            if (permissionDialog == null) {
                permissionDialog = NotificationPermissionDialog.newInstance();
            }

            if (!permissionDialog.isVisible() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionDialog.setReadyListener(
                        () -> requestNotificationPermission()
                );

                if (!permissionDialog.isAdded()) {
                    permissionDialog.show(getActivity().getSupportFragmentManager(),
                            "permission_notif_dialog_fragment");
                }
            }
        } catch (Throwable ignored) {}
    }

    /**
     * True restores the normal toolbar: primary background, menu group visible, flat app bar,
     * clear button shown. False gives the white variant with the menu hidden and a raised app bar.
     * NullPointerException is swallowed for calls made while binding or menu is still unset.
     */
    private void setToolbarStyle(boolean bool) {
        try {
            if (bool) {
                binding.toolbar.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.dn_primary_bg)));
                menu.setGroupVisible(R.id.group_menu, true);
                binding.appBar.setElevation(0);
                binding.clearButton.setVisibility(View.VISIBLE);
            } else {
                binding.toolbar.setBackground(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.dn_primary_white)));
                menu.setGroupVisible(R.id.group_menu, false);
                // Converts 16dp to pixels by screen density; for example, density 2 gives an
                // elevation of 32 px.
                binding.appBar.setElevation(16 * getContext().getResources().getDisplayMetrics().density);
                binding.clearButton.setVisibility(View.GONE);
            }
        } catch (NullPointerException ignored) {}
    }

    /**
     * Prompts only while the permission is missing and the stored asked flag is false. The flag is
     * saved right after the call even when no dialog appeared (below API 33), so later calls never
     * prompt again.
     */
    private void checkNotificationPermission() {
        try {
            if (!PermissionManager.hasNotificationPermission(getActivity()) && !App.getPrefs().isNotificationPermissionAsk()) {
                showNotificationPermissionDialog();
                App.getPrefs().setNotificationPermissionAsk(true);
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Sends INIT to the list; the mass-mode UI switches on only when an OPEN command arrives
     * through the receiver.
     */
    private void startMassSelection() {
        Intent intent = new Intent("SMS_MASS_SELECTION");
        intent.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_INIT");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void showClearAllDialog() {
        MessageDialog.showChoice(getActivity(), getString(R.string.remove_messages),
                getString(R.string.cant_undone), getString(R.string.remove),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // combineLatest emits only after both the clear and the one-second timer
                        // have emitted, so the result is observed on the main thread no sooner
                        // than one second after confirming; the combined value is discarded.
                        addSubscription(
                                Observable.combineLatest(
                                        SmsMessageManager.clearAllAsync(),
                                        Observable.timer(1000, TimeUnit.MILLISECONDS),
                                        new Func2<Void, Long, Object>() {
                                            @Override
                                            public Object call(Void aVoid, Long aLong) {
                                                return null;
                                            }
                                        })
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe()
                        );
                    }
                })
                .show();
    }

    private void collapseSearchView() {
        if (searchView != null && searchMenuItem != null) {
            searchMenuItem.collapseActionView();
        }
    }

    /**
     * Hides the change-default-SMS banner when the user has disabled it or the default SMS state
     * is positive, and shows it otherwise.
     */
    private void updateEmptyState() {
        boolean statusChanged = App.getPrefs().isSmsDefaultAppBannerDisabled()
                || DefaultSmsManager.getDefaultSmsState() > 0;

        if (binding.changeSmsView != null) {
            binding.changeSmsView.setVisibility(statusChanged ? View.GONE : View.VISIBLE);
        }
    }

    private void bindClickListeners() {
        View.OnClickListener clickListener = this::onMassActionClick;
        binding.massSelectionLayout.deleteCheckedButton.setOnClickListener(clickListener);
        binding.massSelectionLayout.moveToSpamButton.setOnClickListener(clickListener);
        binding.massSelectionLayout.closeMassButton.setOnClickListener(clickListener);
    }

    /**
     * Entering mass mode switches the toolbar to its white variant and replaces the search box
     * with the selection bar; leaving restores both.
     */
    private void setMassMode(boolean active) {
        setToolbarStyle(!active);
        binding.searchView.setVisibility(active ? View.GONE : View.VISIBLE);
        binding.massSelectionLayout.getRoot().setVisibility(active ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks the SMS permission. The new-chat button follows that permission, and when it is
     * granted after onCreate saw it missing, the flag flips to true and SMS_REFRESH is sent once.
     * For example, with no permission at onCreate the flag is false, so the first call after a
     * grant shows the button and broadcasts; later calls do not broadcast.
     */
    private void updateNotificationBanner() {
        boolean granted = PermissionManager.hasSmsPermission(getActivity());
        if (binding.newChatButton != null) {
            binding.newChatButton.setVisibility(granted ? View.VISIBLE : View.GONE);
        }
        if (granted && !notificationsGranted) {
            notificationsGranted = true;
            sendRefreshBroadcast();
        }
    }

    /**
     * Makes this fragment's toolbar the host's action bar, with no up arrow; the host must be a
     * BaseActivity.
     */
    private void attachToolbar() {
        ((BaseActivity) getActivity()).setSupportActionBar(binding.toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Dispatches the three selection-bar buttons by view id; any other id is ignored.
     */
    private void onMassActionClick(View view) {
        int id = view.getId();
        if (id == R.id.deleteCheckedView) {
            deleteSelected();
        } else if (id == R.id.moveToSpamView) {
            moveSelectedToSpam();
        } else if (id == R.id.closeMassView) {
            closeMassSelection();
        }
    }

    private void onNewChatClick(View view) {
        startNewChat();
    }

    private void onClearClick(View view) {
        showClearAllDialog();
    }

    /**
     * setComponent replaces the StartProxyActivity target with the component name stored in prefs,
     * so that component is what gets launched. The current task is finished and removed before the
     * launch, and FLAG_ACTIVITY_NEW_TASK is added to the intent.
     */
    private void onProxyClick(View view) {
        Intent intent = new Intent(getActivity(), StartProxyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(getContext(), App.getPrefs().getComponentName()));
        getActivity().finishAndRemoveTask();
        startActivity(intent);
    }

    /**
     * Asks for POST_NOTIFICATIONS; it is called from the permission dialog's ready callback.
     */
    private void requestNotificationPermission() {
        PermissionManager.requestPermission(
                getActivity(),
                Manifest.permission.POST_NOTIFICATIONS,
                PermissionManager.REQUEST_CODE_CALL_SCREENING);
    }

    private void showMarkAllReadDialog() {
        MessageDialog.showChoice(getActivity(), getString(R.string.read_all) + "?", "",
                getString(R.string.ok), new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Uses the same one-second minimum as the clear-all flow, here for
                        // resetting notifications.
                        addSubscription(
                                Observable.combineLatest(
                                        SmsMessageManager.resetNotificationsAsync(),
                                        Observable.timer(1000, TimeUnit.MILLISECONDS),
                                        new Func2<Void, Long, Object>() {
                                            @Override
                                            public Object call(Void aVoid, Long aLong) {
                                                return null;
                                            }
                                        })
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(EmptyAction.create())
                        );
                    }
                })
                .show();
    }

    public static MessagesFragment newInstance() {
        MessagesFragment fragment = new MessagesFragment();
        return fragment;
    }

    /**
     * The flag stored in the arguments here is read back as isMessengerMode in onCreate.
     */
    public static MessagesFragment newMessengerInstance(boolean viewCheck) {
        MessagesFragment fragment = new MessagesFragment();
        fragment.getArguments().putBoolean("MESSENGER_EXTRA", viewCheck);
        return fragment;
    }

    /**
     * Tells the list to leave selection through a CLOSE broadcast and hides the selection bar
     * right away. When the receiver is registered, it also gets CLOSE and calls setMassMode(false)
     * again, which changes nothing further.
     */
    public void closeMassSelection() {
        Intent intent = new Intent("SMS_MASS_SELECTION");
        intent.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_CLOSE");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        setMassMode(false);
    }

    /**
     * Logs the event and broadcasts SPAM to the list; mass mode is not left here.
     */
    public void moveSelectedToSpam() {
        AnalyticsLogger2.SmsHistoryEvents.trackMassSpam();
        Intent intent = new Intent("SMS_MASS_SELECTION");
        intent.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_SPAM");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Handles mark-read, select-several and clear-all; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_mark_read) {
            showMarkAllReadDialog();
            return true;
        } else if (id == R.id.action_check_several) {
            startMassSelection();
            return true;
        } else if (id == R.id.action_clear_all_messages) {
            showClearAllDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fixed one-page adapter. Behavior constant 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so
     * only the page being shown is resumed.
     */
    protected class SmsTabsAdapter extends FragmentStatePagerAdapter {
        private List<String> titles = new ArrayList<>();

        public SmsTabsAdapter(FragmentManager fm) {
            super(fm, 1);
            titles.add(getString(R.string.sms_tab).toUpperCase());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Each creation replaces chatListFragment and broadcasts ACTION_BIND_SEARCH. The
         * receiver's handler for that action hands the search view to the new list and adds the
         * layout listener.
         */
        @Override
        public Fragment getItem(int position) {
            SmsListFragment fragment = SmsListFragment.newInstance();
            chatListFragment = fragment;
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ChatListTabsFragment.ACTION_BIND_SEARCH"));
            return fragment;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    public void sendRefreshBroadcast() {
        LocalBroadcastManager.getInstance(getContext())
                .sendBroadcast(new Intent("SMS_REFRESH"));
    }

    /**
     * Request code 102 is matched in onActivityResult.
     */
    @Override
    public void requestDefaultSms() {
        DefaultSmsManager.requestSmsRole(this, 102);
    }

    /**
     * Deactivation runs first, collapsing search and closing mass selection when its bar is
     * visible; then the receiver and the layout listener are detached.
     */
    @Override
    public void onPause() {
        super.onPause();
        setSearchActive(false);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        this.binding.rootView.getViewTreeObserver()
                .removeOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * True attaches the toolbar, refreshes analytics and both banners, may prompt for
     * notifications, adds the keyboard layout listener and tints the overflow icon black. False
     * collapses search, closes mass selection if its bar is visible, and removes the listener.
     */
    public void setSearchActive(boolean active) {
        this.searchActive = active;

        if (active) {
            attachToolbar();
            AnalyticsLogger.refresh(DefaultSmsManager.getInstance().getContext(), false);
            updateEmptyState();
            updateNotificationBanner();
            checkNotificationPermission();
            this.binding.rootView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(globalLayoutListener);
            if (this.binding != null && this.binding.toolbar != null) {
                ColorUtils.tintOverflowIcon(this.binding.toolbar, ContextCompat.getColor(getActivity(), R.color.dn_primary_black));
            }
        } else {
            collapseSearchView();
            if (this.binding != null &&
                    this.binding.massSelectionLayout != null &&
                    this.binding.massSelectionLayout.getRoot().getVisibility() == View.VISIBLE) {
                closeMassSelection();
            }
            if (binding != null && binding.rootView != null) {
                binding.rootView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(globalLayoutListener);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // One receiver is registered under three filters. LocalBroadcastManager keeps each
        // registration, and the single unregisterReceiver call in onPause removes all of them.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("ChatListTabsFragment.ACTION_CLOSE_SEARCH"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("SMS_MASS_SELECTION"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("ChatListTabsFragment.ACTION_BIND_SEARCH"));
        setSearchActive(true);
        updateEmptyState();
        updateNotificationBanner();
        // Also runs here because ACTION_BIND_SEARCH is sent only when getItem creates a list
        // fragment, so a list that already exists would not trigger it again.
        bindSearchView();

        if (isMessengerMode) {
            AnalyticsLogger.refresh(DefaultSmsManager.getInstance().getContext(), false);
        }
    }

    @Override
    protected void onStubReady(View contentView, Bundle savedInstanceState) {
        // binding is first assigned here, and every other method that touches views relies on it.
        binding = MessagesLayoutBinding.bind(contentView);
        bindClickListeners();
        // The single page sits in a pager whose offscreen limit is 1.
        pagerAdapter = new SmsTabsAdapter(getChildFragmentManager());
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setLocked(true);
        binding.newChatButton.setOnClickListener(this::onNewChatClick);
        // The new-chat button and the fabSms view both start a new chat.
        contentView.findViewById(R.id.fabSms).setOnClickListener(this::onNewChatClick);
        binding.changeSmsView.setViewListener(this);
        updateEmptyState();
        updateNotificationBanner();

        if (isMessengerMode) {
            attachToolbar();
        }

        binding.clearButton.setOnClickListener(this::onClearClick);
        // Built once binding exists; setSearchActive and the ACTION_BIND_SEARCH handler add it to
        // the root view, while deactivation and onPause remove it.
        this.globalLayoutListener = KeyboardUtils.createLayoutListener(
                this.binding.searchView,
                this.binding.rootView,
                "ChatListTabsFragment.ACTION_CLOSE_SEARCH",
                null
        );

        // The proxy button appears only when the host is a MessengerActivity.
        if (getActivity() instanceof MessengerActivity) {
            binding.proxyButton.setVisibility(View.VISIBLE);
            binding.proxyButton.setOnClickListener(this::onProxyClick);
        }

        // Notified last, after every view is bound and wired.
        if (readyListener != null) {
            readyListener.onReady();
        }
    }

    /**
     * Does nothing until the adapter has created the list fragment.
     */
    public void bindSearchView() {
        if (chatListFragment != null) {
            chatListFragment.attachSearchView(binding.searchView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the default-SMS role request made by requestDefaultSms; on RESULT_OK, analytics
        // are refreshed and the list reloads.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                AnalyticsLogger.refresh(getActivity().getApplicationContext(), false);
                if (chatListFragment != null) {
                    chatListFragment.reload();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!notificationPromptShown && searchActive) {
                    MessageDialog.showSettingsPrompt(this, true, 102,
                            new MessageDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    notificationPromptShown = true;
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                } else {
                    notificationPromptShown = false;
                }

                // The list also reloads after a non-OK result when the default SMS state reads
                // exactly 1.
                if (DefaultSmsManager.getDefaultSmsState() == 1) {
                    if (chatListFragment != null) {
                        chatListFragment.reload();
                    }
                }
            }
        }
    }

    /**
     * A host that does not implement ReadyListener only causes a printed stack trace;
     * readyListener stays null and onStubReady skips it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                readyListener = (ReadyListener) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Implemented by the host activity, which is told when the content views are ready.
     */
    public interface ReadyListener {
        void onReady();
    }

    /**
     * Implemented by the list fragment that SmsTabsAdapter creates; it receives the search view
     * and can reload its data.
     */
    public interface SearchCallback {
        void attachSearchView(MySearchView searchView);
        void reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the loader type and messenger mode from the arguments, and takes the SMS
        // permission snapshot that updateNotificationBanner compares against.
        Bundle bundle = getArguments();
        loaderType = bundle.getInt("BaseRecyclerFragment.EXTRA_LOADER", 0);
        isMessengerMode = bundle.getBoolean("MESSENGER_EXTRA", false);
        notificationsGranted = PermissionManager.hasSmsPermission(getActivity());

        // Call syncing starts only when the default SMS state is zero or below.
        if (DefaultSmsManager.getDefaultSmsState() <= 0) {
            SyncCallsService.startCallSync(getContext());
        }

        setHasOptionsMenu(true);

        // A single receiver handles all three actions. For mass selection, only OPEN and CLOSE
        // change the UI; the INIT, CLEAR and SPAM commands this fragment sends fall through
        // unhandled. ACTION_CLOSE_SEARCH restores the normal toolbar.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "SMS_MASS_SELECTION":
                        if (intent.getStringExtra("SMS_MASS_SELECTION_EXTRA").equals("SMS_MASS_SELECTION_EXTRA_OPEN")) {
                            setMassMode(true);
                        } else if (intent.getStringExtra("SMS_MASS_SELECTION_EXTRA").equals("SMS_MASS_SELECTION_EXTRA_CLOSE")) {
                            setMassMode(false);
                        }
                        break;

                    case "ChatListTabsFragment.ACTION_BIND_SEARCH":
                        bindSearchView();
                        binding.rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                        break;

                    case "ChatListTabsFragment.ACTION_CLOSE_SEARCH":
                        setToolbarStyle(true);
                        break;
                }
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;

        // Inflates search_chats only when action_search is missing, so a menu that already
        // contains it does not get a second copy.
        if (menu.findItem(R.id.action_search) == null) {
            inflater.inflate(R.menu.search_chats, menu);
        }

        // searchMenuItem and searchView stay null if the item is missing, and collapseSearchView
        // checks both.
        searchMenuItem = menu.findItem(R.id.action_search);
        if (searchMenuItem != null) {
            searchView = (MySearchView) MenuItemCompat.getActionView(searchMenuItem);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        collapseSearchView();
    }

    /**
     * Logs the event and broadcasts CLEAR to the list; mass mode is not left here.
     */
    public void deleteSelected() {
        AnalyticsLogger2.SmsHistoryEvents.trackMassDelete();
        Intent intent = new Intent("SMS_MASS_SELECTION");
        intent.putExtra("SMS_MASS_SELECTION_EXTRA", "SMS_MASS_SELECTION_EXTRA_CLEAR");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Layout id returned to the LazyStubFragment base; onStubReady binds the content as
     * MessagesLayoutBinding.
     */
    @Override
    protected int getStubLayoutId() {
        return R.layout.fragment_viewpager_chat;
    }

}
