/*
 * Bottom-sheet prompt that lists up to two active SIM subscriptions and reports the chosen one's
 * slot index to a SimChooserListener, optionally saving that slot as the dialer default.
 * bindSimInfo fills two fixed rows and records each row's slot in firstSlot and secondSlot, and
 * onOptionClick later sends those values out. Dragging cannot hide the sheet; a cancel is reported
 * through onCancel, while dismissal only clears listener, binding and theme.
 */
package app.call.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.PhoneNumberFormatter;

import app.binding.SimDialogBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import java.util.List;

import styles.DialogStyles;

public class SimChooserDialog extends BottomSheetDialogFragment {

    private SimDialogBinding binding;

    /**
     * Filled by bindSimInfo from the formatter's active SIM list; it must not be null there,
     * because its size is read.
     */
    List<SubscriptionInfo> simInfos = null;
    /**
     * These hold the SIM slot indexes behind the two rows, not list positions. Both stay 0 until a
     * row is bound, so with one SIM the second row reports slot 0.
     */
    private int firstSlot = 0;
    private int secondSlot = 0;

    private DialogStyles.ChoiceTheme theme;

    private SimChooserListener listener;

    /**
     * No-argument constructor used when the fragment is recreated; it leaves listener and theme
     * null, so clicks are ignored and the layout colours stay.
     */
    public SimChooserDialog() {
    }

    public SimChooserDialog(DialogStyles dialogStyles, SimChooserListener listener) {
        this.listener = listener;
        this.theme = dialogStyles.getSimChooser().get();
    }

    private final View.OnClickListener clickListener = this::onOptionClick;

    /**
     * The background is set even without a context; the text, icon and checkbox tints need a
     * context to resolve the colour.
     */
    private void applyTheme() {
        if (theme == null) {
            return;
        }
        binding.getRoot().setBackgroundResource(theme.getBackgroundRes());
        if (getContext() != null) {
            int iconColor = ContextCompat.getColor(getContext(), theme.getTextColorRes());
            binding.sim1Name.setTextColor(iconColor);
            binding.sim2Name.setTextColor(iconColor);
            binding.sim1Number.setTextColor(iconColor);
            binding.sim2Number.setTextColor(iconColor);
            binding.title.setTextColor(iconColor);
            binding.sim1Icon.setColorFilter(iconColor);
            binding.sim2Icon.setColorFilter(iconColor);
            binding.rememberChoice.setButtonTintList(ColorStateList.valueOf(iconColor));
        }
    }

    /**
     * Only the first two subscriptions are shown, and a third ends the loop. A missing carrier
     * name falls back to the one-based slot, e.g. slot 0 gives "Sim 1". An empty number hides its
     * line.
     */
    private void bindSimInfo() {
        simInfos = PhoneNumberFormatter.getInstance().getActiveSims(binding.getRoot().getContext());
        for (int i=0; i< simInfos.size(); i++) {
            SubscriptionInfo simInfo = simInfos.get(i);
            // The row stores the subscription's own slot, so a single SIM in slot 1 fills row one
            // and reports slot 1.
            int simIndex = simInfo.getSimSlotIndex();
            String number = simInfo.getNumber();
            String carrierName = "Sim " + (simIndex + 1);
            if (!TextUtils.isEmpty(simInfo.getCarrierName())) {
                carrierName = simInfo.getCarrierName().toString();
            }
            if (i == 0) {
                if (!TextUtils.isEmpty(number)) {
                    binding.sim1Number.setText(number);
                } else {
                    binding.sim1Number.setVisibility(View.GONE);
                }
                binding.sim1Name.setText(carrierName);
                firstSlot = simIndex;
            } else if (i == 1) {
                if (!TextUtils.isEmpty(number)) {
                    binding.sim2Number.setText(number);
                } else {
                    binding.sim2Number.setVisibility(View.GONE);
                }
                binding.sim2Name.setText(carrierName);
                secondSlot = simIndex;
            } else {
                return;
            }
        }
    }

    /**
     * If the box is ticked, the row's slot is saved as the default before the listener hears it.
     * The listener is called before dismissAllowingStateLoss, because dismissal ends in onDismiss,
     * which nulls listener.
     */
    private void onOptionClick(View v) {
        if (listener == null) {
            return;
        }

        int id = v.getId();
        if (id == binding.sim1Button.getId()) {
            if (binding.rememberChoice.isChecked()) {
                App.getPrefs().setDialerDefaultSim(firstSlot);
            }

            listener.onSimSelected(firstSlot);
            dismissAllowingStateLoss();
        } else if (id == binding.sim2Button.getId()) {
            if (binding.rememberChoice.isChecked()) {
                App.getPrefs().setDialerDefaultSim(secondSlot);
            }

            listener.onSimSelected(secondSlot);
            dismissAllowingStateLoss();
        }
    }

    public static SimChooserDialog newInstance(DialogStyles dialogStyles, SimChooserListener listener) {
        return new SimChooserDialog(dialogStyles, listener);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyTheme();
        bindSimInfo();

        // Click handlers are attached after bindSimInfo, so firstSlot and secondSlot are already
        // set by the time a row can be tapped.
        binding.sim1Button.setOnClickListener(clickListener);
        binding.sim2Button.setOnClickListener(clickListener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        if (d instanceof BottomSheetDialog) {
            BottomSheetDialog sheetDialog = (BottomSheetDialog) d;
            sheetDialog.getBehavior().setSkipCollapsed(true);
            // 3 is BottomSheetBehavior.STATE_EXPANDED. The sheet skips the collapsed state, and
            // with hideable off, dragging cannot close it.
            sheetDialog.getBehavior().setState(3);
            sheetDialog.getBehavior().setHideable(false);
        }
        return d;
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.showNow(manager, tag);
        } catch (Exception ignore) {
            // Showing directly failed, add the dialog through a transaction instead
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is DialogFragment.STYLE_NORMAL, so only the theme changes.
        setStyle(0, R.style.DialogStyle);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

        // onCancel runs before onDismiss, so listener is still set here; choosing a row dismisses
        // without calling this.
        if (listener != null)
            listener.cancel();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal itself sends no callback; a choice was reported through onSimSelected and a
        // cancel through cancel.
        listener = null;
        binding = null;
        theme = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = SimDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    public interface SimChooserListener {
        void onSimSelected(int simIndex);
        void cancel();
    }
}
