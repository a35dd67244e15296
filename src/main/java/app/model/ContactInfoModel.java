/*
 * Observable view of a contact's details. copyFrom fills it either from a PersonInfo record or
 * from another instance of this class; the record path looks up the name and label in the profile
 * store and then in the address book. Each setter stores one field and notifies listeners with a
 * code for that field: 0 for name, 1 for carrier, 2 for location, 4 for verified. Both copy paths
 * end with a plain notification.
 */
package app.model;

import android.text.TextUtils;

import java.util.ArrayList;

import app.person.query.ContactQuery;
import app.person.query.ProfileQuery;
import ui.adapters.BrandingImageAdapter;

public class ContactInfoModel extends ChangeNotifier {
    private String name;
    private String label;
    private boolean verified;
    private String carrier;
    private String location;
    private ArrayList<String> tags = new ArrayList<>();
    private BrandingImageAdapter.BrandingItem meta;
    private float rating;

    /**
     * Delegates to copyFrom, so the notification fires before any listener can be registered.
     * Listeners added later receive the current state through addListener.
     */
    public ContactInfoModel(PersonInfo record) {
        copyFrom(record);
    }

    @Override
    public void copyFrom(ChangeNotifier other) {
        if (other instanceof PersonInfo) {
            PersonInfo record = (PersonInfo) other;
            this.rating = record.getRatingIndex();
            // The carrier field takes the record's profile avatar, and the location field takes
            // its branding value.
            this.carrier = record.getProfileAvatar();
            this.location = record.getBranding();
            // The lookup result is used directly, so the profile store must return an object for
            // every id passed here. The same applies to the address book lookup below.
            ProfileQuery.Profile contact = ProfileQuery.getInstance().findById(record.getProfileId());
            this.name = contact.getName();
            this.label = contact.getLabel();
            // Fall back to the address book entry when the profile has no name or label.
            if (TextUtils.isEmpty(this.name) && TextUtils.isEmpty(this.label)) {
                ContactQuery.Contact contactById = ContactQuery.getInstance().findById(record.getAverageId());
                this.name = contactById.getName();
                this.label = contactById.getLabel();
            }
            // A fresh list is filled, so later changes to the record's list do not reach this
            // model's tags.
            this.tags = new ArrayList<>();
            this.tags.addAll(record.getShowedNumbers());
            notifyChanged(this);
        } else if (other instanceof ContactInfoModel) {
            ContactInfoModel item = (ContactInfoModel) other;
            this.name = item.name;
            this.label = item.label;
            this.carrier = item.carrier;
            this.location = item.location;
            this.meta = item.meta;
            this.tags = new ArrayList<>();
            this.tags.addAll(item.tags);
            notifyChanged(this);
        }
    }

    public String getCarrier() {
        return this.carrier;
    }

    public String getLocation() {
        return this.location;
    }

    public String getName() {
        return this.name;
    }

    public float getRating() {
        return this.rating;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isVerified() {
        return this.verified;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
        notifyChangedCode(this, 1);
    }

    public void setLocation(String location) {
        this.location = location;
        notifyChangedCode(this, 2);
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
        notifyChangedCode(this, 4);
    }

    public void setName(String name) {
        this.name = name;
        notifyChangedCode(this, 0);
    }

}
