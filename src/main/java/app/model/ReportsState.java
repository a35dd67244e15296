package app.model;

/**
 * One page of NeuroOwl reports: request counters and prices, the page shown and how to animate to it.
 */
public class ReportsState {
    private final boolean canCreateNew;
    private final int leftFreeRequests;
    private final int priceNewReport;
    private final int priceOldReport;
    private final int currentPage;
    private final int pageCount;
    private boolean animated;
    private boolean forward;
    private final NeuroOwlReport report;

    public ReportsState(boolean canCreateNew, int leftFreeRequests, int priceNewReport, int priceOldReport,
                        int currentPage, int pageCount, boolean animated, boolean forward, NeuroOwlReport report) {
        this.canCreateNew = canCreateNew;
        this.leftFreeRequests = leftFreeRequests;
        this.priceNewReport = priceNewReport;
        this.priceOldReport = priceOldReport;
        this.currentPage = currentPage;
        this.pageCount = pageCount;
        this.animated = animated;
        this.forward = forward;
        this.report = report;
    }

    public boolean canCreateNew() {
        return canCreateNew;
    }

    public boolean isShowOptions() {
        return canCreateNew;
    }

    public int getLeftFreeRequests() {
        return leftFreeRequests;
    }

    public int getFreeRequests() {
        return leftFreeRequests;
    }

    public int getPriceNewReport() {
        return priceNewReport;
    }

    public int getPaidRequests() {
        return priceOldReport;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPagesCount() {
        return pageCount;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public boolean isForward() {
        return forward;
    }

    public boolean isSlideRight() {
        return forward;
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }

    public NeuroOwlReport getReport() {
        return report;
    }
}
