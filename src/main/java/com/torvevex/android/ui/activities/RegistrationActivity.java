/*
 * Runs phone-number sign-up: the activity owns a RegistrationNavigator whose showStep places one
 * of the nested fragments in R.id.fragment. Each nested fragment takes that navigator from getFlow
 * in onAttach and keeps it weakly behind one of the nested interfaces. PhoneEntryFragment fetches
 * an auth code and the login options. The code lives in its static authCode and in AppPrefs, where
 * the later fragments and autoLogin read it. Messenger, manual, code and flash-call paths all end
 * in autoLogin, which checks the code with the server, saves the profile and opens
 * TutorialActivity; when started silently, a failure gets one more try after a five-second
 * countdown.
 */
package com.torvevex.android.ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.torvevex.android.App;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.V6AuthCheckModel;
import com.torvevex.android.api.models.V6AuthModel;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.fragments.BaseSubscriptionFragment;
import com.torvevex.android.ui.fragments.ProxyFragment;
import com.torvevex.android.ui.views.EnterPhoneNumberView;
import com.torvevex.android.ui.views.SendConfirmationCodeView;
import com.sinch.verification.InitiationResult;
import com.sinch.verification.SinchVerification;
import com.sinch.verification.Verification;
import com.sinch.verification.VerificationListener;

import app.api.ApiClient;
import app.binding.ActivityRegistrationBinding;
import app.binding.FragmentCallWaitBinding;
import app.binding.FragmentCodeEntryBinding;
import app.binding.FragmentCodeRetryBinding;
import app.binding.FragmentCountryPhoneBinding;
import app.binding.FragmentPhoneEntryBinding;
import app.core.AppPrefs;
import app.core.CountryCodeRepository;
import app.core.ImageRequestClient;
import app.core.PhoneUtils;
import app.core.PreferenceApplier;
import app.core.RemoteConfig;
import app.presenter.RegistrationPresenter;

import analytics.AccountUtils;
import analytics.AnalyticsLogger2;
import analytics.AnalyticsLogger2.RegistrationEvents;
import analytics.EmptyAction;
import analytics.ImageLoader;
import analytics.KeyboardUtils;
import analytics.PhoneNumberFormatter;
import analytics.SettingsNavigator;
import analytics.ViewUtils;

import app.dialogs.ConfirmSheet;
import app.dialogs.InvalidGrantDialog;
import app.dialogs.MessageDialog;
import app.dialogs.SearchListFragment;

import app.jobs.AgreementJob;
import app.model.ParcelableRecord;

import base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

/**
 * Hosts the sign-up steps in R.id.fragment and ends them through autoLogin; createFlow attaches
 * this activity to the navigator, and the navigator's showStep reaches it again through
 * activityRef to swap fragments.
 */
public class RegistrationActivity extends base.BaseActivity implements vc.RegistrationView {
    /**
     * Built in fetchReferrerParams; the listener reads the referrer through it after setup
     * finishes and reconnects through it when the referrer service drops.
     */
    private InstallReferrerClient referrerClient;
    /**
     * Counts back presses on the first step when no overlay or manual login form is open: the
     * first press shows the exit toast and the second finishes the activity.
     */
    protected int backPressCount = 0;
    private ActivityRegistrationBinding binding;
    private View regProfileLayout;
    /**
     * Created by createFlow in onCreate; every nested fragment reads it through getFlow in
     * onAttach, so it has to exist before the first fragment attaches.
     */
    protected RegistrationNavigator flow;
    /**
     * Key-value pairs split from the install referrer string and filled asynchronously by
     * fetchReferrerParams. PhoneEntryFragment reads six keys from it when it asks for auth
     * options, and a key that has not arrived yet comes back as null.
     */
    public HashMap<String, String> utmParams = new HashMap<>();

