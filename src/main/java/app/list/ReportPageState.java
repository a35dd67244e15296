package app.list;

import items.NameItem;

/**
 * DisplayOption holding a page snapshot: a first-page flag, a limit, a count and the NameItem
 * report. All four are set by the constructor and read by getters, and nothing checks count
 * against limit.
 */
public class ReportPageState implements DisplayOption {

    boolean first;
    int limit;
    int count;
    NameItem report;

    public ReportPageState(boolean first, int limit, int count, NameItem report) {
        this.first = first;
        this.limit = limit;
        this.count = count;
        this.report = report;
    }

    public NameItem getReport() {
        return report;
    }

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isFirst() {
        return first;
    }
}
