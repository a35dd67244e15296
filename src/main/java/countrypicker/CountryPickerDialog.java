package countrypicker;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import app.core.CountryCodeRepository;
import app.model.ContactItem2;

/**
 * Country list dialog with a title; the picked country goes to the listener.
 */
public class CountryPickerDialog extends DialogFragment {
    private static final String ARG_TITLE = "title";

    public interface CountryPickerListener {
        /**
         * code and dialCode are both the country's calling code; the flag is an emoji in the name
         * list, so flagDrawableResID is 0.
         */
        void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
    }

    private CountryPickerListener listener;

    public static CountryPickerDialog newInstance(String title) {
        CountryPickerDialog dialog = new CountryPickerDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final List<ContactItem2> countries = CountryCodeRepository.getInstance().loadCountries();
        CharSequence[] labels = new CharSequence[countries.size()];
        for (int i = 0; i < countries.size(); i++) {
            ContactItem2 country = countries.get(i);
            labels[i] = country.getInfo() + "  " + country.getCode();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString(ARG_TITLE))
                .setItems(labels, (d, which) -> {
                    ContactItem2 country = countries.get(which);
                    if (listener != null) {
                        listener.onSelectCountry(country.getName(), country.getCode(), country.getCode(), 0);
                    }
                })
                .create();
    }
}
