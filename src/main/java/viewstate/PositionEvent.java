package viewstate;

import app.list.DisplayOption;
import app.model.PersonInfo;

public class PositionEvent implements DisplayOption {
    private final PersonInfo person;
    private final int position;

    public PositionEvent(PersonInfo person, int position) {
        this.person = person;
        this.position = position;
    }
}
