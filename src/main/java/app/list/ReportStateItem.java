package app.list;

import app.model.PersonInfo;

/**
 * DisplayOption carrying one PersonInfo, set at construction and read through getState.
 */
public class ReportStateItem implements DisplayOption {

    PersonInfo state;

    public ReportStateItem(PersonInfo state) {
        this.state = state;
    }

    public PersonInfo getState() {
        return state;
    }
}
