package base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's activities: subscriptions and dialogs that end with the activity, fragment
 * switching in a container, and a small helper over the support action bar.
 */
public class BaseActivity extends AppCompatActivity {

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final List<Dialog> dialogs = new ArrayList<>();
    private ActionBarHelper actionBarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupWindow();
        super.onCreate(savedInstanceState);
        setDefaultResult();
    }

    @Override
    protected void onDestroy() {
        subscriptions.clear();
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) dialog.dismiss();
        }
        dialogs.clear();
        super.onDestroy();
    }

    /**
     * Called before the content is set up; subclasses adjust their window here.
     */
    protected void setupWindow() {
    }

    /**
     * Called in onCreate; subclasses set the result the activity finishes with by default.
     */
    protected void setDefaultResult() {
    }

    protected void setResultCode(int resultCode) {
        setResult(resultCode);
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * The dialog is dismissed when this activity is destroyed.
     */
    public void registerDialog(Dialog dialog) {
        dialogs.add(dialog);
    }

    public ActionBarHelper getActionBarHelper() {
        if (actionBarHelper == null) {
            actionBarHelper = new ActionBarHelper();
        }
        return actionBarHelper;
    }

    public void showFragment(int containerId, Fragment fragment) {
        showFragment(containerId, fragment, null, null);
    }

    /**
     * Replaces the container's fragment; with a back-stack name the old one comes back on back.
     */
    public void showFragment(int containerId, Fragment fragment, String backStackName, String tag) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag);
        if (backStackName != null) {
            transaction.addToBackStack(backStackName);
        }
        transaction.commitAllowingStateLoss();
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        showFragment(containerId, fragment, null, null);
    }

    /** The fragment shown in the container with this id, or null. */
    public Fragment findFragment(int containerId) {
        return getSupportFragmentManager().findFragmentById(containerId);
    }

    public static void pushFragment(FragmentActivity activity, Fragment fragment, int containerId) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public class ActionBarHelper {

        public void setTitle(CharSequence title) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) actionBar.setTitle(title);
        }

        public void setTitle(int titleRes) {
            setTitle(getString(titleRes));
        }

        public void showBackButton() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        }

        public void hideBackButton() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }
}
