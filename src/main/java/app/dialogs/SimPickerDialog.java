/*
 * Builds a dialog for choosing the default SIM for dialing. The choices are an "always" entry,
 * stored as -1, or one of the first two subscriptions after sorting, stored by SIM slot index.
 * Each SIM row is labelled with the carrier name and, when known, the number. The stored
 * preference decides which mark shows at first. Every click moves the mark and writes the
 * preference at once; the dialog has no confirm button.
 */
package app.dialogs;

import android.app.Activity;
import android.telephony.SubscriptionInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import dialogbase.AppDialog;

import analytics.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.Collections;

public class SimPickerDialog extends AppDialog {
    protected SimPickerDialog(DialogBuilder dialogBuilder) {
        super(dialogBuilder);
    }

    /**
     * Sorts the caller's list in place with SimSlotComparator, so the caller sees the new order.
     */
    public static SimPickerDialog create(Activity act, ArrayList<SubscriptionInfo> availableSubs) {
        LayoutInflater li = LayoutInflater.from(act);
        View rootView = li.inflate(R.layout.dialog_settings_sim, null, false);

        final View alwaysBtn = rootView.findViewById(R.id.choseAlways);
        final View sim1Btn = rootView.findViewById(R.id.choseSim1);
        final View sim2Btn = rootView.findViewById(R.id.choseSim2);

        final TextView sim1Text = (TextView) rootView.findViewById(R.id.choseSim1Text);
        final TextView sim2Text = (TextView) rootView.findViewById(R.id.choseSim2Text);
        sim1Text.setText("");
        sim2Text.setText("");

        final View alwaysImage = rootView.findViewById(R.id.choseAlwaysImage);
        final View sim1Image = rootView.findViewById(R.id.choseSim1Image);
        final View sim2Image = rootView.findViewById(R.id.choseSim2Image);

        final int value = App.getPrefs().getDialerDefaultSim();

        // A slot stays -1 when there are too few subscriptions. With one SIM, sim2Slot stays -1
        // and the second label stays empty.
        int sim1Slot = -1;
        int sim2Slot = -1;

        Collections.sort(availableSubs, new PhoneNumberFormatter.SimSlotComparator());

        for (int i = 0; i < availableSubs.size(); i++) {
            final SubscriptionInfo info = availableSubs.get(i);

            String number = info.getNumber();
            int slotIndex = info.getSimSlotIndex();

            // Label example: carrier "Net" with number "555" gives "Net 555"; a null or empty
            // number leaves just "Net".
            String text = info.getCarrierName().toString();
            if (i == 0) {
                number = (number == null || number.isEmpty()) ? "" : number;

                if (!number.isEmpty()) {
                    text = "" + text + " " + number;
                }

                sim1Text.setText(text);
                sim1Slot = slotIndex;
            } else if (i == 1) {
                number = (number == null || number.isEmpty()) ? "" : number;

                if (!number.isEmpty()) {
                    text = "" + text + " " + number;
                }

                sim2Text.setText(text);
                sim2Slot = slotIndex;
            } else {
                // Subscriptions beyond the second are ignored.
                break;
            }
        }

        // Final copies are needed so the anonymous click listener can capture the slot indexes.
        final int sim1SlotId = sim1Slot;
        final int sim2SlotId = sim2Slot;

        // -1 marks the "always" entry and a slot index marks the row showing that slot; any other
        // stored value leaves all three marks as the layout has them.
        if (value == -1) {
            alwaysImage.setVisibility(View.VISIBLE);
        } else if (value == sim1SlotId) {
            sim1Image.setVisibility(View.VISIBLE);
        } else if (value == sim2SlotId) {
            sim2Image.setVisibility(View.VISIBLE);
        }

        // Each branch shows one mark, hides the other two and saves the matching value
        // immediately.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.choseAlways) {
                    alwaysImage.setVisibility(View.VISIBLE);
                    sim1Image.setVisibility(View.GONE);
                    sim2Image.setVisibility(View.GONE);

                    App.getPrefs().setDialerDefaultSim(-1);
                } else if (viewId == R.id.choseSim1) {
                    alwaysImage.setVisibility(View.GONE);
                    sim1Image.setVisibility(View.VISIBLE);
                    sim2Image.setVisibility(View.GONE);

                    App.getPrefs().setDialerDefaultSim(sim1SlotId);
                } else if (viewId == R.id.choseSim2) {
                    alwaysImage.setVisibility(View.GONE);
                    sim1Image.setVisibility(View.GONE);
                    sim2Image.setVisibility(View.VISIBLE);

                    App.getPrefs().setDialerDefaultSim(sim2SlotId);
                }
            }
        };

        alwaysBtn.setOnClickListener(listener);
        sim1Btn.setOnClickListener(listener);
        sim2Btn.setOnClickListener(listener);

        String dialogTitle = act.getString(R.string.dialog_sim_settings_title);
        DialogBuilder dialogBuilder = new DialogBuilder(act)
                .customView(rootView, false)
                .backgroundColorRes(R.color.dn_primary_white_2)
                .title(dialogTitle);

        return new SimPickerDialog(dialogBuilder);
    }
}
