package app.model;

/**
 * A country of the phone-code picker: its name, calling code (as shown, e.g. "+44") and flag emoji.
 */
public class ContactItem2 {
    private final String name;
    private final String code;
    private final String flag;

    public ContactItem2(String name, String code, String flag) {
        this.name = name;
        this.code = code;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getCountryName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getCountryCode() {
        return code;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * Flag and name, as shown next to the code in the picker.
     */
    public String getInfo() {
        return flag + " " + name;
    }

    public String getSortKey() {
        return name;
    }
}
