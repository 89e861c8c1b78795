/*
 * Holds a user's flat assignment, parsed by Gson and made Parcelable for use inside SocietyMember.
 * The id is written with a presence byte, followed by the six string fields in a fixed order.
 * intercom and societyFlat, whose type is not Parcelable, are never written, so both are null
 * after unparcelling.
 */
package app.society;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserFlat implements Parcelable {

    @SerializedName("id")
    public Integer userFlatId;
    @SerializedName("flat")
    public String flat;
    @SerializedName("block")
    public String block;
    @SerializedName("residence_type")
    public String residenceType;
    @SerializedName("ownership")
    public String ownership;
    @SerializedName("intercom")
    public Object intercom;
    @SerializedName("landline")
    public String landline;
    @SerializedName("lives_here")
    public String livesHere;
    /**
     * Only Gson fills this field. A UserFlat rebuilt from a Parcel has no societyFlat even if the
     * original had one.
     */
    @SerializedName("society_flat")
    public SocietyFlat societyFlat;

    /**
     * A presence byte of 0 means no int follows. For example, the stream byte 1, int 7, then the
     * string "A-101" gives userFlatId 7 and flat "A-101".
     */
    public UserFlat(Parcel in) {
        if (in.readByte() == 0) {
            userFlatId = null;
        } else {
            userFlatId = in.readInt();
        }
        flat = in.readString();
        block = in.readString();
        residenceType = in.readString();
        ownership = in.readString();
        landline = in.readString();
        livesHere = in.readString();
    }

    public static final Creator<UserFlat> CREATOR = new Creator<UserFlat>() {
        @Override
        public UserFlat createFromParcel(Parcel in) {
            return new UserFlat(in);
        }

        @Override
        public UserFlat[] newArray(int size) {
            return new UserFlat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The marker byte keeps a null Integer from being unboxed. The constructor reads it to
        // decide whether an int follows.
        if (userFlatId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(userFlatId);
        }
        parcel.writeString(flat);
        parcel.writeString(block);
        parcel.writeString(residenceType);
        parcel.writeString(ownership);
        parcel.writeString(landline);
        parcel.writeString(livesHere);
    }
}
