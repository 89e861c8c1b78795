/*
 * Models one user in an event's maybe list, using the same parcel layout as GoingUser. For each
 * Integer it writes a presence byte, then the int when the value is set, and then the three
 * Strings.
 */
package app.society.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MaybeUser implements Parcelable {

    /**
     * Boxed so that Gson leaves absent keys null; the parcel methods preserve that null.
     */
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
     * Must read in the writer's order: three flag-guarded Integers, then rFlat, rName and rImg. A
     * missing or extra read misaligns all later fields.
     */
    public MaybeUser(Parcel in) {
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

    /**
     * The framework uses this to rebuild instances, including the maybeList elements that Event
     * restores.
     */
    public static final Creator<MaybeUser> CREATOR = new Creator<MaybeUser>() {
        @Override
        public MaybeUser createFromParcel(Parcel in) {
            return new MaybeUser(in);
        }

        @Override
        public MaybeUser[] newArray(int size) {
            return new MaybeUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (userId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(userId);
        }
        // A null rsvp takes one byte (0); a value such as 2 writes 1 and then 2.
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
