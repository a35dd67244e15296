/*
 * Builds a notice dialog whose OK button and any cancellation both report to a BanListener, while
 * a six-second countdown runs on its neutral button. createBanDialog assembles the builder with
 * the custom layout, colors and callbacks, and the constructor then styles the buttons and starts
 * the timer. The timer therefore starts as soon as the dialog object exists, not when it is shown.
 * When the countdown ends, the dialog is cancelled, which reaches the same onConfirm through the
 * cancel listener.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.internal.MDButton;
import com.torvevex.android.apk.R;

import dialogbase.AppDialog;

public class BanDialog extends AppDialog {

    public interface BanListener {
        void onConfirm();
    }

    protected BanDialog(DialogBuilder builder) {
        super(builder);

        // The neutral button carries the countdown and is disabled here and never re-enabled; the
        // positive button only gets the smaller text.
        final MDButton positiveActionButton = (MDButton) findViewById(R.id.md_buttonDefaultNeutral);
        final TextView negativeButton = (MDButton) findViewById(R.id.md_buttonDefaultPositive);
        positiveActionButton.setTextSize(12f);
        negativeButton.setTextSize(12f);
        positiveActionButton.setEnabled(false);

        // Counts down on the neutral button, then cancels the dialog
        new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, truncated: 5400 ms left gives 5.
                int secondsRemaining = Long.valueOf(millisUntilFinished / 1000).intValue();
                positiveActionButton.setText(secondsRemaining + getContext().getString(R.string.dialog_ban_second));
            }

            @Override
            public void onFinish() {
                try {
                    // Cancelling goes through the cancel listener set in createBanDialog, so
                    // onConfirm also runs when time runs out; the isShowing check skips a dialog
                    // that is already closed.
                    if (BanDialog.this.isShowing()) {
                        BanDialog.this.cancel();
                    }
                } catch (IllegalArgumentException e) {
                }
            }
        }.start();
    }

    public static BanDialog createBanDialog(Activity activity, final BanListener listener) {
        View customView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_ban, null, false);

        DialogBuilder builder = new DialogBuilder(activity)
                .setCustomView(customView, false)
                .setBackgroundColor(R.color.dn_primary_white_2)
                .setButtonTextColor(R.color.dn_small_transparent)
                .setDividerColor(R.color.dn_semi_transparent)
                .setPositiveText(android.R.string.ok)
                .setNegativeText("")
                .setPositiveCallback(new ButtonCallback() {
                    @Override
                    public void onPositive(AppDialog dialog) {
                        // Keeps the base ButtonCallback behaviour before notifying the listener.
                        super.onPositive(dialog);
                        listener.onConfirm();
                    }
                }).setCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Any cancellation, the timer's included, lands here, so the listener gets
                        // the same call as for OK and cannot tell the two apart.
                        listener.onConfirm();
                    }
                });
        return new BanDialog(builder);
    }

}
