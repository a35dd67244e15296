package items;

import app.model.PersonInfo;

/**
 * Lite profile card shown for a number without a full profile.
 */
public class EmptyItem2 extends PersonItem {

    public EmptyItem2(PersonInfo person) {
        super(person);
    }

    @Override
    public EmptyItem2 copy() {
        return new EmptyItem2(person);
    }
}
