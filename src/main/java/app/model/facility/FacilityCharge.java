/*
 * Holds the per-category charges of a facility: for members, non-members, guests and tenants it
 * keeps a group flag plus adult and child flags, each with its price. Gson fills it from JSON. As
 * a Parcelable, it writes ids, booleans and floats in one sequence that the Parcel constructor
 * reads back unchanged. Facility parcels it as a nested object with writeParcelable.
 */
package app.model.facility;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FacilityCharge implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("facility_id")
    public int facilityId;
    /**
     * Each group has the same shape: group flag, adult flag, adult charge, child flag, child
     * charge. The parcel mirrors this grouping.
     */
    @SerializedName("member")
    public boolean member;
    @SerializedName("adult_member")
    public boolean adultMember;
    @SerializedName("adult_member_charge")
    public float adultMemberCharge;
    @SerializedName("child_member")
    public boolean childMember;
    @SerializedName("child_member_charge")
    public float childMemberCharge;
    @SerializedName("non_member")
    public boolean nonMember;
    @SerializedName("adult_non_member")
    public boolean adultNonMember;
    @SerializedName("adult_non_member_charge")
    public float adultNonMemberCharge;
    @SerializedName("child_non_member")
    public boolean childNonMember;
    @SerializedName("child_non_member_charge")
    public float childNonMemberCharge;
    @SerializedName("guest")
    public boolean guest;
    @SerializedName("adult_guest")
    public boolean adultGuest;
    @SerializedName("adult_guest_charge")
    public float adultGuestCharge;
    @SerializedName("child_guest")
    public boolean childGuest;
    @SerializedName("child_guest_charge")
    public float childGuestCharge;
    @SerializedName("tenant")
    public boolean tenant;
    @SerializedName("adult_tenant")
    public boolean adultTenant;
    @SerializedName("adult_tenant_charge")
    public float adultTenantCharge;
    @SerializedName("child_tenant")
    public boolean childTenant;
    @SerializedName("child_tenant_charge")
    public float childTenantCharge;

    /**
     * Booleans come back from single bytes: any non-zero byte is true, and 0 is false. Floats and
     * ints are read raw, so a charge missing from the JSON was already 0 and stays 0.
     */
    public FacilityCharge(Parcel in) {
        id = in.readInt();
        facilityId = in.readInt();
        member = in.readByte() != 0;
        adultMember = in.readByte() != 0;
        adultMemberCharge = in.readFloat();
        childMember = in.readByte() != 0;
        childMemberCharge = in.readFloat();
        nonMember = in.readByte() != 0;
        adultNonMember = in.readByte() != 0;
        adultNonMemberCharge = in.readFloat();
        childNonMember = in.readByte() != 0;
        childNonMemberCharge = in.readFloat();
        guest = in.readByte() != 0;
        adultGuest = in.readByte() != 0;
        adultGuestCharge = in.readFloat();
        childGuest = in.readByte() != 0;
        childGuestCharge = in.readFloat();
        tenant = in.readByte() != 0;
        adultTenant = in.readByte() != 0;
        adultTenantCharge = in.readFloat();
        childTenant = in.readByte() != 0;
        childTenantCharge = in.readFloat();
    }

    public static final Creator<FacilityCharge> CREATOR = new Creator<FacilityCharge>() {
        @Override
        public FacilityCharge createFromParcel(Parcel in) {
            return new FacilityCharge(in);
        }

        @Override
        public FacilityCharge[] newArray(int size) {
            return new FacilityCharge[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is written as a byte, 1 for true and 0 for false, to match the constructor's
     * readByte. For example, member true, adultMember false and adultMemberCharge 250.0 yield
     * bytes 1 and 0, then float 250.0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // id and facilityId go first as ints, matching the constructor's first two reads.
        parcel.writeInt(id);
        parcel.writeInt(facilityId);
        parcel.writeByte((byte) (member ? 1 : 0));
        parcel.writeByte((byte) (adultMember ? 1 : 0));
        parcel.writeFloat(adultMemberCharge);
        parcel.writeByte((byte) (childMember ? 1 : 0));
        parcel.writeFloat(childMemberCharge);
        parcel.writeByte((byte) (nonMember ? 1 : 0));
        parcel.writeByte((byte) (adultNonMember ? 1:0));
        parcel.writeFloat(adultNonMemberCharge);
        parcel.writeByte((byte) (childNonMember ? 1 : 0));
        parcel.writeFloat(childNonMemberCharge);
        parcel.writeByte((byte) (guest ? 1 : 0));
        parcel.writeByte((byte) (adultGuest ? 1 :0));
        parcel.writeFloat(adultGuestCharge);
        parcel.writeByte((byte) (childGuest ? 1 : 0));
        parcel.writeFloat(childGuestCharge);
        // The tenant block comes last in both methods. A new category added after it leaves the
        // earlier positions unchanged, but it must still be added on both sides.
        parcel.writeByte((byte) (tenant ? 1 : 0));
        parcel.writeByte((byte) (adultTenant ? 1 : 0));
        parcel.writeFloat(adultTenantCharge);
        parcel.writeByte((byte) (childTenant ? 1 : 0));
        parcel.writeFloat(childTenantCharge);
    }
}