    /* Switches to the no-connection step when the network is lost */
    protected BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.torvevex.android.receivers.ConnectivityReceiver.NEW_CONNECTION_ACTION")) {
                // A missing state extra counts as connected, so only an explicit false moves the
                // flow to step 11, the ProxyFragment screen; any other broadcast with this action
                // asks the navigator to refresh.
                boolean isConnected = intent.getBooleanExtra("com.torvevex.android.receivers.ConnectivityReceiver.STATE_EXTRA", true);
                if (!isConnected) {
                    // Change layout to network lost
                    flow.setStep(11);
                } else {
                    flow.refresh();
                }
            }
        }
    };

    /**
     * Turns the numeric steps of RegistrationPresenter into fragment transactions and adds two
     * behaviours of its own: sendConfirmation can skip the server and go straight to code entry,
     * and returnToStart means step 0. The fragments store it as AuthService, PhoneActions,
     * RegistrationCallbacks or CodeRetryCallbacks, so it is assignable to all four.
     */
    public static class RegistrationNavigator extends RegistrationPresenter {

        protected RegistrationNavigator(ParcelableRecord registration) {
            super(registration);
        }

        /**
         * Step numbers: 0 is phone entry with login options, 1 country and phone, 2 code entry, 3
         * code retry, 4 call wait and 11 ProxyFragment; any other value does nothing. Steps 2 to 4
         * go through pushFragment when an origin is given and through replaceFragment when from is
         * null, while 0, 1 and 11 use showFragment. prevStep reaches PhoneEntryFragment and
         * CodeEntryFragment, and in code entry a value of 1 starts a flash call.
         */
        @Override
        public void showStep(int nav, String from, int prevStep) {

            // The presenter's activityRef is cast to BaseActivity because the fragment helpers
            // live there; the view attached in createFlow is this RegistrationActivity.
            BaseActivity activity = (BaseActivity) activityRef.get();

            switch (nav) {
                case 0:
                    activity.showFragment(R.id.fragment, PhoneEntryFragment.newInstance(registration, prevStep), from, null);
                    break;
                case 1:
                    activity.showFragment(R.id.fragment, CountryPhoneFragment.newInstance(registration), from, null);
                    break;
                case 2:
                    if (from != null) {
                        BaseActivity.pushFragment(activity, CodeEntryFragment.newInstance(registration, prevStep), R.id.fragment);
                    } else {
                        activity.replaceFragment(R.id.fragment, CodeEntryFragment.newInstance(registration, prevStep));
                    }
                    break;
                case 3:
                    if (from != null) {
                        BaseActivity.pushFragment(activity, CodeRetryFragment.newInstance(registration), R.id.fragment);
                    } else {
                        activity.replaceFragment(R.id.fragment, CodeRetryFragment.newInstance(registration));
                    }
                    break;

                case 4:
                    if (from != null) {
                        BaseActivity.pushFragment(activity, CallWaitFragment.newInstance(registration), R.id.fragment);
                    } else {
                        activity.replaceFragment(R.id.fragment, CallWaitFragment.newInstance(registration));
                    }
                    break;
                case 11:
                    // The no-connection screen passes a null origin, so it is shown the same way
                    // whichever step was on screen.
                    activity.showFragment(R.id.fragment, ProxyFragment.newInstance(false), null, null);
                default:
                    break;

            }
        }

        /**
         * Every call first queues an AgreementJob for the number. With doSend true the superclass
         * sends the code. With doSend false nothing goes to the server: the number is saved as
         * registration.name, the record is marked isBlocked, step 2 opens and an empty Observable
         * is returned, so a subscriber gets only onCompleted. CountryPhoneFragment takes this
         * second path and re-enables its button in that onCompleted.
         */
        @Override
        public rx.Observable<BaseV2Model<Object>> sendConfirmation(String phone, boolean doSend, String authCode) {
            // Going on with a number accepts the agreement the registration screens show.
            ImageRequestClient.getInstance().submitRequest(new AgreementJob(phone, "registration"));
            if (doSend) {
                return super.sendConfirmation(phone, doSend, authCode);
            } else {
                Activity activity = (Activity) activityRef.get();
                // With the activity gone the call still completes empty, but the record and the
                // step are left untouched.
                if (activity == null) return Observable.empty();
                // The name is set before setStep(2) because showStep parcels this same record into
                // CodeEntryFragment's arguments, where it becomes the phone to verify.
                registration.name = phone;
                registration.isBlocked = true;
                setStep(2);
                return Observable.empty();
            }
        }

        /**
         * Always restarts at step 0; code entry, the error popup callback and the profile screen's
         * back button all land here.
         */
        @Override
        public void returnToStart() {
            setStep(0);
        }
    }

    /**
     * What CountryPhoneFragment needs from the navigator: start confirmation for a digits-only
     * number, or move straight to code entry with it.
     */
    public interface PhoneActions {
        rx.Observable<BaseV2Model<Object>> sendConfirmation(String phone, boolean doSend, String authCode);

        void enterCode(String phone);
    }

    /**
     * What CodeEntryFragment and CallWaitFragment need; verifyCode receives the shared auth code,
     * the running attempt count and the typed code.
     */
    public interface RegistrationCallbacks {
        void returnToStart();

        void onChangeNumber();

        void showError(Throwable error, boolean isNewUser, int attempts);

        rx.Observable<BaseV2Model<Object>> verifyCode(String authCode, int attempts, String code);

    }

    /**
     * CodeRetryFragment's view of the navigator; a getRetryDelay result of -1 means no waiting
     * time is shown.
     */
    public interface CodeRetryCallbacks {
        int getRetryDelay(String authCode);

        void onEnterCode();
    }

    /**
     * Manual login calls: PhoneEntryFragment runs requestVerification first and starts
     * requestPhoneCode only after the first one completes.
     */
    public interface AuthService {
        rx.Observable<BaseV2Model<Object>> requestVerification(String phone, String authCode);

        rx.Observable<BaseV2Model<Object>> requestPhoneCode(String phone, String authCode, String code);
    }


    /**
     * First step: loads login options for a fresh auth code, offers messenger links and a
     * phone-number overlay, and hides a manual login form behind five taps. Its own sub-steps 1 to
     * 4 toggle four containers. Messenger returns and successful manual logins end in the
     * activity's silent autoLogin.
     */
    public static class PhoneEntryFragment extends BaseSubscriptionFragment {
        /**
         * Weak, so the fragment does not keep the navigator alive; set in onAttach and checked
         * before manual login.
         */
        public WeakReference<AuthService> presenterRef;
        public FragmentPhoneEntryBinding binding;
        /**
         * Messenger links from the last fetch; an empty link hides its entry, and onNext replaces
         * all three with empty strings when the response has no auth block.
         */
        protected String whatsappLink = "";
        protected String telegramLink = "";
        protected String viberLink = "";
        /**
         * Server flags from the last fetch; both are forced off when an SMS was requested within
         * the past 24 hours. smsEnabled decides whether the phone overlay sends the number or
         * falls back to the messenger sheet, and with every link empty and both flags off
         * updateAuthOptions shows the retry view.
         */
        protected boolean flashCallEnabled = false;
        protected boolean smsEnabled = false;
        /**
         * Request codes for the three messenger intents; onActivityResult treats all three alike
         * and ignores any other code.
         */
        public static int whatsappRequestCode = 12315;
        public static int telegramRequestCode = 12316;
        public static int viberRequestCode = 12317;
        /**
         * Static, so it outlives this fragment: CountryPhoneFragment, CodeEntryFragment and
         * CodeRetryFragment read PhoneEntryFragment.authCode. It stays empty until a fetch
         * succeeds, and each success also copies it to AUTH_CODE in prefs, the copy that autoLogin
         * and the flash-call payload use.
         */
        protected static String authCode = "";
        /**
         * Shared by txt3 and txt4, so taps on either one count toward the same five.
         */
        private int hiddenTapCount = 0;
        /**
         * Keeps observeLayoutSize to one listener per fragment instance, since step 2 is entered
         * after every successful fetch and after every manual-login error.
         */
        private boolean layoutObserved = false;
        /**
         * Both dialogs are built once in onCreateView and dismissed in onDestroyView if they are
         * still showing.
         */
        private ConfirmSheet authErrorDialog;
        private SearchListFragment countryDialog;
        /**
         * Added to both the phone and the code fields, so an edit in either one re-evaluates the
         * confirm button.
         */
        private final TextWatcher phoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState();
            }
        };

        // 1 - loading, 2 - auth options, 3 - manual login, 4 - auth options failed to load
        private void setStep(final int nav) {

            // All four containers are hidden first, so steps 1 to 3 end with exactly one of them
            // visible and step 4 or an unknown value with none. Step 4 then leaves
            // updateAuthOptions to decide the retry view and raises the error sheet.
            binding.authOptions.getRoot().setVisibility(View.GONE);
            binding.progressLayout.setVisibility(View.GONE);
            binding.manualLoginLayout.setVisibility(View.GONE);
            binding.retryView.setVisibility(View.GONE);

            switch (nav) {
                case 3:
                    binding.manualLoginLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    binding.progressLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    binding.authOptions.getRoot().setVisibility(View.VISIBLE);
                    // Measured here because the options container has just become visible;
                    // observeLayoutSize acts only on its first call.
                    observeLayoutSize();
                    // The saved flag limits the SELECT_AUTH_OPEN event to the first time options
                    // appear, not once per fetch.
                    if (!App.getPrefs().isRegSelectAuthOpen()) {
                        App.getPrefs().putBoolean(AppPrefs.PrefKey.REG_SELECT_AUTH_OPEN, true);
                        RegistrationEvents.trackRegistrationStep(RegistrationEvents.RegistrationAction.SELECT_AUTH_OPEN);
                    }
                    break;
                case 4:
                    updateAuthOptions();
                    showAuthErrorDialog();
                    break;
            }
        }

        /**
         * Each messenger entry is visible only when its link is non-empty, and the retry view
         * appears only when no route is left. Example: all three links empty but smsEnabled true
         * keeps the retry view hidden, because the phone overlay can still send an SMS.
         */
        private void updateAuthOptions() {
            binding.retryView.setVisibility(View.GONE);
            binding.authOptions.whatsappLogin.getRoot().setVisibility(TextUtils.isEmpty(whatsappLink) ? View.GONE : View.VISIBLE);
            binding.authOptions.viberLogin.getRoot().setVisibility(TextUtils.isEmpty(viberLink) ? View.GONE : View.VISIBLE);
            binding.authOptions.telegramLogin.getRoot().setVisibility(TextUtils.isEmpty(telegramLink) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(whatsappLink)
                    && TextUtils.isEmpty(viberLink)
                    && TextUtils.isEmpty(telegramLink)
                    && !flashCallEnabled
                    && !smsEnabled) {
                binding.retryView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Takes the navigator from the host, so this fragment must be attached to
         * RegistrationActivity; it is stored weakly as an AuthService.
         */
        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            RegistrationNavigator flow = ((RegistrationActivity) activity).getFlow();
            presenterRef = new WeakReference<AuthService>(flow);
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            binding = FragmentPhoneEntryBinding.inflate(inflater, container, false);
            View view = binding.getRoot();
            binding.codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // GO and DONE on the code field run the confirm button's click handler, which
                    // submits the manual login; other actions return false so the keyboard handles
                    // them itself.
                    if (actionId == EditorInfo.IME_ACTION_GO ||
                            actionId == EditorInfo.IME_ACTION_DONE) {
                        binding.enterCodeConfirmButton.performClick();
                        return true;
                    }
                    return false;
                }
            });

            // One listener serves all six views; onAuthOptionClick picks the action by view id.
            View.OnClickListener onAuthOptionClickListener=this::onAuthOptionClick;
            binding.authOptions.whatsappLogin.getRoot().setOnClickListener(onAuthOptionClickListener);
            binding.authOptions.viberLogin.getRoot().setOnClickListener(onAuthOptionClickListener);
            binding.authOptions.telegramLogin.getRoot().setOnClickListener(onAuthOptionClickListener);
            binding.enterCodeConfirmButton.setOnClickListener(onAuthOptionClickListener);
            binding.authOptions.txt3.setOnClickListener(onAuthOptionClickListener);
            binding.authOptions.txt4.setOnClickListener(onAuthOptionClickListener);

            // Shows the loading state and starts the first fetch; its response later switches to
            // step 2 or step 4.
            resetAndFetch();
            // The saved flag limits the AGREEMENT_OPEN event to the first time this screen is
            // built.
            if(!App.getPrefs().isRegAgreementOpen()) {
                App.getPrefs().putBoolean(AppPrefs.PrefKey.REG_AGREEMENT_OPEN, true);
                RegistrationEvents.trackRegistrationStep(RegistrationEvents.RegistrationAction.AGREEMENT_OPEN);
            }

            // A non-zero prevStep means the flow came back to this step, so the options show at
            // once and a second fetch starts next to the one from resetAndFetch. The last response
            // to arrive sets the links, the flags and the step.
            if(getArguments() != null && getArguments().getInt("prevStep", 0) != 0) {
                setStep(2);
                fetchAuthOptions();
            }
            // Set before the watchers are attached, so empty inputs start with the button
            // disabled.
            updateNextButtonState();
            binding.phoneInput.addTextChangedListener(phoneTextWatcher);
            binding.codeInput.addTextChangedListener(phoneTextWatcher);

            // On devices that AccountUtils flags, the description is swapped for its alternate
            // string.
            if(AccountUtils.isHuawei(getContext())) {
                binding.descriptionText.setText(getString(R.string.login_for_google_description_huawei));
            }

            // The send-code sheet and the phone overlay report their buttons through these
            // listeners; the phone-login entry opens the overlay.
            binding.sendConfirmationCodeView.setOnClickListener(createSendCodeListener());
            binding.enterPhoneNumberView.setOnClickListener(createPhoneViewListener());
            binding.authOptions.phoneLogin.getRoot().setOnClickListener(this::onCountryClick);
            // Decides the phone-login entry from remote config before the first layout.
            updateWhatsappVisibility();

            // Retry hides itself and starts a new fetch behind the loading state.
            binding.retryView.setOnClickListener(()->{
                resetToStart();
            });
            // The error sheet and the country picker are built once here, before any step can show
            // them.
            initAuthErrorDialog();
            showCountryPicker();
            // The country list loads in the background and is tracked with the fragment's other
            // subscriptions.
            addSubscription(CountryCodeRepository.getInstance().loadCountriesAsync());

            ImageLoader.getInstance().attach(binding.authOptions.rootContainer);
            return view;
        }

        @Override
        public void onDestroyView() {
            dismissAuthDialog();
            dismissCountryDialog();
            binding = null;
            super.onDestroyView();
        }

        /**
         * Despite the name, this controls the phone-login entry: it is visible only when remote
         * config's isAuthPhoneShow is true.
         */
        private void updateWhatsappVisibility() {
            boolean shouldShowAuth = RemoteConfig.getInstance().isAuthPhoneShow();
            binding.authOptions.phoneLogin.getRoot().setVisibility(shouldShowAuth ? View.VISIBLE : View.GONE);
        }

        /**
         * prevStep 0 is a fresh start; any other value makes onCreateView jump to the options and
         * fetch again.
         */
        public static PhoneEntryFragment newInstance(ParcelableRecord registration, int prevStep) {
            PhoneEntryFragment fragment = new PhoneEntryFragment();
            Bundle args = new Bundle();
            args.putParcelable(ParcelableRecord.TAG, registration);
            args.putInt("prevStep", prevStep);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The WhatsApp entry opens the send-code sheet first, and that sheet's button then opens
         * the link. Viber and Telegram open their links directly, confirm submits manual login,
         * and txt3 and txt4 feed the hidden counter.
         */
        private void onAuthOptionClick(View v) {
            int id=v.getId();
            if (id == R.id.whLoginView) binding.sendConfirmationCodeView.show();
            else if (id == R.id.viberLoginView) openViberLink();
            else if (id == R.id.tgLoginView) openTelegramLink();
            else if (id == R.id.enterCodeConfirmButton) submitPhoneNumber();
            else if (id == R.id.txt3) onHiddenTap();
            else if (id == R.id.txt4) onHiddenTap();
        }

        /**
         * Listener for the phone-number overlay: the first button only hides it, the third opens
         * the country picker, and confirm hides the keyboard before it decides the route.
         */
        private EnterPhoneNumberView.EnterPhoneNumberListener createPhoneViewListener() {
            return new EnterPhoneNumberView.EnterPhoneNumberListener() {

                @Override
                public void onFirstButtonClick() {
                    binding.enterPhoneNumberView.setVisibility(View.GONE);
                }

                @Override
                public void onConfirmClick() {
                    hideKeyboard();
                    // With SMS offered the typed number goes on to the code step; otherwise the
                    // code comes through WhatsApp.
                    if (smsEnabled) {
                        // With doSend true the navigator hands the request to its superclass;
                        // nothing here reacts to the result, so what follows is up to that
                        // superclass.
                        addSubscription(((RegistrationActivity) getActivity()).getFlow()
                                .sendConfirmation(binding.enterPhoneNumberView.getPhoneNumber(), true, authCode)
                                .subscribe(EmptyAction.create()));
                    } else {
                        binding.sendConfirmationCodeView.show();
                    }
                }

                @Override
                public void onThirdButtonClick() {
                    showCountryDialog();
                }
            };
        }

        /**
         * onHide closes just the send-code sheet and leaves the phone overlay under it; onHideAll
         * closes both and returns to the options.
         */
        private SendConfirmationCodeView.SendConfirmationListener createSendCodeListener() {
            return new SendConfirmationCodeView.SendConfirmationListener() {

                @Override
                public void onWhatsappClick() {
                    openWhatsappLink();
                }

                @Override
                public void onHide() {
                    binding.sendConfirmationCodeView.setVisibility(View.GONE);
                }

                @Override
                public void onHideAll() {
                    binding.sendConfirmationCodeView.setVisibility(View.GONE);
                    binding.enterPhoneNumberView.setVisibility(View.GONE);
                }
            };
        }

        /**
         * Hides the retry view first; setStep(1) in resetAndFetch would hide it as well.
         */
        private void resetToStart() {
            binding.retryView.setVisibility(View.GONE);
            resetAndFetch();
        }

        private void onCountryClick(View view) {
            binding.enterPhoneNumberView.show();
        }

        /**
         * Confirming the error sheet re-runs resetAndFetch, so step 4 leads back through loading.
         */
        private void initAuthErrorDialog() {
            ConfirmSheet.ConfirmListener listener=this::resetAndFetch;
            authErrorDialog = ConfirmSheet.newInstance();
            authErrorDialog.setListener(listener);
        }

        /**
         * Despite the name, this only builds the picker and routes the chosen country into the
         * phone overlay; showCountryDialog is what displays it.
         */
        private void showCountryPicker() {
            countryDialog = SearchListFragment.newInstance();
            countryDialog.setOnSelect(binding.enterPhoneNumberView.getOnCountrySelectClickListener());
        }

        /**
         * Shows the loading state first, then sends the request whose answer decides step 2 or
         * step 4; used for the first display, by retry and by the error sheet.
         */
        private void resetAndFetch() {
            setStep(1);
            fetchAuthOptions();
        }

        private void onSubmitSuccess(BaseV2Model<Object> result) {
        }

        private void onSendSuccess(BaseV2Model<Object> result) {
        }

        /**
         * Shows the cause's text, when there is one, ahead of the error text. It then leaves
         * loading for the options and clears the code field and its error.
         */
        private void onAuthError(Throwable error) {
            String cause = error.getCause() != null ? error.getCause().toString() : "";
            Toast.makeText(getActivity(), cause + " " + error.toString(), Toast.LENGTH_LONG).show();
            setVerifyingState(false);
            binding.codeInput.setText("");
            binding.codeInput.setError(null);
        }

        /**
         * A fragment already registered under the tag is removed before showing, and isAdded stops
         * the same instance from being shown twice.
         */
        private void showCountryDialog() {
            Fragment prev = requireActivity().getSupportFragmentManager().findFragmentByTag("country_select_dialog_tag");
            if (prev != null) {
                requireActivity().getSupportFragmentManager().beginTransaction().remove(prev).commit();
            }
            if (countryDialog != null && !countryDialog.isAdded()) {
                countryDialog.show(getActivity().getSupportFragmentManager(), "country_select_dialog_tag");
            }
        }

        private void showAuthErrorDialog() {
            Fragment prev = requireActivity().getSupportFragmentManager().findFragmentByTag("auth_error_dialog_tag");
            if (prev != null) {
                requireActivity().getSupportFragmentManager().beginTransaction().remove(prev).commit();
            }
            if (authErrorDialog != null && !authErrorDialog.isAdded()) {
                authErrorDialog.show(requireActivity().getSupportFragmentManager(), "auth_error_dialog_tag");
            }
        }

        /**
         * Only ActivityNotFoundException, meaning no app handles the link, gets the not-installed
         * dialog; other failures are only logged. The request code lets onActivityResult recognise
         * the return.
         */
        private void openWhatsappLink() {
            try {
                Intent intentLike = new Intent(Intent.ACTION_VIEW, Uri.parse(whatsappLink));
                startActivityForResult(intentLike, whatsappRequestCode);
            } catch (Exception e) {
                if (e instanceof ActivityNotFoundException) {
                    MessageDialog.showNotInstalledError(requireActivity()).show();
                }
                e.printStackTrace();
            }
        }

        /**
         * Same pattern as openWhatsappLink, with the Telegram link and its own request code.
         */
        public void openTelegramLink() {
            try {
                Intent intentLike = new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink));
                startActivityForResult(intentLike, telegramRequestCode);
            } catch (Exception e) {
                if (e instanceof ActivityNotFoundException) {
                    MessageDialog.showNotInstalledError(requireActivity()).show();
                }
                e.printStackTrace();
            }
        }

        /**
         * Same pattern as openWhatsappLink, with the Viber link and its own request code.
         */
        public void openViberLink() {
            try {
                Intent intentLike = new Intent(Intent.ACTION_VIEW, Uri.parse(viberLink));
                startActivityForResult(intentLike, viberRequestCode);
            } catch (Exception e) {
                if (e instanceof ActivityNotFoundException) {
                    MessageDialog.showNotInstalledError(requireActivity()).show();
                }
                e.printStackTrace();
            }
        }

        /**
         * The result code is not read: any return from one of the three messenger requests closes
         * both overlays. Without a saved profile id (0 or less), WHATSAPP_TG_AUTH is stored and a
         * silent autoLogin starts; that flag also makes every later successful fetch start one.
         * With a profile already saved the activity just finishes, and a failure there is
         * swallowed.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == whatsappRequestCode
                    || requestCode == telegramRequestCode
                    || requestCode == viberRequestCode) {
                binding.sendConfirmationCodeView.setVisibility(View.GONE);
                binding.enterPhoneNumberView.setVisibility(View.GONE);
                long ownProfileId = analytics.AppPrefs.getOwnProfileId();
                // login with whatsapp/viber/tg
                if (ownProfileId <= 0) {
                    App.getPrefs().putBoolean(AppPrefs.PrefKey.WHATSAPP_TG_AUTH, true);
                    requestAutoLogin();
                } else {
                    try {
                        getActivity().finish();
                    } catch (Throwable t) {

                    }
                }
            }
        }

        /**
         * Dismisses only when the dialog exists and is showing, so repeated calls, or calls before
         * show, do nothing.
         */
        private void dismissAuthDialog() {
            if (authErrorDialog != null && authErrorDialog.getDialog() != null && authErrorDialog.getDialog().isShowing()) {
                authErrorDialog.dismiss();
            }
        }

        private void dismissCountryDialog() {
            if (countryDialog != null && countryDialog.getDialog() != null && countryDialog.getDialog().isShowing()) {
                countryDialog.dismiss();
            }
        }

        /**
         * Failures such as a missing activity or no focused view are swallowed, and the keyboard
         * stays as it was.
         */
        private void hideKeyboard() {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = getActivity().getCurrentFocus();
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Throwable t) {

            }
        }

        /**
         * Reads six referrer values from the activity and asks for auth details on an io thread;
         * if that request fails, it retries once with every value null through
         * fallbackAuthRequest. Results arrive on the main thread. A response with data stores the
         * auth code, links and flags and moves to step 2, while missing data, or a failure of the
         * retry too, moves to step 4.
         */
        private void fetchAuthOptions() {
            /* reset state */
            String utmCampaign = "";
            String utmContent = "";
            String utmMedium = "";
            String utmSource = "";
            String utmTerm = "";
            String gcLid = "";

            // The casts and map lookups sit in a try so a detached fragment only logs. A key the
            // referrer never sent yields null, which is passed on as it is.
            try {
                utmCampaign = ((RegistrationActivity) getActivity()).utmParams.get("utm_campaign");
                utmContent = ((RegistrationActivity) getActivity()).utmParams.get("utm_content");
                utmMedium = ((RegistrationActivity) getActivity()).utmParams.get("utm_medium");
                utmSource = ((RegistrationActivity) getActivity()).utmParams.get("utm_source");
                utmTerm = ((RegistrationActivity) getActivity()).utmParams.get("utm_term");
                gcLid = ((RegistrationActivity) getActivity()).utmParams.get("gclid");
            } catch (Exception e) {
                e.printStackTrace();
            }


            // onErrorResumeNext replaces any failure of the request with referrer values by the
            // plain request, so onError below runs only when both fail.
            addSubscription(ApiClient.getInstance().getAuthDetails(
                            utmCampaign, utmContent, utmMedium, utmSource, utmTerm, gcLid)
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext(t -> fallbackAuthRequest(t))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseV2Model<V6AuthModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Step 4 raises the error sheet; the toast shows the error's message,
                            // or the generic server text when the error has none.
                            setStep(4);
                            String msg = e.getMessage();
                            if (TextUtils.isEmpty(msg)) {
                                msg = getResources().getString(R.string.server_unavailable);
                            }
                            showToast(msg, false);
                        }

                        @Override
                        public void onNext(BaseV2Model<V6AuthModel> model) {
                            // A null model and a model without data both count as failure.
                            V6AuthModel auth = model != null ? model.getData() : null;
                            if (auth != null) {
                                authCode = auth.getCode();
                                App.getPrefs().putString(AppPrefs.PrefKey.AUTH_CODE, auth.getCode());
                                // Without an auth block every link becomes empty and both flags
                                // become false, so the only entry left is phone login, if remote
                                // config shows it.
                                whatsappLink = auth.getAuth() != null ? auth.getAuth().getWhatsapp() : "";
                                viberLink = auth.getAuth() != null ? auth.getAuth().getViber() : "";
                                telegramLink = auth.getAuth() != null ? auth.getAuth().getTelegram() : "";
                                flashCallEnabled = auth.getAuth() != null && auth.getAuth().isFlashcall();
                                // The pref keeps the server's flash-call flag because it is saved
                                // before the 24-hour check below; CodeEntryFragment reads it to
                                // choose between flash call and SMS.
                                App.getPrefs().putBoolean(AppPrefs.PrefKey.FLASHCALL_AUTH, flashCallEnabled);
                                smsEnabled = auth.getAuth() != null && auth.getAuth().isSms();
                                // getSmsTime holds the time CodeEntryFragment saves each time it
                                // falls back to SMS. Example: an SMS requested three hours ago
                                // gives 10,800,000 ms, which is not above 86,400,000, so both
                                // flags turn off and the phone overlay's confirm goes to the
                                // messenger sheet instead of sending.
                                if(System.currentTimeMillis() - App.getPrefs().getSmsTime() <= 24 * 60 * 60 * 1000L) {
                                    smsEnabled = false;
                                    flashCallEnabled = false;
                                }
                                // Entry visibility is settled before setStep(2) shows the
                                // container and measures it.
                                updateAuthOptions();
                                setStep(2);
                                // The flag is set after a messenger return when no profile exists;
                                // from then on each successful fetch retries the silent login.
                                if (App.getPrefs().isWhatsappTgAuth()) {
                                    requestAutoLogin();
                                }
                            } else {
                                setStep(4);
                            }
                        }
                    })
            );
        }

        /**
         * errorOccured picks the long duration; failures, such as a detached fragment, are
         * swallowed.
         */
        private void showToast(String message, boolean errorOccured) {
            try {
                int toastLength = errorOccured ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
                Toast.makeText(getActivity(), message, toastLength).show();
            } catch (Throwable t) {

            }
        }

        /**
         * Always silent, so a failed check starts the five-second countdown and one visible retry;
         * failures reaching the activity are swallowed.
         */
        private void requestAutoLogin() {
            try {
                ((RegistrationActivity) getActivity()).autoLogin(true);
            } catch (Throwable t) {

            }
        }

        /**
         * Full header when the container has room; the options layout is given MATCH_PARENT in
         * both directions.
         */
        private void expandLayout() {
            binding.authOptions.loginOptionsLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            binding.authOptions.headerImage.setVisibility(View.VISIBLE);
            binding.authOptions.headerTitle.setVisibility(View.VISIBLE);
            binding.authOptions.headerSubtitle.setVisibility(View.VISIBLE);
            binding.authOptions.headerDescription.setVisibility(View.VISIBLE);
            binding.authOptions.loginOptionsLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Compact header: the image turns INVISIBLE and so keeps its space, while the title and
         * the description are removed from layout.
         */
        private void showCompactLayout() {
            binding.authOptions.headerImage.setVisibility(View.INVISIBLE);
            binding.authOptions.headerTitle.setVisibility(View.GONE);
            binding.authOptions.headerSubtitle.setVisibility(View.VISIBLE);
            binding.authOptions.headerDescription.setVisibility(View.GONE);
            binding.authOptions.loginOptionsLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Tall means the space above the bottom layout fits the header image. Example: a 1800 px
         * root minus a 1200 px bottom leaves 600, so a 500 px image expands and a 700 px one goes
         * compact.
         */
        private boolean isLayoutTall() {
            int difference = binding.authOptions.rootContainer.getMeasuredHeight() - binding.authOptions.bottomLayout.getMeasuredHeight();
            return difference >= binding.authOptions.headerImage.getMeasuredHeight();
        }

        /**
         * Waits for the first global layout so the measured heights are real, picks a header once,
         * then removes itself so the size change it causes does not trigger it again.
         */
        private void observeLayoutSize() {
            if (layoutObserved) return;
            layoutObserved = true;
            binding.authOptions.rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (isLayoutTall()) {
                        expandLayout();
                    } else {
                        showCompactLayout();
                    }
                    binding.authOptions.rootContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        /**
         * Enabled only when both fields hold non-whitespace text; a field of spaces keeps the
         * button off. A call after the view is destroyed fails on the null binding and is
         * swallowed.
         */
        private void updateNextButtonState() {
            try {
                binding.enterCodeConfirmButton.setEnabled(!TextUtils.isEmpty(binding.phoneInput.getText().toString().trim())
                                && !TextUtils.isEmpty(binding.codeInput.getText().toString().trim()));
            } catch (Throwable t) {

            }
        }

        /**
         * Verifying shows loading (step 1); leaving it, which happens on error, shows the options
         * (step 2).
         */
        private void setVerifyingState(boolean verifying) {
            if (verifying) {
                setStep(1);
            } else {
                setStep(2);
            }
        }

        /**
         * Example: taps one to four do nothing, and the fifth opens manual login and sets the
         * count back to 0, so five more taps are needed next time.
         */
        private void onHiddenTap() {
            hiddenTapCount++;
            if (hiddenTapCount == 5) {
                setStep(3);
                hiddenTapCount = 0;
            }
        }

        /**
         * The phone is normalised and the code trimmed before either request. Loading is shown
         * until an error returns to the options; on success the chain ends in requestAutoLogin and
         * leaves the loading state to autoLogin's outcome.
         */
        private void submitPhoneNumber() {
            if (presenterRef.get() == null) return;
            KeyboardUtils.hide(binding.codeInput);
            setVerifyingState(true);
            final String phone = PhoneNumberFormatter.getInstance().normalize(binding.phoneInput.getText().toString());
            final String code = binding.codeInput.getText().toString().trim();
            AuthService auth = presenterRef.get();
            if (auth != null) {
                // Only completion starts the second request; an item goes to the empty
                // onSendSuccess, and an error stops the chain in onAuthError.
                addSubscription(auth
                        .requestVerification(phone, authCode)
                        .subscribe(
                                this::onSendSuccess,
                                this::onAuthError,
                                () -> retryVerification(phone, code)
                        )
                );
            }
        }

        private void retryVerification(String phone, String code) {
            requestCodeWithNumber(phone, code);
        }

        /**
         * Completion of this second request triggers the silent login; its errors also land in
         * onAuthError.
         */
        private void requestCodeWithNumber(String phone, String code) {
            addSubscription(presenterRef
                    .get()
                    .requestPhoneCode(phone, authCode, code)
                    .subscribe(
                            this::onSubmitSuccess,
                            this::onAuthError,
                            this::requestAutoLogin
                    )
            );
        }

        /**
         * The error is ignored and the same request is repeated without referrer values.
         */
        private static Observable<BaseV2Model<V6AuthModel>> fallbackAuthRequest(Throwable error) {
            return ApiClient.getInstance().getAuthDetails(null, null, null, null, null, null);
        }
    }

    /**
     * Step 1: a country spinner and a formatting phone field checked with libphonenumber. Confirm
     * asks the user to confirm the formatted number and calls sendConfirmation with doSend false,
     * which goes to code entry without a server call; enterCodeButton hands the number to
     * enterCode directly.
     */
    public static class CountryPhoneFragment extends BaseSubscriptionFragment {

        /**
         * Stored weakly as PhoneActions in onAttach; a cleared reference makes the continue
         * listener do nothing.
         */
        public WeakReference<PhoneActions> presenterRef;
        public FragmentCountryPhoneBinding binding;

        public static CountryPhoneFragment newInstance(ParcelableRecord registration) {
            CountryPhoneFragment fragment = new CountryPhoneFragment();
            Bundle args = new Bundle();
            args.putParcelable(ParcelableRecord.TAG, registration);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            RegistrationNavigator flow = ((RegistrationActivity) activity).getFlow();
            presenterRef = new WeakReference<PhoneActions>(flow);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            binding = FragmentCountryPhoneBinding.inflate(inflater, container, false);
            View view = binding.getRoot();
            // Scrolling keeps long error text readable inside the view's height.
            binding.errorText.setMovementMethod(new ScrollingMovementMethod());
            binding.phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {

                @Override
                public synchronized void afterTextChanged(final Editable text) {
                    try {
                        // Exceptions from the formatting superclass are swallowed, and every edit
                        // clears the field's error.
                        super.afterTextChanged(text);
                    } catch (Throwable t) {

                    }

                    binding.phoneInput.setError(null);
                }

                @Override
                public void onTextChanged(final CharSequence text, final int start,
                                          final int before, final int count) {
                    try {
                        super.onTextChanged(text, start, before, count);

                        // Parsing with no region reads only numbers with a leading '+'; anything
                        // else throws, the exception is swallowed, and the button keeps its last
                        // state. Example: +44 20 7946 0000 is a possible number and enables the
                        // button, while 12345 without a plus leaves the button as it was.
                        PhoneNumber parsed = PhoneNumberUtil.getInstance().parse(text.toString().trim(), null);
                        if (PhoneNumberUtil.getInstance().isPossibleNumber(parsed)) {
                            binding.confirmButton.setBackgroundResource(R.drawable.rectangle_arrow_red_blue);
                            binding.confirmButton.setEnabled(true);
                            binding.confirmButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.dn_primary_text));
                        } else {
                            binding.confirmButton.setBackgroundResource(R.drawable.rectangle_arrow_gray);
                            binding.confirmButton.setEnabled(false);
                            binding.confirmButton.setTextColor(getResources().getColor(R.color.dn_rating_0));
                        }
                    } catch (Throwable t) {

                    }
                }

            });
            // GO and DONE run the confirm button's handler, the same as on PhoneEntryFragment's
            // code field.
            binding.phoneInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_GO ||
                            actionId == EditorInfo.IME_ACTION_DONE) {
                        binding.confirmButton.performClick();
                        return true;
                    }
                    return false;
                }
            });
            // One listener serves confirm and enterCodeButton and tells them apart by id.
            View.OnClickListener listener = createContinueListener();
            binding.confirmButton.setOnClickListener(listener);
            Spinner spinner = binding.countrySpinner;
            // Views missing from a layout variant come back null from the binding, so each
            // optional view is checked first.
            if (spinner != null) {
                setupCountrySpinner(spinner);
            }
            if (binding.numberFormatLabel != null) {
                String number = PhoneNumberFormatter.getInstance().getOwnNumberFormatted();
                // When the own number is known, the label and the formatted value are shown;
                // otherwise both turn INVISIBLE and keep their space.
                if (number != null && !number.isEmpty()) {
                    binding.numberFormatLabel.setText(getString(R.string.number_format ) + ": ");
                    binding.numberFormatText.setText(number);
                } else {
                    binding.numberFormatLabel.setVisibility(View.INVISIBLE);
                    binding.numberFormatText.setVisibility(View.INVISIBLE);
                }
            }
            View phone = binding.enterCodeButton;
            if (phone != null) {
                phone.setOnClickListener(listener);
            }

            return view;
        }

        @Override
        public void onDestroyView() {
            binding = null;
            super.onDestroyView();
        }


        /**
         * Regions are sorted by code in a TreeSet, so index i means the same region in ids, items
         * and phones. Each label is the English country name with its calling code, and a region
         * whose code lookup fails or gives 0 keeps a null item. The initial selection comes from
         * the own number's region.
         */
        protected void setupCountrySpinner(Spinner spinner) {
            Set<String> phoneCodes = PhoneNumberUtil.getInstance().getSupportedRegions();
            TreeSet<String> sortedPhoneCodes = new TreeSet<>(phoneCodes);
            String[] keys = sortedPhoneCodes.toArray(new String[sortedPhoneCodes.size()]);

            String[] ids = new String[keys.length];
            String[] items = new String[keys.length];
            Integer[] phones = new Integer[keys.length];

            for (int i = 0; i < keys.length; i++) {
                // A locale built from English and the region gives English display names whatever
                // the device language.
                Locale locale = new Locale("en", keys[i]);
                ids[i] = keys[i];
                int code = 0;
                try {
                    code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(keys[i]);
                } catch (IllegalStateException e) {
                }
                if (code > 0) {
                    // Example: region DE with code 49 gives Germany (+49).
                    items[i] = String.format(Locale.ENGLISH, "%s (+%d)",
                            locale.getDisplayCountry(),
                            code);
                    phones[i] = PhoneNumberUtil.getInstance().getCountryCodeForRegion(keys[i]);
                }

            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinner_item,
                    items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            // With no own number the selection is left untouched. A region missing from ids
            // selects the last entry, and a lookup failure is only logged.
            int defaultPosition = -1;
            PhoneNumber ownNumber = PhoneNumberFormatter.getInstance().getParsedOwnNumber();
            if (ownNumber != null) {
                String currentCountry;
                try {
                    currentCountry = PhoneNumberUtil.getInstance().getRegionCodeForNumber(ownNumber);
                    defaultPosition = Arrays.asList(ids).indexOf(currentCountry);
                    if (defaultPosition < 0) {
                        defaultPosition = keys.length - 1;
                    }
                    spinner.setSelection(defaultPosition, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    int code = 0;
                    try {
                        code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(ids[position]);
                    } catch (IllegalStateException e) {

                    }
                    String phonePrefix = ids[position].equals("XX") ? "+" : (code != 0 ? "+" + code : "+");
                    String normalizedPhone = PhoneNumberFormatter.getInstance().normalize(binding.phoneInput.getText().toString());
                    PhoneNumber parsed = PhoneNumberFormatter.getInstance().parseLongNumber(normalizedPhone);
                    if (parsed == null) {
                        binding.phoneInput.setText(phonePrefix);
                        binding.phoneInput.setSelection(binding.phoneInput.getText().length());
                    } else if (code > 0) {
                        String formatted = String.format("%d%d", code, parsed.getNationalNumber());
                        formatted = PhoneNumberFormatter.getInstance().formatForDisplay(formatted);
                        binding.phoneInput.setText(formatted);
                        binding.phoneInput.setSelection(binding.phoneInput.getText().length());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        /**
         * Replaces the hint with the HTML wrong-number text; a missing view or binding is only
         * logged.
         */
        private void showWrongNumber() {
            try {
                binding.hintText.setVisibility(View.GONE);
                binding.errorText.setVisibility(View.VISIBLE);
                binding.errorText.setText(
                        Html.fromHtml(getString(R.string.reg_new_wrong_number)));
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }

        @Override
        public void onViewCreated(View v, Bundle savedInstanceState) {
            super.onViewCreated(v, savedInstanceState);

            ParcelableRecord registration = getArguments().getParcelable(ParcelableRecord.TAG);
            String accountNumber = PhoneUtils.getPhoneNumber(getContext());
            String todo = TextUtils.isEmpty(accountNumber) ? registration.name : accountNumber;
            String normalized = PhoneNumberFormatter.getInstance().normalize(todo);
            if (TextUtils.isEmpty(normalized)) {
                PhoneNumber number = PhoneNumberFormatter.getInstance().getParsedOwnNumber();
                if (number == null) return;
                binding.phoneInput.setText(String.format(Locale.ENGLISH, "+%d", number.getCountryCode()));
                binding.phoneInput.setSelection(binding.phoneInput.getText().length());
            } else {
                binding.phoneInput.setText(PhoneNumberFormatter.getInstance().formatForDisplay(normalized));
                binding.phoneInput.setSelection(binding.phoneInput.getText().length());
            }
        }

        /**
         * The normalised text gets a + so that parse with no region reads its first digits as the
         * country code. Only a number that passes isValidNumber goes on, which is stricter than
         * the possible-number check that enables the button; a parse failure leaves phone null and
         * shows the wrong-number text.
         */
        protected View.OnClickListener createContinueListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final PhoneActions flow = presenterRef.get();
                    if (flow == null) return;
                    String phoneWithMask = PhoneNumberFormatter.getInstance().normalize(binding.phoneInput.getText().toString());
                    phoneWithMask = "+" + phoneWithMask;
                    PhoneNumberUtil pU = PhoneNumberUtil.getInstance();
                    PhoneNumber phone = null;
                    try {
                        phone = pU.parse(phoneWithMask, null);
                    } catch (NumberParseException npe) {

                    }
                    if (phone != null && pU.isValidNumber(phone)) {
                        KeyboardUtils.hide(binding.phoneInput);
                        // Digits only, no plus: country code 1 with national number 6502530000
                        // gives 16502530000, the form both branches pass to the navigator.
                        final String parsedPhone = "" + phone.getCountryCode() + phone.getNationalNumber();

                        int id = v.getId();

                        if (id == R.id.confirmButton) {
                            String formattedPhone = PhoneNumberFormatter.getInstance().formatForDisplay(parsedPhone);
                            MessageDialog.showChoice(getActivity(),
                                    getString(R.string.reg_confirm_number_title),
                                    getString(R.string.reg_confirm_number_body, formattedPhone),
                                    getContext().getString(R.string.ok),
                                    new MaterialDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(MaterialDialog dialog) {
                                            // The button stays disabled while the request runs and
                                            // is re-enabled on completion or error; with doSend
                                            // false the navigator returns an empty Observable, so
                                            // completion follows at once.
                                            v.setEnabled(false);
                                            addSubscription(flow
                                                    .sendConfirmation(parsedPhone, false, PhoneEntryFragment.authCode)
                                                    .subscribe(new Observer<BaseV2Model<Object>>() {
                                                        @Override
                                                        public void onCompleted() {
                                                            v.setEnabled(true);
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            v.setEnabled(true);
                                                            // The alert is only built while an activity with a
                                                            // theme is still there, and the error's message is
                                                            // shown as it is.
                                                            if (getActivity() != null && getActivity().getTheme() != null) {
                                                                final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                                                alert.setTitle(getString(R.string.chat_send_error))
                                                                        .setMessage(e.getMessage())
                                                                        .setPositiveButton(android.R.string.ok, null)
                                                                        .create()
                                                                        .show();
                                                            }
                                                        }

                                                        @Override
                                                        public void onNext(BaseV2Model<Object> objectBaseV2Model) {

                                                        }
                                                    }));
                                        }
                                    }
                            ).show();
                        } else if (id == R.id.enterCodeButton) {
                            // Goes to code entry without the confirmation dialog.
                            flow.enterCode(parsedPhone);
                        }
                    } else {
                        showWrongNumber();
                    }

                }
            };
        }
    }

    /**
     * Step 2: either a flash call or a typed code proves the number, and both end in a silent
     * autoLogin. A code can also arrive by local broadcast and is then typed into the field one
     * character at a time. Flash-call problems fall back to an SMS through postProfiles, which
     * records the SMS time that PhoneEntryFragment uses to turn SMS and flash call off for 24
     * hours.
     */
    public static class CodeEntryFragment extends BaseSubscriptionFragment {

        public FragmentCodeEntryBinding binding;
        /**
         * Set in onAttach; a cleared reference makes clicks and submissions do nothing.
         */
        public WeakReference<RegistrationCallbacks> presenterRef;
        /**
         * Incremented before each submission; the error text shows 3 minus this count as the
         * attempts left, while that number is positive.
         */
        protected int attemptCount = 0;
        /**
         * The number under verification, taken from the registration record's name in
         * onCreateView.
         */
        protected String phone = "";
        /**
         * Back needs two taps: the first shows the exit hint, and the second changes the number
         * and resets this to 0.
         */
        protected int backCount = 0;

        /**
         * Registered between onStart and onStop, so a code broadcast only reaches a started
         * fragment.
         */
        protected BroadcastReceiver smsCodeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("torvevex.code.confirm")) {
                    final String text = intent.getStringExtra("code");

                    // Cleared first so the typed characters are not appended to earlier input.
                    binding.codeInput.setText("");

                    final int len = text.length();

                    // type the received code in one character at a time
                    addSubscription(Observable
                            .timer(100, 300, TimeUnit.MILLISECONDS)
                            .take(len)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long offset) {
                                    // Each tick appends the character at its offset. Example: code
                                    // 4821 types 4, 8, 2 and 1 at 100, 400, 700 and 1000 ms, and
                                    // take(len) stops the timer after the last one; each setText
                                    // also updates the next button.
                                    String codeSubstring = binding.codeInput.getText().toString() + text.charAt(offset.intValue());
                                    binding.codeInput.setText(codeSubstring);
                                }
                            }));
                }
            }
        };

        public static CodeEntryFragment newInstance(ParcelableRecord registration, int prevStep) {
            CodeEntryFragment fragment = new CodeEntryFragment();
            Bundle args = new Bundle();
            args.putParcelable(ParcelableRecord.TAG, registration);
            args.putInt("prevStep", prevStep);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The code fields and the call-wait layout exclude each other: one is shown and the other
         * removed.
         */
        private void setCodeFieldsVisible(boolean visible) {
            binding.codeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            binding.callWaitLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        }

        /**
         * Runs after an SMS request completes: the fields come back and a 30-second wait starts.
         */
        private void showResendOptions() {
            setCodeFieldsVisible(true);
            scheduleSmsLongWait();
        }
        private void showExitHint() {
            Toast.makeText(getActivity(), getString(R.string.exit_label), Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onStart() {
            super.onStart();
            // Local broadcast only, with the same action the receiver checks.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(smsCodeReceiver, new IntentFilter("torvevex.code.confirm"));
        }

        @Override
        public void onStop() {
            super.onStop();
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(smsCodeReceiver);
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            RegistrationNavigator flow = ((RegistrationActivity) activity).getFlow();
            presenterRef = new WeakReference<RegistrationCallbacks>(flow);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            binding = FragmentCodeEntryBinding.inflate(inflater, container, false);
            View view = binding.getRoot();

            // Formatting exceptions are swallowed, and each edit re-evaluates the next button.
            binding.codeInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {

                @Override
                public synchronized void afterTextChanged(final Editable text) {
                    try {
                        super.afterTextChanged(text);
                    } catch (Throwable t) {

                    }
                    updateNextButtonVisibility();
                }

                @Override
                public void onTextChanged(final CharSequence text, final int start,
                                          final int before, final int count) {
                    try {
                        super.onTextChanged(text, start, before, count);

                    } catch (Throwable t) {

                    }
                }

            });

            View.OnClickListener listener = createCodeClickListener();
            // Each optional button is null-checked because its binding field may be missing in
            // some layouts; all four share one listener.
            if (binding.changeNumberButton != null) {
                binding.changeNumberButton.setOnClickListener(listener);
            }
            if (binding.backText != null) {
                binding.backText.setOnClickListener(listener);
            }
            if (binding.nextButton != null) {
                binding.nextButton.setOnClickListener(listener);
            }
            if (binding.anotherMethodButton != null) {
                binding.anotherMethodButton.setOnClickListener(listener);
            }

            ParcelableRecord registration = getArguments().getParcelable(ParcelableRecord.TAG);
            int prevStep = getArguments().getInt("prevStep");
            phone = registration.name;
            // prevStep 1 starts the flash call with the call-wait layout; any other value shows
            // the code fields straight away.
            if(prevStep == 1) {
                startFlashCallVerification();
            } else {
                setCodeFieldsVisible(true);
            }
            return view;
        }

        /**
         * Goes back to step 0 and shows the generic error toast when displayMsg is true; a missing
         * navigator or activity is only logged.
         */
        private void restartPhoneStep(boolean displayMsg) {
            try {
                presenterRef.get().returnToStart();
                if (displayMsg) {
                    Toast.makeText(getActivity(), getString(R.string.reg_new_error), Toast.LENGTH_SHORT).show();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        /**
         * Counts the attempt and hides the previous error, then sends the shared auth code, the
         * attempt count and the current text. An item hides the keyboard, an error reports to the
         * navigator and shows the wrong-code text, and completion starts the silent login. The
         * result is false on every path.
         */
        private boolean submitCode() {
            if (presenterRef.get() == null) return false;
            attemptCount++;
            resetCodeField();
            RegistrationCallbacks flow = presenterRef.get();
            if (flow != null) {
                addSubscription(flow
                        .verifyCode(PhoneEntryFragment.authCode, attemptCount, binding.codeInput.getText().toString())
                        .doOnNext(this::onCodeSuccess)
                        .doOnError(t -> onCodeError(flow, t))
                        .doOnCompleted(this::requestAutoLoginAfterCode)
                        .subscribe(EmptyAction.create())
                );
            }
            return false;
        }

        /**
         * Silent login, so a failure brings the five-second countdown; a detached fragment is
         * ignored.
         */
        private void requestAutoLoginAfterCode() {
            try {
                ((RegistrationActivity) getActivity()).autoLogin(true);
            } catch (Throwable t) {

            }
        }

        private void updateNextButtonVisibility() {
            if (binding.nextButton != null) {
                // Hidden while the field is empty, so an empty code cannot be submitted from the
                // button.
                binding.nextButton.setVisibility(binding.codeInput.getText().length() == 0
                        ? View.GONE
                        : View.VISIBLE);
            }
        }

        /**
         * Hides the error block and makes sure the input is shown before a new attempt.
         */
        protected void resetCodeField() {
            ViewUtils.hide(binding.errorLayout);
            ViewUtils.show(binding.codeInput);
        }

        /**
         * The error block always appears, but its texts change only while attempts remain.
         * Example: after the first failure the summary says 2 are left; on the third failure 3 - 3
         * is 0, and the texts stay as they were set before.
         */
        protected void showWrongCodeError() {
            ViewUtils.show(binding.errorLayout);
            if (3 - attemptCount > 0) {
                binding.errorTitle.setText(getString(R.string.reg2_error_code_title));
                binding.errorSummary.setText(
                        Html.fromHtml(getString(R.string.reg2_error_code_summary, String.valueOf(3 - attemptCount))));
            }
        }

        @Override
        public void onDestroyView() {
            binding = null;
            super.onDestroyView();
        }

        private View.OnClickListener createCodeClickListener() {
            // changeNumber and anotherMethod both return to step 0 without a toast, and back acts
            // only on its second tap.
            return new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (presenterRef.get() == null) return;
                    KeyboardUtils.hide(binding.codeInput);

                    final RegistrationCallbacks flow = presenterRef.get();

                    int id = v.getId();

                    if (id == R.id.changeNumberButton) {
                        restartPhoneStep(false);
                    } else if (id == R.id.nextButton) {
                        // proceed verify number
                        submitCode();

                    } else if (id == R.id.backText) {
                        if (backCount > 0) {
                            backCount = 0;
                            // go back
                            flow.onChangeNumber();
                        } else {
                            backCount++;
                            // display hint
                            showExitHint();
                        }

                    } else if (id == R.id.anotherMethodButton) {
                        restartPhoneStep(false);
                    }
                }
            };
        }

        /**
         * Emits once after 30 seconds on the main thread; each SMS completion schedules its own
         * timer.
         */
        private void scheduleSmsLongWait() {
            addSubscription(rx.Observable
                    .timer(30, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSmsLongWait));
        }

        /**
         * The popup carries the SMS_LONG_WAIT text and offers no retry; a missing activity is only
         * logged.
         */
        private void onSmsLongWait(Long delay) {
            try {
                ((RegistrationActivity) getActivity()).showErrorPopup("SMS_LONG_WAIT", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * An empty phone returns before the layout is touched. Otherwise the call-wait layout
         * replaces the code fields, and the flash-call request gets the number, with a + added
         * when missing, and the auth code as JSON payload. It starts only when the saved
         * flash-call flag is set and precheckAuth emits an item. No flag, an initiation or
         * verification failure, a precheck error with a message, or any exception falls back to
         * SMS; a precheck error without a message restarts the phone step with a toast.
         */
        private void startFlashCallVerification() {
            if(TextUtils.isEmpty(phone)) {
                return;
            }
            setCodeFieldsVisible(false);
            try {
                final Verification verification = SinchVerification.createFlashCallVerification(
                        SinchVerification.config()
                                .applicationKey("YOUR_SINCH_APPLICATION_KEY")
                                .context(getContext().getApplicationContext()).build()
                        ,
                        phone.startsWith("+") ? phone : "+" + phone
                        ,
                        buildVerificationPayload(), new VerificationListener() {
                            @Override
                            public void onInitiated(InitiationResult initiationResult) {
                            }

                            @Override
                            public void onInitiationFailed(Exception e) {
                                // Verification failed, fall back to SMS
                                RegistrationEvents.trackFlashCallNotInitiated();
                                requestSmsFallback();
                            }

                            @Override
                            public void onVerificationFallback() {
                            }

                            @Override
                            public void onVerified() {
                                requestAutoLoginAfterCode();
                            }

                            @Override
                            public void onVerificationFailed(Exception e) {
                                RegistrationEvents.trackFlashCallFailed();
                                requestSmsFallback();
                            }
                        });

                if (App.getPrefs().isFlashcallAuth()) {
                    addSubscription(ApiClient.getInstance()
                            .precheckAuth(phone)
                            .subscribe(new Observer<BaseV2Model<Object>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (TextUtils.isEmpty(e.getMessage())) {
                                        restartPhoneStep(true);
                                    } else {
                                        requestSmsFallback();
                                    }
                                }

                                @Override
                                public void onNext(BaseV2Model<Object> resultDTO) {
                                    // flashCallStarted is set after initiate and blocks Back on
                                    // type 2 until the SMS fallback clears it.
                                    verification.initiate();
                                    SettingsNavigator.flashCallStarted = true;
                                }
                            }));
                } else {
                    requestSmsFallback();
                }
            } catch (Throwable t) {
                requestSmsFallback();
            }
        }

        /**
         * Clears the flash-call flag so Back works again, and saves the request time both in
         * SettingsNavigator and in prefs. Completion shows the code fields with the 30-second
         * timer; an error shows the fields and reports with attempt count 0.
         */
        private void requestSmsFallback() {
            SettingsNavigator.flashCallStarted = false;
            SettingsNavigator.smsRequestTime = System.currentTimeMillis();
            App.getPrefs().setSmsTime(SettingsNavigator.smsRequestTime);
            addSubscription(ApiClient.getInstance()
                    .postProfiles(phone, PhoneEntryFragment.authCode)
                    .doOnCompleted(this::showResendOptions)
                    .doOnError(this::onVerificationError)
                    .subscribe(EmptyAction.create()));
        }

        /**
         * Passes false as the new-user flag and 0 as the attempt count.
         */
        private void onVerificationError(Throwable t) {
            setCodeFieldsVisible(true);
            if(presenterRef.get() != null) {
                presenterRef.get().showError(t, false, 0);
            }
        }

        /**
         * Reports with the current attempt count, then shows the fields and the wrong-code text.
         */
        private void onCodeError(RegistrationCallbacks flow, Throwable error) {
            flow.showError(error, false, attemptCount);
            setCodeFieldsVisible(true);
            showWrongCodeError();
        }

        private void onCodeSuccess(BaseV2Model<Object> confirm) {
            KeyboardUtils.hide(binding.codeInput);
        }

        /**
         * Builds {"code": ...} from the prefs copy of the auth code, not from the static field; a
         * JSONException is logged and the object goes out as built so far.
         */
        private String buildVerificationPayload() {
            JSONObject keyContainer = new JSONObject();
            try {
                keyContainer.put("code", App.getPrefs().getAuthCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return keyContainer.toString();
        }
    }

    /**
     * Step 3: newCodeButton asks the navigator for a delay and shows it in a toast unless it is
     * -1, and the enter-code id hands control to onEnterCode.
     */
    public static class CodeRetryFragment extends BaseSubscriptionFragment {

        public FragmentCodeRetryBinding binding;

        public WeakReference<CodeRetryCallbacks> presenterRef;

        public static CodeRetryFragment newInstance(ParcelableRecord registration) {
            CodeRetryFragment fragment = new CodeRetryFragment();
            Bundle args = new Bundle();
            args.putParcelable(ParcelableRecord.TAG, registration);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            RegistrationNavigator flow = ((RegistrationActivity) activity).getFlow();
            presenterRef = new WeakReference<CodeRetryCallbacks>(flow);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            binding = FragmentCodeRetryBinding.inflate(inflater, container, false);
            View view = binding.getRoot();
            View.OnClickListener listener = createRetryListener();
            if (binding.newCodeButton != null) {
                binding.newCodeButton.setOnClickListener(listener);
            }
            if (binding.enterCodeButton != null) {
                binding.enterCodeButton.setOnClickListener(listener);
            }
            return view;
        }

        @Override
        public void onDestroyView() {
            binding = null;
            super.onDestroyView();
        }

        private View.OnClickListener createRetryListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Nothing happens once the navigator is gone.
                    if (presenterRef.get() == null) return;
                    final CodeRetryCallbacks flow = presenterRef.get();

                    int id = v.getId();

                    if (id == R.id.newCodeButton) {
                        int delay = flow.getRetryDelay(PhoneEntryFragment.authCode);
                        if (delay != -1) {
                            Toast.makeText(getActivity(),
                                    getContext().getString(R.string.reg_new_code_delay, String.valueOf(delay)),
                                    Toast.LENGTH_SHORT).show();
                        }

                    } else if (id == R.id.enterCodeButton2) {
                        flow.onEnterCode();
                    }

                }
            };
        }
    }

    /**
     * Step 4: counts down from 10 and then changes the number automatically, unless the user
     * already tapped change number.
     */
    public static class CallWaitFragment extends BaseSubscriptionFragment {

        public FragmentCallWaitBinding binding;

        public WeakReference<RegistrationCallbacks> presenterRef;

        /**
         * Set by a change-number tap so that the end of the countdown does not change the number a
         * second time; cleared when the countdown completes.
         */
        private boolean cancelledByUser = false;

        public static CallWaitFragment newInstance(ParcelableRecord registration) {
            CallWaitFragment fragment = new CallWaitFragment();
            Bundle args = new Bundle();
            args.putParcelable(ParcelableRecord.TAG, registration);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            RegistrationNavigator flow = ((RegistrationActivity) activity).getFlow();
            presenterRef = new WeakReference<RegistrationCallbacks>(flow);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            binding = FragmentCallWaitBinding.inflate(inflater, container, false);
            View view = binding.getRoot();
            View.OnClickListener listener = createChangeNumberListener();
            binding.changeNumberButton.setOnClickListener(listener);
            // count down from 10; when done, go back unless the user already did
            addSubscription(
                    rx.Observable.timer(1, 1, TimeUnit.SECONDS)
                            .take(11)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnCompleted(new Action0() {
                                // doOnCompleted runs only when the countdown completes, not on
                                // unsubscribe. It sits after observeOn, so it runs on the main
                                // thread. cancelledByUser suppresses the automatic change
                                // after the user already changed the number, and the flag is reset
                                // every time.
                                @Override
                                public void call() {
                                    if (presenterRef.get() == null) {
                                        cancelledByUser = false;
                                        return;
                                    }
                                    final RegistrationCallbacks flow = presenterRef.get();
                                    if (flow != null && !cancelledByUser) {
                                        flow.onChangeNumber();
                                    }
                                    cancelledByUser = false;
                                }
                            })
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    // Ticks 0 to 10 arrive one second apart, starting after one
                                    // second, and are shown as 10 down to 0; completion follows
                                    // the eleventh tick.
                                    binding.countdownText.setText(String.valueOf(10 - aLong));
                                }
                            }));
            return view;
        }

        private View.OnClickListener createChangeNumberListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (presenterRef.get() == null) return;
                    final RegistrationCallbacks flow = presenterRef.get();

                    int id = v.getId();
                    // The tap changes the number first, then sets the flag that the end of the
                    // countdown checks.
                    if (id == R.id.changeNumberButton2) {
                        flow.onChangeNumber();
                        cancelledByUser = true;
                    }

                }
            };
        }

        @Override
        public void onDestroyView() {
            binding = null;
            super.onDestroyView();
        }


    }


    /**
     * Asks the install referrer service for the referrer string and fills utmParams from it.
     * Example: utm_source=ads&utm_medium=cpc maps utm_source to ads and utm_medium to cpc. Values
     * are kept undecoded, a pair without = throws on index 1 and is skipped, and a=b=c stores b.
     * The connection ends after OK or any other response, and a dropped service is reconnected
     * with the same listener.
     */
    private void fetchReferrerParams() {
        referrerClient = InstallReferrerClient
                .newBuilder(getActivity())
                .build();

        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            String referrerUrl = referrerClient.getInstallReferrer().getInstallReferrer();

                            for (String s : referrerUrl.split("&")) {
                                try {
                                    String key = s.split("=")[0];
                                    String val = s.split("=")[1];
                                    utmParams.put(key, val);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(referrerClient != null) {
                            referrerClient.endConnection();
                        }
                        break;
                    default:
                        referrerClient.endConnection();
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                referrerClient.startConnection(this);
            }
        });
    }

    /**
     * Null until createFlow runs in onCreate.
     */
    public RegistrationNavigator getFlow() {
        return flow;
    }

    /**
     * Each activity instance starts with a fresh empty record; attachView gives the navigator this
     * activity for showStep.
     */
    protected void createFlow() {
        flow = new RegistrationNavigator(new ParcelableRecord());
        flow.attachView(this);
    }

    /**
     * Must run before anything reads binding, which onCreate ensures by calling it right after
     * super.
     */
    protected void setupLayout() {
        binding = ActivityRegistrationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    /**
     * Rounds 0 to 4 map to 5 down to 1.
     */
    private static Integer remainingSeconds(Integer round) {
        return 5 - round;
    }

    /**
     * zipWith pairs each value with an interval tick only for pacing, and the tick is dropped.
     * Example: 5, 4, 3, 2 and 1 arrive at 0, 1, 2, 3 and 4 seconds.
     */
    private static Integer selectTick(Integer elapsedSeconds, Long tick) {
        return elapsedSeconds;
    }

    /**
     * Skipped when binding is null.
     */
    private void updateCountdown(Integer secondsRemaining) {
        if (binding != null) {
            binding.loadingView.setCountdownValue(String.valueOf(secondsRemaining));
        }
    }

    private static void onCountdownComplete() {
    }

    private static void onCountdownError(Throwable throwable) {
    }

    /**
     * The retry is not silent, so a second failure shows an error instead of another countdown.
     */
    private void onAutoLoginTimeout(Long tick) {
        autoLogin(false);
    }

    /**
     * Needs the saved auth code; without one it returns before showing anything. The check fails
     * on a network error, missing data, a false status or agreement flag, an empty token or phone,
     * or a profile id of 0 or less. On success the profile and defaults are saved,
     * REGISTRATION_IN_PROGRESS is cleared, the navigator gets the phone and the tutorial opens;
     * the progress view is not hidden, since the activity finishes.
     */
    public void autoLogin(final boolean silent) {
        String authCode = App.getPrefs().getAuthCode();
        if (TextUtils.isEmpty(authCode)) {
            return;
        }
        setProgressVisible(true);
        addSubscription(ApiClient.getInstance().getAuthCheck(authCode)
                .subscribe(new Observer<BaseV2Model<V6AuthCheckModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onRegistrationResult(silent, e.toString());
                    }

                    @Override
                    public void onNext(BaseV2Model<V6AuthCheckModel> model) {
                        V6AuthCheckModel checkResult = model.getData();
                        // Any of these three conditions gives the generic error, which is routed
                        // by silent just like a network failure.
                        if (checkResult == null || !checkResult.isStatus() || !checkResult.isUserAgreement()) {
                            onRegistrationResult(silent, getString(R.string.reg_new_error));
                        } else {
                            String token = checkResult.getAccessToken();
                            long deviceId = checkResult.getDeviceId();
                            long profileId = checkResult.getProfileId();
                            String phone = checkResult.getPhoneNumber();
                            boolean isNewUser = checkResult.isNewUser();
                            // All three must hold; a token without a phone, for example, is
                            // treated as a failure.
                            boolean validResult = !TextUtils.isEmpty(token) && !TextUtils.isEmpty(phone) && profileId > 0;
                            if (validResult) {
                                // The profile is saved before the flags and before handleToken, so
                                // every step after this point finds it in place.
                                PreferenceApplier.saveProfile(profileId, token, deviceId, phone);
                                PreferenceApplier.resetDefaults();
                                App.getPrefs().putLong(AppPrefs.PrefKey.INSTALL_TIME, System.currentTimeMillis());
                                App.getPrefs().putBoolean(AppPrefs.PrefKey.REGISTRATION_IN_PROGRESS, false);
                                App.getPrefs().putBoolean(AppPrefs.PrefKey.IS_NEW_USER, isNewUser);
                                flow.handleToken(phone);
                                navigateToTutorial();
                            } else {
                                onRegistrationResult(silent, getString(R.string.reg_new_error));
                            }
                        }
                    }
                })
        );
    }

    /**
     * Silent: the progress view stays and a five-second countdown leads to one visible retry. Not
     * silent: the progress view hides and the error is handled. Example: a messenger return calls
     * autoLogin(true); if that fails, autoLogin(false) runs five seconds later, and a second
     * failure shows the popup.
     */
    private void onRegistrationResult(boolean silentAuth, String error) {
        if(!silentAuth) {
            setProgressVisible(false);
            handleRegistrationError(error);
        } else {
            // Verification countdown
            startVerificationCountdown();

        }
    }

    /**
     * Tracks AUTH_SUCCESS only once, guarded by the saved flag, then replaces this activity with
     * the tutorial; failures are swallowed.
     */
    private void navigateToTutorial() {
        try {
            if (!App.getPrefs().isRegAuthSuccess()) {
                App.getPrefs().putBoolean(AppPrefs.PrefKey.REG_AUTH_SUCCESS, true);
                RegistrationEvents.trackRegistrationStep(RegistrationEvents.RegistrationAction.AUTH_SUCCESS);
            }
            startActivity(new Intent(this, TutorialActivity.class));
            finish();
        } catch (Throwable t) {

        }
    }

    /**
     * Two parallel streams: one shows 5 down to 1 on the loading view, one second apart, and a
     * separate 5000 ms timer runs the visible retry. The countdown is computed off the main thread
     * and drawn on it.
     */
    public void startVerificationCountdown() {
        binding.loadingView.startCountdown();
        addSubscription(
                rx.Observable.range(0, 5)
                        .map(RegistrationActivity::remainingSeconds)
                        .zipWith(rx.Observable.interval(0, 1, TimeUnit.SECONDS), RegistrationActivity::selectTick)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateCountdown, RegistrationActivity::onCountdownError, RegistrationActivity::onCountdownComplete)
        );
        addSubscription(
                rx.Observable.timer(5000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onAutoLoginTimeout));
    }

    /**
     * A message containing 120508 resets the registration; anything else, or an exception such as
     * a null message, goes to showError.
     */
    public void handleRegistrationError(String error) {
        try {
            if (error.contains("120508")) {
                resetRegistrationState();
            } else {
                showError(error);
            }
        } catch (Exception e) {
            showError(error);
        }
    }

    /**
     * Hides the flow, shows the profile screen and wipes the saved preferences. The stub is
     * inflated only on the first call, guarded by profileInflated, because a ViewStub can inflate
     * once; later calls show the kept layout. commit writes the cleared editor synchronously.
     */
    private void resetRegistrationState() {
        binding.contentLayout.setVisibility(View.GONE);
        if (!profileInflated) {
            profileInflated = true;
            final View pl = binding.profileStub.inflate();
            regProfileLayout = pl.findViewById(R.id.regProfileLayoutParent);
            TextView tvBtnBack = pl.findViewById(R.id.tvBtnBack);
            tvBtnBack.setOnClickListener(this::onBackToEntry);
        } else {
            regProfileLayout.setVisibility(View.VISIBLE);
        }
        SharedPreferences.Editor editor = App.getPrefs().edit2();
        editor.clear();
        editor.commit();
    }

    /**
     * Undoes the view swap of resetRegistrationState and restarts at step 0.
     */
    private void onBackToEntry(View view) {
        regProfileLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        flow.returnToStart();
    }

    /**
     * Each show adds a new timer subscription; hiding stops the timer through the view.
     */
    public void setProgressVisible(boolean visible) {
        binding.loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            addSubscription(binding.loadingView.startTimer());
        } else {
            binding.loadingView.stopTimer();
        }
    }

    public void showInfoDialog(String title, String text) {
        InvalidGrantDialog.create(getActivity(), title, text).show();
    }

    /**
     * Null or empty messages become the generic error; the popup offers retry, and failures are
     * swallowed.
     */
    public void showError(String message) {
        try {
            String messageContent = message != null && !message.isEmpty() ? message : getResources().getString(R.string.reg_new_error);
            showErrorPopup(messageContent, true);

        } catch (Throwable t) {

        }
    }

    /**
     * Guards the one-time stub inflation in resetRegistrationState.
     */
    private boolean profileInflated = false;

    /**
     * The popup's callback receives a String and sends the flow back to step 0.
     */
    private void showErrorPopup(String message, boolean canRetry) {
        binding.errorView.addToast(message, canRetry, t -> {
            onFlowError(t);
        });
    }

    /**
     * The error text is not used; the flow restarts at step 0, and failures are only logged.
     */
    private void onFlowError(String error) {
        try {
            getFlow().returnToStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overlays on the phone step close first, the send-code sheet before the phone overlay, one
     * per press. After that, nothing happens while the navigator has a retry pending; otherwise
     * registration.type picks the target step. super.onBackPressed is never called, so the only
     * exit by Back is the double press on types 0 and 11.
     */
    @Override
    public void onBackPressed() {
        // close the overlays of the phone step first
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
            if (fragment instanceof PhoneEntryFragment) {
                if(((PhoneEntryFragment)fragment).binding.sendConfirmationCodeView.getVisibility() == View.VISIBLE) {
                    ((PhoneEntryFragment)fragment).binding.sendConfirmationCodeView.setVisibility(View.GONE);
                    return;
                }
                if(((PhoneEntryFragment)fragment).binding.enterPhoneNumberView.getVisibility() == View.VISIBLE) {
                    ((PhoneEntryFragment)fragment).binding.enterPhoneNumberView.setVisibility(View.GONE);
                    return;
                }
            }
        } catch (Throwable t) {

        }


        boolean hasPendingCallBacks = flow.retryPending();
        if (!hasPendingCallBacks)
            switch (flow.getRegistration().type) {
                case 1:
                    // Type 1 goes to step 0, type 3 to step 2, and types 4 and 10 to step 0.
                    flow.setStep(0);
                    break;
                case 2:
                    // going back is blocked while a flash call is in progress
                    if (!SettingsNavigator.flashCallStarted) {
                        flow.setStep(1);
                    }
                    break;
                case 3:
                    flow.setStep(2);
                    break;
                case 4:
                case 10:
                    flow.setStep(0);
                    break;
                case 0:
                case 11:
                    // An open manual login form goes back to the options and clears the code;
                    // otherwise the press counts toward the double-press exit.
                    final Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.fragment);
                    if (fragmentById instanceof PhoneEntryFragment) {
                        PhoneEntryFragment fragmentPhone = (PhoneEntryFragment) fragmentById;
                        if (fragmentPhone.binding.manualLoginLayout.getVisibility() == View.VISIBLE) {
                            fragmentPhone.setStep(2);
                            fragmentPhone.binding.codeInput.setText("");
                            fragmentPhone.binding.codeInput.setError(null);
                            return;
                        }
                    }
                    if (++backPressCount >= 2) {
                        finish();
                    } else {
                        Toast.makeText(this, getString(R.string.exit_label), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
    }


    /**
     * Called when the activity is created
     *
     * @param savedInstance the saved instance
     */
    @Override
    public void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Marked as in progress here and cleared only by a successful autoLogin.
        App.getPrefs().putBoolean(AppPrefs.PrefKey.REGISTRATION_IN_PROGRESS, true);

        // Layout comes before the navigator, so the R.id.fragment container exists for whatever
        // step the navigator places.
        setupLayout();
        createFlow();
        // First open is recorded once: FIRST_OPEN is cleared, FIRST_OPEN_MAIN is set and the event
        // is logged.
        if (App.getPrefs().isFirstOpen()) {
            App.getPrefs().putBoolean(AppPrefs.PrefKey.FIRST_OPEN, false);
            App.getPrefs().putBoolean(AppPrefs.PrefKey.FIRST_OPEN_MAIN, true);
            AnalyticsLogger2.logSelectContent(AppPrefs.PrefKey.FIRST_OPEN.name());
        }
        /* Start login right away when opened with the login action */
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getAction())) {
            // Opening with the login action starts a silent check, which does nothing without a
            // saved auth code.
            if (getIntent().getAction().equals("torvevex://login")) {
                autoLogin(true);
            }

        }
        // Runs after the flow is set up; the first auth-options fetch may go out before the
        // referrer values arrive.
        fetchReferrerParams();

    }

    /**
     * Restore the activity state
     *
     * @param savedInstance the saved instance
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstance) {
        // The navigator restores its own state after super has restored the view state.
        super.onRestoreInstanceState(savedInstance);
        flow.restoreState(savedInstance);
    }

    /**
     * Called when the activity resumes
     */
    @Override
    protected void onResume() {
        // The receiver stays registered from here until onStop.
        super.onResume();

        // Register receiver
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(connectivityReceiver,
                new IntentFilter("com.torvevex.android.receivers.ConnectivityReceiver.NEW_CONNECTION_ACTION"));
    }

    /**
     * Save the activity state
     *
     * @param outstate the state
     */
    @Override
    protected void onSaveInstanceState(final Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // Navigator state goes into the same bundle that onRestoreInstanceState reads back.
        flow.saveState(outstate);
    }

    /**
     * Called when the activity stops
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Unregister receiver
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(connectivityReceiver);

        // The navigator is torn down whenever the activity stops.
        flow.destroy();

    }
}
