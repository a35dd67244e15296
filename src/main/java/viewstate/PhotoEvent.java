package viewstate;

import app.list.DisplayOption;

public class PhotoEvent implements DisplayOption {
    private final String photo;

    public PhotoEvent(String photo) {
        this.photo = photo;
    }
}
