/*
 * Wraps a custom view in a non-cancelable dialog with a transparent window background, so only the
 * view's own drawing shows. The three factories differ only in the content view: a
 * HideNamesAlertView, the same view with applyHideNamesState applied first, or a
 * ConfirmCancelView. All three share buildDialog, and each clears the window background after the
 * dialog is constructed.
 */
package app.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.torvevex.android.ui.views.HideNamesAlertView;

import dialogbase.AppDialog;

public class ViewDialog3 extends AppDialog {

    protected ViewDialog3(DialogBuilder builder) {
        super(builder);
    }

    public static ViewDialog3 create(Activity activity, final HideNamesAlertView.HideNamesAlertListener listener) {
        HideNamesAlertView viewChild = new HideNamesAlertView(activity, listener);
        ViewDialog3 dialog = new ViewDialog3(buildDialog(activity, viewChild));
        // The window background is cleared after construction, once the dialog's window exists.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    private static DialogBuilder buildDialog(Activity activity, View view) {
        return new DialogBuilder(activity)
                .setCustomView(view, false)
                .setCancelable(false);
    }

    public static ViewDialog3 createWithFlag(Activity activity, final HideNamesAlertView.HideNamesAlertListener listener, boolean flag) {
        HideNamesAlertView viewChild = new HideNamesAlertView(activity, listener);
        // The flag is applied before the view is placed into the dialog.
        viewChild.applyHideNamesState(flag);
        ViewDialog3 dialog = new ViewDialog3(buildDialog(activity, viewChild));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public static ViewDialog3 createWithList(Activity activity, final ConfirmCancelView.ActionListener listener) {
        ConfirmCancelView view = new ConfirmCancelView(activity, listener);
        ViewDialog3 dialog = new ViewDialog3(buildDialog(activity, view));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

}
