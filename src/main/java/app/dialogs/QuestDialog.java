/*
 * Wraps a NumcyGameView, built from the quest model, calendar array and game listener, in an
 * AppDialog. newInstance configures the DialogBuilder as not cancelable and passes the view with
 * false as the second custom-view argument.
 */
package app.dialogs;

import android.app.Activity;

import com.torvevex.android.api.models.QuestCalendarModel;
import com.torvevex.android.api.models.QuestModel;
import com.torvevex.android.ui.views.NumcyGameView;

import dialogbase.AppDialog;

public class QuestDialog extends AppDialog {
    protected QuestDialog(DialogBuilder builder) {
        super(builder);
    }

    public static QuestDialog newInstance(Activity context, NumcyGameView.GameListener listener, QuestModel questModel, QuestCalendarModel[] questCalendar) {
        return new QuestDialog(new DialogBuilder(context).setCancelable(false).setCustomView(new NumcyGameView(context, questModel, questCalendar, listener), false));
    }
}
