package viewstate;

import app.list.DisplayOption;

public class UrlEvent implements DisplayOption {
    private final String url;

    public UrlEvent(String url) {
        this.url = url;
    }
}
