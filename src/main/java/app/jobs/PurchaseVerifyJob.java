package app.jobs;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;

import com.torvevex.android.api.models.BaseV2Model;

import analytics.AnalyticsLogger2;
import app.api.ApiClient;
import app.core.DefaultSmsManager;
import app.core.SubscriptionStatusManager;

import rx.Observer;

/**
 * Sends purchase data to the server. A response may trigger an update broadcast; any error resets
 * the subscription times.
 */
public class PurchaseVerifyJob extends BaseJob {

    private String purchaseToken;
    private String orderId;
    private String receipt;
    private boolean sandbox;
    private boolean notifyOnSuccess;
    private boolean resetOnError;

    protected PurchaseVerifyJob() {
        super(null,null, 0);
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        ApiClient.getInstance().addSubscription(purchaseToken, orderId, receipt, sandbox).subscribe(new Observer<BaseV2Model<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Every error sets both start and end to -1.
                SubscriptionStatusManager.onTimeStart(-1L);
                SubscriptionStatusManager.onTimeEnd(-1L);
                // Error tracking depends on resetOnError; the time reset above does not.
                if (resetOnError)
                    AnalyticsLogger2.SubscriptionEvents.trackServerError();
            }

            @Override
            public void onNext(BaseV2Model<Object> apiResponse) {
                // Broadcasts once per response item, and only when notifyOnSuccess is set.
                if (notifyOnSuccess) {
                    Context context = DefaultSmsManager.getInstance().getContext();
                    Intent intent = new Intent("com.torvevex.android.managers.PurchaseManager.ACTION_UPDATE_PURCHASE");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        });
    }
}
