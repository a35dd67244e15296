/*
 * Builds a read-only list dialog with details of one message, looked up by id. The first line
 * shows the "to" or "from" label with the number formatted for display, and is left out when the
 * message is neither outgoing nor incoming. The list then adds the date as "yyyy-MM-dd HH:mm" and
 * the type "Sms". Each entry is an HTML-parsed string resource, and taps on items do nothing.
 */
package app.dialogs;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.torvevex.android.apk.R;

import app.person.query.Messages;

import dialogbase.AppDialog;

import analytics.DateFormatter;
import analytics.PhoneNumberFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmsInfoDialog extends AppDialog  {

    protected SmsInfoDialog(DialogBuilder builder) {
        super(builder);
    }

    public static SmsInfoDialog create(long messageId, Activity activity) {

        Messages.Message message = Messages.getInstance().getMessage(messageId);
        // The message is used without a null check, and its date goes through DateFormatter.toDate
        // before it is formatted below.
        Date date = DateFormatter.toDate(message.getDate());

        List<CharSequence> list = new ArrayList<>();
        // Outgoing is checked first. A message with neither flag gets no number line, which leaves
        // two entries.
        if (message.isOutgoing()) {
            list.add(Html.fromHtml(activity.getString(R.string.sms_info_to, PhoneNumberFormatter.getInstance().formatForDisplay(message.getNumber()))));
        } else if (message.isIncoming()) {
            list.add(Html.fromHtml(activity.getString(R.string.sms_info_from, PhoneNumberFormatter.getInstance().formatForDisplay(message.getNumber()))));
        }

        list.add(Html.fromHtml(activity.getString(R.string.sms_info_date,
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date))));

        list.add(Html.fromHtml(activity.getString(R.string.sms_info_type, "Sms")));

        DialogBuilder builder = new DialogBuilder(activity)
                .items(list.toArray(new Spanned[list.size()]))
                .itemsCallback(new OnItemClickListener() {
                    // The callback is empty, so selecting an item has no effect.
                    @Override
                    public void onItemClick(AppDialog dialog, View view, int which, CharSequence text) {

                    }
                });

        return new SmsInfoDialog(builder);
    }
}
