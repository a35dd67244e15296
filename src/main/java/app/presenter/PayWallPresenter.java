/*
 * Prepares a web-view token for the payment sheet. run reports through the ResultListener at once
 * if a stored token has not expired; otherwise it fetches a new token from the API and reports
 * only after saving it. Each run also requests a subscription status refresh. showDialog opens the
 * shared payment sheet unless it is already added.
 */
package app.presenter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.torvevex.android.App;
import com.torvevex.android.api.models.WebviewTokenModel;

import app.dialogs.PaymentSheet;

import app.core.AppPrefs;
import app.core.SubscriptionStatusManager;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiClient;

public class PayWallPresenter extends DialogPresenter {


    @Override
    public void run() {
        loaded = false;
        // An empty token, or an expiry that is zero or not after now, leads to loadToken. loaded
        // becomes true only when a listener is notified.
        if (!TextUtils.isEmpty(App.getPrefs().getWebviewToken())) {
            long exp = App.getPrefs().getWebviewTokenExp();
            if (exp > 0 && exp > System.currentTimeMillis()) {
                if (listener != null) {
                    loaded = true;
                    listener.onResult(numbers, model);
                }
            } else {
                loadToken();
            }
        } else {
            loadToken();
        }

        SubscriptionStatusManager.refreshSubscriptionStatus();
    }

    @Override
    protected void showDialog(FragmentManager manager) {
        // Any Throwable from showing the sheet is swallowed, so this never fails the caller.
        try {
            if (!PaymentSheet.getInstance().isAdded()) {
                PaymentSheet.getInstance().show(manager, "PayWallBottomWebviewDialog");
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onMessage(String status) {

    }

    protected void loadToken() {
        // Results are observed on the main thread, so saveToken and the listener run there.
        // Replies without a token or a positive expiry, and all errors, notify nobody.
        ApiClient.getInstance().getWebviewTokenObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WebviewTokenModel>() {

                    @Override
                    public void onNext(WebviewTokenModel m) {
                        if (m != null && !TextUtils.isEmpty(m.getToken()) && m.getExp() > 0) {
                            saveToken(m.getToken(), m.getExp());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    protected void saveToken(String token, long exp) {
        App.getPrefs().putString(AppPrefs.PrefKey.WEBVIEW_TOKEN, token);
        // The expiry is multiplied by 1000 to compare against System.currentTimeMillis in run; for
        // example, 1700 is stored as 1700000.
        App.getPrefs().putLong(AppPrefs.PrefKey.WEBVIEW_TOKEN_EXP, exp * 1000);
        if (listener != null) {
            loaded = true;
            listener.onResult(numbers, model);
        }
    }
}
