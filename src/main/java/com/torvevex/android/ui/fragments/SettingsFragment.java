/*
 * Runs the settings screen: a main list of rows whose clicks switch to sub-screens, each inflated
 * from its own view stub the first time showCategory selects it. The selected category is kept in
 * currentCategory and mirrored to the host MainActivity through selectTabMode. Whenever the
 * fragment becomes visible it reads the activity's history tab back and shows that category again.
 * Local broadcasts, registered in onResume and unregistered in onPause, drive back navigation,
 * balance and switch refreshes and role requests. Results of the SMS role, ringtone and default
 * dialer requests come back through onActivityResult, keyed by request codes 102, 105 and 19003.
 */
package com.torvevex.android.ui.fragments;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.views.PrefsAppIcons;
import com.torvevex.android.ui.views.PrefsBlackList;
import com.torvevex.android.ui.views.PrefsCallsWidgets;
import com.torvevex.android.ui.views.PrefsMessages;
import com.torvevex.android.ui.views.PrefsNumcy;
import com.torvevex.android.ui.views.PrefsPush;
import com.torvevex.android.ui.views.PrefsRemovingView;
import com.torvevex.android.ui.views.PrefsThemeView;
import com.torvevex.android.ui.views.PrefsTroubleshoot;
import com.torvevex.android.ui.views.PrivacyManagementView;

import app.model.ContactNumber;

import java.util.ArrayList;

import analytics.AppLockChecker;
import analytics.AnalyticsLogger;
import analytics.DisplayUtils;
import analytics.NotificationHelper;
import analytics.SettingsNavigator;

import app.core.AppIconManager;
import app.core.AppPrefs;
import app.core.AppResetManager;
import app.core.DefaultSmsManager;
import app.core.PermissionManager;
import app.core.PreferenceApplier;
import app.core.RemoteConfig;
import app.core.SubscriptionStatusManager;

import app.binding.SettingsBinding;
import app.presenter.DialogPresenter;
import app.dialogs.MessageDialog;
import app.call.dialogs.WidgetStyleDialog;

import base.BaseActivity;

/**
 * The layout comes from getStubLayoutId, and all view setup happens in onStubReady. As a
 * DialogPresenter.ResultListener, the fragment is attached to the default SMS presenter in
 * openAdvancedFunctions, so onResult is called back here.
 */
public class SettingsFragment extends LazyStubFragment implements DialogPresenter.ResultListener {
    public static final String TAG = SettingsFragment.class.getSimpleName();
    /**
     * Starts at 1, the main list. showCategory overwrites it, and setVisibleState(true) overwrites
     * it with the activity's history tab.
     */
    private int currentCategory = 1;
    /**
     * True while the ReportFragment child is shown. While it is true, setVisibleState(true)
     * neither restores the toolbar nor re-shows the category, and setVisibleState(false) removes
     * the child first.
     */
    private boolean numcyShown;
    /** Set when the user confirms the settings prompt; the next result clears it instead of prompting again. */
    private boolean settingsPromptShown;
    /**
     * Holds the last value given to setVisibleState. The SMS result branch of onActivityResult
     * only shows its settings prompt while this is true.
     */
    private boolean visible;
    /**
     * Set in onStubReady and cleared only in onDestroy, not in onDestroyView. onResume calls
     * setVisibleState(true) only when it is set, because that call needs binding.
     */
    private boolean viewCreated;
    /**
     * One flag per sub-screen stub. A ViewStub can be inflated only once, so each flag picks
     * between inflate() on the first visit and setVisibility on later visits. All of them are
     * reset to false in onDestroyView together with binding.
     */
    private boolean appIconsInflated;
    private boolean blocksInflated;
    private boolean callsInflated;
    private boolean messagesInflated;
    private boolean troubleshootInflated;
    private boolean numcyInflated;
    private boolean pushInflated;
    private boolean recentCallsInflated;
    private boolean themeInflated;
    private boolean privacyInflated;
    private boolean removingInflated;
    /** Set when the default dialer request is launched; cleared once the settings prompt for it is shown. */
    private boolean dialerChangePending;
    /**
     * The ReportFragment that showNumcyFragment adds into numcyDesc and that removeNumcyFragment
     * removes again.
     */
    private Fragment contentFragment;
    /**
     * Built in onCreate so that it exists before onResume registers it for nine actions. onPause
     * unregisters it.
     */
    protected BroadcastReceiver receiver;
    /**
     * Sub-screen views stay null until their stub is inflated and are set back to null in
     * onDestroyView. Every caller outside showCategory checks them for null first.
     */
    private PrefsPush pushPrefs;
    private PrefsBlackList blackListPrefs;
    private PrefsCallsWidgets callsWidgetsPrefs;
    private PrefsTroubleshoot troubleshootPrefs;
    private PrefsMessages messagesPrefs;
    private PrefsNumcy numcyPrefs;
    private PrefsAppIcons appIconsPrefs;
    private PrefsThemeView themePrefs;
    private PrivacyManagementView privacyView;
    private PrefsRemovingView removingView;

