package app.jobs;

import java.util.HashMap;
import java.util.Map;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import rx.Subscription;

/**
 * Base for every job here; subclasses override only the no-op hooks they need.
 */
public class BaseJob extends Job {

    protected String action;
    protected Map<String, Subscription> subscriptions = new HashMap<>();

    public BaseJob(String globalTagName, String action, int priority) {
        super(new Params(priority).groupBy(globalTagName).requireNetwork().persist());
        this.action = action;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Returns a RetryConstraint built with false, whatever the throwable or run count.
        return new RetryConstraint(false);
    }

    protected void addSubscription(Subscription s) {
        // Keys are "subscription_" plus the current size, e.g. "subscription_0", then
        // "subscription_1". They stay unique only while entries are only added.
        subscriptions.put("subscription_" + subscriptions.size(), s);
    }
}
