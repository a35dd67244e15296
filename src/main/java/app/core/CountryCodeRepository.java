/*
 * Builds the list of dialling-code entries for the regions that libphonenumber supports and that
 * have a calling code. Each entry holds the region's display name, its formatted code and a flag
 * emoji, and the list is sorted by sort key. loadCountries does the work synchronously, and
 * loadCountriesAsync runs it on the computation scheduler and publishes the result through the
 * countries LiveData on the main thread. getDefaultCountry and getDefaultCountryCode pick out the
 * region that matches the device's first locale. All of them read the app context from
 * DefaultSmsManager, so that context must be available before any of them is called.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torvevex.android.apk.R;

import app.model.ContactItem2;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Process-wide singleton reached through getInstance; the private constructor stops other code
 * from creating more instances.
 */
public final class CountryCodeRepository {

    /**
     * volatile so that a thread passing the unlocked null check in getInstance cannot see a partly
     * constructed object.
     */
    private static volatile CountryCodeRepository instance = null;
    /**
     * Language used for each Locale built from a region; getDisplayCountry() with no argument
     * still names the region in the device's default display language.
     */
    private final String language = "en";
    /**
     * Set only by setValue in loadCountriesAsync on the main thread; countries below exposes the
     * same object read-only to observers.
     */
    private final MutableLiveData<List<ContactItem2>> countriesData = new MutableLiveData<>();
    public final LiveData<List<ContactItem2>> countries = countriesData;

    private CountryCodeRepository() {
    }

    public static CountryCodeRepository getInstance() {
        if (instance == null) {
            synchronized (CountryCodeRepository.class) {
                // Checked again inside the lock so that two threads racing past the first check
                // create only one instance.
                if (instance == null)
                    instance = new CountryCodeRepository();
            }
        }

        return instance;
    }

    /**
     * getLocales() needs API 24; index 0 is the user's top locale, and an empty country there
     * matches no supported region.
     */
    @SuppressLint("NewApi")
    private String getDeviceCountry(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    /**
     * Sends one list and then completion; anything thrown while loading reaches the subscriber as
     * onError instead of escaping the create callback.
     */
    private void emitCountries(Subscriber subscriber) {
        try {
            subscriber.onNext(loadCountries());
            subscriber.onCompleted();
        } catch (Throwable err) {
            subscriber.onError(err);
        }
    }

    public List<ContactItem2> loadCountries() {
        Set<String> allCountryCodes = PhoneNumberUtil.getInstance().getSupportedRegions();
        String[] countryCodes = allCountryCodes.toArray(new String[allCountryCodes.size()]);
        List<ContactItem2> countries = new ArrayList<>();

        for (String c : countryCodes) {
            Locale locale = new Locale(language, c);
            // Zero marks "no code". getCountryCodeForRegion also returns 0 for a region it cannot
            // map, so both cases are dropped by the check below.
            int code = 0;

            try {
                code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(c);
            } catch (IllegalStateException ignored) {
            }

            if (code > 0) {
                countries.add(new ContactItem2(locale.getDisplayCountry(),
                        DefaultSmsManager.getInstance().getContext().getString(R.string.country_phone_code_format,
                                PhoneNumberUtil.getInstance().getCountryCodeForRegion(c)),
                        getInstance().getFlagEmoji(locale.getCountry())));
            }
        }

        // The order follows ContactItem2's sort key, not the order of the supported-region set,
        // which has no defined order.
        countries.sort(Comparator.comparing(ContactItem2::getSortKey));

        return countries;
    }

    /**
     * Nothing runs until the subscribe below. The list is built on a computation thread, and
     * setValue runs on the main thread as LiveData requires. Unsubscribing the returned
     * Subscription drops a result that has not yet been delivered.
     */
    public Subscription loadCountriesAsync() {
        return Observable.<List<ContactItem2>>create(subscriber -> emitCountries(subscriber))
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(countriesData::setValue, e -> logError(e),
                        () -> onLoadComplete());
    }

    /**
     * Returns null when no supported region equals the device region, or when any step throws.
     * Callers must handle null.
     */
    public ContactItem2 getDefaultCountry() {
        try {
            Set<String> allCountryCodes = PhoneNumberUtil.getInstance().getSupportedRegions();
            String[] countryCodes = allCountryCodes.toArray(new String[allCountryCodes.size()]);
            String deviceCountry = getDeviceCountry(DefaultSmsManager.getInstance().getContext());

            for (String c : countryCodes) {
                Locale locale = new Locale(language, c);

                // Case-insensitive, so a lower-case country from the locale still matches the
                // upper-case region codes.
                if (c.equalsIgnoreCase(deviceCountry)) {
                    return new ContactItem2(locale.getDisplayCountry(),
                            DefaultSmsManager.getInstance().getContext().getString(R.string.country_phone_code_format,
                                    PhoneNumberUtil.getInstance().getCountryCodeForRegion(c)),
                            getInstance().getFlagEmoji(locale.getCountry()));
                }
            }
        } catch (Throwable ignored) {
        }

        return null;
    }

    public String getDefaultCountryCode() {
        try {
            Set<String> allCountryCodes = PhoneNumberUtil.getInstance().getSupportedRegions();
            String[] countryCodes = allCountryCodes.toArray(new String[allCountryCodes.size()]);
            String deviceCountry = getDeviceCountry(DefaultSmsManager.getInstance().getContext());

            for (String c : countryCodes) {
                if (c.equalsIgnoreCase(deviceCountry)) {
                    return DefaultSmsManager.getInstance().getContext().getString(R.string.country_phone_code_format,
                            PhoneNumberUtil.getInstance().getCountryCodeForRegion(c));
                }
            }
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * Maps each ASCII capital to its Unicode regional indicator symbol by shifting it from 'A'
     * (0x41) to U+1F1E6. For "DE", 'D' is 0x44, giving 0x1F1E9, and 'E' gives 0x1F1EA; the pair
     * renders as a flag. The argument needs at least two characters, and only capitals A–Z land in
     * the indicator range.
     */
    public String getFlagEmoji(String countryCode) {
        int firstLetter = Character.codePointAt(countryCode, 0) - 0x41 + 0x1F1E6;
        int secondLetter = Character.codePointAt(countryCode, 1) - 0x41 + 0x1F1E6;
        return new String(Character.toChars(firstLetter)) + new String(Character.toChars(secondLetter));
    }


    /**
     * Error and completion handlers for loadCountriesAsync do nothing, so a failed load leaves
     * countries at its previous value.
     */
    private static void logError(Throwable error) {
    }

    private static void onLoadComplete() {
    }

}
