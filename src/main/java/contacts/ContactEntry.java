package contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * One device contact with the phone numbers stored for it.
 */
public class ContactEntry {

    private final List<String> numbers;

    public ContactEntry(List<String> numbers) {
        this.numbers = numbers != null ? numbers : new ArrayList<>();
    }

    public List<String> getNumbers() {
        return numbers;
    }
}
