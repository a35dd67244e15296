package app.jobs;

import analytics.EmptyAction;
import app.api.ApiClient;
import app.person.query.ContactDatabase;

import java.util.List;

/**
 * Starts a profile refresh and a person lookup for all stored numbers. Nothing waits for one
 * before the other.
 */
public class SyncListsJob extends BaseJob {

    protected SyncListsJob() {
        super(null,null, 0);
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        List<String> numbers = ContactDatabase.getInstance().getPhoneNumbers();
        ApiClient.getInstance().getMyProfile().subscribe(EmptyAction.create());
        ApiClient.getInstance().loadPersonsByPhones(numbers).subscribe(EmptyAction.create());

    }

}
