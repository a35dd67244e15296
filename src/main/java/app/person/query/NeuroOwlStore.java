package app.person.query;

import com.torvevex.android.api.models.NeuroOwlReport;
import com.torvevex.android.api.models.NeuroOwlReportItem;

import app.model.NeuroOwlModel;

/**
 * The NeuroOwl offer (what may be generated or bought, and at what price) for each number.
 */
public class NeuroOwlStore {

    private static final String STORE = "neuro_owl";

    private static volatile NeuroOwlStore instance;

    public static NeuroOwlStore getInstance() {
        if (instance == null) {
            synchronized (NeuroOwlStore.class) {
                if (instance == null) {
                    instance = new NeuroOwlStore();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the number's offer; null leaves the stored one.
     */
    public void save(String number, NeuroOwlReport report) {
        if (report != null) {
            KeyValueCache.put(STORE, number, report);
        }
    }

    /**
     * The number's offer, null when none was stored.
     */
    public NeuroOwlModel get(String number) {
        NeuroOwlReport r = KeyValueCache.get(STORE, number, NeuroOwlReport.class);
        if (r == null) {
            return null;
        }
        return new NeuroOwlModel(r.isShow(), r.isCanGenerateNewReport(), r.isCanBuyOldReport(),
                r.getLeftFreeRequests(), r.getPriceNewReport(), r.getPriceOldReport());
    }

    /**
     * Stores a newly generated report of the number; returns its row id, above 0 when stored.
     */
    public long saveReport(String number, NeuroOwlReportItem report) {
        return NeuroOwlReportStore.getInstance().add(number, report);
    }
}
