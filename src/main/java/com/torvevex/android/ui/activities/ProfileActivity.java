package com.torvevex.android.ui.activities;

import android.os.Bundle;

import base.BaseActivity;

import com.torvevex.android.ui.fragments.ProfileFragment;

import app.binding.ProfileBinding;

import listeners.FragmentCallbacks;

/**
 * Hosts ProfileFragment and passes the extras through unchanged. Unlike PersonActivity, a missing
 * source is not defaulted here.
 */
public class ProfileActivity extends BaseActivity {

    ProfileBinding binding;

    private void showProfileFragment() {
        String phone = getIntent().getStringExtra("extra_phone_number");
        String source = getIntent().getStringExtra("extra_source");
        int paid = getIntent().getIntExtra("extra_paid", 0);
        long profileId = getIntent().getLongExtra("extra_profile_id", 0);
        boolean spyInfo = getIntent().getBooleanExtra("extra_spy_tab", false);
        boolean fromSms = getIntent().getBooleanExtra("extra_sms", false);

        boolean showNotificationTag = getIntent().getBooleanExtra("extra_show_note", false);

        // Skipped when fragments already exist, such as restored ones after recreation, so a
        // second profile is never stacked.
        if (getSupportFragmentManager().getFragments().size() == 0) {
            ProfileFragment fragment = ProfileFragment.newInstance(phone, source, paid, profileId, spyInfo, fromSms, showNotificationTag);
            showFragment(com.torvevex.android.apk.R.id.fragContainer, fragment);
        }
    }

    private FragmentCallbacks backPressHandler = null;

    /**
     * A handler returning true consumes the press. In every other case the default back behaviour
     * runs.
     */
    @Override
    public void onBackPressed() {
        if (backPressHandler != null) {
            if (backPressHandler.onBackPressed()) {
                return;
            }

            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        showProfileFragment();
    }

    public void setBackPressHandler(FragmentCallbacks backPressHandler) {
        this.backPressHandler = backPressHandler;
    }
}
