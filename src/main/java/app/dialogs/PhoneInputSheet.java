/*
 * A bottom sheet for entering a phone number. As the text changes, the continue button is restyled
 * as active or inactive. A tap on continue normalizes a non-empty number through
 * PhoneNumberFormatter and passes it to the listener. Two watchers share the field: inputWatcher
 * for styling and the platform PhoneNumberFormattingTextWatcher for formatting as the user types.
 * The listener comes only from newInstance, through the private constructor.
 */
package app.dialogs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.apk.R;

import analytics.BottomSheetUtils;
import analytics.PhoneNumberFormatter;

import app.binding.DialogNewChatBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class PhoneInputSheet extends BottomSheetDialogFragment {

    public interface NumberListener {
        void onNumberEntered(String phoneNumber);
    }

    private DialogNewChatBinding binding;
    private NumberListener listener;

    public PhoneInputSheet() {

    }

    /**
     * Checks the field's current length rather than s. Any non-empty text enables the button and
     * bolds the number; empty text greys the button and makes it unclickable.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(binding.phoneNumber.getText().length()>0){
                binding.actionStartChat.setBackgroundResource(R.drawable.agreement_btn_continue);
                binding.actionStartChat.setClickable(true);
                binding.actionStartChat.setTextColor(getContext().getResources().getColor(R.color.white));
                binding.phoneNumber.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                binding.actionStartChat.setBackgroundResource(R.drawable.bg_call_screen_comments2);
                binding.actionStartChat.setClickable(false);
                binding.actionStartChat.setTextColor(getContext().getResources().getColor(R.color.n2_rating_0));
                binding.phoneNumber.setTypeface(Typeface.DEFAULT);
            }

        }

    };

    /**
     * Does nothing when the field is empty or no listener is set. The sheet is not dismissed here,
     * so closing it is left to the caller.
     */
    private void onContinueClick(View v) {
        String number = binding.phoneNumber.getText().toString();

        // Needed because setOnClickListener in onCreateView makes the button clickable until the
        // first edit runs the watcher.
        if (listener != null && !number.isEmpty()) {
            listener.onNumberEntered(PhoneNumberFormatter.getInstance().normalize(number));
        }
    }

    public static PhoneInputSheet newInstance(NumberListener listener) {
        return new PhoneInputSheet(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before DialogFragment builds its dialog, for the theme to
        // apply.
        int style = DialogFragment.STYLE_NORMAL;
        int theme = R.style.DialogStyle;
        setStyle(style, theme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogNewChatBinding.inflate(inflater, container, false);

        LinearLayout content = binding.getRoot();

        binding.phoneNumber.requestFocus();
        binding.phoneNumber.addTextChangedListener(inputWatcher);
        binding.phoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        // DialogFragment creates its dialog before inflating the view, so getDialog() already
        // returns the sheet dialog here.
        BottomSheetUtils.setupSheet(content, (BottomSheetDialog)getDialog());


        binding.actionStartChat.setOnClickListener(this::onContinueClick);

        return content;
    }

    /**
     * The listener lives only in this field, not in the fragment arguments.
     */
    private PhoneInputSheet(NumberListener listener) {
        this.listener = listener;
    }


}
