/*
 * Drives the messages settings panel. It inflates its layout, forwards taps on the SMS-app and
 * notification-sound rows to a host listener, and saves the two switches straight to preferences.
 * It shows the app's own name as the SMS app only when the default-SMS state is 1. The host calls
 * refresh to update that text and release to drop the binding and listener.
 */
package com.torvevex.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.rey.material.widget.Switch;

import app.binding.LayoutPrefsMessagesBinding;
import app.core.AppPrefs;
import app.core.DefaultSmsManager;

public class PrefsMessages extends RelativeLayout {

    public LayoutPrefsMessagesBinding binding;
    MessagesListener listener;
    View.OnClickListener clickListener;
    Switch.OnCheckedChangeListener switchListener;

    public PrefsMessages(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both listeners must exist before initLayout, because initLayout attaches them.
        clickListener = this::onClick;
        switchListener = this::onSwitchChanged;
        initLayout(context);
    }

    private void updateDefaultAppName() {
        // The strings are read through the hosting activity; without one the text is left as
        // inflated.
        Context activity = getActivity();
        if (activity == null) return;

        if (DefaultSmsManager.getDefaultSmsState() == 1) {
            binding.smsAppText.setText(activity.getString(R.string.app_name));
        } else {
            binding.smsAppText.setText(activity.getString(R.string.pref_default_messenger_not_torvevex));
        }
    }

    private void onClick(View view) {

        // The ids are checked with separate ifs rather than returning early; each view has a
        // single id, so at most one branch runs.
        int viewId = view.getId();

        if (viewId == R.id.actionSmsApp) {
            notifySmsAppClick();
        }

        if (viewId == R.id.actionNotificationSound) {
            notifySoundClick();
        }
    }

    private void onSwitchChanged(Switch vSwitch, boolean isChecked) {

        int id = vSwitch.getId();

        // Each switch writes its preference as soon as it changes, with no confirmation.
        if (id == R.id.messagesSmsProtectionSwitch) {
            setSmsProtection(isChecked);
        }

        if (id == R.id.messagesTextSpeechSwitch) {
            setTextToSpeech(isChecked);
        }
    }

    private Activity getActivity() {
        // Follows the ContextWrapper chain to the hosting Activity, since the view's context may
        // be a wrapper; it returns null when none is found.
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }



    private void notifySoundClick() {
        if (listener != null) listener.onSoundClick();
    }

    private void notifySmsAppClick() {
        if (listener != null) listener.onSmsAppClick();
    }

    private void setSmsProtection(boolean isChecked) {
        App.getPreferences().putBoolean(AppPrefs.PrefKey.SMS_NOTIFICATION, isChecked);
    }

    private void setTextToSpeech(boolean isChecked) {
        App.getPreferences().putBoolean(AppPrefs.PrefKey.TEXT_TO_SPEECH_NOTIFICATION, isChecked);
    }

    //region Internal lifecycle
    public void initLayout(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // The listeners are attached before the initial checked states are loaded from
        // preferences, and the shown SMS app name is filled last.
        binding = LayoutPrefsMessagesBinding.inflate(inflater, this, true);
        binding.actionSmsApp            .setOnClickListener(clickListener);
        binding.actionNotificationSound .setOnClickListener(clickListener);
        binding.messagesSmsProtectionSwitch.setOnCheckedChangeListener(switchListener);
        binding.messagesTextSpeechSwitch    .setOnCheckedChangeListener(switchListener);
        binding.messagesSmsProtectionSwitch .setChecked(App.getPreferences().isSmsNotification());
        binding.messagesTextSpeechSwitch    .setChecked(App.getPreferences().isTextToSpeechNotification());
        updateDefaultAppName();
    }

    public void setListener(MessagesListener listener) {
        this.listener = listener;
    }

    /**
     * Updates the shown default SMS app name.
     */
    public void refresh() {
        updateDefaultAppName();
    }

    public void release() {
        // After this, binding is null, so refresh and the click and switch handlers must not run
        // again.
        binding = null;
        listener = null;
    }

    public interface MessagesListener {
        void onSmsAppClick();
        void onSoundClick();
    }
}
