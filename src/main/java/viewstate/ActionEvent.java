package viewstate;

import app.list.DisplayOption;
import dialogs.ActionSheet;

public class ActionEvent implements DisplayOption {
    private final ActionSheet.Action action;
    private final int position;

    public ActionEvent(ActionSheet.Action action, int position) {
        this.action = action;
        this.position = position;
    }
}
