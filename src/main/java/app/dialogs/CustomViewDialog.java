/*
 * Wraps a CustomView, built for the given contact type and action listener and then initialised,
 * as the content view of a dialog.
 */
package app.dialogs;

import android.app.Activity;

import com.torvevex.android.ui.views.CustomView;

import dialogbase.AppDialog;

public class CustomViewDialog extends AppDialog {

    protected CustomViewDialog(DialogBuilder builder) {
        super(builder);
    }

    public static CustomViewDialog create(Activity activity, int contactType, CustomView.OnActionListener listener) {
        CustomView customView = new CustomView(activity, contactType, listener);
        // init() runs before the view is handed to the builder.
        customView.init();

        DialogBuilder builder = new DialogBuilder(activity)
                .customView(customView, false);

        return new CustomViewDialog(builder);
    }
}
