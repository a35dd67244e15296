package profile;

import app.list.DisplayOption;
import app.model.PersonInfo;

public class PersonSummaryEvent implements DisplayOption {
    private final PersonInfo model;

    public PersonSummaryEvent(PersonInfo model) {
        this.model = model;
    }

    public PersonInfo getModel() {
        return model;
    }
}
