package viewstate;

import app.list.DisplayOption;

public class TitleEvent implements DisplayOption {
    private final String title;
    private final String number;

    public TitleEvent(String title, String number) {
        this.title = title;
        this.number = number;
    }
}
