/*
 * Gson model of a user's membership in a society that carries the user, the society and the
 * residence as nested Parcelables. writeToParcel writes eight scalar fields and then the three
 * nested objects, and the Parcel constructor reads them back in the same sequence, finding each
 * nested CREATOR through that class's loader. Notice parcels this object as its userSociety.
 */
package notices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SocietyMembership implements Parcelable {

    @SerializedName("id")
    public int membershipId;
    /**
     * A String here, while the other society ids in this package are ints. The parcel carries it
     * as a string too.
     */
    @SerializedName("id_society")
    public String societyId;
    @SerializedName("approve")
    public boolean approve;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("is_primary")
    public int isPrimary;
    @SerializedName("display_view")
    public String displayView;
    @SerializedName("status")
    public String status;
    @SerializedName("user")
    public UserProfile user;
    @SerializedName("society")
    public Society society;
    @SerializedName("user_flat")
    public Residence userFlat;

    public SocietyMembership(Parcel in) {
        membershipId = in.readInt();
        societyId = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        approve = in.readByte() != 0;
        createdAt = in.readString();
        updatedAt = in.readString();
        // A plain int, so an absent is_primary key gives 0.
        isPrimary = in.readInt();
        displayView = in.readString();
        status = in.readString();
        // The three nested objects are read in the order they are written: user, society, then
        // userFlat. Swapping two breaks the rest of the parcel.
        user = in.readParcelable(UserProfile.class.getClassLoader());
        society = in.readParcelable(Society.class.getClassLoader());
        userFlat = in.readParcelable(Residence.class.getClassLoader());
    }

    public static final Creator<SocietyMembership> CREATOR = new Creator<SocietyMembership>() {
        @Override
        public SocietyMembership createFromParcel(Parcel in) {
            return new SocietyMembership(in);
        }

        @Override
        public SocietyMembership[] newArray(int size) {
            return new SocietyMembership[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are passed on to each nested writeParcelable. A null nested field is written as
     * null and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(membershipId);
        parcel.writeString(societyId);
        parcel.writeByte((byte) (approve ? 1 : 0));
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
        parcel.writeInt(isPrimary);
        parcel.writeString(displayView);
        parcel.writeString(status);
        parcel.writeParcelable(user, i);
        parcel.writeParcelable(society, i);
        // userFlat goes last, so its Residence fields, with the FlatDetails inside them, close
        // this object's section of the parcel.
        parcel.writeParcelable(userFlat, i);
    }
}
