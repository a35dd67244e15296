package items;

import app.model.NeuroOwlModel;
import app.model.ProgressState;
import app.model.ReportsState;
import ui.adapter.CommentListItems;

/**
 * Profile list row for the NeuroOwl report card: its state, progress and the model or page shown.
 */
public class ProgressItem implements CommentListItems.ListItem {
    private ProgressState.ProgressStateKind state;
    private ProgressState.ProgressStateKind errorState;
    private String errorMessage;
    private NeuroOwlModel model;
    private ReportsState reportsState;
    private int progress;
    private int max;

    public ProgressItem() {
    }

    public ProgressItem(ProgressState.ProgressStateKind state) {
        this.state = state;
    }

    public ProgressState.ProgressStateKind getState() {
        return state;
    }

    public void setState(ProgressState.ProgressStateKind state) {
        this.state = state;
        if (state == ProgressState.ProgressStateKind.ERROR || state == ProgressState.ProgressStateKind.ERROR_NUMCY
                || state == ProgressState.ProgressStateKind.ERROR_GENERATE) {
            errorState = state;
        }
    }

    public ProgressState.ProgressStateKind getErrorState() {
        return errorState;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setMessage(String message) {
        this.errorMessage = message;
    }

    public NeuroOwlModel getModel() {
        return model;
    }

    public void setModel(NeuroOwlModel model) {
        this.model = model;
    }

    public ReportsState getReportsState() {
        return reportsState;
    }

    public void setReportsState(ReportsState reportsState) {
        this.reportsState = reportsState;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Progress as a percentage of max; the progress value itself when no max is set.
     */
    public int getProgressStep() {
        return max > 0 ? (int) (progress * 100L / max) : progress;
    }

    /**
     * Index of the tip to show, moving to the next tip every 10 percent.
     */
    public int getTipIndex() {
        return getProgressStep() / 10;
    }

    @Override
    public ProgressItem copy() {
        ProgressItem item = new ProgressItem(state);
        item.errorState = errorState;
        item.errorMessage = errorMessage;
        item.model = model;
        item.reportsState = reportsState;
        item.progress = progress;
        item.max = max;
        return item;
    }
}
