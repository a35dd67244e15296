/*
 * Collects a phone number as a country code plus a local number and enables the confirm button
 * only when libphonenumber judges the pair valid. On creation it fills the country from
 * CountryCodeRepository and the number from the device, stripping a leading country code, then
 * validates. Edits to the number field are formatted by the platform watcher and revalidated; a
 * country picked through the exposed CountrySelectListener fills the code field and revalidates.
 * show() waits for one layout pass to choose between a full and a compact layout from measured
 * heights. Button taps are passed to the listener set through setOnClickListener.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.binding.EnterPhoneNumberBinding;
import app.core.CountryCodeRepository;
import app.core.PhoneUtils;
import listeners.CountrySelectListener;
import app.model.ContactItem2;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import analytics.ImageLoader;
import analytics.PhoneNumberFormatter;

import com.torvevex.android.apk.R;

public class EnterPhoneNumberView extends ConstraintLayout {
    /**
     * Keeps repeated show() calls from stacking layout listeners; it is never reset.
     */
    private boolean layoutListenerAdded = false;

    private EnterPhoneNumberBinding binding;

    private EnterPhoneNumberListener listener;
    private CountrySelectListener countrySelectListener;


    public EnterPhoneNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void setupPhoneWatcher() {
        binding.phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            @Override
            public synchronized void afterTextChanged(Editable s) {
                // Calls super first so validation sees the text after the watcher has formatted
                // it.
                super.afterTextChanged(s);
                validatePhone(s.toString());
            }
        });
    }

    private void validatePhone(String phone) {
        try {
            String code = binding.countryCodeInput.getText().toString();
            // The region is null, so parsing relies on the code field starting with "+"; code "+1"
            // and phone " 555 " are joined as "+1555".
            PhoneNumber parsedPhone = PhoneNumberUtil.getInstance().parse(code.concat(phone.trim()), null);
            setConfirmButtonEnabled(PhoneNumberUtil.getInstance().isValidNumber(parsedPhone));
            binding.phoneInput.setError(null);
        } catch (Throwable t) {
            setConfirmButtonEnabled(false);
            t.printStackTrace();
        }
    }

    private CountrySelectListener createCountryListener() {
        return this::onCountrySelected;
    }

    private String getDefaultPhone() {
        // May return null or empty; normalisation runs only on a non-empty number.
        String phone = PhoneUtils.getPhoneNumber(getContext());
        if (!TextUtils.isEmpty(phone)) {
            phone = PhoneNumberFormatter.getInstance().normalize(phone);
        }
        return phone;
    }

    // True when the content fits between the top of the root and the footer
    private boolean hasFooterSpace() {
        // Measured heights are only meaningful after a layout pass, which is why this runs from
        // the global layout listener.
        int parentHeight = binding.rootLayout.getMeasuredHeight();
        int footerHeight = binding.footer.getMeasuredHeight();
        int contentHeight = binding.content.getMeasuredHeight();

        // For example a 1800 px root, a 300 px footer and 1400 px of content give 1500 >= 1400, so
        // the full layout is used.
        return parentHeight - footerHeight >= contentHeight;
    }

    private void showCompactLayout() {
        // INVISIBLE rather than GONE keeps the content's space in the layout.
        binding.content.setVisibility(INVISIBLE);
        binding.hintText.setVisibility(GONE);
        binding.subtitle.setVisibility(VISIBLE);
        binding.divider.setVisibility(GONE);

        binding.mainLayout.setVisibility(VISIBLE);
    }

    private void initView(Context context) {
        binding = EnterPhoneNumberBinding.inflate(LayoutInflater.from(context), this, true);
        countrySelectListener = createCountryListener();

        setNextButtonText();
        bindThirdButton();
        bindFirstButton();
        // The watcher is attached before the prefill so the device number is formatted as it is
        // set, and the country is restored before the number so validation uses the right code.
        setupPhoneWatcher();
        bindConfirmButton();
        restoreCountry();
        refillPhone();
        // An explicit validation covers the code and number set above, since the code field has no
        // watcher.
        validatePhone(!TextUtils.isEmpty(binding.phoneInput.getText()) ?
                binding.phoneInput.getText().toString() : "");

        ImageLoader.getInstance().attach(binding.rootLayout);
    }

    private void onCountrySelected(ContactItem2 item) {
        binding.flagText.setText(item.getFlag());
        binding.countryNameText.setText(item.getCountryName());
        binding.countryCodeInput.setText(item.getCountryCode());
        // Revalidates because changing the code field alone triggers no watcher.
        validatePhone(!TextUtils.isEmpty(binding.phoneInput.getText()) ?
                binding.phoneInput.getText().toString() : "");
    }

    private void onFirstButtonTapped(View view) {
        if (listener != null) {
            listener.onFirstButtonClick();
        }
    }

    private void onConfirmTapped(View view) {
        if (listener != null) {
            listener.onConfirmClick();
        }
    }

    private void onThirdButtonTapped(View view) {
        if (listener != null) {
            listener.onThirdButtonClick();
        }
    }

    private void bindFirstButton() {
        binding.firstButton.setOnClickListener(this::onFirstButtonTapped);
    }

    private void bindConfirmButton() {
        binding.confirmButton.setOnClickListener(this::onConfirmTapped);
    }

    private void setNextButtonText() {
        binding.confirmText.setText(getContext().getString(R.string.reg2_next)
                .concat(" ").concat(getContext().getString(R.string.arrow_right)));
    }

    private void restoreCountry() {
        ContactItem2 defaultCountry = CountryCodeRepository.getInstance().getDefaultCountry();
        if (defaultCountry != null) {
            binding.flagText.setText(defaultCountry.getFlag());
            binding.countryNameText.setText(defaultCountry.getCountryName());
            binding.countryCodeInput.setText(defaultCountry.getCountryCode());
        } else {
            String code = CountryCodeRepository.getInstance().getDefaultCountryCode();
            // Falls back to a bare "+" so later parsing still sees an international prefix.
            binding.countryCodeInput.setText(TextUtils.isEmpty(code) ? "+" : code);
        }
    }

    private void bindThirdButton() {
        binding.thirdButton.setOnClickListener(this::onThirdButtonTapped);
    }

    private void refillPhone() {
        String number = getDefaultPhone();
        String code = PhoneNumberFormatter.getInstance().getCountryCode(number);
        // Strips the code only when it is a prefix of the number; for example "+15550100" with
        // code "+1" leaves "5550100".
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(code) && number.startsWith(code)) {
            number = number.substring(code.length());
        }
        binding.phoneInput.setText(number);
    }

    private void showFullLayout() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        binding.mainLayout.setLayoutParams(params);
        binding.content.setVisibility(VISIBLE);
        binding.hintText.setVisibility(VISIBLE);
        binding.subtitle.setVisibility(VISIBLE);
        binding.divider.setVisibility(VISIBLE);
        binding.mainLayout.setVisibility(VISIBLE);
    }

    private void addLayoutListener() {
        if (layoutListenerAdded) {
            return;
        }
        layoutListenerAdded = true;

        // The listener fires on the next global layout, after measuring, and removes itself, so
        // the layout choice is made once per view.
        binding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (hasFooterSpace()) {
                    showFullLayout();
                } else {
                    showCompactLayout();
                }

                binding.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void setConfirmButtonEnabled(boolean enabled) {
        binding.confirmButton.setEnabled(enabled);
        // The enabled state is applied before this check, so only the text color update is skipped
        // without a context.
        if (getContext() == null)
            return;
        binding.confirmText.setTextColor((enabled) ?
                ContextCompat.getColor(getContext(), R.color.text_primary_white) : ContextCompat.getColor(getContext(), R.color.dn_gray_ghost));
    }

    public void show() {
        setVisibility(VISIBLE);
        addLayoutListener();
    }

    /**
     * The country code and number as typed, digits only, as the phone steps send a number.
     */
    public String getPhoneNumber() {
        // Every non-digit, including the "+", is removed: "+44" and "20 7946" become "44207946".
        return binding.countryCodeInput.getText().toString().concat(binding.phoneInput.getText().toString()).replaceAll("[^0-9]", "");
    }

    public CountrySelectListener getOnCountrySelectClickListener() {
        return countrySelectListener;
    }

    /**
     * An overload of View.setOnClickListener taking a different type; it stores the callback for
     * the three buttons and does not make the view itself clickable.
     */
    public void setOnClickListener(EnterPhoneNumberListener listener) {
        this.listener = listener;
    }

    public interface EnterPhoneNumberListener {
        void onFirstButtonClick();

        void onConfirmClick();

        void onThirdButtonClick();
    }
}
