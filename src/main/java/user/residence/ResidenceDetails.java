/*
 * Gathers one user residence: scalar fields for flat, block and ownership plus nested
 * BuildingAddress, StatusInfo, FlatDetails and UserAddress objects. As a Parcelable it writes the
 * scalars first, then each nested object through writeParcelable, and the constructor reads them
 * back in the same order. Because the nested types are Parcelable too, the whole tree travels in
 * one Parcel, each part handing off to its own writeToParcel and CREATOR.
 */
package user.residence;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Represents detailed residence information of a user.
 */
public class ResidenceDetails implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("address_id")
    public String addressId;
    @SerializedName("building_number")
    public String buildingNumber;
    @SerializedName("residence_type")
    public String residenceType;
    @SerializedName("society_id")
    public String societyId;
    @SerializedName("id_user")
    public int idUser;
    @SerializedName("flat")
    public String flat;
    @SerializedName("block")
    public String block;
    @SerializedName("ownership")
    public String ownership;
    @SerializedName("intercom")
    public String intercom;
    @SerializedName("landline")
    public String landline;
    @SerializedName("society")
    public BuildingAddress society;
    @SerializedName("user_society")
    public StatusInfo userSociety;
    @SerializedName("society_flat")
    public FlatDetails societyFlat;
    @SerializedName("address")
    public UserAddress address;

    /**
     * Reads must match writeToParcel field for field: id, idUser, the nine strings from
     * residenceType to addressId, then society, userSociety, societyFlat and address.
     */
    public ResidenceDetails(Parcel in) {
        id = in.readInt();
        idUser = in.readInt();
        residenceType = in.readString();
        societyId = in.readString();
        flat = in.readString();
        block = in.readString();
        buildingNumber = in.readString();
        ownership = in.readString();
        intercom = in.readString();
        landline = in.readString();
        addressId = in.readString();
        // readParcelable reads the class name stored with each object and looks up its CREATOR
        // through the given class loader; a nested object written as null comes back as null.
        society = in.readParcelable(BuildingAddress.class.getClassLoader());
        userSociety = in.readParcelable(StatusInfo.class.getClassLoader());
        societyFlat = in.readParcelable(FlatDetails.class.getClassLoader());
        address = in.readParcelable(UserAddress.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(idUser);
        dest.writeString(residenceType);
        dest.writeString(societyId);
        dest.writeString(flat);
        dest.writeString(block);
        dest.writeString(buildingNumber);
        dest.writeString(ownership);
        dest.writeString(intercom);
        dest.writeString(landline);
        dest.writeString(addressId);
        // writeParcelable stores the object's class name before its contents, so a null nested
        // field can be written and read without a separate presence byte.
        dest.writeParcelable(society, flags);
        dest.writeParcelable(userSociety, flags);
        dest.writeParcelable(societyFlat, flags);
        dest.writeParcelable(address, flags);
    }

    public static final Parcelable.Creator<ResidenceDetails> CREATOR = new Parcelable.Creator<ResidenceDetails>() {
        @Override
        public ResidenceDetails createFromParcel(Parcel in) {
            return new ResidenceDetails(in);
        }

        @Override
        public ResidenceDetails[] newArray(int size) {
            return new ResidenceDetails[size];
        }
    };
}
