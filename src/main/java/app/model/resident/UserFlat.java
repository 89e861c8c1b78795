/*
 * Models a user's link to a flat, with residence details, as read from JSON by Gson, and parcels
 * itself together with its nested SocietyFlat. The constructor reads the eight scalar fields in
 * writeToParcel's order, then the SocietyFlat, which is written last.
 */
package app.model.resident;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserFlat implements Parcelable {

    @SerializedName(value = "id")
    public int id;
    @SerializedName(value = "flat")
    public String flatNumber;
    @SerializedName(value = "block")
    public String blockName;
    @SerializedName(value = "residence_type")
    public String residenceType;
    @SerializedName(value = "ownership")
    public String ownership;
    /**
     * intercom is an int, so Gson cannot bind a JSON intercom value containing non-digit
     * characters; landline, by contrast, is kept as a String.
     */
    @SerializedName(value = "intercom")
    public int intercom;
    @SerializedName(value = "landline")
    public String landline;
    /**
     * livesHere is a String, not a boolean, and is copied through the Parcel unchanged.
     */
    @SerializedName(value = "lives_here")
    public String livesHere;
    @SerializedName(value = "society_flat")
    public SocietyFlat societyFlat;

    public UserFlat(Parcel in) {
        id = in.readInt();
        flatNumber = in.readString();
        blockName = in.readString();
        residenceType = in.readString();
        ownership = in.readString();
        intercom = in.readInt();
        landline = in.readString();
        livesHere = in.readString();
        // readParcelable uses SocietyFlat's class loader to find its CREATOR; a null societyFlat
        // written by writeParcelable comes back as null.
        societyFlat = in.readParcelable(SocietyFlat.class.getClassLoader());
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(flatNumber);
        dest.writeString(blockName);
        dest.writeString(residenceType);
        dest.writeString(ownership);
        dest.writeInt(intercom);
        dest.writeString(landline);
        dest.writeString(livesHere);
        dest.writeParcelable(societyFlat, flags);
    }
}
