/*
 * Carries a duration split into days, hours and minutes, which Gson maps from the d, h and m keys
 * and which is parcelled as three ints.
 */
package app.model.facility;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookBeforeDuration implements Parcelable{

    @SerializedName("d")
    public int days;
    @SerializedName("h")
    public int hours;
    @SerializedName("m")
    public int minutes;

    public BookBeforeDuration(Parcel in) {
        days = in.readInt();
        hours = in.readInt();
        minutes = in.readInt();
    }

    public static final Creator<BookBeforeDuration> CREATOR = new Creator<BookBeforeDuration>() {
        @Override
        public BookBeforeDuration createFromParcel(Parcel in) {
            return new BookBeforeDuration(in);
        }

        @Override
        public BookBeforeDuration[] newArray(int size) {
            return new BookBeforeDuration[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the constructor's reads. All three values are plain ints, so
        // swapping two writes would silently swap those values on the receiving side.
        parcel.writeInt(days);
        parcel.writeInt(hours);
        parcel.writeInt(minutes);
    }
}
