package profile;

import app.list.DisplayOption;

public class InfoDialogEvent implements DisplayOption {
    private final String value;

    public InfoDialogEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
