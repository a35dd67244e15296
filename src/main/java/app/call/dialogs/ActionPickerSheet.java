/*
 * Shows a bottom sheet with three reply texts plus clear and cancel controls, and reports the
 * user's choice through PickerListener. The two-argument constructor resolves the choice style
 * from DialogStyles. onCreateView inflates the binding. onViewCreated then wires one shared click
 * handler to all five buttons, replaces option texts with any non-empty saved replies from App
 * prefs, and applies the style colours and background. onCreateDialog opens the sheet fully
 * expanded. onDismiss clears listener, binding and style, so a click or cancel arriving afterwards
 * reaches no listener.
 */
package app.call.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.App;
import com.torvevex.android.apk.R;

import app.binding.SheetChoiceBinding;

import styles.DialogStyles;

/**
 * Bottom sheet with three text options, a clear option and cancel. Each choice is reported to a
 * PickerListener, and then dismissAllowingStateLoss() is called.
 */
public class ActionPickerSheet extends BottomSheetDialogFragment {
    /**
     * Set only by the two-argument constructor and nulled in onDismiss; onButtonClick and onCancel
     * both check it for null before using it.
     */
    private PickerListener listener;
    /**
     * Resolved once from theme.getChoice().get(); onViewCreated treats a null value here as a
     * sheet that cannot be shown.
     */
    private DialogStyles.ChoiceTheme style;
    /**
     * Valid from onCreateView until onDismiss clears it.
     */
    private SheetChoiceBinding binding;

    /**
     * One listener instance shared by all five buttons; onButtonClick tells them apart by view id.
     */
    private final View.OnClickListener clickListener = this::onButtonClick;

    public static ActionPickerSheet newInstance(DialogStyles theme, PickerListener listener) {
        return new ActionPickerSheet(theme, listener);
    }

    /**
     * Leaves style null, and onViewCreated then dismisses the sheet.
     */
    public ActionPickerSheet() {

    }

    public ActionPickerSheet(DialogStyles theme, PickerListener listener) {
        this.listener = listener;

        // theme must be non-null, because getChoice() is called on it directly.
        style = theme.getChoice().get();
    }

    @Override
    public void showNow(FragmentManager manager, String tag) {
        // If the synchronous show throws, the sheet is added with commitAllowingStateLoss instead;
        // that commit is not executed immediately, so the view may not exist yet when this method
        // returns.
        try {
            super.showNow(manager, tag);
        } catch (Exception ignored) {
            // Falls back to adding the sheet through a transaction when showing fails
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before onCreateDialog builds the dialog, so it is applied here.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (style == null) {
            dismissAllowingStateLoss();
            return;
        }
        binding.firstOption.setOnClickListener(clickListener);

        binding.secondOption.setOnClickListener(clickListener);

        binding.thirdOption.setOnClickListener(clickListener);

        binding.clearOption.setOnClickListener(clickListener);

        binding.cancelButton.setOnClickListener(clickListener);

        // The replies written in the call settings replace the layout's default words.
        String[] replies = {App.getPrefs().getDialerQuickSms1(), App.getPrefs().getDialerQuickSms2(), App.getPrefs().getDialerQuickSms3()};
        TextView[] options = {binding.firstOption, binding.secondOption, binding.thirdOption};
        // Index i pairs each reply slot with its option view. For example, an empty second reply
        // leaves secondOption with its layout text, while the first and third options are
        // replaced.
        for (int i = 0; i < options.length; i++) {
            if (!TextUtils.isEmpty(replies[i])) options[i].setText(replies[i]);
        }

        binding.getRoot().setBackgroundResource(style.getBackgroundRes());

        // The text colour is applied only when getContext() is non-null. The background above is applied
        // regardless.
        if (getContext() != null) {
            ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), style.getTextColorRes()));
            binding.titleText.setTextColor(colorStateList);
            binding.firstOption.setTextColor(colorStateList);
            binding.secondOption.setTextColor(colorStateList);
            binding.thirdOption.setTextColor(colorStateList);
            binding.clearOption.setTextColor(colorStateList);
        }

        ((View) view.getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            // Only system cancellation such as back press or swipe-down reaches this method.
            listener.onCancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After these are cleared, a late click returns early in onButtonClick, and onCancel skips
        // its callback.
        listener = null;
        binding = null;
        style = null;
    }

    /**
     * Clicks are ignored once onDismiss has cleared the listener. The cancel button only calls
     * dismissAllowingStateLoss(); it does not call listener.onCancel().
     */
    private void onButtonClick(View v) {
        if (listener == null) return;

        int buttonId = v.getId();

        if (buttonId == binding.cancelButton.getId()) {
            dismissAllowingStateLoss();
        } else if (buttonId == binding.firstOption.getId()) {
            // Reports the text currently shown: the saved reply if one was set, otherwise the
            // layout default.
            listener.onTextSelected(binding.firstOption.getText().toString());

            dismissAllowingStateLoss();
        } else if (buttonId == binding.secondOption.getId()) {
            listener.onTextSelected(binding.secondOption.getText().toString());

            dismissAllowingStateLoss();
        } else if (buttonId == binding.thirdOption.getId()) {
            listener.onTextSelected(binding.thirdOption.getText().toString());

            dismissAllowingStateLoss();
        } else if (buttonId == binding.clearOption.getId()) {
            // The listener is notified before dismissal, while onDismiss has not yet cleared it.
            listener.onClear();

            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            // With the collapsed state skipped and the state set to expanded, the sheet opens at
            // full height and does not stop at a peek height when dragged down.
            bottomSheetDialog.getBehavior().setSkipCollapsed(true);
            bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container, because the dialog fragment adds the returned root itself.
        binding = SheetChoiceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    public interface PickerListener {
        void onTextSelected(String text);

        void onClear();

        void onCancel();
    }
}
