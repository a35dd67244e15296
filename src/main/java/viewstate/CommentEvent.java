package viewstate;

import app.list.DisplayOption;

public class CommentEvent implements DisplayOption {
    private final long id;
    private final boolean flag;

    public CommentEvent(long id, boolean flag) {
        this.id = id;
        this.flag = flag;
    }
}
