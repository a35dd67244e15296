package app.jobs;

import com.torvevex.android.api.models.LocalContactModel;

import analytics.EmptyAction;
import app.api.ApiClient;
import app.core.DomainResolver;

import java.util.ArrayList;
import java.util.Collection;

public class ContactsUploadJob extends BaseJob {

    private ArrayList<LocalContactModel> localContacts;

    public ContactsUploadJob(Collection<LocalContactModel> localContacts, String actionDoneAfterJobExecuted) {
        super("contacts:" + actionDoneAfterJobExecuted, actionDoneAfterJobExecuted,
                10);
        // Copied into a new list, so later changes to the caller's collection do not change what
        // is uploaded.
        this.localContacts = new ArrayList<>(localContacts);
    }

    private void uploadContacts() {
        ApiClient.getInstance().uploadContacts(localContacts)
                .subscribe(EmptyAction.create());
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        // The upload is handed to DomainResolver.runWhenReady rather than sent directly.
        DomainResolver.getInstance().runWhenReady(() -> uploadContacts());
    }


}
