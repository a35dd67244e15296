/*
 * Client-side state of the report feature as returned by the API. It records whether to show the
 * feature, whether a new report can be generated or an old one bought, the remaining free
 * requests, both prices, and the list of report answers. fromApi converts the API report and its
 * answer items into this model, wrapping each item as an app.model.NeuroOwlReport of answer text
 * and id. useFreeRequest lowers the free-request counter locally without going below zero.
 * Equality, hashing and toString cover every field, the report list included.
 */
package app.model;

import com.torvevex.android.api.models.NeuroOwlReport;
import com.torvevex.android.api.models.NeuroOwlReportItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NeuroOwlModel {
    private boolean show;
    private boolean canGenerateNewReport;
    private boolean canBuyOldReport;
    private int leftFreeRequests;
    private int priceNewReport;
    private int priceOldReport;
    /**
     * The type is fully qualified because the imported API package has a class with the same
     * simple name.
     */
    private List<app.model.NeuroOwlReport> reports;

    /**
     * Leaves reports null, so getReports returns null until setReports is called.
     */
    public NeuroOwlModel(boolean show, boolean canGenerateNewReport, boolean canBuyOldReport, int leftFreeRequests, int priceNewReport, int priceOldReport) {
        this.show = show;
        this.canGenerateNewReport = canGenerateNewReport;
        this.canBuyOldReport = canBuyOldReport;
        this.leftFreeRequests = leftFreeRequests;
        this.priceNewReport = priceNewReport;
        this.priceOldReport = priceOldReport;
    }

    /**
     * The raw list parameter lets the lambda in fromApi add to the untyped list built there.
     */
    private static void addAnswer(List answers, NeuroOwlReportItem item) {
        answers.add(new app.model.NeuroOwlReport(item.getAnswer(), item.getId()));
    }

    /**
     * A null report gives null, so callers must check the result. Null or empty answers give an
     * empty, non-null report list. For example, answer items with ids 7 and 9 become two entries
     * in that order.
     */
    public static NeuroOwlModel fromApi(NeuroOwlReport self, List<NeuroOwlReportItem> answers) {
        if (self == null) {
            return null;
        } else {
            List reportItems = new ArrayList();
            if (answers != null && answers.size() > 0) {
                answers.forEach(answer -> addAnswer(reportItems, answer));
            }

            return new NeuroOwlModel(self.isShow(), self.isCanGenerateNewReport(), self.isCanBuyOldReport(), self.getLeftFreeRequests(), self.getPriceNewReport(), self.getPriceOldReport(), reportItems);
        }
    }

    public void useFreeRequest() {
        // For example, a counter of 1 becomes 0, and a further call leaves it at 0.
        if (this.leftFreeRequests > 0) {
            --this.leftFreeRequests;
        }

    }

    public int getLeftFreeRequests() {
        return this.leftFreeRequests;
    }

    public int getPriceNewReport() {
        return this.priceNewReport;
    }

    public int getPriceOldReport() {
        return this.priceOldReport;
    }

    public List<app.model.NeuroOwlReport> getReports() {
        return this.reports;
    }

    public boolean isCanGenerateNewReport() {
        return this.canGenerateNewReport;
    }

    public boolean isShow() {
        return this.show;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            NeuroOwlModel that = (NeuroOwlModel) o;
            return this.show == that.show && this.canGenerateNewReport == that.canGenerateNewReport && this.canBuyOldReport == that.canBuyOldReport && this.leftFreeRequests == that.leftFreeRequests && this.priceNewReport == that.priceNewReport && this.priceOldReport == that.priceOldReport && Objects.equals(this.reports, that.reports);
        } else {
            return false;
        }
    }

    public void setReports(List<app.model.NeuroOwlReport> reports) {
        this.reports = reports;
    }

    public int hashCode() {
        return Objects.hash(this.show, this.canGenerateNewReport, this.canBuyOldReport, this.leftFreeRequests, this.priceNewReport, this.priceOldReport, this.reports);
    }

    public String toString() {
        return "NeuroOwlModel{show=" + this.show + ", canGenerateNewReport=" + this.canGenerateNewReport + ", canBuyOldReport=" + this.canBuyOldReport + ", leftFreeRequests=" + this.leftFreeRequests + ", priceNewReport=" + this.priceNewReport + ", priceOldReport=" + this.priceOldReport + ", reports=" + this.reports + '}';
    }

    public NeuroOwlModel(boolean show, boolean canGenerateNewReport, boolean canBuyOldReport, int leftFreeRequests, int priceNewReport, int priceOldReport, List<app.model.NeuroOwlReport> reports) {
        this.show = show;
        this.canGenerateNewReport = canGenerateNewReport;
        this.canBuyOldReport = canBuyOldReport;
        this.leftFreeRequests = leftFreeRequests;
        this.priceNewReport = priceNewReport;
        this.priceOldReport = priceOldReport;
        this.reports = reports;
    }
}
