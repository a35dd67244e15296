/*
 * Bottom-sheet phone keypad: pressing a key appends its character to the input field and reports
 * it, and key releases and dismissal are reported too, all through one DialpadListener. setup must
 * run before the view is built, because onViewCreated copies its initial text into the field and
 * applyTheme reads its theme. The binding is created in onCreateView, wired in onViewCreated and
 * released in onDismiss, so code that touches binding is valid only between those points.
 */
package app.call.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.binding.DialpadBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.apk.R;

import styles.DialogStyles;

public class DialpadDialog extends BottomSheetDialogFragment {

    /**
     * Every key, label and the input field is reached through this; it is null before onCreateView
     * and after onDismiss.
     */
    private DialpadBinding binding;

    /**
     * Set only by setup; every use checks for null, so key presses still edit the field without a
     * listener.
     */
    private DialpadListener listener;
    /**
     * Written into the field once, in onViewCreated; null or empty leaves the inflated text.
     */
    private String initialText;

    /**
     * Taken from DialogStyles in setup and cleared on dismiss.
     */
    private DialogStyles.DialpadStyle theme;

    /**
     * One instance is shared by all twelve keys, and the touched view's id tells appendDigit which
     * character was pressed. onDismiss nulls this field, but the keys keep the instance they were
     * given.
     */
    private View.OnTouchListener touchListener = this::onTouch;

    private void applyTheme() {
        // Without a theme, or when getContext() is null, all keys keep their layout colours.
        if (getContext() == null || theme == null) {
            return;
        }

        // Main text colour for the digits and the input, secondary colour for the letter
        // sub-labels, and the keypad background.
        int iconColor = ContextCompat.getColor(getContext(), theme.getTextColorRes());
        int DARK_GRAY = ContextCompat.getColor(getContext(), theme.getSecondaryTextColorRes());
        int color = ContextCompat.getColor(getContext(), theme.getBackgroundColorRes());

        binding.keypad.setBackgroundColor(color);
        binding.input.setTextColor(iconColor);
        binding.key1Label.setTextColor(iconColor);
        binding.key2Label.setTextColor(iconColor);
        binding.key3Label.setTextColor(iconColor);
        binding.key4Label.setTextColor(iconColor);
        binding.key5Label.setTextColor(iconColor);
        binding.key6Label.setTextColor(iconColor);
        binding.key7Label.setTextColor(iconColor);
        binding.key8Label.setTextColor(iconColor);
        binding.key9Label.setTextColor(iconColor);
        binding.key0Label.setTextColor(iconColor);
        binding.keyStarLabel.setTextColor(iconColor);
        binding.keyPoundLabel.setTextColor(iconColor);

        binding.key1SubLabel.setTextColor(DARK_GRAY);
        binding.key2SubLabel.setTextColor(DARK_GRAY);
        binding.key3SubLabel.setTextColor(DARK_GRAY);
        binding.key4SubLabel.setTextColor(DARK_GRAY);
        binding.key5SubLabel.setTextColor(DARK_GRAY);
        binding.key6SubLabel.setTextColor(DARK_GRAY);
        binding.key7SubLabel.setTextColor(DARK_GRAY);
        binding.key8SubLabel.setTextColor(DARK_GRAY);
        binding.key9SubLabel.setTextColor(DARK_GRAY);
        binding.key0SubLabel.setTextColor(DARK_GRAY);
        binding.keyStarSubLabel.setTextColor(DARK_GRAY);
        binding.keyPoundSubLabel.setTextColor(DARK_GRAY);
    }

    /**
     * Matches the view id against each key's id to get its character, writes the field's text plus
     * that character back into the field, then reports the character; for example, text "12" and
     * key5 give "125" and onCharEntered('5').
     */
    private void appendDigit(int buttonId) {
        char value;

        if (buttonId == binding.key1.getId()) {
            value = '1';
        } else if (buttonId == binding.key2.getId()) {
            value = '2';
        } else if (buttonId == binding.key3.getId()) {
            value = '3';
        } else if (buttonId == binding.key4.getId()) {
            value = '4';
        } else if (buttonId == binding.key5.getId()) {
            value = '5';
        } else if (buttonId == binding.key6.getId()) {
            value = '6';
        } else if (buttonId == binding.key7.getId()) {
            value = '7';
        } else if (buttonId == binding.key8.getId()) {
            value = '8';
        } else if (buttonId == binding.key9.getId()) {
            value = '9';
        } else if (buttonId == binding.key0.getId()) {
            value = '0';
        } else if (buttonId == binding.keyStar.getId()) {
            value = '*';
        } else if (buttonId == binding.keyPound.getId()) {
            value = '#';
        } else {
            value = '1';
        }

        CharSequence currentText = binding.input.getText();
        if (currentText == null || TextUtils.isEmpty(currentText.toString())) {
            binding.input.setText(String.valueOf(value));
        } else {
            String newText = currentText.toString() + value;
            binding.input.setText(newText);
        }

        // The field is updated first, so a listener that reads the input already sees the new
        // character.
        if (listener != null) {
            listener.onCharEntered(value);
        }
    }

    private void onTouchEnd() {
        if (listener != null) {
            listener.onReleased();
        }
    }

    /**
     * ACTION_DOWN enters the character as soon as the key is pressed. ACTION_UP reports the
     * release and calls performClick so normal click handling still runs. Any other action returns
     * false and is left to the view.
     */
    private boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            appendDigit(v.getId());
            consumed = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            onTouchEnd();
            v.performClick();
            consumed = true;
        }
        return consumed;
    }

    public static DialpadDialog newInstance() {
        return new DialpadDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.key1.setOnTouchListener(touchListener);
        binding.key2.setOnTouchListener(touchListener);
        binding.key3.setOnTouchListener(touchListener);
        binding.key4.setOnTouchListener(touchListener);
        binding.key5.setOnTouchListener(touchListener);
        binding.key6.setOnTouchListener(touchListener);
        binding.key7.setOnTouchListener(touchListener);
        binding.key8.setOnTouchListener(touchListener);
        binding.key9.setOnTouchListener(touchListener);
        binding.key0.setOnTouchListener(touchListener);
        binding.keyStar.setOnTouchListener(touchListener);
        binding.keyPound.setOnTouchListener(touchListener);

        // Only non-empty text from setup replaces what the layout already shows.
        if (!TextUtils.isEmpty(initialText)) {
            binding.input.setText(initialText);
        }

        // The theme is applied last, once the keys are wired and the text is in place.
        applyTheme();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        if (d instanceof BottomSheetDialog) {
            BottomSheetDialog sheetDialog = (BottomSheetDialog) d;
            sheetDialog.getBehavior().setSkipCollapsed(true);
            // 3 is BottomSheetBehavior.STATE_EXPANDED; together with skipCollapsed, the sheet
            // opens fully expanded and never rests at the collapsed peek height.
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
            // This queues the add even after state was saved; unlike showNow, the transaction does
            // not run at once.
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

        // The listener hears about the dismissal before it is dropped; the nulling that follows
        // releases the caller, views and theme.
        if (listener != null)
            listener.onDismiss();

        touchListener = null;
        listener = null;
        binding = null;
        theme = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialpadBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * dialogStyles must be non-null, because it is dereferenced here.
     */
    public void setup(DialogStyles dialogStyles, DialpadListener listener, String initialText) {
        this.listener = listener;
        this.initialText = initialText;
        this.theme = dialogStyles.getDialpad().get();
    }

    public interface DialpadListener {
        void onCharEntered(char c);
        void onReleased();
        void onDismiss();
    }
}
