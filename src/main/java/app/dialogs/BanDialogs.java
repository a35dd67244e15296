/*
 * Builds confirmation dialogs for banning or unbanning a number, using three static factories that
 * configure a MaterialDialog builder with the same button colors and a cancel button, then wrap it
 * in this class. On the positive button each factory logs the choice through the analytics tracker
 * and submits a BanJob to the shared ImageRequestClient. The toggle variants also update the
 * PersonInfo flag first. Every factory registers the new dialog with the activity when that
 * activity is a BaseActivity, and the caller shows the returned dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.apk.R;

import analytics.AnalyticsLogger2;

import base.BaseActivity;
import app.core.ImageRequestClient;
import app.jobs.BanJob;
import app.model.PersonInfo;

public class BanDialogs extends MaterialDialog {

    /**
     * Only wraps a builder that is already configured; the ban callbacks are added by the
     * factories below.
     */
    public BanDialogs(MaterialDialog.Builder builder) {
        super(builder);
    }

    /**
     * Runs for every dismissal of the ban dialog, whether it came from confirming, cancelling or
     * leaving; the DialogInterface argument is not read.
     */
    private static void notifyDismissed(BanDialogListener listener,
                                        DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Always bans, because the job is built with true, so this dialog cannot unban. The listener
     * may be null; the job is still submitted and nobody is notified.
     */
    public static BanDialogs createBanDialog(String number, String me,
                                             Activity context, BanDialogListener listener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.dialog_ban_title)
                .content(R.string.dialog_ban_text)
                .positiveText(R.string.dialog_ban_ok)
                .negativeText(android.R.string.cancel)
                .positiveColorRes(R.color.dialog_ok)
                .negativeColorRes(R.color.dn_primary_text)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        AnalyticsLogger2.ProfileEvents.trackBan(true, true);

                        ImageRequestClient
                                .getInstance()
                                .submitRequest(new BanJob(number, true, me));

                        // onConfirm is called after the job has been handed to the client, so a
                        // listener reacting here runs after the request is submitted.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .dismissListener((DialogInterface dialogInterface) -> notifyDismissed(listener, dialogInterface));

        BanDialogs dialog = new BanDialogs(builder);

        // Only BaseActivity subclasses get the dialog registered; any other activity gets an
        // unregistered dialog.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).registerDialog(dialog);
        }

        return dialog;
    }

    /**
     * Unlike createBanDialog, this variant can ban or unban depending on ban, and it has no
     * listener and no dismiss hook.
     */
    public static BanDialogs createBlockToggleDialog(boolean ban,
                                                     final PersonInfo personInfo,
                                                     final String me,
                                                     final Activity context) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(ban ? R.string.dialog_ban_title : R.string.dialog_unban_title)
                .content(ban ? R.string.dialog_ban_text : R.string.dialog_unban_text)
                .positiveText(ban ? R.string.dialog_ban_ok : R.string.dialog_unban_ok)
                .negativeText(android.R.string.cancel)
                .positiveColorRes(R.color.dialog_ok)
                .negativeColorRes(R.color.dn_primary_text)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The local PersonInfo flag is flipped before the job is sent, so anything
                        // holding the same object sees the new state without waiting for the job.
                        personInfo.setBanned(ban);
                        AnalyticsLogger2.ProfileEvents.trackBan(ban, true);
                        // The number is read from personInfo when the button is pressed, so the
                        // job targets whatever number that object holds at that moment.
                        ImageRequestClient.getInstance().submitRequest(new BanJob(personInfo.getNumber(), ban, me));
                    }
                });

        BanDialogs dialog = new BanDialogs(builder);

        if (context instanceof BaseActivity) {
            ((BaseActivity) context).registerDialog(dialog);
        }

        return dialog;
    }

    /**
     * Follows the same flow as createBlockToggleDialog, plus an optional listener that is told
     * after the job is submitted.
     */
    public static BanDialogs createBlockToggleDialogWithCallback(boolean ban,
                                                     final PersonInfo personInfo,
                                                     final String me,
                                                     final Activity context,
                                                                 final ConfirmListener listener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(ban ? R.string.dialog_ban_title : R.string.dialog_unban_title)
                .content(ban ? R.string.dialog_ban_text : R.string.dialog_unban_text)
                .positiveText(ban ? R.string.dialog_ban_ok : R.string.dialog_unban_ok)
                .negativeText(android.R.string.cancel)
                .positiveColorRes(R.color.dialog_ok)
                .negativeColorRes(R.color.dn_primary_text)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        personInfo.setBanned(ban);
                        AnalyticsLogger2.ProfileEvents.trackBan(ban, true);
                        ImageRequestClient.getInstance().submitRequest(new BanJob(personInfo.getNumber(), ban, me));

                        if (listener != null) {
                            listener.onConfirmed();
                        }
                    }
                });

        BanDialogs dialog = new BanDialogs(builder);

        if (context instanceof BaseActivity) {
            ((BaseActivity) context).registerDialog(dialog);
        }

        return dialog;
    }

    public interface ConfirmListener {
        void onConfirmed();
    }

    /**
     * Callback for createBanDialog: onConfirm fires on the positive button and onDismiss on any
     * dismissal, so a confirming user can trigger both.
     */
    public interface BanDialogListener {
        void onConfirm();
        void onDismiss();
    }
}
