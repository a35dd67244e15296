package app.list;

/**
 * DisplayOption carrying a single count, set at construction.
 */
public class ReportCountEvent implements DisplayOption {

    int count;

    public ReportCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
