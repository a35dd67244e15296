package app.events;

/**
 * Posted through ProfileNotifier once the SMS code for a number has been confirmed.
 */
public class ProfileConfirmedEvent {

    private final String phone;

    private final String code;

    public ProfileConfirmedEvent(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }
}
