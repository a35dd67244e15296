/*
 * Hosts a ChatFragment in a single container and builds its arguments from the launching intent.
 * An intent with a data URI yields a new-message chat to the decoded, normalised number, with an
 * optional sms_body. Without a data URI, the saved state or the intent extras are reused when they
 * hold a TO_EXTRA recipient. While resumed, a local broadcast receiver handles two SmsManager
 * notification actions by opening the extra's value through SettingsNavigator.openInBrowser.
 * Activity results are forwarded to the fragment.
 */
package com.torvevex.android.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import analytics.PhoneNumberFormatter;
import analytics.SettingsNavigator;
import analytics.KeyboardUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.BaseActivity;

import app.binding.ActivityChatBinding;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.fragments.BaseSubscriptionFragment;
import com.torvevex.android.ui.fragments.ChatFragment;

public class ChatActivity extends BaseActivity {

    /**
     * Starts as an empty bundle from the constructor; initArguments either fills it from the URI
     * or swaps in the saved or extras bundle, and otherwise the fragment receives it empty.
     */
    private Bundle arguments;
    private BaseSubscriptionFragment chatFragment;
    protected BroadcastReceiver notificationReceiver;

    ActivityChatBinding binding;

    public ChatActivity() {
        this.arguments = new Bundle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initArguments(savedInstanceState);
        setupFragment();

        // Built once in onCreate but registered only between onResume and onPause, so
        // notifications are handled only while the activity is in the foreground.
        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (action.equals("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION")) {
                    String message = intent.getStringExtra("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION_EXTRA");
                    onInfoNotification(message);
                } else if (action.equals("com.torvevex.android.managers.SmsManager.ACTION_RELEASE_NOTIFICATION")) {
                    String message = intent.getStringExtra("com.torvevex.android.managers.SmsManager.ACTION_RELEASE_NOTIFICATION_EXTRA");
                    onReleaseNotification(message);
                }
            }
        };
    }

    private void initArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // Without saved state the intent extras stand in, so a restore and a first launch with
            // extras go through the same TO_EXTRA check.
            savedInstanceState = getIntent().getExtras();
        }
        // The data URI takes priority over any saved state, so a recreated activity whose intent
        // still carries the URI rebuilds its arguments from it.
        if (getIntent().getData() != null) {
            // The encoded part keeps percent escapes, so it is decoded before normalising; for
            // example "%2B123" becomes "+123".
            String phone = Uri.decode(getIntent().getData().getEncodedSchemeSpecificPart());
            phone = PhoneNumberFormatter.getInstance().normalize(phone);

            String body = getIntent().hasExtra("sms_body")
                    ? getIntent().getStringExtra("sms_body") : "";
            arguments.putString("com.torvevex.android.ui.fragments.BaseChatFragment.TO_EXTRA", phone);
            arguments.putString("com.torvevex.android.ui.fragments.BaseChatFragment.BODY_EXTRA", body);
            arguments.putBoolean("com.torvevex.android.ui.fragments.BaseChatFragment.NEW_MESSAGE_EXTRA", true);
            arguments.putBoolean("com.torvevex.android.ui.fragments.BaseChatFragment.MUC_EXTRA", false);
        } else if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("com.torvevex.android.ui.fragments.BaseChatFragment.TO_EXTRA")) {
                // A bundle without TO_EXTRA is ignored and arguments stays empty.
                arguments = savedInstanceState;
            }
        }
    }

    protected void setupFragment() {
        binding = ActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        chatFragment = ChatFragment.newInstance(arguments);

        replaceFragment(R.id.fragment, chatFragment);
        binding.header.getRoot().setVisibility(View.GONE);
    }

    @Override
    protected void setupWindow() {
        KeyboardUtils.adjustWindow(getWindow());
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Menu preparation is delegated to the fragment in the container; returning true keeps the
        // menu shown even when there is no fragment.
        BaseSubscriptionFragment fragment = (BaseSubscriptionFragment) findFragment(R.id.fragment);
        if (fragment != null && menu != null) {
            fragment.onPrepareOptionsMenu(menu);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION");
        filter.addAction("com.torvevex.android.managers.SmsManager.ACTION_RELEASE_NOTIFICATION");
        // LocalBroadcastManager delivers only broadcasts sent inside this process; this
        // registration pairs with the unregister in onPause.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(notificationReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(notificationReceiver);
    }

    private void onInfoNotification(String number) {
        SettingsNavigator.openInBrowser(this, number);
    }

    /**
     * Handled the same way as the info notification.
     */
    private void onReleaseNotification(String number) {
        SettingsNavigator.openInBrowser(this, number);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded only while the fragment is attached, since a detached fragment
        // cannot handle them.
        if (chatFragment != null && chatFragment.isAdded()) {
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
