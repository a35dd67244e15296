package app.list;

import java.util.List;

public class CallOrSmsEvent implements DisplayOption {
    private final List<String> numbers;
    private final String number;
    private final boolean sms;
    private final boolean recentlyChecked;

    public CallOrSmsEvent(List<String> numbers, String number, boolean sms, boolean recentlyChecked) {
        this.numbers = numbers;
        this.number = number;
        this.sms = sms;
        this.recentlyChecked = recentlyChecked;
    }

    public List<String> getNumbers() {
        return numbers;
    }

    public String getNumber() {
        return number;
    }

    public boolean isSms() {
        return sms;
    }
}
