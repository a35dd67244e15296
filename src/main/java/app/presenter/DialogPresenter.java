/*
 * Base for dialog presenters: show uses the position to decide whether to display the dialog at
 * once or only after a throttle check, and subclasses implement showDialog, run and onMessage. A
 * caller attaches an activity and a ResultListener first, and subclasses then report the numbers
 * list and current model through that listener. Throttle state lives in app preferences as an
 * opened-profile counter and the last time the periodic dialog was shown.
 */
package app.presenter;

import android.app.Activity;
import android.text.format.DateUtils;

import androidx.fragment.app.FragmentManager;

import com.torvevex.android.App;

import app.model.ContactNumber;

import java.util.ArrayList;

import app.core.RemoteConfig;
import app.core.SubscriptionStatusManager;

public abstract class DialogPresenter {
    protected ArrayList<ContactNumber> numbers = new ArrayList<>();
    protected ContactNumber model;
    protected boolean loaded = false;
    protected ResultListener listener;
    protected Activity activity;
    /**
     * Stays -1 until show has been called with a position.
     */
    protected int position = -1;

    /**
     * For non-pro users, shows the dialog when the counter is a multiple of closePeriod and then
     * resets the counter to 1. With closePeriod 3, the counter goes 1, 2, 3, so every third call
     * shows the dialog. A period below 1 returns early and leaves the counter untouched, which
     * also avoids a modulo by zero.
     */
    private void checkRateDialog(FragmentManager manager) {
        boolean isPro = SubscriptionStatusManager.isShowStatusEnabled();
        long closePeriod = RemoteConfig.getInstance().getProfilePayWall();
        if (closePeriod < 1) {
            return;
        }
        boolean needToShow = App.getPrefs().getOpenedProfileCount() % closePeriod == 0;
        if (!isPro && needToShow) {
            showDialog(manager);

            App.getPrefs().setOpenedProfileCount(1);
        } else {
            App.getPrefs().setOpenedProfileCount(App.getPrefs().getOpenedProfileCount() + 1);
        }
    }

    /**
     * Shows the dialog at most once per 14 days, only when remote config enables it and the user
     * is not pro. The timestamp is stored only when the dialog was actually shown.
     */
    private void checkPeriodicDialog(FragmentManager manager) {
        final boolean enabled = RemoteConfig.getInstance().getPayWallShow();
        final boolean isPro = SubscriptionStatusManager.isShowStatusEnabled();

        final long period = 14 * DateUtils.DAY_IN_MILLIS;

        final long lastTime = App.getPrefs().getShowPaywallLastTime();
        final boolean needToShow = System.currentTimeMillis() - lastTime > period;

        if (enabled && !isPro && needToShow) {
            showDialog(manager);
            App.getPrefs().setShowPaywallLastTime(System.currentTimeMillis());
        }

    }

    public int getPosition() {
        return position;
    }

    public ContactNumber getModel() {
        return model;
    }

    public ArrayList<ContactNumber> getList() {
        return numbers;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(FragmentManager manager, int pos) {
        position = pos;
        // positions 0, 3 and 4 always show the dialog; 1 and 2 are throttled
        if (position == 0
                || position == 3 ||
                position == 4) {
            showDialog(manager);
        } else if(position == 1){
            checkPeriodicDialog(manager);
        } else if (position == 2){
            checkRateDialog(manager);
        }
    }

    public void attach(Activity activity, ResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    abstract public void run();
    abstract public void onMessage(String status);

    protected abstract void showDialog(FragmentManager manager);

    public interface ResultListener {
        void onResult(ArrayList<ContactNumber> list, ContactNumber model);
    }
}
