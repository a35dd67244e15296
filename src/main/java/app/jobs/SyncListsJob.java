package app.jobs;

import analytics.EmptyAction;
import app.api.ApiService;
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
    public void n() throws Throwable {
        super.n();
        List<String> numbers = ContactDatabase.getInstance().getPhoneNumbers();
        ApiService.getInstance().getMyProfile().subscribe(EmptyAction.create());
        ApiService.getInstance().loadPersonsByPhones(numbers).subscribe(EmptyAction.create());

    }

}
