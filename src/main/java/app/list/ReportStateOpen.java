package app.list;

import app.model.PersonInfo;

/**
 * DisplayOption carrying one PersonInfo, fixed at construction and returned by getState.
 */
public class ReportStateOpen implements DisplayOption {

    PersonInfo state;

    public ReportStateOpen(PersonInfo state) {
        this.state = state;
    }

    public PersonInfo getState() {
        return state;
    }
}
