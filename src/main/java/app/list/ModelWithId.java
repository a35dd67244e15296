/*
 * Display option that pairs a PersonInfo with a string id. The constructor takes the person first,
 * then the id, and a getter returns each.
 */
package app.list;

import app.model.PersonInfo;

public class ModelWithId implements DisplayOption {
    String id;
    PersonInfo model;

    public ModelWithId(PersonInfo personInfo, String str) {
        this.model = personInfo;
        this.id = str;
    }

    public PersonInfo getModel() {
        return this.model;
    }

    public String getId() {
        return this.id;
    }
}
