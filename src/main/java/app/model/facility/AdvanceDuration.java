/*
 * Holds a duration as days, hours and minutes, which Gson reads from the d, h and m JSON keys, and
 * parcels it as three ints.
 */
package app.model.facility;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdvanceDuration implements Parcelable{

    @SerializedName("d")
    public int days;
    @SerializedName("h")
    public int hours;
    @SerializedName("m")
    public int minutes;

    /**
     * Reads days, hours and minutes in the order writeToParcel writes them. They are primitives,
     * so they need no null marker, and a key missing from the JSON leaves 0.
     */
    public AdvanceDuration(Parcel in) {
        days = in.readInt();
        hours = in.readInt();
        minutes = in.readInt();
    }

    public static final Creator<AdvanceDuration> CREATOR = new Creator<AdvanceDuration>() {
        @Override
        public AdvanceDuration createFromParcel(Parcel in) {
            return new AdvanceDuration(in);
        }

        @Override
        public AdvanceDuration[] newArray(int size) {
            return new AdvanceDuration[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(days);
        parcel.writeInt(hours);
        parcel.writeInt(minutes);
    }
}
