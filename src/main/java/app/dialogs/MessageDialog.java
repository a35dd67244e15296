/*
 * Static factories that fill a DialogBuilder with title, body, button texts, colors and callbacks,
 * then wrap it in a MessageDialog and return it to the caller. In the confirm-style factories, the
 * positive button calls ConfirmListener.onConfirm. Both the negative button and a dialog cancel
 * call onCancel, so the caller hears one cancel signal for either path. showMessage, showChoice
 * and showOptions parse their message as HTML and skip it when it is null or empty. The other
 * factories pass their text through as plain content.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.torvevex.android.apk.R;

import analytics.SettingsNavigator;

import dialogbase.AppDialog;

public class MessageDialog extends AppDialog {
    public interface ConfirmListener {

        void onConfirm();

        void onCancel();

    }

    public MessageDialog(DialogBuilder dialogBuilder) {
        super(dialogBuilder);
    }

    /**
     * Adapts a cancel lambda to ConfirmListener; the dialog argument is not used.
     */
    private static void notifyCancel(ConfirmListener listener, DialogInterface dialog) {
        listener.onCancel();
    }

    /**
     * Single OK button whose callback only dismisses; no listener is involved.
     */
    public static MessageDialog showMessage(final Activity act, final String title,
                                            final String msg) {

        DialogBuilder dialogBuilder = new DialogBuilder(act)
                .title(title)
                .titleColorRes(R.color.dn_small_transparent)
                .positiveTextRes(android.R.string.ok)
                .positiveColorRes(R.color.dn_small_transparent)
                .callback(new ButtonCallback() {
                    @Override
                    public void onPositive(AppDialog dlg) {
                        dlg.dismiss();
                    }
                });

        // An empty or null message leaves the dialog without a body instead of parsing nothing.
        if (!TextUtils.isEmpty(msg)) {
            dialogBuilder.content(Html.fromHtml(msg));
        }

        return new MessageDialog(dialogBuilder);
    }

    /**
     * The listener is dereferenced in all three callbacks, so it must be non-null.
     */
    public static MessageDialog showConfirm(final Activity act, String title, String msg,
                                            String positiveText, final ConfirmListener listener) {

        DialogBuilder dialogBuilder = new DialogBuilder(act)
                .title(title)
                .titleColorRes(R.color.dn_small_transparent)
                .content(msg)
                .positiveText(positiveText)
                .negativeTextRes(android.R.string.cancel)
                .positiveColorRes(R.color.dn_small_transparent)
                .negativeColorRes(R.color.dn_semi_transparent)
                .callback(new ButtonCallback() {
                    @Override
                    public void onPositive(AppDialog dlg) {
                        // Base button handling runs first, then the caller is told about the
                        // confirmation.
                        super.onPositive(dlg);
                        listener.onConfirm();
                    }

                    @Override
                    public void onNegative(AppDialog dlg) {
                        listener.onCancel();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                });

        return new MessageDialog(dialogBuilder);
    }

    /**
     * The material-dialogs ButtonCallback is handed straight to the builder, so the caller handles
     * both buttons itself.
     */
    public static MessageDialog showChoice(Activity act, String title, String msg, String positiveButton,
                                           com.afollestad.materialdialogs.MaterialDialog.ButtonCallback callback) {

        DialogBuilder dialogBuilder = new DialogBuilder(act)
                .title(title)
                .titleColorRes(R.color.dn_small_transparent)
                .positiveText(positiveButton)
                .negativeTextRes(android.R.string.cancel)
                .positiveColorRes(R.color.dn_small_transparent)
                .negativeColorRes(R.color.dn_semi_transparent)
                .callback(callback);
        if (!TextUtils.isEmpty(msg)) {
            dialogBuilder.content(Html.fromHtml(msg));
        }

        return new MessageDialog(dialogBuilder);
    }

    /**
     * Same layout as showChoice, but the body is parsed with HtmlCompat in compact mode and button
     * handling goes through an OptionsCallback.
     */
    public static MessageDialog showOptions(Context context, String title, String msg,
                                            String positiveText, OptionsCallback callback) {

        DialogBuilder dialogBuilder = new DialogBuilder(context)
                .title(title)
                .titleColorRes(R.color.dn_small_transparent)
                .positiveText(positiveText)
                .negativeTextRes(android.R.string.cancel)
                .positiveColorRes(R.color.dn_small_transparent)
                .negativeColorRes(R.color.dn_semi_transparent)
                .optionsCallback(callback);

        if (!TextUtils.isEmpty(msg)) {
            dialogBuilder.content(HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_COMPACT));
        }

        return new MessageDialog(dialogBuilder);
    }

    public static MessageDialog showSettingsPrompt(Fragment fragment,
                                                   boolean smsEnabled, int reqCode,
                                                   ConfirmListener listener) {

        String sms = fragment.getString(R.string.sms);
        // Picks the word inserted into the permissions text. With smsEnabled false, arg is the
        // text_calls_in string; with true, it is the sms string.
        boolean inMsg = !smsEnabled;
        String arg = inMsg ? fragment.getString(R.string.text_calls_in) : sms;
        String text = fragment.getString(R.string.text_permissions_settings, arg);

        DialogBuilder builder = new DialogBuilder(fragment.getActivity())
                .content(text)
                .positiveTextRes(R.string.menu_settings)
                .negativeText(fragment.getString(R.string.checks_dialog_close))
                .positiveColorRes(R.color.dn_small_transparent)
                .negativeColorRes(R.color.dn_semi_transparent)
                .callback(new ButtonCallback() {
                    @Override
                    public void onPositive(AppDialog dlg) {
                        super.onPositive(dlg);
                        // The listener is notified before the settings screen opens, and reqCode
                        // is passed on so the caller can match the returned result.
                        listener.onConfirm();
                        SettingsNavigator.openSettingsForResult(fragment, reqCode);
                    }

                    @Override
                    public void onNegative(AppDialog dlg) {
                        listener.onCancel();
                    }
                })
                .cancelListener(dlg -> notifyCancel(listener, dlg));

        return new MessageDialog(builder);
    }

    /**
     * Only a message and an acknowledgement button; no callback is attached here.
     */
    public static MessageDialog showNotInstalledError(Activity act) {

        DialogBuilder builder = new DialogBuilder(act)
                .contentRes(R.string.error_app_not_installed)
                .positiveTextRes(R.string.ok_got_it);

        return new MessageDialog(builder);
    }

    /**
     * Same wiring as showConfirm, with a fixed OK label and no title.
     */
    public static MessageDialog showOkPrompt(Activity act, String text, final ConfirmListener listener) {

        DialogBuilder builder = new DialogBuilder(act)
                .content(text)
                .positiveTextRes(R.string.ok)
                .negativeTextRes(android.R.string.cancel)
                .positiveColorRes(R.color.dn_small_transparent)
                .negativeColorRes(R.color.dn_semi_transparent)
                .callback(new ButtonCallback() {
                    @Override
                    public void onPositive(AppDialog dlg) {
                        super.onPositive(dlg);
                        listener.onConfirm();
                    }

                    @Override
                    public void onNegative(AppDialog dlg) {
                        listener.onCancel();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                });

        return new MessageDialog(builder);
    }

}
