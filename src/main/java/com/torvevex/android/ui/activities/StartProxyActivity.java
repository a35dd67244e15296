package com.torvevex.android.ui.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvevex.android.apk.R;
import com.torvevex.android.ui.fragments.ProxyFragment;
import com.torvevex.android.ui.fragments.ProxyPermissionFragment;

import app.dialogs.MessageDialog;

import java.util.List;

import app.core.AppIconManager;
import app.core.DomainResolver;
import app.core.PermissionManager;

import dialogbase.AppDialog;

import analytics.SettingsNavigator;
import analytics.AnalyticsLogger2;

/**
 * Entry activity that picks the first fragment. It finishes itself whenever it launches another
 * activity.
 */
public class StartProxyActivity extends AppCompatActivity {

    /**
     * Only ACTION_VIEW with data is considered. "getapi" links go to DomainResolver, and
     * "store_open" links set a purchases flag on this intent.
     */
    private void handleDeepLink() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            String action = intent.getAction();
            String dataString = intent.getDataString();
            if (Intent.ACTION_VIEW.equals(action) && dataString != null) {
                if (dataString.contains("/getapi") || dataString.contains("torvevex://getapi")) {
                    DomainResolver.getInstance().handleDeepLink(dataString);
                } else {
                    if (dataString.contains("/store_open") || dataString.contains("torvevex://store_open")) {
                        getIntent().putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_PURCHASES", true);
                    }
                }
            }
        }
    }

    /**
     * Stores the name of the component this intent targeted with AppIconManager. A lookup failure
     * is rethrown unchecked and ends onCreate.
     */
    private void saveCurrentActivity() {
        try {
            ComponentName component = getIntent().getComponent();
            PackageManager manager = getPackageManager();
            String sourceRef = null;
            if (component != null) {
                ActivityInfo info = manager.getActivityInfo(component, PackageManager.GET_META_DATA);
                sourceRef = info.name;
                AppIconManager.getInstance().setCurrentKey(sourceRef);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * With call permissions, the main fragment is shown. Without them, the permission fragment is
     * shown only when an own profile id above 0 exists. Otherwise the main fragment is shown.
     */
    private void showInitialScreen() {
        if (PermissionManager.hasPhoneCallPermissions(getBaseContext())) {
            showMainFragment();
        } else {
            long ownProfileId = analytics.AppPrefs.getOwnProfileId();
            if (ownProfileId <= 0) {
                showMainFragment();
            } else {
                showQuickFragment();
            }
        }
    }

    /**
     * Which of the two transaction calls is used depends on whether any attached fragment passes
     * both checks.
     */
    public void replaceFragment(int id, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        boolean fragmentExists = false;

        if (fragmentList != null) {
            for (Fragment existingFragment : fragmentList) {
                if (existingFragment != null && existingFragment.isVisible() && existingFragment.isResumed()) {
                    fragmentExists = true;
                    break;
                }
            }
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (fragmentExists) {
            fragmentTransaction.replace(id, fragment);
        } else {
            fragmentTransaction.add(id, fragment);
        }
        fragmentTransaction.commit();
    }

    public void showMainFragment() {
        replaceFragment(R.id.fragment, ProxyFragment.newInstance(true));
    }

    public void showQuickFragment() {
        replaceFragment(R.id.fragment, ProxyPermissionFragment.newInstance());
    }

    private void openAppSettings() {
        SettingsNavigator.openSettings(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the overlay permission screen, the main fragment is shown only when
        // requestMissingPermissions returns true.
        if (requestCode == PermissionManager.REQUEST_CODE_OVERLAY) {
            if (PermissionManager.requestMissingPermissions(this, false)) {
                    showMainFragment();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied only on Android 12 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        AnalyticsLogger2.initFirebase(this);

        setContentView(R.layout.activity_base);

        handleDeepLink();

        if (savedInstanceState == null) {
            showInitialScreen();
        }

        saveCurrentActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The first denied permission shows the dialog and stops processing. A denied notification
        // permission is ignored and does not stop the flow.
        if (requestCode == PermissionManager.REQUEST_CODE_PERMISSIONS &&
                grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                // A denied permission other than notifications sends the user to the settings screen
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED &&
                        !permissions[i].equals("android.permission.POST_NOTIFICATIONS")) {
                    MessageDialog.showChoice(this, getString(R.string.permission_disable_dialog_title),
                            getString(R.string.permission_disable_dialog_body), getString(R.string.settings), new AppDialog.ButtonCallback() {
                                @Override
                                public void onPositive(AppDialog dialog) {
                                    openAppSettings();
                                }
                            }).show();
                    return;
                }
            }

            if (PermissionManager.requestMissingPermissions(this, false)) {
                showMainFragment();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsLogger2.setScreenName(getLocalClassName());
    }


    /**
     * Every launch made through this activity also finishes it, so it does not stay in the back
     * stack.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        finish();
    }
}
