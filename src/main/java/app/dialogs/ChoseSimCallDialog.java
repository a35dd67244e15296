/*
 * Builds a dialog that offers up to two SIM subscriptions for a call, one row each. A row shows
 * the carrier name, or a "SIM" label with the slot number when there is none, plus the phone
 * number when one is known. Tapping a row reports the SIM slot index, not the subscription id, to
 * the listener. If the save checkbox is ticked, that slot is first stored as the default dialer
 * SIM. Cancelling the dialog calls the listener's onCancel.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.telephony.SubscriptionInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import dialogbase.AppDialog;

import java.util.ArrayList;

public class ChoseSimCallDialog extends AppDialog {
    protected ChoseSimCallDialog(DialogBuilder builder) {
        super(builder);
    }

    public interface SimChoiceListener {
        void onSimSelected(int slotIndex);
        void onCancel();
    }

    public static ChoseSimCallDialog create(Activity activity, ArrayList<SubscriptionInfo> subscriptions, final SimChoiceListener listener) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_chose_sim_to_call, null, false);
        final View sim1LayoutView = layout.findViewById(R.id.choseSim1);
        final View sim2LayoutView = layout.findViewById(R.id.choseSim2);
        final TextView sim1NumberView = (TextView) layout.findViewById(R.id.textSim1);
        final TextView sim2NumberView = (TextView) layout.findViewById(R.id.textSim2);
        final TextView sim1NameView = (TextView) layout.findViewById(R.id.nameSim1);
        final TextView sim2NameView = (TextView) layout.findViewById(R.id.nameSim2);
        final CheckBox saveSlotCheckBox = (CheckBox) layout.findViewById(R.id.checkSaveChosedSlot);
        sim1NumberView.setText("");
        sim2NumberView.setText("");
        // -1 stays when the list has fewer entries than rows, so with one subscription a tap on
        // the second row reports -1.
        int slot1 = -1;
        int slot2 = -1;
        // Only entries 0 and 1 fill rows; the loop stops at entry 2, so any further subscriptions
        // are never shown.
        for (int i = 0; i < subscriptions.size(); i++) {
            SubscriptionInfo info = subscriptions.get(i);
            String phone = info.getNumber();
            int slotIndex = info.getSimSlotIndex();
            CharSequence provider = info.getCarrierName();
            // Without a carrier name the row reads "SIM" plus the one-based slot number, so the
            // first slot gives "SIM1".
            final String name = (provider == null) ? "SIM" + (slotIndex + 1) : info.getCarrierName().toString();
            if (i == 0) {
                // The number view is filled and made visible only for a non-empty number;
                // otherwise it keeps the empty text set above and the layout's own visibility.
                if (phone != null && !phone.isEmpty()) {
                    sim1NumberView.setText(phone);
                    sim1NumberView.setVisibility(View.VISIBLE);
                }
                sim1NameView.setText(name);
                slot1 = slotIndex;
            } else if (i == 1) {
                if (phone != null && !phone.isEmpty()) {
                    sim2NumberView.setText(phone);
                    sim2NumberView.setVisibility(View.VISIBLE);
                }
                sim2NameView.setText(name);
                slot2 = slotIndex;
            } else if (i == 2) {
                break;
            }
        }
        // Effectively final copies let the anonymous listener capture the slots, since slot1 and
        // slot2 are reassigned in the loop.
        final int finalSlot1 = slot1;
        final int finalSlot2 = slot2;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both rows and picks the slot by the id of the tapped row
                // view.
                final int id = v.getId();
                if (id == R.id.choseSim1) {
                    // The preference is written before the listener runs, so the listener can
                    // already read the new default.
                    if (saveSlotCheckBox.isChecked()) {
                        App.getPrefs().setDialerDefaultSim(finalSlot1);
                    }
                    notifySimChosen(finalSlot1, listener);
                } else if (id == R.id.choseSim2) {
                    if (saveSlotCheckBox.isChecked()) {
                        App.getPrefs().setDialerDefaultSim(finalSlot2);
                    }
                    // The click handler does not dismiss the dialog itself; closing it after a
                    // choice is left to the caller or to AppDialog.
                    notifySimChosen(finalSlot2, listener);
                }
            }
        };
        sim1LayoutView.setOnClickListener(clickListener);
        sim2LayoutView.setOnClickListener(clickListener);
        final String title = activity.getString(R.string.dialog_sim_chose_title);
        DialogBuilder dialogBuilder = new DialogBuilder(activity)
                .customView(layout, false)
                .backgroundColorRes(R.color.dn_primary_white_2)
                .title(title)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) listener.onCancel();
                    }
                });
        return new ChoseSimCallDialog(dialogBuilder);
    }

    /**
     * A null listener is allowed; the choice is then dropped after any preference save.
     */
    private static void notifySimChosen(int slot, SimChoiceListener listener) {
        if (listener != null) {
            listener.onSimSelected(slot);
        }
    }
}
