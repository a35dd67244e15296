/*
 * Record of a number, name, type and flags that can travel in an Android Parcel or as JSON through
 * JsonMapper. writeToParcel and CREATOR.createFromParcel must keep the same field order: type,
 * number, name, then the blocked and hidden flags as ints. fromJson returns an empty record
 * instead of throwing when the text cannot be deserialized.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import analytics.JsonMapper;

public class ParcelableRecord extends ChangeNotifier implements Parcelable {

    public static final String TAG = ParcelableRecord.class.getSimpleName();
    public int type = 0;
    public String number;
    public String name;
    public boolean isBlocked;
    public boolean isHidden;
    public boolean flag;
    public int count;

    public static ParcelableRecord fromJson(String json) {
        try {
            JsonMapper mapper = JsonMapper.getInstance();
            return mapper.deserialize(json, ParcelableRecord.class);
        } catch (Exception ignored) {
            return new ParcelableRecord();
        }
    }

    public String toJson() {
        JsonMapper mapper = JsonMapper.getInstance();
        return mapper.serialize(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.number);
        dest.writeString(this.name);
        // Each boolean is written as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(this.isBlocked ? 1 : 0);
        dest.writeInt(this.isHidden ? 1 : 0);
    }

    /**
     * Does nothing, so copying from another notifier leaves this record unchanged.
     */
    @Override
    public void copyFrom(ChangeNotifier other) {
    }

    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new Parcelable.Creator<ParcelableRecord>() {
        public ParcelableRecord createFromParcel(Parcel in) {
            ParcelableRecord info = new ParcelableRecord();
            info.type = in.readInt();
            info.number = in.readString();
            info.name = in.readString();
            info.isBlocked = in.readInt() == 1;
            info.isHidden = in.readInt() == 1;
            return info;
        }

        public ParcelableRecord[] newArray(int size) {
            return new ParcelableRecord[size];
        }
    };

}
