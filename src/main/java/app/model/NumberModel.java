/*
 * Observable wrapper that owns a PersonInfo copy, a message filter, and a flag that is set when
 * the record's profile id is positive. The constructor and updateRecord copy the given record into
 * the owned instance instead of keeping the caller's object, and they recompute the flag.
 * setNumber notifies listeners with code 10, and updateRecord sends a plain notification.
 */
package app.model;

import java.util.ArrayList;

import app.person.query.Messages;

public class NumberModel extends ChangeNotifier {
    private PersonInfo record;
    private Messages.Message filter;
    private boolean hasCalls;

    public NumberModel(PersonInfo number) {
        this.record = new PersonInfo();
        this.filter = new Messages.Message();
        this.record.copyFrom(number);
        this.hasCalls = number.getProfileId() > 0;
    }

    @Override
    public void copyFrom(ChangeNotifier other) {
        // Any other notifier type is ignored, and no notification is sent.
        if (!(other instanceof NumberModel)) {
            return;
        }
        NumberModel model = (NumberModel) other;
        this.record.copyFrom(model.getRecord());
        this.hasCalls = model.hasCalls;
        // The filter is shared by reference, while the record is taken over through
        // PersonInfo.copyFrom into this model's own instance.
        this.filter = model.filter;
    }

    public String getNumber() {
        return this.record.getNumber();
    }

    public ArrayList<String> getHistory() {
        return this.record.getShowedNumbers();
    }

    public PersonInfo getRecord() {
        return this.record;
    }

    public boolean isHasCalls() {
        return this.hasCalls;
    }

    public void setFilter(Messages.Message filter) {
        this.filter = filter;
    }

    public void setNumber(String number) {
        this.record.setNumber(number);
        notifyChangedCode(this, 10);
    }

    public void updateRecord(PersonInfo record) {
        this.record.copyFrom(record);
        this.hasCalls = record.getProfileId() > 0;
        notifyChanged(this);
    }
}
