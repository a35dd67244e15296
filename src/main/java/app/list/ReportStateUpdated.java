package app.list;

import app.model.PersonInfo;

/**
 * ProfileOption carrying one PersonInfo, set in the constructor and read through getState.
 */
public class ReportStateUpdated implements ProfileOption {

    private PersonInfo state;

    public ReportStateUpdated(PersonInfo state) {
        this.state = state;
    }

    public PersonInfo getState() {
        return state;
    }
}
