/*
 * Builds a dialog that lets the user pick one of two SIM subscriptions for sending an SMS. A tap
 * reports that subscription's id, not its slot index. The list must hold at least two entries,
 * because both get(0) and get(1) are read directly. A row shows its carrier name only when one
 * exists and hides its number view when there is no number. No cancel listener is attached.
 */
package app.dialogs;

import android.app.Activity;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvevex.android.apk.R;

import dialogbase.AppDialog;

import java.util.List;

public class ChoseSimSmsDialog extends AppDialog {

    public interface SimSelectListener {
        void onSimSelected(int simSubId);
    }

    protected ChoseSimSmsDialog(DialogBuilder builder) {
        super(builder);
    }

    public static ChoseSimSmsDialog create(Activity activity, List<SubscriptionInfo> subscriptions, final SimSelectListener listener) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.dialog_chose_sim_sms, null, false);
        final View sim1LayoutView = layout.findViewById(R.id.choseSim1);
        final View sim2LayoutView = layout.findViewById(R.id.choseSim2);
        final TextView sim1NumberView = (TextView) layout.findViewById(R.id.textSim1);
        final TextView sim2NumberView = (TextView) layout.findViewById(R.id.textSim2);
        final TextView sim1NameView = (TextView) layout.findViewById(R.id.nameSim1);
        final TextView sim2NameView = (TextView) layout.findViewById(R.id.nameSim2);
        sim1NumberView.setText("");
        sim2NumberView.setText("");

        String phone1 = "";
        String phone2 = "";
        // get(1) throws IndexOutOfBoundsException for a list with fewer than two subscriptions.
        final SubscriptionInfo sub1 = subscriptions.get(0);
        final SubscriptionInfo sub2 = subscriptions.get(1);
        final int subId1 = sub1.getSubscriptionId();
        final int subId2 = sub2.getSubscriptionId();

        String provider1 = "";
        String provider2 = "";

        // TextUtils.isEmpty is true for both null and empty, so provider1 and provider2 stay "" in
        // either case.
        if (!TextUtils.isEmpty(sub1.getCarrierName())) {
            provider1 = sub1.getCarrierName().toString();
        }
        if (!TextUtils.isEmpty(sub2.getCarrierName())) {
            provider2 = sub2.getCarrierName().toString();
        }
        if (!TextUtils.isEmpty(sub1.getNumber())) {
            phone1 = sub1.getNumber();
        }
        if (!TextUtils.isEmpty(sub2.getNumber())) {
            phone2 = sub2.getNumber();
        }

        // With an empty provider the name view keeps whatever text the layout defines.
        if (!provider1.isEmpty()) {
            sim1NameView.setText(provider1);
        }
        if (!provider2.isEmpty()) {
            sim2NameView.setText(provider2);
        }
        // A missing number sets the view to GONE rather than leaving an empty line, so the row
        // collapses to the name alone.
        if (!phone1.isEmpty()) {
            sim1NumberView.setText(phone1);
        } else {
            sim1NumberView.setVisibility(View.GONE);
        }

        if (!phone2.isEmpty()) {
            sim2NumberView.setText(phone2);
        } else {
            sim2NumberView.setVisibility(View.GONE);
        }

        // The lambda captures both ids once, at build time; later changes to the subscriptions do
        // not affect what is reported.
        View.OnClickListener clickListener = v -> onSimClick(listener, subId1, subId2, v);

        sim1LayoutView.setOnClickListener(clickListener);
        sim2LayoutView.setOnClickListener(clickListener);

        final String title = activity.getString(R.string.chose_sim_sms_title);
        DialogBuilder dialogBuilder = new DialogBuilder(activity)
                .customView(layout, false)
                .backgroundColorRes(R.color.dn_primary_white_2)
                .title(title);
        return new ChoseSimSmsDialog(dialogBuilder);
    }

    /**
     * Picks the id by which row was tapped; a view with any other id, or a null listener, does
     * nothing.
     */
    private static void onSimClick(SimSelectListener listener, int subId1, int subId2, View v) {
        int id = v.getId();
        if (id == R.id.choseSim1) {
            if (listener != null) {
                listener.onSimSelected(subId1);
            }
        } else if (id == R.id.choseSim2) {
            if (listener != null) {
                listener.onSimSelected(subId2);
            }
        }
    }
}
