/*
 * Shows an input dialog whose entered text goes to InputListener.onSubmit; its cancel button and
 * system cancellation are reported through onCancel. The view is inflated inside onCreateDialog
 * and set on an AlertDialog. onStart then stretches the window to full width with side insets. The
 * constructor resolves the input style. With the no-argument constructor, listener and style stay
 * null: the dialog shows unstyled and its buttons do nothing.
 */
package app.call.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvevex.android.apk.R;

import app.binding.DialogInputBinding;

import styles.DialogStyles;

public class NumberInputDialog extends DialogFragment {
    /**
     * Null after onCancel or onDismiss, or when the no-argument constructor was used;
     * onButtonClick returns early in those cases.
     */
    private InputListener listener;
    private DialogStyles.InputDialogStyle style;
    private DialogInputBinding binding;

    private final View.OnClickListener clickListener = this::onButtonClick;

    public static NumberInputDialog newInstance(DialogStyles theme, InputListener listener) {
        return new NumberInputDialog(theme, listener);
    }

    public NumberInputDialog() {

    }

    public NumberInputDialog(DialogStyles theme, InputListener listener) {
        this.listener = listener;
        // theme must be non-null, because getInput() is called on it directly.
        style = theme.getInput().get();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If show throws, the dialog is added through a transaction committed with
        // commitAllowingStateLoss instead.
        try {
            super.show(manager, tag);
        } catch (Exception ignored) {
            // Falls back to adding the dialog through a transaction when showing fails
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    private void submitInput() {
        // Null or zero-length input is ignored and the dialog stays open. Whitespace-only text
        // passes this test and is submitted.
        if (binding.input.getText() == null || TextUtils.isEmpty(binding.input.getText().toString())) {
            return;
        }
        listener.onSubmit(binding.input.getText().toString());
        dismissAllowingStateLoss();
    }

    /**
     * Cancel calls listener.onCancel() itself before dismissAllowingStateLoss().
     */
    private void onButtonClick(View v) {
        if (listener == null) return;

        int buttonId = v.getId();

        if (buttonId == binding.submitButton.getId()) {
            submitInput();
        } else if (buttonId == binding.cancelButton.getId()) {
            listener.onCancel();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The window is made full width, then a transparent inset background keeps 16dp clear
            // on each side, for example 32px per side at density 2.0.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            int horizontalMarginPx = (int) (16 * getContext().getResources().getDisplayMetrics().density);
            InsetDrawable parentBackground = new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), horizontalMarginPx, 0, horizontalMarginPx, 0);
            getDialog().getWindow().setBackgroundDrawable(parentBackground);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialerIncallDialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
        // Clearing listener after the callback makes a later click return early in onButtonClick,
        // so the cancel is not reported twice from here.
        binding = null;
        listener = null;
        style = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        binding = null;
        listener = null;
        style = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because AlertDialog hosts the root through setView; the
        // binding must exist before the click wiring below.
        binding = DialogInputBinding.inflate(LayoutInflater.from(getContext()));

        binding.cancelButton.setOnClickListener(clickListener);

        binding.submitButton.setOnClickListener(clickListener);

        // Clips children to the container's outline so content follows the background's shape.
        binding.container.setClipToOutline(true);

        // Text colours and the background are applied only when getContext() and style are non-null.
        if (getContext() != null && style != null){
            int colorResId = style.getTextColorRes();
            ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorResId));
            binding.titleText.setTextColor(colorStateList);
            binding.input.setTextColor(colorStateList);
            binding.submitButton.setTextColor(colorStateList);
            binding.cancelButton.setTextColor(colorStateList);

            binding.getRoot().setBackgroundResource(style.getBackgroundRes());

        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setView(binding.getRoot());

        return alertDialog.create();
    }

    public interface InputListener {
        void onSubmit(String text);

        void onCancel();
    }
}
