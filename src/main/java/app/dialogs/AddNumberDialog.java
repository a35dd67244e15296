/*
 * Builds a dialog for typing a phone number, with a hint line, an OK button and a cancel button on
 * a transparent background. The caller passes the title and the listener. The title sets the OK
 * label. The field hint shows the own number, formatted, or else the value of
 * formatInternational("RU"). OK passes the raw field text to the listener and then cancels the
 * dialog, while cancel only dismisses it.
 */
package app.dialogs;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevex.android.apk.R;

import dialogbase.AppDialog;

import analytics.PhoneNumberFormatter;

public class AddNumberDialog extends AppDialog {

    protected AddNumberDialog(DialogBuilder builder) {
        super(builder);
    }

    /**
     * The title must be non-null, because title.equals is called on it to choose the OK label.
     */
    public static AddNumberDialog create(Activity activity, String title, final OnNumberEnteredListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_add_number_sms, null, false);
        TextView hintText = view.findViewById(R.id.hintText);
        final EditText editText = view.findViewById(R.id.editText);
        Button btnOk = view.findViewById(R.id.btnOk);
        Button btnCancel = view.findViewById(R.id.btnCancel);

        hintText.setText(title);
        btnCancel.setText(android.R.string.cancel);

        // This compares the title with the resource string's text. Only a title equal to the
        // blacklist string gets the plain OK label; any other title gets the start-SMS label at
        // 18sp.
        if (title.equals(activity.getString(R.string.blacklist_new))) {
            btnOk.setText(R.string.ok);
        } else {
            btnOk.setText(R.string.start_new_sms);
            btnOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        }

        // An empty or null own number falls through to the international form, so the field always
        // gets a hint from the formatter.
        String formatted = PhoneNumberFormatter.getInstance().getOwnNumberFormatted();
        if (!TextUtils.isEmpty(formatted)) {
            editText.setHint(formatted);
        } else {
            formatted = PhoneNumberFormatter.getInstance().formatInternational("RU");
            editText.setHint(formatted);
        }

        DialogBuilder builder = new DialogBuilder(activity)
                .customView(view, false)
                .backgroundColorRes(android.R.color.transparent);

        final AddNumberDialog dialog = new AddNumberDialog(builder);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is passed as typed, with no check, so the listener can receive an empty
                // string.
                listener.onNumberEntered(editText.getText().toString());
                dialog.cancel();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        return dialog;
    }

    public interface OnNumberEnteredListener {
        void onNumberEntered(String number);
    }
}
