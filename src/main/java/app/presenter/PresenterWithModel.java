/*
 * Presenter over an AfterCallRecord model; updateModel copies a record into the existing model
 * object instead of replacing it.
 */
package app.presenter;

import app.model.AfterCallRecord;
import app.model.ChangeNotifier;

public class PresenterWithModel extends BasePresenter {

    public PresenterWithModel(ChangeNotifier model) {
        super(model);
    }

    public AfterCallRecord getPresenterModel() {
        return (AfterCallRecord) model;
    }

    public void updateModel(AfterCallRecord model) {
        this.model.copyFrom(model);
    }
}
