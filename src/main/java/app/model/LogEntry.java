package app.model;

/**
 * One entry of the call history: a call read from the calls table with the person of its number,
 * or a contact found by search (then only number, person and note are set).
 */
public class LogEntry {
    public long id;
    public String number = "";
    public String name = "";
    public String avatar = "";
    public int type;
    public long date;
    public int duration;
    public PersonInfo person = new PersonInfo();
    public String note = "";

    public String getNumber() {
        return number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public PersonInfo getPersonInfo() {
        return person;
    }
}
