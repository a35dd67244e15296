package app.list;

/**
 * DisplayOption carrying a single index, set at construction.
 */
public class ReportIndexEvent implements DisplayOption {

    int index;

    public ReportIndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
