/*
 * Keeps one process-wide manager that holds the application context and preferences, starts
 * background setup, chooses a payment presenter, upgrades stored settings between app versions and
 * works with the system default SMS app. init must run first, because getDefaultSmsState,
 * broadcastExtra and getPresenter all read the context it stores. The static SMS helpers first
 * turn getDefaultSmsState into a code of 1, 0 or -1. They then open a chooser, a role request or a
 * settings screen, and results come back through startActivityForResult. The push token runs from
 * startTokenSubscription through TokenSubscriber and TokenRetry back to sendToken.
 */
package app.core;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Telephony;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.torvevex.android.App;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.activities.MainActivity;

import java.util.Map;

import analytics.AccountUtils;
import analytics.AnalyticsLogger;
import analytics.AnalyticsLogger2;
import analytics.AnalyticsTracker;
import analytics.AvatarUtils;
import analytics.EmptyAction;
import analytics.NotificationHelper;
import analytics.SettingsNavigator;

import db.AppDatabase;

import app.api.ApiClient;
import app.presenter.DialogPresenter;
import app.presenter.PayWallPresenter;
import app.presenter.StorePresenter;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;
import com.afollestad.materialdialogs.MaterialDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DefaultSmsManager {
    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile DefaultSmsManager instance;

    /**
     * Set by init to the application context, so no activity is held here; it stays null until
     * init runs.
     */
    private Context context;
    private AppPrefs prefs;
    /**
     * Built on the first getPresenter call and kept for the rest of the process.
     */
    private volatile DialogPresenter presenter;

    protected DefaultSmsManager() {
    }

    public Context getContext() { return context; }

    /**
     * The first branch that matches decides. If the remote paywall flag is on, the type "WEB"
     * gives PayWallPresenter and any other type gives StorePresenter. Otherwise, unless both the
     * market flag and web payment are on, store billing support decides. When both are on, the
     * time since the stored market check decides. Example: a check made ten days ago is below the
     * threshold, so PayWallPresenter is chosen.
     */
    public DialogPresenter getPresenter() {
        if (presenter == null) {
            synchronized (DefaultSmsManager.class) {
                if (AccountUtils.usesRemotePayWall(context)) {
                    String paywallType = RemoteConfig.getInstance().getPayWallType();
                    if (paywallType.equals("WEB")) {
                        presenter = new PayWallPresenter();
                    } else {
                        presenter = new StorePresenter();
                    }
                } else if (!App.getPrefs().isRuMarket() || !RemoteConfig.getInstance().getWebPaymentShow()) {
                    // getInstance returns this same singleton, so this reads the same context
                    // field.
                    if (!AccountUtils.supportsStoreBilling(DefaultSmsManager.getInstance().getContext())) {
                        presenter = new PayWallPresenter();
                    } else {
                        presenter = new StorePresenter();
                    }
                // a quarter of a year in milliseconds
                } else if (System.currentTimeMillis() - App.getPrefs().getCheckMarketDate() > 7889400000L) {
                    presenter = new StorePresenter();
                } else {
                    presenter = new PayWallPresenter();
                }
            }
        }
        return presenter;
    }

    public AppPrefs getPrefs() {
        return prefs;
    }

    /**
     * Context and prefs are set before anything else, because applyNightMode reads getPrefs and
     * the static helpers read the context.
     */
    public void init(Context ctx) {
        context = ctx.getApplicationContext();
        prefs = new AppPrefs(context);

        AppDatabase.getInstance().getWritableDatabase();

        // The argument of just is evaluated at once, so initComponents runs on the calling thread.
        // Only the emission of its constant result moves to the io scheduler, and that value is
        // dropped.
        Observable.just(Integer.valueOf(initComponents())).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(EmptyAction.create());
        startTokenSubscription();
        applyNightMode();

        NotificationHelper.createSmsChannelIfMissing();
    }

    public void startTokenSubscription() {
        // Runs the subscriber on an io thread; the token is sent through TokenRetry about 15
        // seconds after the instance id arrives.
        Observable.create(new TokenSubscriber(this)).subscribeOn(Schedulers.io()).subscribe(EmptyAction.create());
    }

    private void applyNightMode() {
        // The mode comes from stored prefs, so init must set prefs before calling this.
        AppCompatDelegate.setDefaultNightMode(getPrefs().getNightMode());
    }

    /**
     * Returns a constant 0 only so that init has a value to wrap in an Observable.
     */
    private int initComponents() {
        AvatarUtils.setup(context);
        AnalyticsLogger2.init(context);
        SubscriptionStatusManager.onSubsInit(context);

        return 0;
    }

    /**
     * Every step is an independent check, run in order for each version boundary crossed. Example:
     * 39000 → 61000 runs every step from 40000 through 61000. The 51200 step shifts call types 2
     * and up by one, so 2 becomes 3.
     */
    public void applyMigrations(int prevVersion, int currentVersion) {
        if (prevVersion < 40000 && currentVersion >= 40000) {
            // This step runs before the 51200 step, so a call type reset to 1 here is not shifted
            // there, because 1 is below 2.
            if (App.getPrefs().getShowWidgetCallType() == 4) {
                App.getPrefs().putBoolean(AppPrefs.PrefKey.SHOW_WIDGET, false);
                App.getPrefs().putString(AppPrefs.PrefKey.SHOW_WIDGET_CALL_TYPE, "1");
            }
        }
        if (prevVersion < 51200 && currentVersion >= 51200) {
            int callType = App.getPrefs().getShowWidgetCallType();
            if (callType >= 2) {
                // Example: a stored 3 becomes 4, while 0 and 1 stay as they are.
                App.getPrefs().putString(AppPrefs.PrefKey.SHOW_WIDGET_CALL_TYPE, String.valueOf(callType + 1));
            }
        }
        if (prevVersion < 51600 && currentVersion >= 51600) {
            // No later step touches the call type, so an upgrade across 51600 ends with type 1
            // whatever the earlier steps produced.
            App.getPrefs().setShowWidgetCallType(1);
        }
        if (prevVersion < 54000 && currentVersion >= 54000) {
            App.getPrefs().setDialerDefaultSim(-1);
        }
        if (prevVersion < 55700 && currentVersion >= 55700) {
            AnalyticsLogger.migrate(context);
        }

        if (prevVersion < 61000 && currentVersion >= 61000) {
            AnalyticsTracker.reset();
            App.getPrefs().putLong(AppPrefs.PrefKey.LAST_SYNC, -1);
        }

        if (prevVersion < 70800 && currentVersion >= 70800) {
            App.getPrefs().setIsDohActive(false);
        }
    }

    public void sendToken(final String fcmToken) {
        // Stores the token in prefs only when the server replies with a value, so a failed ping
        // leaves the stored token as it was. Errors and completion are ignored.
        ApiClient.getInstance().pingServer(fcmToken).subscribe(new Observer<BaseV2Model<Object>>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable throwable) {}

            public void onNext(BaseV2Model<Object> baseModel) {
                App.getPrefs().setFcmTokenValue(fcmToken);
            }
        });
    }

    /**
     * Does nothing and returns false unless this app is the current default SMS app (state 1). It
     * returns true once the settings screen or the chooser dialog has been started.
     */
    public static boolean openSmsManagerChooser(Fragment fragment) {
        if (getDefaultSmsState() != 1) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            openDefaultAppsSettings(fragment);
        } else {
            // Keys are the titles shown in the dialog, and each title maps back to a package name.
            Map<String, String> liTitles = SettingsNavigator.getSmsApps();
            new MaterialDialog.Builder(fragment.getActivity()).title(R.string.default_sms_manager).items(liTitles.keySet().toArray(new CharSequence[liTitles.size()])).itemsCallback(new MaterialDialog.ListCallback() {
                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence charSequence) {
                    String selectedPkg = liTitles.get(charSequence);
                    // Asks the system to make the picked package the default; the result arrives
                    // with request code 102.
                    Intent intent = new Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT");
                    intent.putExtra("package", selectedPkg);
                    fragment.startActivityForResult(intent, 102);
                }
            }).build().show();
        }

        return true;
    }

    public static void openDefaultAppsSettings(Fragment fragment) {
        // Devices whose manufacturer matches this string get the general app list instead.
        // startSettingsActivity falls back further if a screen cannot be resolved.
        if ("lemobile".equalsIgnoreCase(Build.MANUFACTURER)) {
            startSettingsActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"), fragment);
        } else {
            startSettingsActivity(new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"), fragment);
        }
    }

    public static void requestDefaultSms(final Activity activity, final int reqCode) {
        // Acts only for state -1, where another app is default or, on Q and later, this app lacks
        // the role.
        if (DefaultSmsManager.getDefaultSmsState() < 0) {
            // Without SMS permission it asks for permission only when the activity is
            // MainActivity, then returns without requesting the default.
            if (!PermissionManager.hasSmsPermission(activity)) {
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    PermissionManager.getInstance().showSmsPermissionDialog(mainActivity.getSupportFragmentManager(), true, () -> requestSmsPermission(activity));
                }
                return;
            }

            String packageName = activity.getPackageName();
            Intent intent = new Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT");
            intent.putExtra("package", packageName);
            try {
                activity.startActivityForResult(intent, reqCode);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    public static void requestSmsRole(final Fragment fragment, final int reqCode) {
        // The role request starts only from the action of the permission dialog, not directly.
        if (getDefaultSmsState() < 0) {
            PermissionManager.getInstance().showSmsPermissionDialog(fragment.getChildFragmentManager(), true, () -> requestRole(fragment, reqCode));
        }
    }

    private static void requestRole(Fragment fragment, int reqCode) {
        startRoleRequest(fragment, reqCode);
    }

    private static void requestSmsPermission(Activity activity) {
        PermissionManager.ensurePermission(activity, "android.permission.READ_SMS", activity.getString(R.string.permission_dialog_body_sms));
    }

    public static void broadcastExtra(String action, String key, String extra) {
        // Uses the singleton context, so init must have run; the broadcast stays inside the
        // process.
        Context ctx = DefaultSmsManager.getInstance().getContext();
        Intent intent = new Intent(action);
        intent.putExtra(key, extra);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    /**
     * Returns 1 when this package is the default SMS app, or on Q and later when it holds the SMS
     * role. Returns -1 when another package is default, or on Q and later when none is reported
     * and the role is not held. Returns 0 only before Q, when no default can be read. Example:
     * default "com.other" gives -1 on any version.
     */
    public static int getDefaultSmsState() {
        Context ctx = getInstance().getContext();
        String currentPkg = ctx.getPackageName();
        String defaultPkg = null;

        try {
            defaultPkg = Telephony.Sms.getDefaultSmsPackage(ctx);
        } catch (RuntimeException e) {
        }

        if (defaultPkg == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                RoleManager rm = (RoleManager) ctx.getSystemService(RoleManager.class);
                if (rm.isRoleHeld(RoleManager.ROLE_SMS)) {
                    return 1;
                }
                return -1;
            } else {
                return 0;
            }
        }
        return defaultPkg.equals(currentPkg) ? 1 : -1;
    }

    public static void startRoleRequest(Fragment fragment, int requestCode) {
        // Before Q this uses the change-default intent and ignores a missing handler. From Q on it
        // asks RoleManager and does nothing when the SMS role is unavailable on the device.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String packageName = fragment.getActivity().getPackageName();
            Intent intent = new Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT");
            intent.putExtra("package", packageName);
            try {
                fragment.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
            }
        } else {
            RoleManager rm = (RoleManager) fragment.getActivity().getSystemService(RoleManager.class);
            if (rm.isRoleAvailable(RoleManager.ROLE_SMS)) {
                Intent intent = rm.createRequestRoleIntent(RoleManager.ROLE_SMS);
                fragment.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Tries the given screen, then the default apps screen, then the main settings screen. The
     * first two are started only if resolveActivity finds them. Every path reports back with
     * request code 102.
     */
    private static void startSettingsActivity(Intent intent, Fragment fragment) {
        if (fragment.getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            fragment.startActivityForResult(intent, 102);
        } else {
            Intent intent2 = new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS");
            if (fragment.getActivity().getPackageManager().resolveActivity(intent2, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                fragment.startActivityForResult(new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"), 102);
            } else {
                fragment.startActivityForResult(new Intent("android.settings.SETTINGS"), 102);
            }
        }
    }

    public static DefaultSmsManager getInstance() {
        if (instance == null) {
            // Locking on the class makes concurrent first calls create just one instance.
            synchronized (DefaultSmsManager.class) {
                if (instance == null) {
                    instance = new DefaultSmsManager();
                }
            }
        }
        return instance;
    }
}
