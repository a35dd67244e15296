package com.torvevex.android.ui.activities;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import base.BaseActivity;

import com.torvevex.android.ui.fragments.MessagesFragment;
import com.torvevex.android.ui.fragments.ProfileFragment;

import app.binding.PersonBinding;

import java.util.List;

import app.core.DomainResolver;

import listeners.FragmentCallbacks;

import analytics.ImageLoader;
import analytics.PhoneNumberFormatter;

/**
 * Shows a person's profile. onCreate rewrites the number, paid and source extras on the intent,
 * and showPersonFragment later reads them back from there.
 */
public class PersonActivity extends BaseActivity implements MessagesFragment.ReadyListener {

    PersonBinding binding;

    private FragmentCallbacks backPressHandler = null;

    /**
     * Only values containing "search" are cut down to digits. For example "search?q=+1-555-01"
     * becomes "155501". Other values pass through unchanged. A null argument throws.
     */
    private String normalizePhoneNumber(String to) {
        return to.contains("search") ? to.replaceAll("[^0-9]+", "") : to;
    }

    private void hideOverlay() {
        binding.overlay.getRoot().setVisibility(View.GONE);
    }

    private void animateRateThanksIn() {
        ImageLoader.getInstance().animateTranslation(binding.rateThanksView, binding.rateThanksView.getTranslationAmount());
    }

    private void loadPersonData() {
        addSubscription(binding.overlay.personView.load());
    }

    /**
     * Reads the extras as rewritten in onCreate. An empty or missing source falls back to
     * "EXTERNAL".
     */
    private void showPersonFragment() {
        String phone = getIntent().getStringExtra("extra_phone_number");
        String source = getIntent().getStringExtra("extra_source");
        long profileId = getIntent().getLongExtra("extra_profile_id", 0);

        String flow = TextUtils.isEmpty(source) ? "EXTERNAL" : source;

        int paid = getIntent().getIntExtra("extra_paid", 0);
        boolean spyInfo = getIntent().getBooleanExtra("extra_spy_tab", false);
        boolean fromSms = getIntent().getBooleanExtra("extra_sms", false);

        boolean showNotificationTag = getIntent().getBooleanExtra("extra_show_note", false);

        ProfileFragment fragment = ProfileFragment.newInstance(phone, flow, paid, profileId, spyInfo, fromSms, showNotificationTag);

        showFragment(com.torvevex.android.apk.R.id.fragment, fragment);

        hideOverlay();
    }

    private void positionRateThanksView() {
        binding.getRoot().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                // The listener is removed first, so positioning runs on the first layout pass
                // only.
                binding.getRoot().removeOnLayoutChangeListener(this);

                // Worked example: a 2000 px root and a 200 px view give targetY 1780 and deltaY
                // 2280. That parks the view 500 px below its resting spot, and the stored amount
                // of 500 lets animateRateThanksIn slide it back.
                int targetY = (int)(binding.getRoot().getHeight() * 0.99) - binding.rateThanksView.getHeight();
                int offset = 500;
                int deltaY = targetY + offset;

                // Park the view below the visible area until it is animated in
                binding.rateThanksView.setTranslationAmount(offset);
                binding.rateThanksView.setY(deltaY);
                binding.rateThanksView.bringToFront();
                binding.rateThanksView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Runs from the resolver callback and adds the profile only when no fragment is attached yet,
     * so a later callback or a restored fragment does not add a second one.
     */
    private void showFragmentIfEmpty() {
        int count = getSupportFragmentManager().getFragments().size();
        if (count == 0) {
            showPersonFragment();
        }
    }

    @Override
    public void onReady() {
        hideOverlay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with code 111 are passed on by hand to every attached fragment.
        if (requestCode == 111) {
           List<Fragment> fragments = getSupportFragmentManager().getFragments();
           for(Fragment fragment : fragments) {
               fragment.onActivityResult(requestCode, resultCode, data);
           }
        }
    }

    @Override
    public void onBackPressed() {
        // The handler gets the press first, and returning true consumes it.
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

        binding = PersonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String to = getIntent().getStringExtra("extra_phone_number");
        // The number is taken from the data URI only when no number extra was given.
        if (TextUtils.isEmpty(to) && getIntent() != null && getIntent().getData() != null) {
            to = normalizePhoneNumber(PhoneNumberFormatter.getInstance().normalize(getIntent().getData().getSchemeSpecificPart()));
        }
        int paid = getIntent().getIntExtra("extra_paid", 0);

        // Written back so showPersonFragment reads the same number and paid values.
        getIntent().putExtra("extra_phone_number", to);
        getIntent().putExtra("extra_paid", paid);

        String action = getIntent().getAction();
        String dataString = getIntent().getDataString();

        // View or dial with a search link becomes DEEPLINK, and with tel: becomes EXTERNAL. Any
        // other action that carries data becomes EXTERNAL. Without data, the existing source extra
        // is kept.
        if (!(dataString == null)) {
            if (Intent.ACTION_VIEW.equals(action) || Intent.ACTION_DIAL.equals(action)) {
                if (dataString.contains("/search") || dataString.contains("torvevex://search")) {
                    getIntent().putExtra("extra_source", "DEEPLINK");
                } else {
                    if (dataString.contains("tel:")) {
                        getIntent().putExtra("extra_source", "EXTERNAL");
                    }
                }
            } else {
                getIntent().putExtra("extra_source", "EXTERNAL");
            }
        }

        loadPersonData();
        positionRateThanksView();
    }

    @Override
    protected void onDestroy() {
        if (binding != null) {
            binding.overlay.personView.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause so that showFragmentIfEmpty only runs while the activity is resumed.
        DomainResolver.getInstance().setListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadPersonData();
        DomainResolver.getInstance().setListener(() -> showFragmentIfEmpty());
    }

    public void setBackPressHandler(FragmentCallbacks backPressHandler) {
        this.backPressHandler = backPressHandler;
    }

    /**
     * Slides by the negative of the stored translation amount. 1.5 s after that animation ends,
     * animateRateThanksIn slides the view back.
     */
    public void hideRateThanksView() {
        int y = -binding.rateThanksView.getTranslationAmount();

        ImageLoader.getInstance().animateTranslationWithCallback(binding.rateThanksView, y, new ImageLoader.AnimationCallback() {
            private void animateIn() {
                animateRateThanksIn();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                binding.rateThanksView.postDelayed(() -> animateIn(), 1500);
            }
        });
    }

}
