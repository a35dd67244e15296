/*
 * Runs the phone registration flow. The ParcelableRecord's type field is the current step that the
 * abstract showStep displays, and the verification, confirmation and code-check API calls move it
 * forward or to error steps. When a view attaches, the record is restored from the activity extras
 * or from preferences, and saveRegistration writes it back. The view is held weakly, so setStep
 * does nothing once it is gone. Confirmation resends are throttled to one per 120 seconds through
 * a shared last-request time.
 */
package app.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.RegistrationActivity;

import app.dialogs.InvalidGrantDialog;

import app.model.ParcelableRecord;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import analytics.AnalyticsTracker;
import analytics.EmptyAction;
import analytics.SettingsNavigator;
import analytics.TextHelper;

import rx.Observable;

import vc.RegistrationView;

import app.api.ApiClient;

public abstract class RegistrationPresenter extends BasePresenter implements RegistrationActivity.AuthService,
        RegistrationActivity.PhoneActions, RegistrationActivity.RegistrationCallbacks, RegistrationActivity.CodeRetryCallbacks {

    protected WeakReference<RegistrationView> activityRef;
    protected ParcelableRecord registration;

    protected RegistrationPresenter(ParcelableRecord registration) {
        super(registration);
        this.registration = registration;
    }

    /**
     * Treats code-check failures as retries, so the attempt count decides whether step 4 is
     * reached.
     */
    private void handleRetry(int retryNumber, Throwable error) {
        showError(error, true, retryNumber);
    }

    /**
     * Clears the attempt count and the hidden and blocked marks, keeps a non-empty token as the
     * record's name, then moves to step 2.
     */
    @Override
    public void enterCode(String token) {
        registration.count = 0;
        registration.isHidden = false;
        registration.isBlocked = false;

        if (!TextUtils.isEmpty(token)) {
            registration.name = token;
        }

        setStep(2);
    }

    public ParcelableRecord getRegistration() {
        return registration;
    }

    /**
     * Only a flagged record with a step from 1 to 10 is retried. The step and flag are cleared and
     * saved, then step 0 is shown with the old step passed as prevStep.
     */
    public boolean retryPending() {
        if (registration.flag) {
            final int type = registration.type;
            if (type > 0 && type < 11) {
                registration.type = 0;
                registration.flag = false;
                saveRegistration();
                showStep(registration.type, null, type);
                return true;
            }
        }

        return false;
    }

    /**
     * The activity must implement RegistrationView because it is cast. An invalid-grant dialog
     * opens when the extras carry its text.
     */
    public void attachView(Activity wa) {
        Bundle extras = wa.getIntent().getExtras();
        activityRef = new WeakReference<>((RegistrationView) wa);
        restoreState(extras);

        showStep(registration.type, null, 0);

        if (extras != null && extras.containsKey("TorvevexApiClient.invalidGrant.text.extra")) {
            InvalidGrantDialog.create(wa, extras.getString("TorvevexApiClient.invalidGrant.text.extra"),
                    extras.getString("TorvevexApiClient.invalidGrant.code.extra")).show();
        }
    }

    /**
     * After this call registration is never null: a fresh record replaces a null result from both
     * the bundle and the preferences.
     */
    public void restoreState(Bundle bundle) {
        if (bundle != null && bundle.containsKey(ParcelableRecord.TAG)) {
            registration = bundle.getParcelable(ParcelableRecord.TAG);
        } else {
            loadRegistration();
        }

        if (registration == null) {
            registration = new ParcelableRecord();
        }
    }

    public void saveState(Bundle outState) {
        outState.putParcelable(ParcelableRecord.TAG, registration);
    }

    protected void loadRegistration() {
        registration = App.getPrefs().getRegistrationState();
    }

    /**
     * The token's second part is the country code and selects the parser, and the first part is
     * the locale. If the split has fewer than two parts, type stays -1 and no area code is set.
     */
    public void handleToken(String token) {
        List<String> split = AnalyticsTracker.split(token);
        String type = "-1";
        try {
            type = split.get(1);
            App.getPrefs().setCountryCode(type);
            App.getPrefs().setCountryLocale(split.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (type.equals(AnalyticsTracker.TYPE_TOKEN)) {
            App.getPrefs().setCountryAreaCode(AnalyticsTracker.TokenParser.getInstance().parse(token));
        } else if (type.equals(AnalyticsTracker.TYPE_LEGACY)) {
            App.getPrefs().setCountryAreaCode(AnalyticsTracker.LegacyParser.getInstance().parse(token));
        } else if (type.equals(AnalyticsTracker.TYPE_PHONE)) {
            App.getPrefs().setCountryAreaCode(AnalyticsTracker.PhoneParser.getInstance().parse(token));
        }
    }

    // Steps 1 and 2 are persisted as step 0
    protected void saveRegistration() {
        // The in-memory step is restored after writing, so only the stored copy changes; type 2 is
        // saved as 0 but stays 2 here.
        int type = registration.type;
        if (type == 2 ||
                type == 1) {
            registration.type = 0;
        }
        App.getPrefs().setRegistrationState(registration);
        registration.type = type;
    }

    public abstract void showStep(int type, String value, int prevStep);


    /**
     * Prefers the saved step over the in-memory one, so a refresh from step 1 or 2 shows step 0.
     */
    public void refresh() {
        int step = registration.type;
        ParcelableRecord record = App.getPrefs().getRegistrationState();
        if (record != null) {
            step = record.type;
        }
        setStep(step);
    }

    /**
     * prevStep is the current step only when the record is hidden or blocked, and 0 otherwise.
     * Step 4 first saves the record as step 1 with the flag cleared, which saveRegistration stores
     * as 0, and then restores the flag. Steps below 4 clear the flag and save; steps above 4 are
     * not saved here.
     */
    public void setStep(int step) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        RegistrationView activity = activityRef.get();
        if (activity == null) {
            return;
        }

        String currentTag = null;
        Object fragment = activity.findFragment(R.id.fragment);
        if (fragment != null) {
            currentTag = "";
        }

        boolean flag = registration.flag;
        int prevStep;
        if (registration.isHidden || registration.isBlocked) {
            prevStep = registration.type;
        } else {
            prevStep = 0;
        }

        if (step == 4) {
            registration.type = 1;
            registration.flag = false;

            saveRegistration();
            registration.flag = flag;
        }

        registration.type = step;

        if (step < 4) {
            registration.flag = false;
            saveRegistration();
        }

        showStep(step, currentTag, prevStep);
    }

    @Override
    public Observable<BaseV2Model<Object>> requestVerification(String apiLevel, String phoneNumber) {
        return ApiClient.getInstance().postProfiles(apiLevel, phoneNumber);
    }

    @Override
    public Observable<BaseV2Model<Object>> sendConfirmation(String token, boolean isRetry, String allowMessages) {
        // Returns an empty Observable when the view is gone, so nothing is sent. A retry also
        // records the time for the 120-second throttle.
        Activity a = (Activity) activityRef.get();
        if (a == null) {
            return Observable.empty();
        }

        if (isRetry) {
            final long now = System.currentTimeMillis();
            SettingsNavigator.lastRequestTime = now;
            App.getPrefs().setSmsTime(now);
        }

        registration.name = token;
        // Being blocked makes later setStep calls pass the current step as prevStep.
        registration.isBlocked = true;

        return ApiClient.getInstance().postProfiles(token, allowMessages)
                .doOnCompleted(() -> setStep(2))
                .doOnError(e -> showError(e, false, 0));
    }

    @Override
    public void onEnterCode() {
        registration.count = 0;
        setStep(2);
    }

    @Override
    public void onChangeNumber() {
        registration.count = 0;
        registration.isHidden = false;
        registration.isBlocked = false;
        setStep(1);
    }

    @Override
    public Observable<BaseV2Model<Object>> requestPhoneCode(String token, String code, String allowNotifications) {
        return ApiClient.getInstance().confirmProfileObservable(token, code, allowNotifications);
    }

    /**
     * Network failures (unknown host, connection or timeout) go to step 11 in every case. Other
     * first-attempt errors show step 10, may reset to step 0 for the listed codes, and pass the
     * code to the activity. During retries, only a retryNumber of 5 or more moves to step 4.
     */
    @Override
    public void showError(Throwable e, boolean isRetry, int retryNumber) {
        if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof TimeoutException) {
            setStep(11);
        } else if (!isRetry) {
            if (e != null) {
                Activity a = (Activity) activityRef.get();
                if (a != null) {
                    setStep(10);

                    String msgCode = null;
                    try {
                        // A parse failure leaves msgCode null, which skips the reset but still
                        // reaches handleRegistrationError.
                        msgCode = TextHelper.parseFirstValue(e.getMessage());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // "10022" only resets once no retries are left or on the first attempt
                    if (msgCode != null && (!msgCode.equals("10022") || (3 - retryNumber) <= 0 || retryNumber == 0)
                            && (msgCode.equals("10000")
                            || msgCode.equals("10001")
                            || msgCode.equals("10020")
                            || msgCode.equals("10022")
                            || msgCode.equals("10023"))) {
                        setStep(0);
                    }

                    ((RegistrationActivity) a).handleRegistrationError(msgCode);
                }
            }
        } else if (retryNumber >= 5) {
            setStep(4);
        }
    }

    /**
     * After 120 s, this resets the count and hidden mark, resends the confirmation in a tracked
     * subscription and returns -1. Otherwise it returns the seconds left; for example, 45000 ms
     * elapsed gives (120000 - 45000) / 1000 = 75.
     */
    @Override
    public int getRetryDelay(final String lang) {
        final long now = System.currentTimeMillis();
        if ((now - SettingsNavigator.lastRequestTime) >= 120000) {
            SettingsNavigator.lastRequestTime = now;
            App.getPrefs().setSmsTime(now);
            registration.count = 0;
            registration.isHidden = false;
            addSubscription(
                    sendConfirmation(registration.name, true, lang)
                            .subscribe(EmptyAction.create())
            );
            return -1;
        } else {
            return (int) (120000 - (now - SettingsNavigator.lastRequestTime)) / 1000;
        }
    }

    @Override
    public Observable<BaseV2Model<Object>> verifyCode(String code, int count, String rating) {
        // The count is stored before the request and passed to showError on failure, so a fifth or
        // later failed attempt reaches step 4.
        registration.count = count;
        return ApiClient.getInstance().confirmProfileObservable(registration.name, code, rating)
                .doOnError(e -> handleRetry(count, e));
    }
}
