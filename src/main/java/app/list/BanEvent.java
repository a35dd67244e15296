package app.list;

import app.model.PersonInfo;

public class BanEvent implements DisplayOption {
    private final PersonInfo comment;
    private final String source;
    private final String text;
    private final int position;

    public BanEvent(PersonInfo comment, String source, String text, int position) {
        this.comment = comment;
        this.source = source;
        this.text = text;
        this.position = position;
    }

    public PersonInfo getComment() {
        return comment;
    }

    public String getSource() {
        return source;
    }

    public int getPosition() {
        return position;
    }
}
