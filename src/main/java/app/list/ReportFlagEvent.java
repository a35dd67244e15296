package app.list;

/**
 * DisplayOption carrying one boolean, set at construction and read through isFlagged.
 */
public class ReportFlagEvent implements DisplayOption {

    boolean flag;

    public ReportFlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlagged() {
        return flag;
    }
}
