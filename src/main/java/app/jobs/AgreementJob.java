package app.jobs;

import analytics.EmptyAction;
import app.api.ApiClient;

public class AgreementJob extends BaseJob {

    private String agreementId;

    public AgreementJob(String agreementId, String action) {
        // The tag is built from action, not agreementId, so accepts with the same action share a
        // tag.
        super("agreement:" + action,
                action, 1);
        this.agreementId = agreementId;
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        ApiClient.getInstance().acceptAgreement(agreementId)
                .subscribe(EmptyAction.create());
    }
}
