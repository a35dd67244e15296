package viewstate;

import app.list.DisplayOption;

public class SearchEvent implements DisplayOption {
    private final String query;

    public SearchEvent(String query) {
        this.query = query;
    }
}
