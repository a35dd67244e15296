package app.call.dialogs;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.binding.InputDialogBinding;

import com.torvevex.android.apk.R;

import styles.DialogStyles;

/**
 * Centred text prompt that hands only non-empty input to its listener.
 */
public class TextInputDialog extends DialogFragment {

    private InputDialogBinding binding;

    private DialogStyles.InputDialogStyle theme;

    private TextInputListener listener;

    String initialText;

    public TextInputDialog() {
    }

    public TextInputDialog(DialogStyles dialogStyles, TextInputListener listener) {
        this.theme = dialogStyles.getTextInput().get();
        this.listener = listener;
    }

    private final View.OnClickListener clickListener = this::onButtonClick;

    /**
     * Null or empty input is ignored and the dialog stays open. The listener is called before
     * dismissAllowingStateLoss().
     */
    private void submitText() {
        Editable text = binding.input.getText();
        if (text == null || TextUtils.isEmpty(text.toString())) {
            return;
        }

        listener.onTextSubmitted(text.toString());
        dismissAllowingStateLoss();
    }

    /**
     * Without a listener both buttons do nothing, including cancel.
     */
    private void onButtonClick(View v) {
        if (listener == null) {
            return;
        }

        int id = v.getId();
        if (id == binding.okButton.getId()) {
            submitText();
        } else if (id == binding.cancelButton.getId()) {
            dismissAllowingStateLoss();
        }
    }

    public static TextInputDialog newInstance(DialogStyles dialogStyles, TextInputListener listener) {
        return new TextInputDialog(dialogStyles, listener);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Full width, content height and a transparent window, so only the root view's theme
        // background shows.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.okButton.setOnClickListener(clickListener);
        binding.cancelButton.setOnClickListener(clickListener);

        // Colours and initial text are applied only when getContext() and theme are non-null. Otherwise
        // the initial text is not shown either.
        if (getContext() != null && theme != null) {
            ColorStateList color = ColorStateList.valueOf(ContextCompat.getColor(getContext(), theme.getTextColorRes()));
            binding.title.setTextColor(color);
            binding.input.setTextColor(color);
            binding.okButton.setTextColor(color);
            binding.cancelButton.setTextColor(color);

            binding.getRoot().setBackgroundResource(theme.getBackgroundRes());

            if (!TextUtils.isEmpty(initialText)) {
                binding.input.setText(initialText);
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception ignore) {
            // Showing directly failed, add the dialog through a transaction instead
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Must be called before the view is created; later calls do not change the visible input.
     */
    public void setInitialText(String initialText) {
        this.initialText = initialText;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.DialerIncallDialog);
    }

    /**
     * Listener and theme are cleared, so further button clicks return early.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        listener = null;
        theme = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = InputDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * onTextSubmitted always receives a non-empty string.
     */
    public interface TextInputListener {
        void onTextSubmitted(String value);
    }
}
