/*
 * Notification settings panel with seven switches. Each switch has two flags: the committed value
 * in the *Notify fields, and the pending value set when the switch changes, which is also written
 * straight to prefs. On init the settings are fetched from the server and stored in prefs, and
 * loadSettings then sets both flags from prefs, so hasChanges stays false until the user flips a
 * switch. Pending changes reach the server either through saveSettings, which commits them when
 * the call completes, or through a NotificationSettingsJob queued when the window becomes GONE.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvevex.android.App;
import com.torvevex.android.api.models.PushSettingsModel;
import com.torvevex.android.apk.R;
import com.rey.material.widget.Switch;

import androidx.fragment.app.FragmentActivity;

import app.api.ApiClient;
import app.binding.ViewPushBinding;
import app.core.AppPrefs;
import app.core.ImageRequestClient;
import app.core.PermissionManager;
import app.dialogs.NotificationPermissionDialog;
import app.jobs.NotificationSettingsJob;
import analytics.NotificationHelper;

import rx.Subscription;

public class PrefsPush extends RelativeLayout {
    private NotificationPermissionDialog permissionDialog;
    public ViewPushBinding binding;
    private boolean commentNotify = false;
    private boolean contactNotify = false;
    private boolean indexNotify = false;
    private boolean checkNotify = false;
    private boolean blockCallNotify = false;
    private boolean blockSmsNotify = false;
    private boolean fofNotify = false;
    private boolean pendingComment = false;
    private boolean pendingContact = false;
    private boolean pendingIndex = false;
    private boolean pendingCheck = false;
    private boolean pendingBlockCall = false;
    private boolean pendingBlockSms = false;
    private boolean pendingFof = false;

    /**
     * Server fetch started by getSettingsFromServer; cancelled by commitState and by release.
     */
    Subscription settingsSubscription = null;
    View.OnClickListener clickListener = view -> PrefsPush.this.onCheckPushClicked(view);
    Switch.OnCheckedChangeListener switchListener = (sw, checked) -> PrefsPush.this.onSwitchChanged(sw, checked);

    public PrefsPush(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void hideViews() {
        binding.pushExtraTitle.setVisibility(View.GONE);
        binding.pushExtraLayout.setVisibility(View.GONE);
    }

    /**
     * Makes the pending values the new baseline so hasChanges turns false. It also cancels any
     * settings fetch still running, so that fetch's result can't overwrite the values that were
     * just saved.
     */
    private void commitState() {
        contactNotify = pendingContact;
        commentNotify = pendingComment;
        indexNotify = pendingIndex;
        checkNotify = pendingCheck;
        blockCallNotify = pendingBlockCall;
        blockSmsNotify = pendingBlockSms;
        fofNotify = pendingFof;

        if (settingsSubscription != null) {
            settingsSubscription.unsubscribe();
            settingsSubscription = null;
        }
    }

    /**
     * Re-reads prefs into both flag sets, then sets each switch to its committed value.
     */
    private void restoreSettings() {
        loadSettings();
        binding.commentSwitch.setChecked(commentNotify);
        binding.contactSwitch.setChecked(contactNotify);
        binding.indexSwitch.setChecked(indexNotify);
        binding.checkSwitch.setChecked(checkNotify);
        binding.blockCallNotificationsSwitch.setChecked(blockCallNotify);
        binding.blockSmsNotificationsSwitch.setChecked(blockSmsNotify);
        binding.fofSwitch.setChecked(fofNotify);
    }

    /**
     * The server values are the committed state: they are stored as the preferences, which then
     * give the baselines and the switches.
     */
    private void applySettings(PushSettingsModel response) {
        App.getPrefs().setNotifyComment(response.notifyComment);
        App.getPrefs().setNotifyContact(response.notifyContact);
        App.getPrefs().setNotifyIndex(response.notifyIndex);
        App.getPrefs().setNotifyChecksFlag(response.notifyYouWasChecked);
        // These three flags have no dedicated setters and go through putBoolean with their keys;
        // loadSettings reads them back through isBlockNotification, isSmsNotification and
        // isFofNotification.
        App.getPrefs().putBoolean(AppPrefs.PrefKey.BLOCK_NOTIFICATION, response.notifyCallBLocking);
        App.getPrefs().putBoolean(AppPrefs.PrefKey.SMS_NOTIFICATION, response.notifySmsProtect);
        App.getPrefs().putBoolean(AppPrefs.PrefKey.FOF_NOTIFICATION, response.notifyFOF);
        restoreSettings();
    }

    /**
     * When the fetch fails, the switches fall back to whatever values prefs already hold.
     */
    private void onSettingsError(Throwable e) {
        restoreSettings();
    }

    private void onCheckPushClicked(View view) {
        if (view.getId() == R.id.actionCheckPush) {
            checkPushPermission();
        }
    }

    /**
     * Each switch updates its pending flag and its pref together. The committed flag is left alone
     * so hasChanges can see the difference. Unknown ids are ignored.
     */
    private void onSwitchChanged(Switch view, boolean checked) {
        int id = view.getId();
        if (id == R.id.commentSwitch) {
            pendingComment = checked;
            App.getPrefs().setNotifyComment(checked);
        } else if (id == R.id.contactSwitch) {
            pendingContact = checked;
            App.getPrefs().setNotifyContact(checked);
        } else if (id == R.id.indexSwitch) {
            pendingIndex = checked;
            App.getPrefs().setNotifyIndex(checked);
        } else if (id == R.id.checkSwitch) {
            pendingCheck = checked;
            App.getPrefs().setNotifyChecksFlag(checked);
        } else if (id == R.id.blockCallNotificationsSwitch) {
            pendingBlockCall = checked;
            App.getPrefs().putBoolean(AppPrefs.PrefKey.BLOCK_NOTIFICATION, checked);
        } else if (id == R.id.blockSmsNotificationsSwitch) {
            pendingBlockSms = checked;
            App.getPrefs().putBoolean(AppPrefs.PrefKey.SMS_NOTIFICATION, checked);
        } else if (id == R.id.fofSwitch) {
            pendingFof = checked;
            App.getPrefs().putBoolean(AppPrefs.PrefKey.FOF_NOTIFICATION, checked);
        }
    }

    private void requestNotificationPermission() {
        PermissionManager.requestPermission((Activity) getContext(), "android.permission.POST_NOTIFICATIONS",
                PermissionManager.REQUEST_CODE_CALL_SCREENING);
    }

    /**
     * Reuses a single dialog instance. The dialog is shown only on API 33 and above, where
     * POST_NOTIFICATIONS is a runtime permission, and only when it isn't already visible or added,
     * so repeated taps don't stack dialogs.
     */
    private void showPermissionDialog() {
        try {
            if (permissionDialog == null) {
                permissionDialog = NotificationPermissionDialog.newInstance();
            }
            if (!permissionDialog.isVisible() && Build.VERSION.SDK_INT >= 33) {
                permissionDialog.setOnAllowClickListener(() -> PrefsPush.this.requestNotificationPermission());
                if (!permissionDialog.isAdded()) {
                    permissionDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "permission_notif_dialog_fragment");
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * True when any of the seven pending flags differs from its committed value.
     */
    private boolean hasChanges() {
        return contactNotify != pendingContact || commentNotify != pendingComment || indexNotify != pendingIndex || checkNotify != pendingCheck || blockCallNotify != pendingBlockCall || blockSmsNotify != pendingBlockSms || fofNotify != pendingFof;
    }

    /**
     * Without notification permission, shows the explanation dialog and stops; otherwise posts a
     * test notification.
     */
    private void checkPushPermission() {
        if (!PermissionManager.hasNotificationPermission(getContext())) {
            showPermissionDialog();
            return;
        }

        NotificationHelper.showTestNotification(getContext());
    }

    private static void onSettingsCompleted() {
    }

    /**
     * Fetched values go through applySettings and an error goes to restoreSettings, so both paths
     * end with the switches matching prefs.
     */
    public void getSettingsFromServer() {
        settingsSubscription = ApiClient.getInstance().getPushSettings()
                .subscribe(model -> PrefsPush.this.applySettings(model), e -> PrefsPush.this.onSettingsError(e), () -> PrefsPush.onSettingsCompleted());
    }

    /**
     * The fetch starts only after every switch listener is attached.
     */
    public void init(Context context) {
        binding = ViewPushBinding.inflate(LayoutInflater.from(context), this, true);
        binding.actionCheckPush.setOnClickListener(clickListener);
        binding.commentSwitch.setOnCheckedChangeListener(switchListener);
        binding.contactSwitch.setOnCheckedChangeListener(switchListener);
        binding.indexSwitch.setOnCheckedChangeListener(switchListener);
        binding.checkSwitch.setOnCheckedChangeListener(switchListener);
        binding.blockCallNotificationsSwitch.setOnCheckedChangeListener(switchListener);
        binding.blockSmsNotificationsSwitch.setOnCheckedChangeListener(switchListener);
        binding.fofSwitch.setOnCheckedChangeListener(switchListener);

        getSettingsFromServer();
        hideViews();
    }

    /**
     * Sets committed and pending to the same pref value. For example, if comment notifications are
     * stored as true, both commentNotify and pendingComment become true and hasChanges reports
     * false.
     */
    public void loadSettings() {
        commentNotify = pendingComment = App.getPrefs().isNotifyComment();
        contactNotify = pendingContact = App.getPrefs().isNotifyContact();
        indexNotify = pendingIndex = App.getPrefs().isNotifyIndex();
        checkNotify = pendingCheck = App.getPrefs().isNotifyChecks();
        blockCallNotify = pendingBlockCall = App.getPrefs().isBlockNotification();
        blockSmsNotify = pendingBlockSms = App.getPrefs().isSmsNotification();
        fofNotify = pendingFof = App.getPrefs().isFofNotification();
    }

    private static void onSaved(Void r) {
    }

    private static void onSaveError(Throwable e) {
    }

    /**
     * When the window goes GONE with unsaved changes, queues a job carrying the pending values.
     * The job takes them in the order contact, comment, index, block-call, block-SMS, FOF, check,
     * which differs from the order setPushSettings uses. The committed flags aren't updated here,
     * so a later saveSettings still sees the changes.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.GONE && hasChanges()) {
            ImageRequestClient.getInstance().submitRequest(new NotificationSettingsJob(pendingContact, pendingComment, pendingIndex, pendingBlockCall, pendingBlockSms, pendingFof, pendingCheck));
        }
    }

    /**
     * Cancels a fetch that is still running, since its callbacks use binding, which is cleared
     * next.
     */
    public void release() {
        if (settingsSubscription != null && !settingsSubscription.isUnsubscribed()) {
            settingsSubscription.unsubscribe();
        }
        binding = null;
    }

    /**
     * Does nothing when there are no changes. Arguments are passed as 1 or 0 in the order
     * block-call, comment, contact, index, block-SMS, check, a fixed 1, FOF. commitState makes
     * them the baseline only on completion, so after an error the same changes are sent again on
     * the next save.
     */
    public void saveSettings() {
        if (hasChanges()) {
            ApiClient.getInstance().setPushSettings(pendingBlockCall ? 1 : 0, pendingComment ? 1 : 0, pendingContact ? 1 : 0, pendingIndex ? 1 : 0, pendingBlockSms ? 1 : 0, pendingCheck ? 1 : 0, 1, pendingFof ? 1 : 0)
                    .subscribe(result -> onSaved(result), e -> onSaveError(e),
                            () -> PrefsPush.this.commitState());
        }
    }
}
