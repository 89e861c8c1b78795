/*
 * Records a user's membership in a society, with approval, club membership, status and timestamps
 * kept as strings, mapped from JSON by Gson and parcelled for Android. The parcel order is id,
 * society id, approved, club membership, the two timestamps, the primary value, then status. That
 * order differs from the declaration order and must stay identical in the constructor and
 * writeToParcel.
 */
package app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SocietyMembership implements Parcelable {
    @SerializedName("id")
    public int id;

    /**
     * Text in this class, so it is parcelled with writeString rather than writeInt.
     */
    @SerializedName("id_society")
    public String societyId;

    @SerializedName("club_membership")
    public boolean clubMembership;

    @SerializedName("approve")
    public boolean approved;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    @SerializedName("status")
    public String status;

    /**
     * An int, not a boolean, so it is parcelled with writeInt and keeps whatever number the JSON
     * sent.
     */
    @SerializedName("is_primary")
    public int isPrimary;

    public SocietyMembership(Parcel parcel) {
        this.id = parcel.readInt();
        this.societyId = parcel.readString();
        // approved is read before clubMembership to match the write order; swapping either line
        // would cross the two flags, and any nonzero byte reads as true.
        this.approved = parcel.readByte() != 0;
        this.clubMembership = parcel.readByte() != 0;
        this.createdAt = parcel.readString();
        this.updatedAt = parcel.readString();
        this.isPrimary = parcel.readInt();
        this.status = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.societyId);
        parcel.writeByte(this.approved ? (byte) 1 : 0);
        parcel.writeByte(this.clubMembership ? (byte) 1 : 0);
        parcel.writeString(this.createdAt);
        parcel.writeString(this.updatedAt);
        parcel.writeInt(this.isPrimary);
        parcel.writeString(this.status);
    }

    public static final Parcelable.Creator<SocietyMembership> CREATOR = new Parcelable.Creator<SocietyMembership>() {
        @Override
        public SocietyMembership createFromParcel(Parcel parcel) {
            return new SocietyMembership(parcel);
        }

        @Override
        public SocietyMembership[] newArray(int i) {
            return new SocietyMembership[i];
        }
    };
}
