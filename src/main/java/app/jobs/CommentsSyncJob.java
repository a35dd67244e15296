package app.jobs;

import analytics.EmptyAction;
import app.api.ApiClient;
import app.person.query.CommentsStore;

/**
 * Posts either a top-level entry by postId or a reply by parentId. topLevel records which
 * constructor was used.
 */
public class CommentsSyncJob extends BaseJob {

    private String token;
    private String text;
    private String postId;
    private String author;
    private long timestamp;
    private long parentId;
    private boolean topLevel;

    public CommentsSyncJob(String postId, String text, String author,
                           long timestamp,
                           String token,
                           String actionDoneAfterJobExecuted) {
        // The tag is "comments:" + postId here and "comments:" + parentId for a reply. A postId of
        // "17" and a parentId of 17 therefore share a tag.
        super("comments:" + postId, actionDoneAfterJobExecuted, 1);
        this.action = actionDoneAfterJobExecuted;
        this.postId = postId;
        this.text = text;
        this.author = author;
        this.token = token;
        // In this case parentId stays 0 and is never sent.
        this.topLevel = true;
        this.timestamp = timestamp;
    }

    public CommentsSyncJob(long parentId, String text, String author,
                           long timestamp,
                           String token,
                           String actionDoneAfterJobExecuted) {
        super("comments:" + parentId, actionDoneAfterJobExecuted, 1);
        this.action = actionDoneAfterJobExecuted;
        this.parentId = parentId;
        this.text = text;
        this.author = author;
        this.token = token;
        this.topLevel = false;
        this.timestamp = timestamp;
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        if (topLevel) {
            ApiClient.getInstance().postSpamName(postId, text, author, token, timestamp)
                    .subscribe(EmptyAction.create());
        } else {
            ApiClient.getInstance().postSpamObservable(parentId, text, author, token, timestamp)
                    .subscribe(EmptyAction.create());
        }
    }

    @Override
    public void onAdded() {
        super.onAdded();
        // Only top-level entries are marked synced locally, with the fixed value 2.
        if (topLevel) {
            CommentsStore.getInstance().markSynced(postId, text, author, 2);
        }
    }


}
