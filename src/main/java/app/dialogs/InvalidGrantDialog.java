/*
 * Builds a one-button dialog whose title and message come from string resources, with two phone
 * numbers formatted into the message, which is then parsed as HTML.
 */
package app.dialogs;

import android.app.Activity;
import android.text.Html;

import com.torvevex.android.apk.R;

import dialogbase.AppDialog;

public class InvalidGrantDialog extends AppDialog {

    public InvalidGrantDialog(DialogBuilder builder) {
        super(builder);
    }

    public static InvalidGrantDialog create(Activity activity, String currentPhoneNumber, String primaryPhoneNumber) {
        DialogBuilder builder = new DialogBuilder(activity)
                .setTitle(R.string.invalid_grant_dialog_title)
                .setMessage(Html.fromHtml(activity.getString(R.string.invalid_grant_dialog_text,
                        primaryPhoneNumber, currentPhoneNumber)))
                .setAutoDismiss(false)
                .setButtonTextColor(R.color.dialog_ok)
                .setPositiveText(android.R.string.ok);

        return new InvalidGrantDialog(builder);
    }
}
