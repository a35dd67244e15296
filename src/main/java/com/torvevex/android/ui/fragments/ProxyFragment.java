/*
 * Routes the app at launch: it shows a splash and picks the next activity from the stored profile
 * id, the launch count, whether a proxy was found and whether contact sync has finished.
 * `newInstance` fixes the mode. With the flag set, `reloadState` opens the next screen at once
 * using the online state. Otherwise it watches the connection and swaps in the offline view when
 * the connection is down. `reloadState` is triggered by the retry button, by a local connectivity
 * broadcast and by the `DomainResolver` listener; the last two are active only between `onResume`
 * and `onPause`. The logo animation timer runs from `onViewCreated` to `onDestroyView`.
 */
package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.IntroActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.RegistrationActivity;
import com.torvevex.android.ui.activities.TutorialActivity;
import com.torvevex.android.ui.views.LogoAnimViewWithText;

import java.util.concurrent.TimeUnit;

import analytics.NetworkUtils;
import analytics.EmptyAction;
import analytics.AppPrefs;
import analytics.AccountUtils;
import analytics.ViewUtils;

import app.core.ContactSync;
import app.core.DomainResolver;
import app.core.EventFormatter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ProxyFragment extends BaseSubscriptionFragment {

    public static final String TAG11 = ProxyFragment.class.getSimpleName();
    public View splashView;
    public View offlineView;
    public View retryView;
    private LogoAnimViewWithText logoAnimView;
    /**
     * Read from the arguments in `onCreate`; it picks which branch `reloadState` takes.
     */
    private boolean startActivityExtra;
    private ImageView logoImage;
    /**
     * Kept so each reload can unsubscribe the previous connection watch before starting a new one.
     */
    private Subscription connectionSubscription;

    /**
     * Registered and unregistered with the local broadcast manager in `onResume` and `onPause`.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadState();
        }
    };

    public static ProxyFragment newInstance(boolean startActivityExtra) {
        ProxyFragment fragment = new ProxyFragment();
        Bundle args = new Bundle();
        args.putBoolean("com.torvevex.android.ui.fragments.ProxyFragment.START_ACTIVITY_EXTRA", startActivityExtra);
        fragment.setArguments(args);
        return fragment;
    }

    private void onRetryClicked(View view) {
        reloadState();
    }

    /**
     * In watch mode a new connection subscription replaces the old one, so repeated retries never
     * stack watchers. An emission of false shows the offline view; a true emission leaves the
     * splash that `observeConnectionStatus` has just shown.
     */
    private void reloadState() {
        if (startActivityExtra) {
            openNextScreen(NetworkUtils.isOnline());
        } else {
            if (connectionSubscription != null) {
                connectionSubscription.unsubscribe();
            }
            connectionSubscription = observeConnectionStatus()
                    .doOnNext(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean active) {
                            if (!active) {
                                ViewUtils.show(offlineView);
                                ViewUtils.hide(splashView);
                            }
                        }
                    })
                    .subscribe(EmptyAction.create());
            addSubscription(connectionSubscription);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(connectivityReceiver);
        DomainResolver.getInstance().setListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(connectivityReceiver, new IntentFilter("com.torvevex.android.receivers.ConnectivityReceiver.NEW_CONNECTION_ACTION"));
        DomainResolver.getInstance().setListener(() -> reloadState());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addSubscription(logoAnimView.startTimer());
    }

    /**
     * The views switch to the splash when this method is called, not when the result is
     * subscribed. Combined with a one-second timer, the first value is delayed until both the
     * timer has fired and the connection has emitted. After that, each connection change passes
     * through, because the timer emits only once. Results arrive on the main thread because
     * subscribers touch views.
     */
    public Observable<Boolean> observeConnectionStatus() {
        ViewUtils.hide(offlineView);
        ViewUtils.show(splashView);
        return Observable.combineLatest(NetworkUtils.observeConnection(), Observable.timer(1000, TimeUnit.MILLISECONDS), new Func2<Boolean, Long, Boolean>() {
            @Override
            public Boolean call(Boolean active, Long aLong) {
                return active;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A profile id of 0 or less means no account. On an early launch (count below 2) that leads to
     * the intro screen whatever `proxyFind` is. Otherwise it leads to the offline view without a
     * proxy, or to registration with one. Example: id 0, launch count 3 and no proxy shows the
     * offline view. With an account, `MainActivity` opens if contact sync is complete, and
     * `TutorialActivity` opens if it is not.
     */
    public void openNextScreen(boolean proxyFind) {
        if (AppPrefs.getOwnProfileId() <= 0) {
            if (App.getInstance().getLaunchCount() < 2) {
                getActivity().startActivity(new Intent(getContext(), IntroActivity.class));
            } else if (!proxyFind) {
                ViewUtils.show(offlineView);
                ViewUtils.hide(splashView);
            } else {
                Intent starter = new Intent(getContext(), RegistrationActivity.class);
                // Any failure while reading the launching intent's data is swallowed, so
                // registration still starts, just without the login action.
                try {
                    Uri uri = getActivity().getIntent().getData();
                    if (uri != null) {
                        String prmsUri = uri.toString();
                        if (prmsUri.contains("/login") || prmsUri.equals("torvevex://login")) {
                            starter.setAction("torvevex://login");
                        }
                    }
                }catch (Throwable t){
                    // do nothing
                }
                getActivity().startActivity(starter);
            }
        } else {
            if (ContactSync.isSyncCompleted()) {
                Intent startIntent = new Intent(getContext(), MainActivity.class);
                // The launching intent's extras are translated into flags on the main-screen
                // intent; the notification keys are looked up through string resources.
                if (getActivity().getIntent().getExtras() != null) {
                    Bundle args = getActivity().getIntent().getExtras();
                    String customInfo = (String) getActivity().getIntent().getExtras().get(getString(R.string.notification_custom_info));
                    String customMyProfileInfo = (String) getActivity().getIntent().getExtras().get(getString(R.string.notification_custom_my_profile));
                    String customCallsInfo = (String) getActivity().getIntent().getExtras().get(getString(R.string.notification_custom_calls));
                    String customSmsInfo = (String) getActivity().getIntent().getExtras().get(getString(R.string.notification_custom_sms));
                    String customContactsInfo = (String) getActivity().getIntent().getExtras().get(getString(R.string.notification_custom_contacts));
                    String customPurchases = (String) getActivity().getIntent().getExtras().get(getString(R.string.notification_custom_additional));
                    String customPaywallInfo = (String) getActivity().getIntent().getExtras().get(getString(R.string.notification_custom_paywall));
                    String customMyProfilePaywallInfo = (String) getActivity().getIntent().getExtras().get(getString(R.string.notification_custom_my_profile_paywall));

                    if (!TextUtils.isEmpty(customInfo)) {
                        EventFormatter.sendSystemEvent(102,customInfo);
                        startIntent.putExtra("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION_EXTRA", customInfo);
                    }
                    // The extra carries the stored boolean, not a literal true. If only the custom
                    // string is set and the key is absent, `getBoolean` returns false, so the
                    // extra is false.
                    if (!TextUtils.isEmpty(customMyProfileInfo) || args.containsKey("com.torvevex.android.ui.fragments.MainFragment.OPEN_MY_PROFILE")) {
                        startIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_MY_PROFILE", args.getBoolean("com.torvevex.android.ui.fragments.MainFragment.OPEN_MY_PROFILE"));
                    }
                    if (!TextUtils.isEmpty(customCallsInfo)) {
                        startIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_CALLS", true);
                    }
                    if (!TextUtils.isEmpty(customSmsInfo)) {
                        startIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_SMS", true);
                    }
                    if (!TextUtils.isEmpty(customContactsInfo)) {
                        startIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_CONTACTS", true);
                    }
                    // Any non-null value under the purchases key counts, as does a non-empty
                    // custom string.
                    if (!TextUtils.isEmpty(customPurchases) || args.get("com.torvevex.android.ui.fragments.MainFragment.OPEN_PURCHASES") != null) {
                        startIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_PURCHASES", true);
                    }
                    if (!TextUtils.isEmpty(customPaywallInfo)) {
                        startIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_PAYWALL", true);
                    }
                    if (!TextUtils.isEmpty(customMyProfilePaywallInfo)) {
                        startIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_MY_PROFILE_PAYWALL", true);
                    }
                    if (args.containsKey("extra_spy_tab")) {
                        startIntent.putExtra("extra_spy_tab", args.getBoolean("extra_spy_tab"));
                    }
                    // The target number and source are forwarded only when the number is
                    // non-empty. A missing or empty source defaults to "PUSH".
                    if (args.containsKey("com.torvevex.android.ui.fragments.MainFragment.OPEN_PROFILE")) {
                        startIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_PROFILE", true);
                        String phone = args.getString("com.torvevex.android.ui.fragments.MainFragment.TARGET_NUMBER");
                        if (!TextUtils.isEmpty(phone)) {
                            startIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.TARGET_NUMBER", phone);
                            String source = args.getString("extra_source");
                            if(TextUtils.isEmpty(source)) {
                                source = "PUSH";
                            }
                            startIntent.putExtra("extra_source", source);
                        }
                    }
                    if (args.get("com.torvevex.android.managers.PreferencesFragment.OPEN_PREFS_EXTRA") != null) {
                        startIntent.putExtra("com.torvevex.android.managers.PreferencesFragment.OPEN_PREFS_EXTRA", true);
                    }
                    if (args.get("com.torvevex.android.ui.fragments.MainFragment.OPEN_BUY_NUMCY") != null) {
                        startIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_BUY_NUMCY", true);
                    }
                }

                getActivity().startActivity(startIntent);
            } else {
                getActivity().startActivity(new Intent(getContext(), TutorialActivity.class));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing flag means watch mode; this assumes the arguments bundle set by `newInstance`
        // is present.
        startActivityExtra = getArguments().getBoolean("com.torvevex.android.ui.fragments.ProxyFragment.START_ACTIVITY_EXTRA", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_proxy, container, false);
        splashView = view.findViewById(R.id.torvevexSplashView);
        offlineView = view.findViewById(R.id.torvevexOfflineView);
        retryView = view.findViewById(R.id.retryView);
        // The logo view is looked up from the root of the splash view's hierarchy rather than from
        // the splash itself.
        logoAnimView = (LogoAnimViewWithText) splashView.getRootView().findViewById(R.id.logoAnimViewWithText);
        logoImage = (ImageView) splashView.findViewById(R.id.imageLogo);

        retryView.setOnClickListener(this::onRetryClicked);

        // The light theme is applied only when the system is not in night mode and the app's night
        // setting is not 2. For example, a light system with the app set to 2 gets the dark theme.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
            && App.getInstance().getNightMode() != 2) {
            AccountUtils.applyLightTheme(requireActivity());
        } else {
            AccountUtils.applyDarkTheme(requireActivity());
        }

        return view;
    }

    /**
     * The logo timer is stopped before the superclass tears down the view.
     */
    @Override
    public void onDestroyView() {
        logoAnimView.stopTimer();
        super.onDestroyView();
    }
}
