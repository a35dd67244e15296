package profile;

import app.list.DisplayOption;

public class LinkEvent implements DisplayOption {
    private final String url;

    public LinkEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
