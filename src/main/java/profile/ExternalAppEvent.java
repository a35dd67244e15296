package profile;

import app.list.DisplayOption;

public class ExternalAppEvent implements DisplayOption {
    private final String value;

    public ExternalAppEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
