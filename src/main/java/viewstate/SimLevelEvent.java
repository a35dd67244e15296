package viewstate;

import app.list.DisplayOption;

public class SimLevelEvent implements DisplayOption {
    private final int level;

    public SimLevelEvent(int level) {
        this.level = level;
    }
}
