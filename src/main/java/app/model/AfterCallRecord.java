package app.model;

/**
 * A finished call as handed to the after-call screen: who it was with, direction, time, duration
 * and the flags the person had. Serialized to JSON between CallManager and AfterCallActivity.
 */
public class AfterCallRecord extends ChangeNotifier {
    private PersonInfo person;
    private int direction;
    private String number;
    private long time;
    private boolean flagged;
    private boolean banned;
    private long duration;

    public AfterCallRecord() {
    }

    public AfterCallRecord(PersonInfo person, int direction, String number, long time, boolean flagged, boolean banned) {
        this.person = person;
        this.direction = direction;
        this.number = number;
        this.time = time;
        this.flagged = flagged;
        this.banned = banned;
    }

    @Override
    public void copyFrom(ChangeNotifier other) {
        if (other instanceof AfterCallRecord) {
            AfterCallRecord record = (AfterCallRecord) other;
            person = record.person;
            direction = record.direction;
            number = record.number;
            time = record.time;
            flagged = record.flagged;
            banned = record.banned;
            duration = record.duration;
            notifyChanged(this);
        }
    }

    public PersonInfo getPerson() {
        return person;
    }

    public void setPerson(PersonInfo person) {
        this.person = person;
    }

    public int getDirection() {
        return direction;
    }

    public String getNumber() {
        return number;
    }

    public long getTime() {
        return time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
