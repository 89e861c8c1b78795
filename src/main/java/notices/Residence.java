/*
 * Describes a residence record decoded from JSON by Gson and passed between Android components as
 * a Parcelable. Every field, including the nested society flat, is written by writeToParcel and
 * read back by the Parcel constructor in the same order.
 */
package notices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Residence implements Parcelable {

    @SerializedName("id")
    public int residenceId;
    @SerializedName("flat")
    public String flatName;
    @SerializedName("block")
    public String blockName;
    @SerializedName("residence_type")
    public String residenceType;
    @SerializedName("ownership")
    public String ownership;
    @SerializedName("intercom")
    public int intercom;
    @SerializedName("landline")
    public String landline;
    @SerializedName("lives_here")
    public String livesHere;
    @SerializedName("society_flat")
    public FlatDetails societyFlat;

    /**
     * Must mirror writeToParcel field for field; the ints and strings carry no tags, so a
     * reordering silently swaps values between fields.
     */
    public Residence(Parcel in) {
        residenceId = in.readInt();
        flatName = in.readString();
        blockName = in.readString();
        residenceType = in.readString();
        ownership = in.readString();
        intercom = in.readInt();
        landline = in.readString();
        livesHere = in.readString();
        // The class loader lets the Parcel find FlatDetails when rebuilding; a null written by
        // writeParcelable reads back as null.
        societyFlat = in.readParcelable(FlatDetails.class.getClassLoader());
    }

    public static final Creator<Residence> CREATOR = new Creator<Residence>() {
        @Override
        public Residence createFromParcel(Parcel in) {
            return new Residence(in);
        }

        @Override
        public Residence[] newArray(int size) {
            return new Residence[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(residenceId);
        parcel.writeString(flatName);
        parcel.writeString(blockName);
        parcel.writeString(residenceType);
        parcel.writeString(ownership);
        parcel.writeInt(intercom);
        parcel.writeString(landline);
        parcel.writeString(livesHere);
        // Passes the flags on so the nested object writes itself with the same options.
        parcel.writeParcelable(societyFlat, i);
    }
}
