/*
 * Wraps a new ServerErrorView, given the caller's listener, as the sole custom content of an
 * AppDialog for the activity. No title or buttons are set here.
 */
package app.dialogs;

import android.app.Activity;

import com.torvevex.android.ui.views.ServerErrorView;

import dialogbase.AppDialog;

public class ViewDialog extends AppDialog {

    protected ViewDialog(DialogBuilder dialogBuilder) {
        super(dialogBuilder);
    }

    public static ViewDialog create(Activity act, ServerErrorView.ServerErrorListener listener) {
        ServerErrorView view = new ServerErrorView(act);
        view.setListener(listener);
        DialogBuilder builder = new DialogBuilder(act).customView(view, false);

        return new ViewDialog(builder);
    }
}
