package app.jobs;

import analytics.EmptyAction;
import app.api.ApiClient;
import app.person.query.PollStore;

/**
 * The tag "poll:" + pollId is the same one PollVoteJob builds for that poll.
 */
public class PollJob extends BaseJob {

    String pollId;
    long startTime;
    long endTime;

    public PollJob(String pollId, long startTime, long endTime) {
        super("poll:" + pollId, "", 1);
        this.pollId = pollId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onAdded() {
        super.onAdded();
        // The end time is stored locally in onAdded(), apart from the request sent in onRun().
        PollStore.getInstance().setEndTime(pollId,endTime);
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        // Subscribed with EmptyAction; no result is handled here.
        ApiClient.getInstance().postHistoryDeleteObservable(pollId,startTime).subscribe(EmptyAction.create());
    }
}
