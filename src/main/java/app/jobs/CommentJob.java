package app.jobs;

import analytics.EmptyAction;
import app.api.ApiClient;

public class CommentJob extends BaseJob {

    String commentId;
    String text;

    public CommentJob(String text, String commentId) {
        // The constructor takes text before commentId. The tag "comment:" + commentId is shared by
        // jobs for one comment.
        super("comment:" + commentId, "",
                1);
        this.commentId = commentId;
        this.text = text;
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        ApiClient.getInstance().postNoticeV6(commentId, text)
                .subscribe(EmptyAction.create());
    }
}
