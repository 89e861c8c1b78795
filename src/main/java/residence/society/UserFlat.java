/*
 * Holds a user's flat entry from a residence record and makes it Parcelable. id, flat, block,
 * residenceType, ownership and landline travel through the Parcel, in the same order on write and
 * on read.
 */
package residence.society;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Represents user flat information in residence records.
 */
public class UserFlat implements Parcelable {
    @SerializedName("id")
    public int id;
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
    public Object livesHere;
    @SerializedName("society_flat")
    public SocietyFlat societyFlat;

    /**
     * id is a primitive int, so it is written with no presence byte and read back directly, while
     * the strings may come back null because readString returns whatever writeString stored.
     */
    public UserFlat(Parcel in) {
        id = in.readInt();
        flat = in.readString();
        block = in.readString();
        residenceType = in.readString();
        ownership = in.readString();
        landline = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the constructor's read order exactly; adding a field means adding it at the same
     * position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(flat);
        dest.writeString(block);
        dest.writeString(residenceType);
        dest.writeString(ownership);
        dest.writeString(landline);
    }

    public static final Parcelable.Creator<UserFlat> CREATOR = new Parcelable.Creator<UserFlat>() {
        @Override
        public UserFlat createFromParcel(Parcel in) {
            return new UserFlat(in);
        }

        @Override
        public UserFlat[] newArray(int size) {
            return new UserFlat[size];
        }
    };
}
