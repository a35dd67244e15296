package app.jobs;

import analytics.EmptyAction;
import app.api.ApiClient;

/**
 * Sends one poll vote. The tag "poll:" + pollId is shared with PollJob for the same poll.
 */
public class PollVoteJob extends BaseJob {

    private String pollId;
    private String answerId;
    private String userId;
    private String optionId;
    private long timestamp;
    private boolean useNewApi;
    private long pollVersion;

    public PollVoteJob(String pollId, String userId, String answerId,
                       String optionId, long timestamp, String actionDoneAfterJobExecuted, boolean useNewApi, long pollVersion) {
        super("poll:" + pollId, actionDoneAfterJobExecuted, 1);
        this.pollId = pollId;
        this.answerId = answerId;
        this.userId = userId;
        this.optionId = optionId;
        this.timestamp = timestamp;
        this.pollVersion = pollVersion;
        this.useNewApi = useNewApi;
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        // With useNewApi the vote is sent by pollId. Otherwise it goes by pollVersion, and pollId
        // is used only in the tag.
        if (useNewApi) {
            ApiClient.getInstance().addPoll(pollId, optionId, userId, answerId, timestamp)
                    .subscribe(EmptyAction.create());
        }else {
            ApiClient.getInstance().addPollByProfile(pollVersion, optionId, userId, answerId, timestamp)
                    .subscribe(EmptyAction.create());
        }

    }
}
