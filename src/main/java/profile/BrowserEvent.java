package profile;

import app.list.DisplayOption;

public class BrowserEvent implements DisplayOption {
    private final String url;

    public BrowserEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
