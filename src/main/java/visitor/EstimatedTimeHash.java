/*
 * Carries optional month, day, hour and minute counts between Android components as a Parcelable.
 * writeToParcel writes each part as a presence byte, followed by the int only when that byte is 1.
 * The Parcel constructor consumes those flags in the same order, and CREATOR routes every parcel
 * read into that constructor. There is no no-argument constructor, so Gson builds instances
 * without running any constructor.
 */
package visitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Duration split into month, day, hour and minute counts under the JSON keys mt, dd, hh and mm.
 * Any of the four may be null.
 */
public class EstimatedTimeHash implements Parcelable {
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
        // Zero, because no field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For months of 3 the stream holds flag 1 and then 3. For null it holds only flag 0, with
        // no int after it.
        if (this.months == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            // Unboxing happens only on this branch, after the null check above.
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

    public EstimatedTimeHash(Parcel in) {
        // Same order as the writes. Each flag decides whether an int follows, so skipping one
        // shifts every later part.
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

    /**
     * Parcel rebuilds single instances and arrays through this field. newArray returns null slots
     * for the caller to fill.
     */
    public static final Creator<EstimatedTimeHash> CREATOR = new Creator<EstimatedTimeHash>() {
        @Override
        public EstimatedTimeHash createFromParcel(Parcel in) {
            return new EstimatedTimeHash(in);
        }

        @Override
        public EstimatedTimeHash[] newArray(int size) {
            return new EstimatedTimeHash[size];
        }
    };
}
