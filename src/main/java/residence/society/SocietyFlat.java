/*
 * Carries one flat of a society as a Parcelable, moving id, flatNo, societyId, blockNo and approve
 * through a Parcel in one fixed order shared by the constructor and writeToParcel.
 */
package residence.society;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Represents society flat information in residence records.
 */
public class SocietyFlat implements Parcelable {
    @SerializedName("id")
    public Integer id;
    @SerializedName("flat_no")
    public String flatNo;
    @SerializedName("block_no")
    public String blockNo;
    @SerializedName("society_id")
    public Integer societyId;
    @SerializedName("is_enable")
    public Object isEnable;
    @SerializedName("approve")
    public Boolean approve;
    @SerializedName("approve_by")
    public Object approveBy;

    /**
     * Each nullable Integer is preceded by a byte, 0 for null and 1 for present; an id of 42 is
     * read as byte 1 and then int 42.
     */
    public SocietyFlat(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        flatNo = in.readString();
        if (in.readByte() == 0) {
            societyId = null;
        } else {
            societyId = in.readInt();
        }
        blockNo = in.readString();
        // Byte 0 restores null, 1 restores true and 2 restores false.
        byte tmpApprove = in.readByte();
        approve = tmpApprove == 0 ? null : tmpApprove == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must keep the read order id, flatNo, societyId, blockNo, approve; writing blockNo before
     * societyId would misalign every read that follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(flatNo);
        if (societyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(societyId);
        }
        dest.writeString(blockNo);
        dest.writeByte((byte) (approve == null ? 0 : approve ? 1 : 2));
    }

    public static final Parcelable.Creator<SocietyFlat> CREATOR = new Parcelable.Creator<SocietyFlat>() {
        @Override
        public SocietyFlat createFromParcel(Parcel in) {
            return new SocietyFlat(in);
        }

        @Override
        public SocietyFlat[] newArray(int size) {
            return new SocietyFlat[size];
        }
    };
}
