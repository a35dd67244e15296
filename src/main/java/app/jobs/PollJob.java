package app.jobs;

import analytics.EmptyAction;
import app.api.ApiService;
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
    public void l() {
        super.l();
        // The end time is stored locally in l(), apart from the request sent in n().
        PollStore.getInstance().setEndTime(pollId,endTime);
    }

    @Override
    public void n() throws Throwable {
        super.n();
        // Subscribed with EmptyAction; no result is handled here.
        ApiService.getInstance().postHistoryDeleteObservable(pollId,startTime).subscribe(EmptyAction.create());
    }
}
