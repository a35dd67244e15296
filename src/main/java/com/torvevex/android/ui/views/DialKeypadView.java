/*
 * Provides an on-screen dial pad that writes into an InputConnection supplied from outside and
 * publishes each key through a PublishSubject. A tap commits a digit or symbol, or deletes one
 * character. Long presses add alternate characters or clear the field and close. After each tap,
 * the remove/close button is shown or hidden depending on whether the field has text. Until
 * setInputConnection is called, taps and long presses are ignored and setPhoneNumber writes
 * straight to the text view.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;

import com.torvevex.android.apk.R;

import rx.Observable;
import rx.subjects.PublishSubject;

import app.binding.DialKeypadBinding;

public class DialKeypadView extends LinearLayout {

    public DialKeypadBinding binding;

    /**
     * Null until setInputConnection is called; the key handlers return early while it is null.
     */
    private InputConnection inputConnection;
    /**
     * A hot subject: subscribers see only keys pushed after they subscribe. Deletions arrive as an
     * empty string.
     */
    private PublishSubject<String> keySubject;
    DialListener dialListener;

    public interface DialListener {

        void onNumberTapped();

        void onClose();

    }

    public DialKeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        binding = DialKeypadBinding.inflate(LayoutInflater.from(context), this, true);
        keySubject = PublishSubject.create();

        OnClickListener keyListener = this::onKeyClick;

        binding.buttonOne.setOnClickListener(keyListener);
        binding.buttonTwo.setOnClickListener(keyListener);
        binding.buttonThree.setOnClickListener(keyListener);
        binding.buttonFour.setOnClickListener(keyListener);
        binding.buttonFive.setOnClickListener(keyListener);
        binding.buttonSix.setOnClickListener(keyListener);
        binding.buttonSeven.setOnClickListener(keyListener);
        binding.buttonEight.setOnClickListener(keyListener);
        binding.buttonNine.setOnClickListener(keyListener);
        binding.buttonStar.setOnClickListener(keyListener);
        binding.buttonZero.setOnClickListener(keyListener);
        binding.buttonPad.setOnClickListener(keyListener);
        binding.removeOrCloseButton.setOnClickListener(keyListener);

        View.OnLongClickListener longClickListener = this::onKeyLongClick;

        binding.removeOrCloseButton.setOnLongClickListener(longClickListener);
        binding.buttonStar.setOnLongClickListener(longClickListener);
        binding.buttonZero.setOnLongClickListener(longClickListener);
        binding.buttonPad.setOnLongClickListener(longClickListener);
        binding.inputNumberText.setOnLongClickListener(longClickListener);
    }

    /**
     * A null extracted text means the connection cannot report its contents, so the button keeps
     * its current state. INVISIBLE keeps the button's layout space.
     */
    private void updateClearButton() {
        final ExtractedText extractedText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);

        if (extractedText == null) return;

        if (TextUtils.isEmpty(extractedText.text)) {
            binding.removeOrCloseButton.setVisibility(View.INVISIBLE);
        } else {
            binding.removeOrCloseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for up to the full text length on each side of the cursor and deletes both spans, which
     * clears the field. For example, "123|45" gives before "123" and after "45", so
     * deleteSurroundingText(3, 2) runs.
     */
    private void deleteSelection() {
        final ExtractedText extractedText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
        if (extractedText == null) return;
        final CharSequence text = extractedText.text;
        final CharSequence before = inputConnection.getTextBeforeCursor(text.length(), 0);
        final CharSequence after = inputConnection.getTextAfterCursor(text.length(), 0);
        inputConnection.deleteSurroundingText(before.length(), after.length());
    }

    /**
     * Unrecognised ids commit nothing but still refresh the clear button.
     */
    private void onKeyClick(View view) {
        if (inputConnection == null) {
            return;
        }

        final int id = view.getId();

        if (id == R.id.buttonOne) {
            commitKey("1");
        } else if (id == R.id.buttonTwo) {
            commitKey("2");
        } else if (id == R.id.buttonThree) {
            commitKey("3");
        } else if (id == R.id.buttonFour) {
            commitKey("4");
        } else if (id == R.id.buttonFive) {
            commitKey("5");
        } else if (id == R.id.buttonSix) {
            commitKey("6");
        } else if (id == R.id.buttonSeven) {
            commitKey("7");
        } else if (id == R.id.buttonEight) {
            commitKey("8");
        } else if (id == R.id.buttonNine) {
            commitKey("9");
        } else if (id == R.id.buttonStar) {
                commitKey("*");
        } else if (id == R.id.buttonZero) {
                commitKey("0");
        } else if (id == R.id.buttonPad) {
                commitKey("#");
        } else if (id == R.id.removeOrCloseButton) {
            deleteChar();
        }
        updateClearButton();
    }

    /**
     * Returning true consumes the long press, so no click follows it. The star and pad alternates
     * need at least two characters in inputNumberText. For example, "12" becomes "12," after a
     * long press on star, while "1" stays unchanged even though the press is still consumed. A
     * long press on the number text notifies onNumberTapped but returns false, so default
     * long-click handling still runs.
     */
    private boolean onKeyLongClick(View view) {
        if (inputConnection == null) {
            return false;
        }

        final int id = view.getId();
        if (id == R.id.removeOrCloseButton) {
            deleteSelection();
            updateClearButton();
            if (dialListener != null) {
                dialListener.onClose();
            }
            return true;
        } else if (id == R.id.buttonStar) {
            if (binding.inputNumberText.getText().toString().length() >= 2) {
                commitKey(",");
            }
            return true;
        } else if (id == R.id.buttonZero) {
            commitKey("+");
            return true;
        } else if (id == R.id.buttonPad) {
            if (binding.inputNumberText.getText().toString().length() >= 2) {
                commitKey(";");
            }
            return true;
        } else if (id == R.id.inputNumberText) {
            if (dialListener != null) {
                dialListener.onNumberTapped();
            }
        }
        return false;
    }

    /**
     * With no selection, one character before the cursor is removed. With a selection, committing
     * empty text replaces it. In both cases subscribers get an empty string.
     */
    private void deleteChar() {
        if (TextUtils.isEmpty(inputConnection.getSelectedText(0))) {
            inputConnection.deleteSurroundingText(1, 0);
        } else {
            inputConnection.commitText("", 1);
        }
        keySubject.onNext("");
    }

    /**
     * A cursor position of 1 places the cursor just after the inserted key, so consecutive keys
     * append in order.
     */
    private void commitKey(String key) {
        inputConnection.commitText(key, 1);
        keySubject.onNext(key);
    }

    public int getMarginViewHeight() {
        // Returns 0 until the view has been laid out.
        return binding.marginView.getHeight();
    }

    public String getRawDialNumber() {
        return binding.inputNumberText.getText().toString();
    }

    public Observable<String> getKeyEvents() {
        return keySubject;
    }

    /**
     * True only when the subject exists and has no subscribers. The subject is created in
     * initView, which the constructor calls.
     */
    public boolean hasNoObservers() {
        return keySubject != null && !keySubject.hasObservers();
    }

    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    public void setOnDialClickListener(DialListener dialListener) {
        this.dialListener = dialListener;
    }

    /**
     * With a connection, the current text is cleared through it before the new number is
     * committed.
     */
    public void setPhoneNumber(String number) {
        if (inputConnection == null) {
            binding.inputNumberText.setText(number);
        } else {
            deleteSelection();
            inputConnection.commitText(number, number.length());
        }
    }
}
