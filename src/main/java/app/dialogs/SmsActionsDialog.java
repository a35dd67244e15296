/*
 * Shows a list of actions for one message, looked up by id. The list is the sms_actions array,
 * minus its first entry for messages that are not outgoing. A tap is mapped back to its position
 * in the full array, logged, and dispatched. The actions are: resend when the status is 2, add to
 * contacts, open the contact by name, delete, or show the info dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.torvevex.android.apk.R;

import app.person.query.Messages;

import dialogbase.AppDialog;

import analytics.AnalyticsLogger2;
import analytics.SettingsNavigator;

import app.core.SmsMessageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmsActionsDialog extends AppDialog {

    protected SmsActionsDialog(DialogBuilder builder) {
        super(builder);
    }

    public static SmsActionsDialog create(long messageId, final Activity activity) {

        String[] actions = activity.getResources().getStringArray(R.array.sms_actions);
        // The message returned here is used without a null check, so the id must belong to a known
        // message.
        final Messages.Message message = Messages.getInstance().getMessage(messageId);

        List<String> items = new ArrayList<>();
        items.addAll(Arrays.asList(actions));
        // Only messages that are not outgoing lose the first action, which is the one handled as
        // case 0 below.
        if (!message.isOutgoing()) {
            items.remove(0);
        }

        DialogBuilder builder = new DialogBuilder(activity)
                .items(items.toArray(new String[items.size()]))
                .itemsCallback(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AppDialog dialog, View view, int which, CharSequence text) {

                        // Where the first action was dropped above, the clicked position is moved up
                        // by one before it is logged and dispatched: tapping position 0 runs case 1.
                        if (!message.isOutgoing()) {
                            which++;
                        }

                        // Analytics receives the full-array position, so the same action logs the
                        // same index whatever the message direction.
                        AnalyticsLogger2.MessengerEvents.trackSelectMenu(which);

                        switch (which) {
                            case 0: {

                                // Only a message with status 2 is sent again; any other status
                                // makes this action do nothing.
                                if (message.getStatus() == 2) {
                                    SmsMessageManager.getInstance().sendMessage(message);
                                }

                                break;
                            }
                            case 1: {

                                // A null or empty name becomes "", so addToContacts always gets a
                                // non-null name.
                                String personName = TextUtils.isEmpty(message.getName())
                                        ? "" : message.getName();

                                SettingsNavigator.addToContacts(activity, message.getNumber(), personName);
                                break;
                            }

                            case 2: {

                                // The contact is opened by the message's name, not by its number.
                                SettingsNavigator.openContact(activity, message.getName());
                                break;
                            }

                            case 3: {

                                SmsMessageManager.getInstance().deleteMessageById(message.getId());

                                break;
                            }

                            case 4: {

                                // A second dialog is opened for the same message id. Positions
                                // above 4 match no case and do nothing.
                                SmsInfoDialog smsInfoDialog = SmsInfoDialog.create(message.getId(), activity);
                                smsInfoDialog.show();
                                break;
                            }
                        }
                    }
                });

        return new SmsActionsDialog(builder);
    }
}
