/*
 * Models one user in an event's going list and parcels it. Each of the three Integer fields is
 * written as a presence byte and, when non-null, an int; the three Strings follow. Reader and
 * writer must keep the same order.
 */
package app.society.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GoingUser implements Parcelable {

    @SerializedName("id")
    public Integer userId;
    @SerializedName("rsvp")
    public Integer rsvp;
    @SerializedName("user_society_id")
    public Integer userSocietyId;
    @SerializedName("r_flat")
    public String rFlat;
    @SerializedName("r_name")
    public String rName;
    @SerializedName("r_img")
    public String rImg;

    /**
     * Reads flag then value for each Integer: byte 0 leaves the field null and consumes no int,
     * while any other byte reads the int.
     */
    public GoingUser(Parcel in) {
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readInt();
        }
        if (in.readByte() == 0) {
            rsvp = null;
        } else {
            rsvp = in.readInt();
        }
        if (in.readByte() == 0) {
            userSocietyId = null;
        } else {
            userSocietyId = in.readInt();
        }
        rFlat = in.readString();
        rName = in.readString();
        rImg = in.readString();
    }

    public static final Creator<GoingUser> CREATOR = new Creator<GoingUser>() {
        @Override
        public GoingUser createFromParcel(Parcel in) {
            return new GoingUser(in);
        }

        @Override
        public GoingUser[] newArray(int size) {
            return new GoingUser[size];
        }
    };

    /**
     * Returns rImg as stored; it is null when the key was absent from the JSON or null in the
     * Parcel.
     */
    public String getRImg() {
        return rImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // For example, userId 12 writes byte 1 and then 12, while null writes only 0, which
        // matches the constructor's check.
        if (userId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(userId);
        }
        if (rsvp == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(rsvp);
        }
        if (userSocietyId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(userSocietyId);
        }
        parcel.writeString(rFlat);
        parcel.writeString(rName);
        parcel.writeString(rImg);
    }
}
