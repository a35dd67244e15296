/*
 * Shows a list dialog of phone numbers and either calls or opens an SMS for the one the user
 * picks. create formats each number for display, drops entries with equal display text while
 * keeping first-seen order, and builds the item list. The item callback hands the tapped text to
 * dispatchSelection, which acts on it according to the type.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;

import dialogbase.AppDialog;

import analytics.PhoneNumberFormatter;
import analytics.SettingsNavigator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class MultiActionDialog extends AppDialog {

    protected MultiActionDialog(DialogBuilder builder) {
        super(builder);
    }

    // Type 0 places a call; otherwise an SMS is opened, with the extra text when given
    private static void dispatchSelection(int type, Activity activity, String link,
                                          AppDialog dialog, View itemView, int position, CharSequence selection) {
        if (type == 0) {
            // The formatted display text is what gets dialled or messaged, not the raw input.
            SettingsNavigator.call(activity, (String) selection);
        } else if (link != null) {
            SettingsNavigator.openSms(activity, (String) selection, link);
        } else {
            SettingsNavigator.openSms(activity, (String) selection);
        }
    }

    public static MultiActionDialog create(List<String> numberList, int type, Activity activity, String link) {
        // LinkedHashSet keeps first-seen order and drops any entry whose formatted text equals an
        // earlier one.
        LinkedHashSet<String> numbers = new LinkedHashSet<>();
        for (String item : numberList) {
            // Type 1 keeps every entry, type 0 keeps only entries PhoneNumberFormatter accepts as
            // phone numbers, and any other type keeps none, which gives an empty list.
            if (type == 1) {
                numbers.add(PhoneNumberFormatter.getInstance().formatForDisplay(item));
            } else if (type == 0) {
                if (PhoneNumberFormatter.isPhoneNumber(item)) {
                    numbers.add(PhoneNumberFormatter.getInstance().formatForDisplay(item));
                }
            }
        }

        ArrayList<String> phoneNumbers = new ArrayList<>();
        phoneNumbers.addAll(numbers);

        final DialogBuilder builder = new DialogBuilder(activity)
                .setItems((CharSequence[]) phoneNumbers.toArray(new String[phoneNumbers.size()]))
                .setItemCallback((dialog, itemView, position, selection) -> {
                    MultiActionDialog.dispatchSelection(
                            type, activity, link, dialog, itemView, position, selection);
                });
        return new MultiActionDialog(builder);
    }
}
