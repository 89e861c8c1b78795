/*
 * Carries an elapsed time split into months, days, hours and minutes, read from the JSON keys mt,
 * dd, hh and mm. It passes through Android Parcels with each part allowed to be null.
 */
package visitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TimeSinceHash implements Parcelable {
    @SerializedName("mt")
    public Integer months;
    @SerializedName("dd")
    public Integer days;
    @SerializedName("hh")
    public Integer hours;
    @SerializedName("mm")
    public Integer minutes;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable Integer is written as a marker byte, because unboxing a null Integer for
        // writeInt would throw. The marker is 0 for null, or 1 followed by the int. For example,
        // months 3 writes 1 then 3, while null writes only 0.
        if (this.months == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(this.months);
        }
        if (this.days == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(this.days);
        }
        if (this.hours == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(this.hours);
        }
        if (this.minutes == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(this.minutes);
        }
    }

    /**
     * Reads the four parts in the order writeToParcel wrote them. A 0 marker leaves the part null
     * and reads no int, so any change to the field order or encoding has to be made on both sides.
     */
    public TimeSinceHash(Parcel in) {
        if (in.readByte() == 0) {
            this.months = null;
        } else {
            this.months = in.readInt();
        }
        if (in.readByte() == 0) {
            this.days = null;
        } else {
            this.days = in.readInt();
        }
        if (in.readByte() == 0) {
            this.hours = null;
        } else {
            this.hours = in.readInt();
        }
        if (in.readByte() == 0) {
            this.minutes = null;
        } else {
            this.minutes = in.readInt();
        }
    }

    public static final Creator<TimeSinceHash> CREATOR = new Creator<TimeSinceHash>() {
        @Override
        public TimeSinceHash createFromParcel(Parcel in) {
            return new TimeSinceHash(in);
        }

        @Override
        public TimeSinceHash[] newArray(int size) {
            return new TimeSinceHash[size];
        }
    };
}
