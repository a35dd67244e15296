package viewstate;

import app.list.DisplayOption;

public class TextEvent implements DisplayOption {
    private final String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
