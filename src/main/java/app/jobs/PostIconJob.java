package app.jobs;

import analytics.EmptyAction;
import app.api.ApiClient;

public class PostIconJob extends BaseJob {

    String uuid;

    public PostIconJob(String uuid) {
        // The tag is "post_icon_uuid:" + uuid. The request result is not handled here.
        super("post_icon_uuid:" + uuid, "",
                1);
        this.uuid = uuid;
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        ApiClient.getInstance().getPhoneOwner(uuid)
                .subscribe(EmptyAction.create());
    }
}
