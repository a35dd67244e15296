package app.jobs;

import analytics.EmptyAction;
import app.api.ApiService;

public class PostIconJob extends BaseJob {

    String uuid;

    public PostIconJob(String uuid) {
        // The tag is "post_icon_uuid:" + uuid. The request result is not handled here.
        super("post_icon_uuid:" + uuid, "",
                1);
        this.uuid = uuid;
    }

    @Override
    public void n() throws Throwable {
        super.n();
        ApiService.getInstance().getPhoneOwner(uuid)
                .subscribe(EmptyAction.create());
    }
}
