/*
 * Builds a log-off confirmation dialog with an icon, a title, a description and OK and Cancel
 * buttons. OK closes the dialog and then calls the listener's onConfirmed; Cancel only closes the
 * dialog.
 */
package app.dialogs;

import android.app.Activity;

import com.torvevex.android.apk.R;

import dialogbase.AppDialog;
import dialogbase.DialogCallback;

public class LogOffDialog extends AppDialog {

    public interface LogOffListener {
        void onConfirmed();
    }

    protected LogOffDialog(DialogBuilder builder) {
        super(builder);
    }

    public static LogOffDialog create(Activity activity, final LogOffListener listener) {
        DialogBuilder builder = new DialogBuilder(activity)
                .iconRes(R.drawable.ic_logout)
                .titleRes(R.string.btn_log_off)
                .contentRes(R.string.logout_dialog_description)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> confirmLogOff(listener, dialog, which))
                .onNegative((dialog, which) -> cancelDialog(dialog, which))
                .positiveColorRes(R.color.update_app_blue)
                .negativeColorRes(R.color.update_app_blue);
        return new LogOffDialog(builder);
    }

    /**
     * The dialog is dismissed before the listener runs, and the listener is called without a null
     * check, so one must be supplied.
     */
    private static void confirmLogOff(LogOffListener listener, AppDialog dialog, DialogCallback callback) {
        dialog.dismiss();
        listener.onConfirmed();
    }

    private static void cancelDialog(AppDialog dialog, DialogCallback callback) {
        dialog.dismiss();
    }
}
