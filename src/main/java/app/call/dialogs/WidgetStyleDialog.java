/*
 * Bottom sheet for picking the answer-control variant (two buttons, one button or a slider) and
 * whether its buttons are reversed. Each change is written straight to App preferences, and
 * selectedStyle and reversed mirror those values so the highlighted option and the preview image
 * stay in step. initViews syncs the views to the stored values when the view is created;
 * selectStyle and setReversed then handle user changes, and only a style change reaches the
 * listener.
 */
package app.call.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.binding.DialerAnswerButtonVariantBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.App;
import com.torvevex.android.apk.R;
import com.torvevex.android.ui.views.PrefsCallsWidgets;
import com.rey.material.widget.Switch;

public class WidgetStyleDialog extends BottomSheetDialogFragment {

    private DialerAnswerButtonVariantBinding binding;
    /**
     * 0 is two buttons, 1 one button, 2 slider, as mapped by getOptionView and getOptionIcon.
     */
    private int selectedStyle;
    private boolean reversed;

    private PrefsCallsWidgets.ThemeListener listener;

    /**
     * Reads the stored values early. initViews reads them again, so a fragment built with the
     * no-argument constructor still shows the current settings, but without a listener.
     */
    public WidgetStyleDialog(PrefsCallsWidgets.ThemeListener listener) {
        this.selectedStyle = App.getPrefs().getDialerAnswerActionsVariant();
        this.reversed = App.getPrefs().isDialerSwitchButtons();
        this.listener = listener;
    }

    public WidgetStyleDialog() {
    }

    /**
     * Value 2 gives the slider view, 1 the one-button view, and any other value the two-button
     * view.
     */
    private AppCompatImageView getOptionView(int viewId) {
        if (viewId == 2) {
            return binding.actionSlider;
        } else if (viewId == 1) {
            return binding.actionOneButton;
        } else {
            return binding.actionTwoButton;
        }
    }

    /**
     * Picks the preview drawable, using the reversed form when reversed is set; 0 and 1 are
     * matched and any other value gives the slider.
     */
    private int getOptionIcon(int viewId) {
        if (viewId == 0) {
            return (reversed ? R.drawable.ic_two_button_reversed : R.drawable.ic_two_button);
        } else if (viewId == 1) {
            return (reversed ? R.drawable.ic_one_button_reversed : R.drawable.ic_one_button);
        } else {
            return (reversed ? R.drawable.ic_slider_reversed : R.drawable.ic_slider);
        }
    }

    private void initViews() {
        selectedStyle = App.getPrefs().getDialerAnswerActionsVariant();
        reversed = App.getPrefs().isDialerSwitchButtons();

        // selectStyle at the end of initViews replaces this first highlight: it resets the same
        // view and marks it again with its own colours.
        if (getContext() != null) {
            AppCompatImageView imageView = getOptionView(selectedStyle);
            imageView.setImageResource(R.drawable.ic_check_circle);

            imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.widget_option_selected));
        }

        binding.actionOneButton.setOnClickListener(clickListener);
        binding.actionTwoButton.setOnClickListener(clickListener);
        binding.actionSlider.setOnClickListener(clickListener);
        binding.closeDialog.setOnClickListener(clickListener);
        // The state is set before the change listener is attached, so this initial sync does not
        // write preferences back.
        binding.buttonsSwitch.setChecked(reversed);
        binding.buttonsSwitch.setOnCheckedChangeListener(this::onReversedChanged);

        // This also stores the same variant again and calls onThemeChanged once on open. For a
        // stored 1, the one-button view is reset and re-marked, the preview becomes ic_one_button
        // or its reversed form, and the listener receives 1.
        selectStyle(App.getPrefs().getDialerAnswerActionsVariant());
    }

    private final View.OnClickListener clickListener = this::onOptionClick;

    private void onReversedChanged(Switch s, boolean checked) {
        setReversed(checked);
    }

    private void onOptionClick(View v) {
        int id = v.getId();
        if (id == binding.actionSlider.getId()) {
            selectStyle(2);
        } else if (id == binding.actionOneButton.getId()) {
            selectStyle(1);
        } else if (id == binding.actionTwoButton.getId()) {
            selectStyle(0);
        } else if (id == binding.closeDialog.getId()) {
            dismiss();
        }
    }

    public static WidgetStyleDialog newInstance(PrefsCallsWidgets.ThemeListener listener) {
        return new WidgetStyleDialog(listener);
    }

    /**
     * Clears the previous option's highlight, marks the new one, updates the preview, stores the
     * variant and notifies the listener, if one is set.
     */
    private void selectStyle(int option) {
        // selectedStyle still names the previously marked option here, so the old view must be
        // fetched before the field is reassigned.
        AppCompatImageView current = getOptionView(selectedStyle);
        current.setImageResource(R.drawable.white_circle);
        current.setColorFilter(null);
        current.setBackgroundTintList(null);

        selectedStyle = option;

        AppCompatImageView newStyle = getOptionView(selectedStyle);
        newStyle.setImageResource(R.drawable.ic_check_circle);
        // getContext() is not null-checked here, so this needs an attached fragment; the callers
        // are initViews and option clicks.
        newStyle.setColorFilter(ContextCompat.getColor(getContext(), R.color.update_app_blue));
        newStyle.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.widget_option_selected_30)));

        binding.image.setImageResource(getOptionIcon(selectedStyle));

        App.getPrefs().setDialerAnswerActionsVariant(selectedStyle);
        if (listener != null) {
            listener.onThemeChanged(option);
        }
    }

    /**
     * Stores the flag and redraws the preview; the highlighted option stays as it is and the
     * listener is not told.
     */
    private void setReversed(boolean reversed) {
        App.getPrefs().setDialerSwitchButtons(reversed);
        this.reversed = reversed;
        binding.image.setImageResource(getOptionIcon(selectedStyle));
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        if (d instanceof BottomSheetDialog) {
            BottomSheetDialog sheetDialog = (BottomSheetDialog) d;
            sheetDialog.getBehavior().setSkipCollapsed(true);
            // 3 is BottomSheetBehavior.STATE_EXPANDED; unlike the SIM chooser, hideable is left
            // unchanged.
            sheetDialog.getBehavior().setState(3);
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
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // selectedStyle and reversed are kept, but initViews reloads both from preferences anyway.
        binding = null;
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = DialerAnswerButtonVariantBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
