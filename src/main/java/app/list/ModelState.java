/*
 * Display option that wraps a single PersonInfo, set by the constructor and returned by getModel.
 */
package app.list;

import app.model.PersonInfo;

public class ModelState implements DisplayOption {
    PersonInfo model;

    public ModelState(PersonInfo personInfo) {
        this.model = personInfo;
    }

    public PersonInfo getModel() {
        return this.model;
    }
}
