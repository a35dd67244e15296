package app.jobs;

import java.util.HashMap;
import java.util.Map;

import m3.q_2;

import rx.Subscription;

/**
 * Base for every job here; subclasses override only the no-op hooks they need.
 */
public class BaseJob extends m3.i_2 {

    protected String action;
    protected Map<String, Subscription> subscriptions = new HashMap<>();

    public BaseJob(String globalTagName, String action, int priority) {
        super(new m3.o_2(priority).g(globalTagName).j().i());
        this.action = action;
    }

    @Override
    public void l() {

    }

    @Override
    public void n() throws Throwable {

    }

    @Override
    protected void m(int cancelReason, Throwable throwable) {

    }

    @Override
    protected q_2 s(Throwable throwable, int runCount, int maxRunCount) {
        // Returns the same q_2, built with false, whatever the throwable or run count.
        return new q_2(false);
    }

    protected void addSubscription(Subscription s) {
        // Keys are "subscription_" plus the current size, e.g. "subscription_0", then
        // "subscription_1". They stay unique only while entries are only added.
        subscriptions.put("subscription_" + subscriptions.size(), s);
    }
}
