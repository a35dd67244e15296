package app.list;

import com.torvevex.android.api.models.FOFModel;

/**
 * DisplayOption wrapping one FOFModel, which getModel returns as passed in.
 */
public class ReportModelEvent implements DisplayOption {

    FOFModel model;

    public ReportModelEvent(FOFModel model) {
        this.model = model;
    }

    public FOFModel getModel() {
        return model;
    }
}
