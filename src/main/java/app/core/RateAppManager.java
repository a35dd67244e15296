/*
 * Decides when to ask the user to rate the app and shows one bottom sheet for it. Timing lives in
 * App prefs: install time, whether the first question was asked, and the next allowed prompt time.
 * A lazily created singleton keeps the open sheet, so only one is shown at a time, and each
 * listener callback clears it.
 */
package app.core;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.torvevex.android.App;
import com.torvevex.android.ui.activities.DialerActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.PersonActivity;

import app.dialogs.RateAppBottomSheet;

import analytics.AccountUtils;
import analytics.SettingsNavigator;

public class RateAppManager {

    /**
     * volatile makes the double-checked locking in getInstance safe, because other threads only
     * see a fully built instance.
     */
    private static volatile RateAppManager instance;
    private RateAppBottomSheet rateAppBottomSheet;
    private ReviewManager reviewManager;

    private RateAppManager() {
    }

    public static RateAppManager getInstance() {
        if (instance == null) {
            synchronized (RateAppManager.class) {
                if (instance == null) {
                    instance = new RateAppManager();
                }
            }
        }
        return instance;
    }

    public void checkAndPromptRating(Activity activity, FragmentManager fragmentManager) {
        long currentTime = System.currentTimeMillis();

        long installTime = App.getPrefs().getInstallTime();
        // A missing install time is set one day (86,400,000 ms) back, so the first-time check
        // below passes on this same call.
        if (installTime <= 0) {
            installTime = currentTime - 24 * 60 * 60 * 1000;
            App.getPrefs().putLong(AppPrefs.PrefKey.INSTALL_TIME, installTime);
        }

        // The first prompt sets the RATE_QUESTION flag when it is shown. Later checks compare with
        // the next rate time instead.
        boolean isFirstTime = !App.getPrefs().isRateQuestion();
        boolean shouldShow;

        // first prompt after one day of use, later ones after the postponed time
        if (isFirstTime) {
            long delay = currentTime - installTime;
            if (delay >= 24 * 60 * 60 * 1000) {
                App.getPrefs().putBoolean(AppPrefs.PrefKey.RATE_QUESTION, true);
                shouldShow = true;
            } else {
                shouldShow = false;
            }
        } else {
            shouldShow = currentTime >= App.getPrefs().getNextRateTime();
        }

        if (shouldShow) {
            showRateDialog(activity, fragmentManager);
        }
    }

    private void showRateDialog(Activity activity, FragmentManager fragmentManager) {
        // A sheet is already open, so no second one is shown.
        if (rateAppBottomSheet != null) {
            return;
        }

        rateAppBottomSheet = RateAppBottomSheet.newInstance(new RateAppBottomSheet.RateListener() {
            @Override
            public void onRate() {
                openStoreForReview(activity);
                rateAppBottomSheet = null;
            }

            @Override
            public void onDeclined() {
                // Logged-in users go to the store page. Other users get the in-app review flow.
                if (AccountUtils.isLoggedIn(activity)) {
                    SettingsNavigator.openStore(activity);
                } else {
                    requestInAppReview(activity);
                }
                rateAppBottomSheet = null;
            }

            @Override
            public void onDismiss() {
                rateAppBottomSheet = null;
            }
        });

        // If show throws, the field is cleared so a later check can try again.
        try {
            rateAppBottomSheet.show(fragmentManager, "rate_dialog");
        } catch (Exception e) {
            e.printStackTrace();
            rateAppBottomSheet = null;
        }
    }

    /**
     * Falls back to the store page when the review request fails.
     */
    private void requestInAppReview(Activity activity) {
        reviewManager = ReviewManagerFactory.create(activity);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                reviewManager.launchReviewFlow(activity, reviewInfo);
            } else {
                SettingsNavigator.openStore(activity);
            }
        });
    }

    /**
     * Only asks the host activity to show or hide its thanks view. Activities of other types get
     * nothing.
     */
    private void openStoreForReview(Activity activity) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showRateThanks();
        } else if (activity instanceof PersonActivity) {
            ((PersonActivity) activity).hideRateThanksView();
        } else if (activity instanceof DialerActivity) {
            ((DialerActivity) activity).animateRateThanks();
        }
    }

    public void postponeRating() {
        // 180 days is 15,552,000,000 ms. The L suffix keeps the product in long, because it is
        // larger than an int can hold.
        long nextCheckTime = System.currentTimeMillis() + 180L * 24 * 60 * 60 * 1000;
        App.getPrefs().setNextRateTime(nextCheckTime);
        App.getPrefs().setRateAppDelay(7L * 24 * 60 * 60 * 1000);
    }
}
