/*
 * Presenter for a person profile view whose model must be a PersonInfo. The constructor checks
 * this up front, so the cast in getPersonModel cannot fail later.
 */
package app.presenter;

import com.torvevex.android.ui.views.PersonViewProfile;

import app.model.ChangeNotifier;
import app.model.PersonInfo;

public abstract class PersonProfilePresenter extends BasePresenter implements PersonViewProfile.ViewListener {

    public PersonProfilePresenter(ChangeNotifier model) {
        super(model);
        if (!(getModel() instanceof PersonInfo)) {
            throw new ClassCastException(getModel().getClass().getSimpleName() + " can't convert to " + PersonInfo.class.getSimpleName());
        }
    }

    /**
     * Returns the person's number, not a separate name field.
     */
    public String getName() {
        return getPersonModel().getNumber();
    }

    public PersonInfo getPersonModel() {
        return (PersonInfo) getModel();
    }

    @Override
    public void onNameClick() {

    }

}
