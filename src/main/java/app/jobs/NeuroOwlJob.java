package app.jobs;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;

import app.api.ApiClient;
import app.core.DefaultSmsManager;
import app.person.query.NeuroOwlStore;

import com.torvevex.android.api.models.NeuroOwlReportItem;

/**
 * Fetches a report for one number and broadcasts either its id or an error on the action given to
 * the constructor.
 */
public class NeuroOwlJob extends BaseJob {

    private String number;

    public NeuroOwlJob(String number, String actionDoneAfterJobExecuted) {
        super("neuro_owl:" + number, actionDoneAfterJobExecuted, 10);
        this.number = number;
    }

    private void processReport(NeuroOwlReportItem item) {
        // A null item, a null answer and an empty answer all give the same "empty answer" error.
        if (item == null || item.getAnswer() == null || item.getAnswer().isEmpty()) {
            broadcastReportError("empty answer");
            return;
        }
        // Only the answer and id are copied into the report that is saved.
        NeuroOwlReportItem report = new NeuroOwlReportItem(item.getAnswer(),item.getId());
        // A positive return counts as saved. Zero or below sends an error with an empty message.
        if (NeuroOwlStore.getInstance().saveReport(number, report) > 0) {
            broadcastReportGenerated(item.getId());
        } else {
            broadcastReportError("");
        }
    }

    private void broadcastReportGenerated(String data) {
        Context context = DefaultSmsManager.getInstance().getContext();
        Intent intent = new Intent(action);
        intent.putExtra("NeuroOwlNewView.report_generated_data", data);
        // Both broadcasts carry the number so receivers can match the result to the request.
        intent.putExtra("NeuroOwlNewView.report_generated_for_number", number);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void broadcastReportError(String error) {
        Context context = DefaultSmsManager.getInstance().getContext();
        Intent intent = new Intent(action);
        intent.putExtra("NeuroOwlNewView.report_generated_error", error);
        intent.putExtra("NeuroOwlNewView.report_generated_for_number", number);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        try {
            processReport(ApiClient.getInstance().getNeuroOwlReport(number));
        } catch (Throwable e) {
            broadcastReportError(e.getMessage());
        }
    }
}
