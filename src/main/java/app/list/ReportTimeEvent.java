package app.list;

/**
 * DisplayOption carrying a long time value and a boolean flag, both fixed at construction and read
 * through getTime and isFlagged.
 */
public class ReportTimeEvent implements DisplayOption {

    long time;
    boolean flag;

    public ReportTimeEvent(long time, boolean flag) {
        this.time = time;
        this.flag = flag;
    }

    public long getTime() {
        return time;
    }

    public boolean isFlagged() {
        return flag;
    }
}
