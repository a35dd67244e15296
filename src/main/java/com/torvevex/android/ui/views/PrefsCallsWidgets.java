/*
 * Drives the call settings screen, where the user picks between dialer modes stored through
 * setDialerProcessWidget: 0 is applied when the app is the default dialer, 1 enables the widget
 * and 2 disables it. initLayout inflates the binding, wires all listeners, loads preferences into
 * the views and shows the sections for the stored mode through refreshWidgetVisibility. A change
 * that needs the default-dialer role to be dropped goes through a confirm dialog: confirming sets
 * a pending flag and tells the host, and the host then calls onDefaultDialerChanged, which applies
 * the pending mode. Theme images, theme-mode buttons and switches write straight to preferences.
 * release drops the binding, so no other method may run after it.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.telecom.TelecomManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.button.MaterialButton;
import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.rey.material.widget.Switch;

import ui.decorations.SpacingItemDecoration;

import app.binding.CallsAndWidgetsBinding;
import app.core.AppPrefs.PrefKey;
import app.core.DefaultSmsManager;
import app.core.PermissionManager;
import app.core.PreferenceApplier;
import app.dialogs.MessageDialog;
import app.dialogs.SimPickerDialog;

import java.util.ArrayList;

import adapters.CallsWidgetAdapter;

import analytics.AppLockChecker;
import analytics.DisplayUtils;
import analytics.PhoneNumberFormatter;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PrefsCallsWidgets extends RelativeLayout {

    public CallsAndWidgetsBinding binding;
    CallsWidgetsListener listener;
    View.OnClickListener clickListener;
    /**
     * Filled by refreshPermissions. onClick uses them to decide whether a tap on a permission row
     * asks for anything. They keep the values from the last refresh, which happens only when mode
     * 1 is shown or when onPermissionsChanged is called.
     */
    private boolean overlayPermission;
    private boolean screeningPermission;

    /**
     * Set by the confirm dialogs, with at most one true at a time because each onConfirm sets one
     * and clears the other. onDefaultDialerChanged reads and clears them only when the app is not
     * the default dialer.
     */
    private boolean pendingShowWidget = false;
    private boolean pendingHideWidget = false;

    /**
     * Created in initLayout and holds the background preference write from applyPollAfterCall;
     * release cancels it.
     */
    private CompositeSubscription subscriptions;
    /**
     * White, applied as a color filter on the check mark of every theme image except white (1) and
     * black (2).
     */
    private int themeColor;
    /**
     * The selected dialer theme index, loaded from prefs in initLayout. setThemeImage reads it to
     * clear the previous check mark before storing the new value.
     */
    private int themeMode;
    /**
     * Created in setupRecycler and set to null by release.
     */
    private CallsWidgetAdapter adapter;

    Switch.OnCheckedChangeListener switchListener;
    /**
     * Given to the host in showThemeChooser; the host calls it back with the chosen variant, and
     * here it only updates the label text.
     */
    private final ThemeListener themeClickListener = this::onDialerOptionChanged;

    private final View.OnClickListener themeImageListener = this::onThemeImageClick;
    private final View.OnClickListener themeModeListener = this::onThemeModeClick;
    private final CallsWidgetAdapter.PositionListener positionListener = this::onPositionSelected;
    /**
     * Dispatches taps by view id, and the first match returns. The two permission rows act only
     * while the matching cached permission is missing. updatePermissionRow also makes granted rows
     * non-clickable, so taps normally arrive only when a permission is missing. Call screening is
     * requested by a local broadcast for the host to handle.
     */
    private void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.widgetOptionTorvevex) {
            applyTorvevexWidget();
            return;
        }

        if (viewId == R.id.widgetOptionSystemWithWidget) {
            applySystemWithWidget();
            return;
        }

        if (viewId == R.id.widgetOptionSystemOnly) {
            applySystemOnly();
            return;
        }

        if (viewId == R.id.callsWidgetsAftercall) {
            openAfterCallSettings();
            return;
        }

        if (viewId == R.id.callsWidgetsRepairWidget) {
            resetWidgetPosition();
            return;
        }

        if (viewId == R.id.callsWidgetsDefaultSim) {
            showSimChooser();
            return;
        }

        // These two rows are matched through the binding's ids rather than R.id constants; both
        // forms identify the same inflated view.
        if (viewId == binding.answerButtonsOptions.getId()) {
            showThemeChooser();
            return;
        }

        if (viewId == binding.messagesQuickResponse.getId()) {
            showWidgetsList();
            return;
        }

        if (viewId == R.id.callsWidgetsPermCallScreening) {
            if (!screeningPermission) {
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("PreferencesFragment.ACTION_REQUEST_ROLE_CALL_SCREENING"));
            }
            return;
        }

        if (viewId == R.id.callsWidgetsPermPopUpWindow && !overlayPermission) {
            requestOverlayPermission();
        }
    }

    public PrefsCallsWidgets(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both listeners must exist before initLayout runs, because initLayout attaches them to
        // the views.
        switchListener = this::onSwitchChanged;

        clickListener = this::onClick;
        initLayout(context);
    }

    /**
     * Persists each switch change by id. The dark switch writes theme mode 2 when on and 1 when
     * off, the same codes the theme buttons use, and it never writes 0 (auto). The contacts switch
     * stores 1 when on and 2 when off, both through PreferenceApplier under the key name and as a
     * string preference; updateCheck reads it back as on only for 1.
     */
    private void onSwitchChanged(Switch vSwitch, boolean isChecked) {

        int id = vSwitch.getId();

        if (id == R.id.btnPlacesSwitch) {
            App.getPreferences().setPlacesEnabled(isChecked);
            return;
        }

        if (id == R.id.afterCallSwitch) {
            applyPollAfterCall(isChecked);
            return;
        }

        if (id == R.id.darkWidgetSwitch) {
            App.getPreferences().putInt(PrefKey.WIDGET_THEME_MODE, isChecked ? 2 : 1);
            return;
        }

        if (id == R.id.largeWidgetSwitch) {
            App.getPreferences().putBoolean(PrefKey.WIDGET_BIG_THEME, isChecked);
            return;
        }

        if (id == R.id.textToSpeechSwitch) {
            App.getPreferences().putBoolean(PrefKey.TEXT_TO_SPEECH_CALL, isChecked);
            return;
        }

        if (id == R.id.widgetNotShowForContactsSwitch) {
            PrefKey prefKey = PrefKey.SHOW_WIDGET_CALL_TYPE;
            PreferenceApplier.applyPreference(prefKey.name(), isChecked ? 1 : 2);

            App.getPreferences().putString(prefKey, String.valueOf(isChecked ? 1 : 2));
        }
    }

    /**
     * Maps the tapped image to a theme index. The mapping must stay the inverse of getThemeImage;
     * for example themeForest gives 6 and getThemeImage(6) returns themeForest.
     */
    private void onThemeImageClick(View view) {
        if (binding == null) return;

        int id = view.getId();
        if (id == binding.themeWhite.getId()) {
            setThemeImage(1);
        } else if (id == binding.themeBlack.getId()) {
            setThemeImage(2);
        } else if (id == binding.themeForest.getId()) {
            setThemeImage(6);
        } else if (id == binding.themeMarshmallow.getId()) {
            setThemeImage(8);
        } else if (id == binding.themeMustard.getId()) {
            setThemeImage(5);
        } else if (id == binding.themeNight.getId()) {
            setThemeImage(9);
        } else if (id == binding.themeSpace.getId()) {
            setThemeImage(3);
        } else if (id == binding.themeSteel.getId()) {
            setThemeImage(7);
        } else if (id == binding.themeTropical.getId()) {
            setThemeImage(4);
        }
    }

    /**
     * Clearing all three first leaves exactly one button highlighted. The broadcast is sent even
     * if the id matched no button.
     */
    private void onThemeModeClick(View view) {

        if (binding == null) return;

        // Deselect all buttons
        updateThemeButton(binding.callsWidgetsThemeVariantAuto, false);
        updateThemeButton(binding.callsWidgetsThemeVariantLight, false);
        updateThemeButton(binding.callsWidgetsThemeVariantDark, false);

        // Select clicked button and update prefs
        int id = view.getId();

        if (id == binding.callsWidgetsThemeVariantAuto.getId()) {
            updateThemeButton(binding.callsWidgetsThemeVariantAuto, true);
            App.getPreferences().putInt(PrefKey.WIDGET_THEME_MODE, 0);
        } else if (id == binding.callsWidgetsThemeVariantLight.getId()) {
            updateThemeButton(binding.callsWidgetsThemeVariantLight, true);
            App.getPreferences().putInt(PrefKey.WIDGET_THEME_MODE, 1);
        } else if (id == binding.callsWidgetsThemeVariantDark.getId()) {
            updateThemeButton(binding.callsWidgetsThemeVariantDark, true);
            App.getPreferences().putInt(PrefKey.WIDGET_THEME_MODE, 2);
        }

        // Announce the changed widget theme mode
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("PersonViewCall.ACTION_WIDGET_THEME_MODE_CHANGED"));
    }

    /**
     * Adapter positions follow the mode order: 0 hands off to the host, 1 is system with widget
     * and 2 is system only.
     */
    private void onPositionSelected(int position) {
        if (position == 0) {
            applyTorvevexWidget();
        } else if (position == 1) {
            applySystemWithWidget();
        } else if (position == 2) {
            applySystemOnly();
        }
    }

    /**
     * Writes the poll-after-call flag; applyPollAfterCall runs it on the io scheduler.
     */
    private static void setPollAfterCall(boolean value, Subscriber subscriber) {
        App.getPreferences().putBoolean(PrefKey.SHOW_POLL_AFTER_CALL, value);
    }

    private void openAfterCallSettings() {
        if (listener != null) listener.onAfterCallRequested();
    }

    private void showThemeChooser() {
        // The chooser itself lives in the host. Handing it themeClickListener routes the chosen
        // variant back into updateDialerOption. The listener must already be set.
        listener.setThemeListener(themeClickListener);
    }

    private void showSimChooser() {
        ArrayList sims = new ArrayList<>(PhoneNumberFormatter.getInstance().getActiveSims(getActivity()));
        // The chooser opens only with two or more active SIMs; with one or none, the tap does
        // nothing.
        if (sims.size() < 2) return;

        SimPickerDialog.create(getActivity(), sims).show();
    }

    private void onDialerOptionChanged(int variant) {
        updateDialerOption(variant);
    }

    private void applyPollAfterCall(boolean value) {
        // The preference write runs on the io scheduler instead of the UI thread. The subscription
        // is kept so release can cancel it.
        subscriptions.add(Observable.create(sub -> setPollAfterCall(value, sub))
                .subscribeOn(Schedulers.io())
                .subscribe());
    }

    private void resetWidgetPosition() {
        // The default position is 40 % of the screen height in pixels; for example, a 2400 px tall
        // display stores 960.
        int sc = (int) (getContext().getResources().getDisplayMetrics().heightPixels * .4f);
        App.getPreferences().putInt(PrefKey.SHOW_WIDGET_POSITION, sc);
        Toast.makeText(getContext(), getContext().getString(R.string.widget_position_default_result), Toast.LENGTH_SHORT).show();
    }

    private void showWidgetsList() {
        // Swaps the main settings for smsResponsesView before telling the host; hideWidgetPanel
        // swaps them back.
        showWidgetPanel();
        listener.onShowWidgetList();
    }

    private void applySystemOnly() {
        Activity activity = getActivity();
        if (activity == null) return;
        // While the app is the default dialer, mode 2 is not written here. The dialog only records
        // pendingHideWidget, and onDefaultDialerChanged applies mode 2 once the host reports that
        // the role has changed. Without an activity nothing happens.
        if (AppLockChecker.isDefaultDialer()) {
            MessageDialog.ConfirmListener listener = new MessageDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    PrefsCallsWidgets.this.pendingHideWidget = true;
                    PrefsCallsWidgets.this.pendingShowWidget = false;
                    if (PrefsCallsWidgets.this.listener != null) {
                        PrefsCallsWidgets.this.listener.onPendingHide();
                    }
                }

                @Override
                public void onCancel() {
                }
            };
            MessageDialog.showConfirm(activity, activity.getString(R.string.main_default_text1),
                    activity.getString(R.string.main_default_text3), getContext().getString(R.string.settings), listener).show();
            return;
        }
        // Stores mode 2, turns the widget flag off, moves the recycler selection and re-lays out
        // the sections, which hides all of them for mode 2.
        App.getPrefs().setDialerProcessWidget(2);
        App.getPreferences().putBoolean(PrefKey.SHOW_WIDGET, false);
        adapter.setSelectedMode(2);
        refreshWidgetVisibility();
    }

    private void applySystemWithWidget() {
        // When not the default dialer, mode 1 is applied at once. Otherwise it goes to
        // requestDefaultDialer. The two methods call each other only on opposite results of
        // isDefaultDialer, so one pass ends in either the dialog or the mode change.
        if (!AppLockChecker.isDefaultDialer()) {
            App.getPrefs().setDialerProcessWidget(1);
            App.getPreferences().putBoolean(PrefKey.SHOW_WIDGET, true);
            adapter.setSelectedMode(1);
            refreshWidgetVisibility();
        } else {
            requestDefaultDialer();
        }
    }

    private void applyTorvevexWidget() {
        if (listener != null) listener.onWidgetTorvevex();
    }

    private void showWidgetPanel() {
        binding.main.setVisibility(GONE);
        binding.smsResponsesView.setVisibility(VISIBLE);
    }

    /**
     * A granted row becomes non-clickable and shows the given icon in green with the "working"
     * text. A missing one stays clickable and shows a red error shield with a red status.
     */
    private void updatePermissionRow(
            View permissionRow,
            TextView statusText,
            ImageView icon,
            int working_icon_res,
            boolean granted
    ) {
        final int color;
        final int textColor;

        if (granted) {
            permissionRow.setClickable(false);
            color = ContextCompat.getColor(getContext(), R.color.slider_green);
            textColor = ContextCompat.getColor(getContext(), R.color.dn_rating_0);
            statusText.setText(R.string.working);
            icon.setImageResource(working_icon_res);
        } else {
            permissionRow.setClickable(true);
            color = ContextCompat.getColor(getContext(), R.color.slider_red);
            textColor = ContextCompat.getColor(getContext(), R.color.slider_red);
            statusText.setText(R.string.pref_default_messenger_not_torvevex);
            icon.setImageResource(R.drawable.ic_shield_error_24);
        }

        statusText.setTextColor(textColor);
        icon.setImageTintList(ColorStateList.valueOf(color));
    }

    /**
     * The shared label text changes only when selecting, so callers clear all three buttons first
     * and then select one, which keeps the label in step with the highlight.
     */
    private void updateThemeButton(MaterialButton button, boolean selected) {
        if (selected) {
            if (button == binding.callsWidgetsThemeVariantAuto) {
                binding.callsWidgetsThemeVariantText.setText(R.string.settings_theme_auto);
            } else if (button == binding.callsWidgetsThemeVariantLight) {
                binding.callsWidgetsThemeVariantText.setText(R.string.settings_theme_light);
            } else if (button == binding.callsWidgetsThemeVariantDark) {
                binding.callsWidgetsThemeVariantText.setText(R.string.settings_theme_dark);
            }
            button.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.dn_primary_bg)));
            button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.update_app_blue)));
        } else {
            button.setIconTint(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.dn_primary_black)));
            button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.gray_ghost)));
        }
    }

    private void hideWarning() {
        binding.contactsSort.setVisibility(GONE);
    }

    //region Helpers
    private void requestOverlayPermission() {
        // When overlay permission is missing, a confirm dialog leads to the system permission
        // request; when it is already granted, the tap goes on to system-with-widget mode.
        Activity activity = getActivity();
        if (activity == null) return;

        if (!PermissionManager.canDrawOverlays(getActivity().getApplicationContext())) {
            MessageDialog.ConfirmListener listener = new MessageDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    PermissionManager.requestOverlayPermission(activity);
                }

                @Override
                public void onCancel() {
                }
            };
            MessageDialog.showConfirm(activity, activity.getString(R.string.permission_dialog_overlay_title),
                    activity.getString(R.string.permission_dialog_overlay_body), getContext().getString(R.string.settings), listener).show();
        } else {
            applySystemWithWidget();
        }
    }

    private void requestDefaultDialer() {
        // Mirrors applySystemOnly: as default dialer it only records pendingShowWidget after
        // confirmation, and mode 1 is applied later in onDefaultDialerChanged.
        Activity activity = getActivity();
        if (activity == null) return;
        if (AppLockChecker.isDefaultDialer()) {
            MessageDialog.ConfirmListener listener = new MessageDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    PrefsCallsWidgets.this.pendingShowWidget = true;
                    PrefsCallsWidgets.this.pendingHideWidget = false;
                    if (PrefsCallsWidgets.this.listener != null) {
                        PrefsCallsWidgets.this.listener.onPendingShow();
                    }
                }

                @Override
                public void onCancel() {
                }
            };
            MessageDialog.showConfirm(activity, activity.getString(R.string.main_default_text1),
                    activity.getString(R.string.main_default_text3), getContext().getString(R.string.settings), listener).show();
            return;
        }
        applySystemWithWidget();
    }

    private Activity getActivity() {
        // The view's context may wrap the Activity in one or more ContextWrapper layers, so the
        // chain is followed through getBaseContext. It returns null when no Activity is found, and
        // every caller then returns early.
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private AppCompatImageView getThemeImage(int index) {
        // The inverse of onThemeImageClick. Any index not listed, including 4 and unexpected
        // values such as 0, falls through to themeTropical.
        switch (index) {
            case 1:
                return binding.themeWhite;
            case 2:
                return binding.themeBlack;
            case 6:
                return binding.themeForest;
            case 8:
                return binding.themeMarshmallow;
            case 5:
                return binding.themeMustard;
            case 9:
                return binding.themeNight;
            case 3:
                return binding.themeSpace;
            case 7:
                return binding.themeSteel;
            default:
                return binding.themeTropical;
        }
    }

    private void updateAfterCallView() {
        Activity activity = getActivity();
        if (activity == null) return;

        int val = App.getPrefs().getShowNotificationInPanel();
        // The stored value indexes the show_variants_after_widget array, so it must be a valid
        // position in that array.
        binding.afterCallText.setText(activity.getResources().getStringArray(R.array.show_variants_after_widget)[val]);
        binding.afterCallSwitch.setChecked(App.getPrefs().isShowPollAfterCall());
    }

    private void updateDialerOption(int variant) {
        // Variant 0 selects the two-button label, 1 the one-button label, and any other value the
        // slider label.
        if (variant == 0) {
            binding.answerButtonsText.setText(R.string.dialer_options_two_button);
        } else if (variant == 1) {
            binding.answerButtonsText.setText(R.string.dialer_options_one_button);
        } else {
            binding.answerButtonsText.setText(R.string.dialer_options_slider);
        }
    }

    private void setThemeImage(int value) {

        // The old image is cleared before themeMode is overwritten; reversing the order would
        // leave the old check mark in place. For example, going from 6 to 2 clears forest, checks
        // black without a filter and stores 2. At init the old and new index are the same, so both
        // steps touch one image.
        getThemeImage(themeMode).setImageResource(0);
        getThemeImage(themeMode).setColorFilter(null);

        themeMode = value;
        getThemeImage(value).setImageResource(R.drawable.check_call_theme_blue);
        if (value != 1 && value != 2) {
            getThemeImage(themeMode).setColorFilter(themeColor);
        }
        App.getPrefs().setDialerTheme(themeMode);
    }

    /**
     * All four sections are hidden first, then shown by mode. Mode 0 shows fullscreen and other.
     * Mode 1 refreshes and shows the permissions block, then widget and other. Any other value,
     * such as 2, leaves every section hidden.
     */
    private void refreshWidgetVisibility() {
        int mode = App.getPrefs().getDialerProcessWidget();
        binding.fullscreenDialerPrefsLayout.setVisibility(GONE);
        binding.widgetPrefsLayout.setVisibility(GONE);
        binding.otherPrefsLayout.setVisibility(GONE);
        binding.widgetImportantPermsPrefsLayout.setVisibility(GONE);

        if (mode == 0) {
            binding.fullscreenDialerPrefsLayout.setVisibility(VISIBLE);
            binding.otherPrefsLayout.setVisibility(VISIBLE);
        } else if (mode == 1) {
            refreshPermissions();
            binding.widgetPrefsLayout.setVisibility(VISIBLE);
            binding.otherPrefsLayout.setVisibility(VISIBLE);
        }
    }

    private void setupRecycler() {
        adapter = new CallsWidgetAdapter();
        adapter.loadItems();
        adapter.setPositionListener(positionListener);
        binding.list.setItemAnimator(null);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // 16 dp converted to pixels, for example 44 px at density 2.75. The RTL flag lets the
        // decoration place the spacing on the correct side.
        final int markAmount = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        final SpacingItemDecoration spacing = new SpacingItemDecoration(markAmount, markAmount, DisplayUtils.isRtl(getContext()));
        binding.list.addItemDecoration(spacing);
        binding.list.setAdapter(adapter);
    }

    private void updateSystemWidgetVisibility() {

        // The default-SIM row shows only when choosing a default SIM is possible and the app is
        // either the default dialer or in default-SMS state 1.
        if (AppLockChecker.canChooseDefaultSim()) {
            if (AppLockChecker.isDefaultDialer() ||
                    DefaultSmsManager.getDefaultSmsState() == 1) {
                binding.callsWidgetsDefaultSim.setVisibility(VISIBLE);
            } else {
                binding.callsWidgetsDefaultSim.setVisibility(GONE);
            }
        } else {
            binding.callsWidgetsDefaultSim.setVisibility(GONE);
        }
    }

    private void refreshPermissions() {
        // Refreshes both cached flags before drawing the rows. The call-screening row is hidden
        // below API 29, where the call-screening role does not exist. The summary label turns red
        // unless both flags are true.
        overlayPermission = PermissionManager.canDrawOverlays(getContext());
        screeningPermission = PermissionManager.isCallScreeningRoleHeld(
                getContext());
        binding.widgetImportantPermsPrefsLayout.setVisibility(VISIBLE);
        if (Build.VERSION.SDK_INT < 29) {
            binding.callsWidgetsPermCallScreening.setVisibility(
                    GONE);
        } else {
            updatePermissionRow(
                    binding.callsWidgetsPermCallScreening,
                    binding.callsWidgetsPermCallScreeningText,
                    binding.callsWidgetsPermCallScreeningIcon,
                    R.drawable.ic_intro_shield,
                    screeningPermission
            );
        }
        updatePermissionRow(binding.callsWidgetsPermPopUpWindow, binding.callsWidgetsPermPopUpWindowText, binding.callsWidgetsPermPopUpWindowIcon, R.drawable.ic_settings_aftercall, overlayPermission);
        if (overlayPermission && screeningPermission) {
            binding.widgetImportantPermsPrefsLayoutText.setText(R.string.setting_widget_important_perms_label);
            binding.widgetImportantPermsPrefsLayoutText.setTextColor(ContextCompat.getColor(getContext(), R.color.secondary_text_default_material_light));
        } else {
            binding.widgetImportantPermsPrefsLayoutText.setText(R.string.pref_widget_problems);
            binding.widgetImportantPermsPrefsLayoutText.setTextColor(ContextCompat.getColor(getContext(), R.color.slider_red));
        }
    }

    private void updateCheck() {
        binding.widgetNotShowForContactsSwitch.setChecked(App.getPreferences().getShowWidgetCallType() == 1);
    }
    //endregion

    //region Public API
    public void release() {
        // After this, binding and adapter are null, so no other method that touches them may be
        // called. Pending subscriptions are unsubscribed and then the container is emptied.
        binding = null;
        listener = null;
        adapter = null;
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions.clear();
        }
    }

    public void refresh() {
        // Re-lays out the sections for the stored mode. The adapter check lets this run safely
        // once release has cleared it.
        refreshWidgetVisibility();
        if (adapter != null) adapter.refreshItems();
    }

    public void setAfterCallText(String text) {
        binding.afterCallText.setText(text);
    }

    /**
     * Re-evaluates whether we're default dialer, then updates mode accordingly.
     */
    public void onDefaultDialerChanged() {

        // When the app holds the default-dialer role, mode 0 is applied and both pending flags are
        // left untouched. Otherwise a pending show gives mode 1, a pending hide gives mode 2, and
        // with neither the stored mode stays as it was. In every case except a missing activity,
        // the sections are laid out again.
        Activity activity = getActivity();

        if (activity == null) return;

        TelecomManager tm = (TelecomManager) activity.getSystemService(Context.TELECOM_SERVICE);

        if (tm != null && activity.getPackageName().equals(tm.getDefaultDialerPackage())) {

            App.getPreferences().setDefaultDialer(true);

            App.getPrefs().setDialerProcessWidget(0);

            adapter.setSelectedMode(0);

        } else {

            App.getPreferences().setDefaultDialer(false);

            if (pendingShowWidget) {
                pendingShowWidget = false;
                App.getPrefs().setDialerProcessWidget(1);
                App.getPreferences().putBoolean(PrefKey.SHOW_WIDGET, true);
                adapter.setSelectedMode(1);
            } else if (pendingHideWidget) {
                pendingHideWidget = false;
                App.getPrefs().setDialerProcessWidget(2);
                App.getPreferences().putBoolean(PrefKey.SHOW_WIDGET, false);
                adapter.setSelectedMode(2);
            }
        }

        refreshWidgetVisibility();
    }

    /**
     * Updates the permission list after permissions change.
     */
    public void onPermissionsChanged() {
        // Recomputes the cached permission flags and rows even when the current mode keeps that
        // block hidden.
        refreshPermissions();
    }

    /**
     * Closes the widget panel and shows the main settings again.
     */
    public void hideWidgetPanel() {
        // Reverses showWidgetPanel.
        binding.smsResponsesView.setVisibility(View.GONE);
        binding.main.setVisibility(View.VISIBLE);
    }

    //region Internal lifecycle
    public void initLayout(Context context) {

        // The order matters: binding before any view access, subscriptions before a switch can
        // fire, setThemeImage after themeMode is loaded, and setupRecycler before anything selects
        // a mode in the adapter.
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = CallsAndWidgetsBinding.inflate(inflater, this, true);
        subscriptions = new CompositeSubscription();
        // White is the filter applied by setThemeImage to colored themes.
        themeColor = ContextCompat.getColor(getContext(), R.color.white);
        themeMode = App.getPrefs().getDialerTheme();
        binding.callsWidgetsDefaultSim.setOnClickListener(clickListener);
        binding.callsWidgetsAftercall.setOnClickListener(clickListener);
        binding.callsWidgetsRepairWidget.setOnClickListener(clickListener);
        binding.answerButtonsOptions.setOnClickListener(clickListener);
        binding.messagesQuickResponse.setOnClickListener(clickListener);
        binding.callsWidgetsPermCallScreening.setOnClickListener(clickListener);
        binding.callsWidgetsPermPopUpWindow.setOnClickListener(clickListener);
        binding.afterCallSwitch.setOnCheckedChangeListener(switchListener);
        binding.textToSpeechSwitch.setOnCheckedChangeListener(switchListener);
        binding.widgetNotShowForContactsSwitch.setOnCheckedChangeListener(switchListener);
        binding.themeWhite.setOnClickListener(themeImageListener);
        binding.themeBlack.setOnClickListener(themeImageListener);
        binding.themeTropical.setOnClickListener(themeImageListener);
        binding.themeSteel.setOnClickListener(themeImageListener);
        binding.themeSpace.setOnClickListener(themeImageListener);
        binding.themeNight.setOnClickListener(themeImageListener);
        binding.themeMustard.setOnClickListener(themeImageListener);
        binding.themeMarshmallow.setOnClickListener(themeImageListener);
        binding.themeForest.setOnClickListener(themeImageListener);
        binding.callsWidgetsThemeVariantAuto.setOnClickListener(themeModeListener);
        binding.callsWidgetsThemeVariantLight.setOnClickListener(themeModeListener);
        binding.callsWidgetsThemeVariantDark.setOnClickListener(themeModeListener);
        binding.textToSpeechSwitch.setChecked(App.getPreferences().isTextToSpeechCall());
        updateAfterCallView();
        updateSystemWidgetVisibility();
        // Called with the stored index itself, so the clear and the check both land on the same
        // image.
        setThemeImage(themeMode);
        setupRecycler();
        updateDialerOption(App.getPrefs().getDialerAnswerActionsVariant());
        hideWarning();
        refreshWidgetVisibility();
        updateThemeSelection();
        updateCheck();
    }

    public void setListener(CallsWidgetsListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the same clear-then-select pattern as onThemeModeClick. A stored mode other than 0, 1
     * or 2 leaves no button selected and the label unchanged.
     */
    public void updateThemeSelection() {
        // Deselect all, then select current
        updateThemeButton(binding.callsWidgetsThemeVariantAuto, false);
        updateThemeButton(binding.callsWidgetsThemeVariantLight, false);
        updateThemeButton(binding.callsWidgetsThemeVariantDark, false);

        int mode = App.getPreferences().getWidgetThemeMode();
        if (mode == 0) {
            updateThemeButton(binding.callsWidgetsThemeVariantAuto, true);
        } else if (mode == 1) {
            updateThemeButton(binding.callsWidgetsThemeVariantLight, true);
        } else if (mode == 2) {
            updateThemeButton(binding.callsWidgetsThemeVariantDark, true);
        }
    }

    /**
     * Callback interface for the settings screen.
     */
    public interface CallsWidgetsListener {
        /**
         * onPendingShow and onPendingHide fire after the user confirms a dialog. The host is
         * expected to call onDefaultDialerChanged afterwards so the recorded pending mode is
         * applied.
         */
        void onPendingShow();
        void onPendingHide();
        void onWidgetTorvevex();
        void onShowWidgetList();
        void onAfterCallRequested();

        void setThemeListener(ThemeListener themeClickListener);
    }

    public interface ThemeListener {
        /**
         * Variant values follow updateDialerOption: 0 two buttons, 1 one button, any other value
         * slider.
         */
        void onThemeChanged(int variant);
    }
}
