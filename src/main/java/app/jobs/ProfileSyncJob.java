package app.jobs;

import app.api.ApiClient;
import app.person.query.MainFragmentHolder;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Sends two phone-type requests and unbinds accountId and profileId locally. All results and
 * errors are ignored.
 */
public class ProfileSyncJob extends BaseJob {

    private String accountId;
    private String profileId;
    private String deviceId;

    private void detachAccount() {
        ApiClient.getInstance().addPhoneType(accountId, profileId)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void response) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
    }

    private void attachAccount() {


        ApiClient.getInstance().removePhoneType(accountId, deviceId)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void response) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
    }

    protected ProfileSyncJob() {
        super(null,null, 0);
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        // attachAccount starts first, but nothing waits for its request before detachAccount
        // starts.
        attachAccount();
        detachAccount();
    }

    @Override
    public void onAdded() {
        super.onAdded();
        // The local unbind in onAdded() does not depend on how the requests end.
        MainFragmentHolder.getInstance().unbind(accountId, profileId);
    }
}
