package profile;

import app.list.DisplayOption;

public class CopyTextEvent implements DisplayOption {
    private final String text;

    public CopyTextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
