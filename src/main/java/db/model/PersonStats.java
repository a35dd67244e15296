package db.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.Locale;

import analytics.JsonMapper;

/**
 * A name the user suggested for a number (row of the "suggested" table).
 */
public class PersonStats extends DbEntity {

    private String firstName = "";
    private String lastName = "";
    private String number = "";
    private boolean moderated;
    private boolean priority;

    public PersonStats() {
    }

    public PersonStats(String firstName, String lastName, String number, boolean moderated, boolean priority) {
        this.firstName = firstName == null ? "" : firstName;
        this.lastName = lastName == null ? "" : lastName;
        this.number = number == null ? "" : number;
        this.moderated = moderated;
        this.priority = priority;
    }

    public String getKey() {
        return number;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName == null ? "" : firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName == null ? "" : lastName;
    }

    public String getFullName() {
        return (firstName + " " + lastName).trim();
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number == null ? "" : number;
    }

    public void setModerated(boolean moderated) {
        this.moderated = moderated;
    }

    /**
     * The suggested name is preferred over the average one.
     */
    public boolean isPriority() {
        return priority;
    }

    /**
     * The stored row this suggestion replaces; an update goes by it.
     */
    public long getTimestamp() {
        return getId();
    }

    public void setTimestamp(long rowId) {
        setId(rowId);
    }

    public boolean isChanged(PersonStats other) {
        return !TextUtils.equals(firstName, other.firstName) || !TextUtils.equals(lastName, other.lastName)
                || moderated != other.moderated || priority != other.priority;
    }

    public String toJson() {
        return JsonMapper.getInstance().toJson(this);
    }

    @Override
    protected void putValues(ContentValues cv) {
        cv.put("suggested_first_name", firstName);
        cv.put("suggested_last_name", lastName);
        cv.put("suggested_number", number);
        cv.put("suggested_search", (firstName + " " + lastName).toLowerCase(Locale.ROOT));
        cv.put("suggested_prefer_my", priority ? 1 : 0);
        cv.put("suggested_moderated", moderated ? 1 : 0);
    }

    @Override
    protected void readValues(Cursor cursor) {
        firstName = str(cursor, "suggested_first_name");
        lastName = str(cursor, "suggested_last_name");
        number = str(cursor, "suggested_number");
        priority = num(cursor, "suggested_prefer_my") == 1;
        moderated = num(cursor, "suggested_moderated") == 1;
    }

    private static String str(Cursor cursor, String column) {
        int idx = cursor.getColumnIndex(column);
        return idx >= 0 && !cursor.isNull(idx) ? cursor.getString(idx) : "";
    }

    private static int num(Cursor cursor, String column) {
        int idx = cursor.getColumnIndex(column);
        return idx >= 0 && !cursor.isNull(idx) ? cursor.getInt(idx) : 0;
    }
}
