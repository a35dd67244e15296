package app.person.query;

import com.google.gson.reflect.TypeToken;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.PhoneModel;

import java.util.ArrayList;

/**
 * The numbers of the profile (confirmed) and of the average profile a number belongs to.
 */
public class LinkedNumberStore {

    private static final String CONFIRMED = "confirmed_numbers";
    private static final String AVERAGE = "average_numbers";

    private static volatile LinkedNumberStore instance;

    public static LinkedNumberStore getInstance() {
        if (instance == null) {
            synchronized (LinkedNumberStore.class) {
                if (instance == null) {
                    instance = new LinkedNumberStore();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the model's profile and average-profile numbers under its number; true when they changed.
     */
    public boolean save(PersonModel personModel) {
        boolean changed = false;
        if (personModel.getProfile() != null && personModel.getProfile().getPhones() != null) {
            changed = KeyValueCache.put(CONFIRMED, personModel.getNumber(), numbers(personModel.getProfile().getPhones()));
        }
        if (personModel.getAverageProfile() != null && personModel.getAverageProfile().getPhones() != null) {
            changed = KeyValueCache.put(AVERAGE, personModel.getNumber(), numbers(personModel.getAverageProfile().getPhones()))
                    || changed;
        }
        return changed;
    }

    private static ArrayList<String> numbers(Iterable<PhoneModel> phones) {
        ArrayList<String> numbers = new ArrayList<>();
        for (PhoneModel phone : phones) {
            numbers.add(phone.getNumber());
        }
        return numbers;
    }

    public ArrayList<String> getNumbers(String number, boolean confirmed) {
        ArrayList<String> numbers = KeyValueCache.get(confirmed ? CONFIRMED : AVERAGE, number,
                new TypeToken<ArrayList<String>>() {
                }.getType());
        return numbers == null ? new ArrayList<>() : numbers;
    }
}