    /**
     * Set in onStubReady and cleared in onDestroyView, so it is only valid while the view exists.
     */
    private SettingsBinding binding;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches the created state. It is launched by the
     * ACTION_REQUEST_ROLE_CALL_SCREENING broadcast, and its result goes to onRequestRoleResult.
     */
    private ActivityResultLauncher<Intent> requestRoleLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onRequestRoleResult(result));

    /**
     * Callbacks from the calls and widgets sub-screen, wired to it when showCategory(103) inflates
     * that screen.
     */
    PrefsCallsWidgets.CallsWidgetsListener callsWidgetsListener = new PrefsCallsWidgets.CallsWidgetsListener() {

        @Override
        public void onPendingShow() {
            // Uses request code 19003, the same code as the dialer request. Its result therefore
            // goes through the dialer branch of onActivityResult, but dialerChangePending is not
            // set here, so that branch gives no prompt on its account.
            SettingsNavigator.openSettingsForResult(SettingsFragment.this, 19003);
        }

        @Override
        public void onWidgetTorvevex() {
            // Either stores 0 for the dialer process widget when the app is already the default
            // dialer, or launches the default dialer request.
            SettingsFragment.this.requestDefaultDialer();
        }

        @Override
        public void onAfterCallRequested() {
            // Opens the single-choice dialog whose OK button stores the choice in
            // onPanelOptionSelected.
            SettingsFragment.this.showAfterCallDialog();
        }

        @Override
        public void onPendingHide() {
            SettingsNavigator.openSettingsForResult(SettingsFragment.this, 19003);
        }

        // Switches to tab mode 111 without calling showCategory. The ACTION_BACK broadcast handles
        // mode 111 by hiding the widget panel and returning to category 103.
        @Override
        public void onShowWidgetList() {
            ((MainActivity) getActivity()).selectTabMode(111);
            ((BaseActivity) getActivity()).getActionBarHelper().setTitle(getString(R.string.dialer_sms_dialog_title));
        }

        @Override
        public void setThemeListener(PrefsCallsWidgets.ThemeListener themeListener) {
            // The dialog is shown under a fixed tag on the parent fragment manager. The listener
            // given in passes the chosen style back to the calls and widgets screen.
            WidgetStyleDialog widgetStyleDialog = WidgetStyleDialog.newInstance(themeListener);
            if (!widgetStyleDialog.isAdded())
                widgetStyleDialog.show(getParentFragmentManager(), "tag:DialerOptionsAnswerWidgetDialog");
        }
    };

    /**
     * Callbacks from the messages sub-screen (category 104), covering the default SMS app and the
     * notification sound.
     */
    PrefsMessages.MessagesListener messagesListener = new PrefsMessages.MessagesListener() {

        @Override
        public void onSmsAppClick() {
            // In state 1 the system SMS app chooser opens. In any other state the SMS role is
            // requested with code 102, whose result is handled in onActivityResult.
            if (DefaultSmsManager.getDefaultSmsState() == 1) {
                DefaultSmsManager.openSmsManagerChooser(SettingsFragment.this);
            } else {
                DefaultSmsManager.requestSmsRole(SettingsFragment.this, 102);
            }
        }

        @Override
        public void onSoundClick() {
            // From Android O on, sounds belong to notification channels, so this opens the
            // settings of the SMS channel. Older versions get a ringtone picker instead, and its
            // result (code 105) saves the picked URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, NotificationHelper.smsChannelId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
                startActivityForResult(intent, 105);
            }
        }
    };

    /**
     * The block list asks for the SMS role through the same 102 request as the messages screen.
     * Its switches are refreshed in refreshAfterDefaultSms.
     */
    PrefsBlackList.ListChangeListener blackListListener = () -> SettingsFragment.this.onDefaultSmsRequested();

    /**
     * The troubleshoot screen reports a sub-category. openCategoryFromTroubleshoot only changes
     * the activity tab mode and title for it.
     */
    PrefsTroubleshoot.TroubleshootListener troubleshootListener = category -> SettingsFragment.this.openCategoryFromTroubleshoot(category);

    PrefsNumcy.DescriptionListener descriptionListener = () -> SettingsFragment.this.showNumcyFragment();

    /**
     * A theme change restarts the activity so that the new theme takes effect.
     */
    private PrefsThemeView.ThemeListener themeListener = () -> SettingsFragment.this.restartActivity();

    private PrivacyManagementView.PrivacyListener privacyListener = new PrivacyManagementView.PrivacyListener() {
        @Override
        public void onAdvancedClick() {
            SettingsFragment.this.openAdvancedFunctions();
        }

        @Override
        public void onRemovingClick() {
            // Category 114 is the profile-removing sub-screen. showCategory gives it no title of
            // its own.
            showCategory(114);
        }

    };

    /**
     * The order matters here: showCategory clears the icon flag at its start, so the flag must be
     * set afterwards for screen 108 to keep it enabled.
     */
    private PrefsAppIcons.LimitListener appIconsListener = () -> SettingsFragment.this.openNumcyWithFlag();

    /**
     * Goes into tab mode 110 and adds a ReportFragment over the Numcy screen, with a back button.
     * ACTION_BACK in mode 110 undoes this and returns to 108. Any exception is printed and
     * otherwise ignored.
     */
    private void showNumcyFragment() {
        try {
            // Set before the transaction so that a visibility change during it already treats the
            // report as shown.
            numcyShown = true;

            ((MainActivity) getActivity()).selectTabMode(110);

            contentFragment = ReportFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.numcyDesc, contentFragment).commit();

            ((BaseActivity) getActivity()).getActionBarHelper().showBackButton();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Finishing and then starting the activity's own intent recreates the screen from scratch.
     */
    private void restartActivity() {
        getActivity().finish();
        getActivity().startActivity(getActivity().getIntent());
    }

    /**
     * Opened from the app icons limit callback.
     */
    private void openNumcyWithFlag() {
        showCategory(108);
        AppIconManager.getInstance().setFlagEnabled(true);
    }

    /**
     * Reads the checked row from the dialog's list rather than the button index i. For example,
     * picking the second option gives enumeration 1, which is stored through PreferenceApplier and
     * in the prefs, and the after-call text becomes element 1 of show_variants_after_widget.
     */
    private void onPanelOptionSelected(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();

        int enumeration = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        PreferenceApplier.applyPreference(AppPrefs.PrefKey.SHOW_NOTIFICATION_IN_PANEL.name(), enumeration);
        App.getPrefs().setShowNotificationInPanel(enumeration);
        // The calls and widgets view may not be inflated yet. In that case only the stored
        // preference changes.
        if (callsWidgetsPrefs != null)
            callsWidgetsPrefs.setAfterCallText(getResources().getStringArray(R.array.show_variants_after_widget)[enumeration]);

    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * The stored value is pre-checked and the item listener is null, so a choice only takes effect
     * when OK calls onPanelOptionSelected.
     */
    private void showAfterCallDialog() {
        int checkedItem = App.getPrefs().getShowNotificationInPanel();

        new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(R.array.show_variants_after_widget, checkedItem, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> SettingsFragment.this.onPanelOptionSelected(dialog, which)).show();
    }

    private void logout() {
        // Only shows the confirmation. The reset itself is left to AppResetManager.
        AppResetManager.getInstance().showResetConfirmation((BaseActivity) getActivity());
    }

    /**
     * Attaches this fragment as the presenter's listener before showing the subscription dialog,
     * so that onResult can later open the presenter's own dialog with the same argument 3.
     */
    private void openAdvancedFunctions() {

        DefaultSmsManager.getInstance().getPresenter().attach(getActivity(), this);

        SubscriptionStatusManager.showSubsDialog(getParentFragmentManager(), 3);
    }

    @Override
    public void onResult(ArrayList<ContactNumber> numbers, ContactNumber contactNumber) {
        DefaultSmsManager.getInstance().getPresenter().show(getParentFragmentManager(), 3);
    }

    /**
     * A non-empty remote config URL wins. An empty one falls back to the language-based default
     * link.
     */
    private void openVpn() {
        String url = RemoteConfig.getInstance().getVpnUrl();
        if (url.isEmpty()) {
            openDefaultVpnLink();
        } else {
            openUrl(url);
        }
    }

    /**
     * Below Android Q it uses TelecomManager's change-default-dialer intent. From Q on it uses
     * RoleManager, and only if the dialer role is available. Both paths use code 19003 and set
     * dialerChangePending before launching, so onActivityResult knows the result answers this
     * request.
     */
    private void requestDefaultDialer() {
        if (AppLockChecker.isDefaultDialer()) {
            App.getPrefs().setDialerProcessWidget(0);
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getActivity().getPackageName());
            dialerChangePending = true;
            startActivityForResult(intent, 19003);
            return;
        }

        final RoleManager roleManager = getActivity().getSystemService(RoleManager.class);
        // If the role is not available, nothing is launched and the user gets no feedback.
        if (roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
            Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
            dialerChangePending = true;
            startActivityForResult(intent, 19003);
        }
    }

    /** Category 1 is the main settings list; 101 to 114 are its sub-screens, inflated on first use. */
    private void showCategory(int category) {
        // Records the category and then tells the activity, so that the activity's history tab
        // matches. setVisibleState and ACTION_BACK read that history tab back later.
        currentCategory = category;
        ((MainActivity) getActivity()).selectTabMode(category);
        // Hides the main list and every stub before showing the chosen one. After inflation,
        // ViewStub.setVisibility is forwarded to the inflated view, so these calls also hide
        // screens that are already inflated. A value with no case below, such as 107 or 111,
        // leaves everything hidden.
        binding.numbSettings.setVisibility(View.GONE);
        binding.viewStubAppIconsView.setVisibility(View.GONE);
        binding.viewStubBlackListView.setVisibility(View.GONE);
        binding.viewStubCallsWidgetsView.setVisibility(View.GONE);
        binding.viewStubMessagesView.setVisibility(View.GONE);
        binding.viewStubTroubleshootView.setVisibility(View.GONE);
        binding.viewStubNumcyView.setVisibility(View.GONE);
        binding.viewStubPushView.setVisibility(View.GONE);
        binding.viewStubThemeView.setVisibility(View.GONE);
        binding.viewStubPrivacyView.setVisibility(View.GONE);
        binding.viewStubRemovingProfileView.setVisibility(View.GONE);

        // Any category change clears the icon flag. This is why openNumcyWithFlag sets it only
        // after calling showCategory.
        if (AppIconManager.getInstance().isFlagEnabled())
            AppIconManager.getInstance().setFlagEnabled(false);

        // Leaving or re-entering any screen collapses the privacy view and scrolls the removing
        // view back to the top.
        if (privacyView != null)
            privacyView.hide();

        if (removingView != null)
            removingView.scrollToTop();

        switch (category) {
            case 1:
                ((BaseActivity) getActivity()).getActionBarHelper().setTitle(getString(R.string.menu_settings));
                binding.numbSettings.setVisibility(View.VISIBLE);

                // Clipping to the outline lets the icon take the rounded shape of its background.
                binding.numbIconsImageView.setClipToOutline(true);
                binding.numbIconsImageView.setImageResource(AppIconManager.getInstance().getIconResId());

                break;

            case 104:
                ((BaseActivity) getActivity()).getActionBarHelper().setTitle(getString(R.string.setting_category_messages));
                // On the first visit the stub is inflated, which replaces it with the layout and
                // makes it visible, and the listener is wired once. Later visits only make it
                // visible again.
                if (!messagesInflated) {
                    View view = binding.viewStubMessagesView.inflate();
                    messagesInflated = true;
                    messagesPrefs = view.findViewById(R.id.messagesView);
                    messagesPrefs.setListener(messagesListener);
                } else
                    binding.viewStubMessagesView.setVisibility(View.VISIBLE);
                break;

            case 102:
                ((BaseActivity) getActivity()).getActionBarHelper().setTitle(getString(R.string.setting_category_blocks));
                if (!blocksInflated) {
                    View view = binding.viewStubBlackListView.inflate();
                    blocksInflated = true;
                    blackListPrefs = view.findViewById(R.id.blackListView);
                    blackListPrefs.setListener(blackListListener);
                } else
                    binding.viewStubBlackListView.setVisibility(View.VISIBLE);
                break;

            case 103:
                ((BaseActivity) getActivity()).getActionBarHelper().setTitle(getString(R.string.setting_category_calls_and_widgets));
                if (!callsInflated) {
                    View view = binding.viewStubCallsWidgetsView.inflate();
                    callsInflated = true;
                    callsWidgetsPrefs = view.findViewById(R.id.callsWidgetsView);
                    callsWidgetsPrefs.setListener(callsWidgetsListener);
                } else
                    binding.viewStubCallsWidgetsView.setVisibility(View.VISIBLE);
                break;

            // Both 105 and 106 show the troubleshoot view. 106 is also handled by ACTION_BACK,
            // which resets that view and returns to 105.
            case 105:
            case 106:
                ((BaseActivity) getActivity()).getActionBarHelper().setTitle(getString(R.string.setting_category_troubleshooting));
                if (!troubleshootInflated) {
                    View view = binding.viewStubTroubleshootView.inflate();
                    troubleshootInflated = true;
                    troubleshootPrefs = view.findViewById(R.id.troubleshootView);
                    troubleshootPrefs.setListener(troubleshootListener);
                } else
                    binding.viewStubTroubleshootView.setVisibility(View.VISIBLE);
                break;

            // 110 shares the Numcy view with 108 but sets no title, and it also fires
            // notifyDescriptionClick. That click leads to showNumcyFragment through
            // descriptionListener.
            case 110:
                if (!numcyInflated) {
                    View view = binding.viewStubNumcyView.inflate();
                    numcyInflated = true;
                    numcyPrefs = view.findViewById(R.id.numcyView);
                    numcyPrefs.setActivity(getActivity());
                    numcyPrefs.setListener(descriptionListener);
                } else
                    binding.viewStubNumcyView.setVisibility(View.VISIBLE);
                // Runs on every visit, not just the first one.
                numcyPrefs.show();
                numcyPrefs.notifyDescriptionClick();
                break;

            case 108:
                ((BaseActivity) getActivity()).getActionBarHelper().setTitle(getString(R.string.numcy));
                if (!numcyInflated) {
                    View view = binding.viewStubNumcyView.inflate();
                    numcyInflated = true;
                    numcyPrefs = view.findViewById(R.id.numcyView);
                    numcyPrefs.setActivity(getActivity());
                    numcyPrefs.setListener(descriptionListener);
                } else
                    binding.viewStubNumcyView.setVisibility(View.VISIBLE);
                numcyPrefs.show();
                break;

            case 109:
                ((BaseActivity) getActivity()).getActionBarHelper().setTitle(getString(R.string.setting_category_push));
                if (!pushInflated) {
                    View view = binding.viewStubPushView.inflate();
                    pushInflated = true;
                    pushPrefs = view.findViewById(R.id.pushView);
                } else
                    binding.viewStubPushView.setVisibility(View.VISIBLE);
                // Settings are reloaded on every visit. They are saved on back from 109 and
                // whenever the screen becomes visible.
                pushPrefs.loadSettings();
                break;

            case 112:
                ((BaseActivity) getActivity()).getActionBarHelper().setTitle(R.string.settings_theme);
                if (!themeInflated) {
                    View view = binding.viewStubThemeView.inflate();
                    themeInflated = true;
                    themePrefs = view.findViewById(R.id.themeView);
                    themePrefs.setListener(themeListener);
                } else
                    binding.viewStubThemeView.setVisibility(View.VISIBLE);
                break;

            case 113:
                ((BaseActivity) getActivity()).getActionBarHelper().setTitle(R.string.privacy_management);
                if (!privacyInflated) {
                    View view = binding.viewStubPrivacyView.inflate();
                    privacyInflated = true;
                    privacyView = view.findViewById(R.id.privacyView);
                } else
                    binding.viewStubPrivacyView.setVisibility(View.VISIBLE);
                // Both refresh and setListener run on every visit. The listener is set after
                // refresh.
                privacyView.refresh();
                privacyView.setListener(privacyListener);
                break;

            case 114:
                if (!removingInflated) {
                    View view = binding.viewStubRemovingProfileView.inflate();
                    removingInflated = true;
                    removingView = view.findViewById(R.id.removingView);
                } else
                    binding.viewStubRemovingProfileView.setVisibility(View.VISIBLE);
                // register runs on every visit to 114.
                removingView.register();
                break;

            case 101:
                ((BaseActivity) getActivity()).getActionBarHelper().setTitle(getString(R.string.setting_category_app_icons));
                if (!appIconsInflated) {
                    View view = binding.viewStubAppIconsView.inflate();
                    appIconsInflated = true;
                    appIconsPrefs = view.findViewById(R.id.appIconsView);
                    appIconsPrefs.setListener(appIconsListener);
                    // The lifecycle owner is the view lifecycle. It ends at onDestroyView, where
                    // the flags are reset so the next view hierarchy wires a new owner.
                    appIconsPrefs.setLifeCycleOwner(getViewLifecycleOwner());
                } else
                    binding.viewStubAppIconsView.setVisibility(View.VISIBLE);
                // The empty state is recomputed on every visit.
                appIconsPrefs.updateEmptyState();
                break;
        }
    }

    private void openUrl(String url) {
        // Hands the URL to whichever app handles ACTION_VIEW for it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }

    private void openDefaultVpnLink() {
        String languageShort = DisplayUtils.getLanguage();
        // The comparison ignores case, so "RU" also picks the Russian link. Any other language
        // gets the English one.
        openUrl(languageShort.equalsIgnoreCase("ru") ? getString(R.string.vpn_def_link_ru) : getString(R.string.vpn_def_link_en));
    }

    /**
     * Runs after the SMS role may have changed. The block list switches and the messages screen
     * depend on it, and each is refreshed only if inflated.
     */
    private void refreshAfterDefaultSms() {
        if (blackListPrefs != null) blackListPrefs.refreshSwitches();
        if (messagesPrefs != null) messagesPrefs.refresh();
        AnalyticsLogger.refresh(getActivity().getApplicationContext(), false);
    }

    /** Hides the robocall row and its separator. */
    private void hideRobocallRows() {
        binding.numbSettingRobocall.setVisibility(View.GONE);
        binding.robocallSeparator.setVisibility(View.GONE);
    }

    /**
     * Shows the stored balance as plain text, so a balance of 250 appears as "250". The Numcy
     * view, if inflated, refreshes as well.
     */
    private void refreshNumcyBalance() {
        if (binding.numcyBalanceTextView != null)
            binding.numcyBalanceTextView.setText(String.valueOf(App.getPrefs().getNumcyBalance()));
        if (numcyPrefs != null) numcyPrefs.refresh();
    }

    private void refreshDailyQuest() {
        if (numcyPrefs != null) numcyPrefs.updateDailyQuestSwitch();
    }

    private void refreshOverlimitState() {
        if (numcyPrefs != null) numcyPrefs.updateOverlimitSwitch();
    }

    /**
     * Besides removing the ReportFragment, sets the fragment's toolbar as the support action bar
     * again and hides the back button that showNumcyFragment added.
     */
    private void removeNumcyFragment() {
        try {
            getChildFragmentManager().beginTransaction().remove(contentFragment).commit();
            ((BaseActivity) getActivity()).setSupportActionBar(binding.toolBar);
            ((BaseActivity) getActivity()).getActionBarHelper().hideBackButton();
            numcyShown = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Night mode 1 maps to the light text, 2 to the dark text, and any other value to auto. It is
     * called only from onStubReady, so the text reflects the mode at view creation.
     */
    private void updateThemeText() {
        int mode = App.getPrefs().getNightMode();
        int textRes;
        switch (mode) {
            case 1:
                textRes = R.string.settings_theme_light;
                break;
            case 2:
                textRes = R.string.settings_theme_dark;
                break;
            default:
                textRes = R.string.settings_theme_auto;
        }
        // Note the target: this sets the summary on the main list row, not on the theme
        // sub-screen.
        binding.numbThemeDescription.setText(getContext().getString(textRes));
    }

    /**
     * Sets the fragment's toolbar as the support action bar before setting the title, so the title
     * goes onto this toolbar.
     */
    private void restoreToolbarTitle() {
        ((BaseActivity) getActivity()).setSupportActionBar(binding.toolBar);
        ((BaseActivity) getActivity()).getActionBarHelper().setTitle(getString(R.string.menu_settings));
    }

    /** Refreshes the calls and widgets screen when the call screening role request succeeds. */
    private void onRequestRoleResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (callsWidgetsPrefs != null) callsWidgetsPrefs.onPermissionsChanged();
        }
    }

    /**
     * Uses the same request code 102 as the messages screen, so both share one result branch.
     */
    private void onDefaultSmsRequested() {
        DefaultSmsManager.requestSmsRole(this, 102);
    }

    /**
     * Only updates the activity tab mode and the title. The troubleshoot view itself handles what
     * is shown. Values other than 106 and 107 change only the tab mode.
     */
    private void openCategoryFromTroubleshoot(int category) {
        ((MainActivity) getActivity()).selectTabMode(category);
        if (category == 106) {
            ((BaseActivity) getActivity()).getActionBarHelper().setTitle(getString(R.string.privacy_management));
        } else if (category == 107) {
            ((BaseActivity) getActivity()).getActionBarHelper().setTitle(getString(R.string.issues));
        }
    }

    /**
     * A single unregisterReceiver call removes the receiver from all nine filters registered in
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        setVisibleState(false);
    }

    /**
     * Registering the same receiver with one filter per action yields nine registrations, all
     * removed together in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("PreferencesFragment.ACTION_BACK"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("PreferencesFragment.ACTION_REOPEN_APP_ICONS"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("PreferencesFragment.ACTION_NUMCY_UPDATE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("PreferencesFragment.ACTION_NUMCY_PLAY_GAME_CHANGE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_ENABLED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_DISABLED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_PURCHASE_SCREEN"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("PreferencesFragment.ACTION_WIDGET_THEME_MODE_CHANGED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("PreferencesFragment.ACTION_REQUEST_ROLE_CALL_SCREENING"));

        // Before onStubReady has run there is no binding, so visibility is not restored yet.
        // onStubReady calls setVisibleState(true) itself.
        if (viewCreated) {
            setVisibleState(true);
        }

        // Refreshes the calls and widgets screen on each resume, in case the user changed
        // permissions or roles elsewhere.
        if (callsWidgetsPrefs != null) callsWidgetsPrefs.refresh();
    }

    /**
     * Becoming visible reloads the category from the activity and refreshes balance, switches and
     * the SMS-dependent views. Becoming hidden drops the report child and resets the troubleshoot
     * and privacy views. The visible branch calls showCategory, so binding must already be set.
     */
    public void setVisibleState(boolean visible) {
        this.visible = visible;

        if (visible) {
            // Uses the activity's history tab instead of the field, so a category the activity
            // changed while the fragment was hidden wins.
            currentCategory = ((MainActivity)getActivity()).getHistoryTab();
            if (!numcyShown) {
                restoreToolbarTitle();
                showCategory(currentCategory);
            }
            refreshNumcyBalance();
            refreshDailyQuest();
            refreshOverlimitState();
            refreshAfterDefaultSms();
            if (pushPrefs != null)
                pushPrefs.saveSettings();
        } else {
            if (numcyShown) {
                removeNumcyFragment();
            }
            if (troubleshootPrefs != null) troubleshootPrefs.reset();
            if (privacyView != null) privacyView.hide();
        }
    }

    /**
     * Binds the view, fills the version text, routes clicks on the main list rows, prepares the
     * rows and shows the current category. It sets viewCreated first, so onResume can restore
     * visibility from then on.
     */
    @Override
    protected void onStubReady(View view, Bundle savedInstanceState) {
        viewCreated = true;
        binding = SettingsBinding.bind(view);

        // If the version lookup fails, the text is left as is, and setup continues with the click
        // listeners.
        try {
            binding.versionText.setText(AnalyticsLogger.getVersionName(getContext()));
        } catch (Throwable e) {

        }

        // A single listener serves all the main list rows and dispatches by view id. Most rows
        // open a category through showCategory, and the VPN, advanced and logout rows call their
        // helpers.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int id = v.getId();
                if (id == R.id.numbSettingIssuesContainer) {
                    showCategory(105);

                } else if (id == R.id.numbSettingAdvancedFunctions) {
                    openAdvancedFunctions();

                } else if (id == R.id.numbSettingCallWidgetContainer) {
                    showCategory(103);

                } else if (id == R.id.numbSettingRobocall) {
                    // The robocall row has no action.

                } else if (id == R.id.numbSettingSms) {
                    showCategory(104);

                } else if (id == R.id.numbSettingIcons) {
                    showCategory(101);

                } else if (id == R.id.numbSettingBlocks) {
                    showCategory(102);

                } else if (id == R.id.numbSettingNumcyContainer) {
                    showCategory(108);

                } else if (id == R.id.numbSettingPush) {
                    showCategory(109);

                } else if (id == R.id.numbSettingVpn) {
                    SettingsFragment.this.openVpn();

                } else if (id == R.id.numbSettingTheme) {
                    showCategory(112);

                } else if (id == R.id.numbSettingPrivacy) {
                    showCategory(113);

                } else if (id == R.id.numLogout) {
                    SettingsFragment.this.logout();

                }
            }
        };

        binding.numbSettingIssuesContainer.setOnClickListener(clickListener);
        binding.numbSettingAdvancedFunctions.setOnClickListener(clickListener);
        binding.numbSettingCallWidgetContainer.setOnClickListener(clickListener);
        binding.numbSettingRobocall.setOnClickListener(clickListener);
        binding.numbSettingSms.setOnClickListener(clickListener);
        binding.numbSettingIcons.setOnClickListener(clickListener);
        binding.numbSettingBlocks.setOnClickListener(clickListener);
        binding.numbSettingNumcyContainer.setOnClickListener(clickListener);
        binding.numbSettingPush.setOnClickListener(clickListener);
        binding.numbSettingVpn.setOnClickListener(clickListener);
        binding.numbSettingTheme.setOnClickListener(clickListener);
        binding.numbSettingPrivacy.setOnClickListener(clickListener);
        binding.numLogout.setOnClickListener(clickListener);

        refreshNumcyBalance();

        // The robocall row and its separator are hidden when the view is set up.
        hideRobocallRows();

        updateThemeText();

        // Shows whichever category the activity's history tab holds, starting with the main list
        // when it is 1.
        setVisibleState(true);
    }

    /**
     * Dispatches by request code: 102 for the SMS role, 105 for the ringtone picker and 19003 for
     * the default dialer and the widget settings trips.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                // A granted SMS role refreshes the block list and the messages views at once.
                refreshAfterDefaultSms();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Offer the settings prompt while the screen is visible and the SMS request was not granted.
                if (!settingsPromptShown && visible
                        && DefaultSmsManager.getDefaultSmsState() != 1) {
                    // settingsPromptShown makes the prompt alternate. After a denial the prompt
                    // appears, and confirming it sets the flag. The next non-OK result with code
                    // 102 then takes the else branch, which clears the flag instead of prompting
                    // again.
                    MessageDialog.showSettingsPrompt(SettingsFragment.this, true,
                            102, new MessageDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            settingsPromptShown = true;
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                } else {
                    settingsPromptShown = false;
                }
                // The role can be held even when the result is not OK, so the current state is
                // checked again before refreshing.
                if (DefaultSmsManager.getDefaultSmsState() == 1) {
                    refreshAfterDefaultSms();
                }
            }
        } else if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked URI is null when the user picks silence. In that case the stored
                // sound is left unchanged.
                Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (ringtone != null)
                    App.getPrefs().putString(AppPrefs.PrefKey.SMS_NOTIFICATION_SOUND, ringtone.toString());
            }
        } else if (requestCode == 19003) {
            // Below Q a denial gives no prompt, and dialerChangePending stays set.
            if (resultCode != Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Only prompt when the result comes from the default dialer request launched here.
                if (!settingsPromptShown && dialerChangePending) {
                    // Same alternation as the SMS branch. Clearing dialerChangePending after one
                    // prompt keeps later 19003 results, such as those from the widget settings
                    // trips, from prompting again.
                    MessageDialog.showSettingsPrompt(SettingsFragment.this, false,
                            19003, new MessageDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            settingsPromptShown = true;
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                    dialerChangePending = false;
                } else {
                    settingsPromptShown = false;
                }
            }
            // A successful change ends the pending request.
            if (resultCode == Activity.RESULT_OK) dialerChangePending = false;
            // Runs for every 19003 result, granted or not, so the calls screen and listeners of
            // PHONE_DIALER_CHANGED always re-check the default dialer.
            if (callsWidgetsPrefs != null) callsWidgetsPrefs.onDefaultDialerChanged();
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                    new Intent("com.torvevex.android.ui.fragments.MainFragment" + ".PHONE_DIALER_CHANGED"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // Back is handled one level at a time. 106 and 107 return to 105, 110 returns to
                // 108, and 111 returns to 103, each after undoing its own state. 109 saves the
                // push settings and then falls through to the top-level handling.
                if (action.equals("PreferencesFragment.ACTION_BACK")) {
                    // A local variable read from the activity's history tab. It hides the field
                    // with the same name.
                    int currentCategory = ((MainActivity) getActivity()).getHistoryTab();
                    if (currentCategory == 106
                            || currentCategory == 107) {
                        if (troubleshootPrefs != null) troubleshootPrefs.reset();
                        showCategory(105);
                        return;
                    } else if (currentCategory == 109) {
                        if (pushPrefs != null)
                            pushPrefs.saveSettings();
                    } else if (currentCategory == 110) {
                        removeNumcyFragment();
                        showCategory(108);
                        return;
                    } else if (currentCategory == 111) {
                        if (callsWidgetsPrefs != null) callsWidgetsPrefs.hideWidgetPanel();
                        showCategory(103);
                        return;
                    }

                    // At the top level, the activity's SMS tab decides the target. 1 shows the
                    // main list, and 2, 3 and 4 select activity tabs 0, 3 and 2. For example, an
                    // SMS tab of 4 calls selectTab(2, true). Any other value does nothing.
                    switch (((MainActivity) getActivity()).getSmsTab()) {
                        case 1:
                            showCategory(1);
                            break;
                        case 2:
                            ((MainActivity) getActivity()).selectTab(0, true);
                            break;
                        case 3:
                            ((MainActivity) getActivity()).selectTab(3, true);
                            break;
                        case 4:
                            ((MainActivity) getActivity()).selectTab(2, true);
                            break;
                    }

                } else if (action.equals("PreferencesFragment.ACTION_NUMCY_UPDATE")) {
                    refreshNumcyBalance();
                } else if (action.equals("PreferencesFragment.ACTION_NUMCY_PLAY_GAME_CHANGE")) {
                    refreshDailyQuest();
                } else if (action.equals("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_ENABLED")) {
                    refreshOverlimitState();
                } else if (action.equals("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_DISABLED")) {
                    refreshOverlimitState();
                } else if (action.equals("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_PURCHASE_SCREEN")) {
                    // A purchase screen update makes the Numcy view submit, if that view has been
                    // inflated.
                    if (numcyPrefs != null) numcyPrefs.submit();
                } else if (action.equals("PreferencesFragment.ACTION_WIDGET_THEME_MODE_CHANGED")) {
                    // Only update the calls and widgets screen once it has been inflated.
                    if (callsInflated && callsWidgetsPrefs != null) {
                        callsWidgetsPrefs.updateThemeSelection();
                    }
                } else if (action.equals("PreferencesFragment.ACTION_REQUEST_ROLE_CALL_SCREENING")) {
                    // The intent is built on each broadcast, and the result comes back through
                    // requestRoleLauncher to onRequestRoleResult.
                    requestRoleLauncher.launch(PermissionManager.createCallScreeningRoleIntent(getActivity()));
                } else if (action.equals("PreferencesFragment.ACTION_REOPEN_APP_ICONS")) {
                    // Clears the flag before reopening 101. showCategory also clears it, so the
                    // app icons screen always opens with the flag off.
                    AppIconManager.getInstance().setFlagEnabled(false);
                    showCategory(101);
                }

            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only here, while binding is already cleared in onDestroyView. Between the two,
        // viewCreated can be true with a null binding.
        viewCreated = false;
    }

    @Override
    public void onDestroyView() {
        // Releases each inflated sub-view and drops binding. All inflated flags and view
        // references are reset, because a recreated view has fresh, uninflated stubs that
        // showCategory must inflate again.
        super.onDestroyView();
        if (pushPrefs != null) pushPrefs.release();
        if (blackListPrefs != null) blackListPrefs.clearState();
        if (callsWidgetsPrefs != null) callsWidgetsPrefs.release();
        if (troubleshootPrefs != null) troubleshootPrefs.release();
        if (messagesPrefs != null) messagesPrefs.release();
        if (numcyPrefs != null) numcyPrefs.release();
        if (appIconsPrefs != null) appIconsPrefs.clearState();
        binding = null;
        appIconsInflated = blocksInflated = callsInflated = messagesInflated = troubleshootInflated = false;
        numcyInflated = pushInflated = recentCallsInflated = themeInflated = privacyInflated = removingInflated = false;
        pushPrefs = null; blackListPrefs = null; callsWidgetsPrefs = null; troubleshootPrefs = null; messagesPrefs = null;
        numcyPrefs = null; appIconsPrefs = null; themePrefs = null; privacyView = null; removingView = null;
    }

    @Override
    protected int getStubLayoutId() {
        // onStubReady receives this layout and binds it with SettingsBinding.
        return R.layout.fragment_preferences_main;
    }
}
