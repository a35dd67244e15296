package app.list;

import app.model.PersonInfo;

/**
 * ProfileOption carrying one PersonInfo, set at construction and read through getState.
 */
public class ReportStateChanged implements ProfileOption {

    private PersonInfo state;

    public ReportStateChanged(PersonInfo state) {
        this.state = state;
    }

    public PersonInfo getState() {
        return state;
    }
}
