/*
 * A Parcelable record of one liker's name and flat, filled by Gson from the "r_name" and "r_flat"
 * keys.
 */
package app.society.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Model of one member who liked an event (Event.likedUsers), with the name and flat that the event
 * detail lists.
 */
public class LikedUser implements Parcelable {

    @SerializedName("r_name")
    public String rName;
    @SerializedName("r_flat")
    public String rFlat;

    /**
     * Reads the two strings in the order writeToParcel writes them, name first and then flat; both
     * orders must stay in step.
     */
    public LikedUser(Parcel in) {
        rName = in.readString();
        rFlat = in.readString();
    }

    public static final Creator<LikedUser> CREATOR = new Creator<LikedUser>() {
        @Override
        public LikedUser createFromParcel(Parcel in) {
            return new LikedUser(in);
        }

        @Override
        public LikedUser[] newArray(int size) {
            return new LikedUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(rName);
        parcel.writeString(rFlat);
    }
}
