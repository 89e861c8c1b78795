/*
 * Describes one residence of a user: ids, residence type, flat, block, ownership and contact
 * fields, plus nested Address, BuildingAddress, SocietyMembership and FlatDetail objects. Gson
 * fills all of these from JSON, and the class carries them as a Parcelable. The parcel layout puts
 * ints and strings first and the four nested Parcelables after them, and they are read back in the
 * same order. buildingNumber, typed Object, is skipped by both parcel methods, so it is null after
 * a round trip.
 */
package app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Residence implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("id_user")
    public int userId;

    public String getFlat() {
        return flat;
    }

    public BuildingAddress getSociety() {
        return society;
    }

    @SerializedName("residence_type")
    public String residenceType;
    @SerializedName("society_id")
    public int societyId;

    public int getSocietyId() {
        return societyId;
    }

    @SerializedName("flat")
    public String flat;

    public String getBlock() {
        return block;
    }

    @SerializedName("block")
    public String block;

    @SerializedName("building_number")
    public Object buildingNumber;
    @SerializedName("ownership")
    public String ownership;
    @SerializedName("landline")
    public String landline;
    @SerializedName("address_id")
    public int addressId;
    @SerializedName("lives_here")
    public String livesHere;
    @SerializedName("intercom")
    public String intercom;
    @SerializedName("address")
    public Address address;
    @SerializedName("society")
    public BuildingAddress society;
    @SerializedName("user_society")
    public SocietyMembership userSociety;
    @SerializedName("society_flat")
    public FlatDetail societyFlat;

    /**
     * The int reads (id, userId, societyId and addressId) are interleaved with the strings exactly
     * as they are written. Swapping any pair misreads every field after it.
     */
    public Residence(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        residenceType = in.readString();
        societyId = in.readInt();

        flat = in.readString();
        block = in.readString();
        ownership = in.readString();
        landline = in.readString();
        addressId = in.readInt();
        livesHere = in.readString();
        intercom = in.readString();
        // Each nested object is read with its own class's loader; a null written by
        // writeParcelable comes back as null.
        address = in.readParcelable(Address.class.getClassLoader());
        society = in.readParcelable(BuildingAddress.class.getClassLoader());
        userSociety = in.readParcelable(SocietyMembership.class.getClassLoader());
        societyFlat = in.readParcelable(FlatDetail.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract for the constructor above, so a new field must go at the
     * same position in both methods.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeString(residenceType);
        dest.writeInt(societyId);

        dest.writeString(flat);
        dest.writeString(block);
        dest.writeString(ownership);
        dest.writeString(landline);
        dest.writeInt(addressId);
        dest.writeString(livesHere);
        dest.writeString(intercom);
        dest.writeParcelable(address, flags);
        dest.writeParcelable(society, flags);
        dest.writeParcelable(userSociety, flags);
        dest.writeParcelable(societyFlat, flags);
    }

    /**
     * UserProfile rebuilds its residences list through this CREATOR with createTypedArrayList.
     */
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
}
