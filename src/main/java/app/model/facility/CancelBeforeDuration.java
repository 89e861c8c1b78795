/*
 * Stores a duration as separate days, hours and minutes ints, which Gson reads from the d, h and m
 * keys. writeToParcel and the Parcel constructor move the three ints in one fixed order.
 */
package app.model.facility;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CancelBeforeDuration implements Parcelable{

    @SerializedName("d")
    public int days;
    @SerializedName("h")
    public int hours;
    @SerializedName("m")
    public int minutes;

    /**
     * There are no presence bytes here, so a parcel always holds exactly three ints. For example,
     * 1 day, 2 hours and 30 minutes is written and read as 1, 2, 30.
     */
    public CancelBeforeDuration(Parcel in) {
        days = in.readInt();
        hours = in.readInt();
        minutes = in.readInt();
    }

    public static final Creator<CancelBeforeDuration> CREATOR = new Creator<CancelBeforeDuration>() {
        @Override
        public CancelBeforeDuration createFromParcel(Parcel in) {
            return new CancelBeforeDuration(in);
        }

        @Override
        public CancelBeforeDuration[] newArray(int size) {
            return new CancelBeforeDuration[size];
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
