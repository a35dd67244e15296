package app.jobs;

import app.person.query.BlockManager;

/**
 * Queues adding one number to the after-call ignore list.
 */
public class AftercallIgnoreJob extends BaseJob {

    private String number;

    public AftercallIgnoreJob(String number) {
        // The tag carries the number, so jobs for the same number share it.
        super("add_to_aftercall_ignore_list:" + number, "",
                1);
        this.number = number;
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        BlockManager.getInstance().addAftercallIgnore(number);
    }
}
