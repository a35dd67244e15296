/*
 * Keeps subscription, anti-spy and pro flags in the app's SharedPreferences, refreshes them from
 * the server, and notifies in-process listeners through a local broadcast. The refresh methods
 * subscribe to ApiClient calls and write flags through the set* methods. The is*Enabled getters
 * read those flags back under the same StatusFlag keys. Purchase and dialog entry points delegate
 * to DefaultSmsManager's presenter or to launchPurchase.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;

import com.torvevex.android.App;
import com.torvevex.android.api.models.BaseV2Model;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.SubsStatusModel;
import com.torvevex.android.ui.views.PrefsNumcy;

import app.model.ContactNumber;

import analytics.EmptyAction;

import app.dialogs.PurchaseDialog.PurchaseListener;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiClient;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SubscriptionStatusManager {

    /**
     * Kind of purchase.
     */
    public enum PurchaseType {
        SUBS,
        PRO,
        NUMCY
    }

    /**
     * Constant names double as preference keys through name(). Renaming SHOW_STATUS,
     * ANTISPY_STATUS or PRO_STATUS would make stored values unreadable, and the getters would fall
     * back to false.
     */
    public enum StatusFlag {
        SHOW_STATUS,
        ANTISPY_STATUS,
        SPY_SUBSCRIPTION_PLAN,
        SPY_ANTISPY_SUBSCRIPTION_PLAN,
        PRO_STATUS
    }

    /**
     * Loads current status of subscription and stores it once received.
     */
    public static synchronized void refreshSubscriptionStatus() {
        // An error leaves all flags unchanged and sends no broadcast. Every onNext broadcasts even
        // when the model or its data is null, so listeners may be told of an update when nothing
        // changed.
        ApiClient.getInstance().getSubsStatus().subscribe(new Observer<BaseV2Model<SubsStatusModel>>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // If any error occurs during loading subscription status - leave it as is
            }

            @Override
            public void onNext(BaseV2Model<SubsStatusModel> model) {
                if (model != null && model.getData() != null) {
                    SubsStatusModel data = model.getData();
                    if (data.getSpy() != null) {
                        setShowStatus(data.getSpy().isStatus());
                    }

                    if (data.getAntispy() != null) {
                        // The old value must be read before setAntispyStatus overwrites it, or the
                        // enabled-to-disabled change below could never be seen. Example: stored
                        // true and server false clears ANTISPY_STATE and calls antispy(); stored
                        // false and server false does nothing more.
                        boolean oldAntispyEnabled = isAntispyEnabled();
                        setAntispyStatus(data.getAntispy().isStatus());

                        // If Antispy was enabled but now it's disabled - disable it locally and on server
                        if (oldAntispyEnabled) {
                            if (!isAntispyEnabled()) {
                                App.getPrefs().putBoolean(AppPrefs.PrefKey.ANTISPY_STATE, false);
                                ApiClient.getInstance().antispy().subscribe(EmptyAction.create());
                            }
                        }
                    }

                }
                broadcastSubStatusUpdate();
            }
        });
    }

    public static boolean isAntispyEnabled() {
        return App.getPrefs().getPreferences().getBoolean(StatusFlag.ANTISPY_STATUS.name(), false);
    }

    public static boolean isProEnabled() {
        return App.getPrefs().getPreferences().getBoolean(StatusFlag.PRO_STATUS.name(), false);
    }

    /**
     * A null profile stores nothing and sends no broadcast. Otherwise isPro is stored before the
     * broadcast, so listeners read the new value.
     */
    private static void applyPersonPro(PersonModel personModel){

        if(personModel != null){
            setProStatus(personModel.isPro());
            broadcastSubStatusUpdate();
        }
    }

    private static void handleError(Throwable e){
    }

    private static void onPersonCompleted() {
    }

    public static synchronized void refreshProStatus() {

            // Results are observed on the main thread, so applyPersonPro, its preference commit
            // and the broadcast all run there. Errors reach handleError, whose empty body leaves
            // the stored pro flag as it was.
            ApiClient.getInstance().getMyProfile()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(model -> applyPersonPro(model),
                            e -> handleError(e),
                            () -> onPersonCompleted());
    }

    public static boolean isShowStatusEnabled() {
        return App.getPrefs().getPreferences().getBoolean(StatusFlag.SHOW_STATUS.name(), false);
    }

    public static synchronized void broadcastSubStatusUpdate() {
        Intent intent = new Intent("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_SUB_STATUS");
        // A local broadcast reaches only receivers registered in this process, and its context
        // comes from the DefaultSmsManager singleton.
        LocalBroadcastManager.getInstance(DefaultSmsManager.getInstance().getContext()).sendBroadcast(intent);
    }

    public static void setAntispyStatus(boolean isEnabled) {
        SharedPreferences.Editor edit = App.getPrefs().edit2();
        edit.putBoolean(StatusFlag.ANTISPY_STATUS.name(), isEnabled);
        // commit writes synchronously and its boolean result is discarded, so an isAntispyEnabled
        // call made after this returns sees the new value.
        edit.commit();
    }

    public static void setProStatus(boolean isEnabled) {
        SharedPreferences.Editor edit = App.getPrefs().edit2();
        edit.putBoolean(StatusFlag.PRO_STATUS.name(), isEnabled);
        edit.commit();
    }

    public static void setShowStatus(boolean isEnabled) {
        SharedPreferences.Editor edit = App.getPrefs().edit2();
        edit.putBoolean(StatusFlag.SHOW_STATUS.name(), isEnabled);
        edit.commit();
    }

    /**
     * When the presenter is not loaded, the call only triggers run() and shows nothing, so the
     * dialog appears only on a later call made after loading.
     */
    public static void showSubsDialog(FragmentManager fm, int where) {
        if (DefaultSmsManager.getInstance().getPresenter().isLoaded()) {
            DefaultSmsManager.getInstance().getPresenter().show(fm, where);
        } else {
            DefaultSmsManager.getInstance().getPresenter().run();
        }
    }

    public static void showFragment(Activity activity) {

    }

    public static void showPrefsDialog(Activity activity, PrefsNumcy.PurchaseCallback callback) {

    }

    public static void onSubsInit(Context context) {

    }

    public static void onTimeStart(long milliseconds) {

    }

    public static void onTimeEnd(long milliseconds) {

    }

    public static void handleIntent(Activity activity, Intent intent) {

    }

    public static void openPurchase(Activity activity, ContactNumber extraNumber) {
        // A null extraNumber throws NullPointerException; otherwise its number goes to
        // launchPurchase under NUMCY as the selected SKU argument.
        launchPurchase(activity, PurchaseType.NUMCY, extraNumber.getNumber());
    }

    public static boolean shouldHideTabs() {
        // Returns a constant false, so callers never hide tabs.
        return false;
    }

    public static boolean hasPromo() {
        return false;
    }

    public static String getDefaultText(Context context, int purchaseType) {

        return "";
    }

    public static void launchPurchase(Activity activity, PurchaseType purchaseType, String selectedSku) {

    }

    public static void launchPurchaseWithCallback(Activity activity, PurchaseType purchaseType, PurchaseListener callback) {

    }
}
