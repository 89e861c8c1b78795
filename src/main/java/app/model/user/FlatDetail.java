/*
 * Describes one flat within a society, with its block, number, approval and enabled state, mapped
 * from JSON by Gson and parcelled for Android. The parcel order differs from the field declaration
 * order, with flatNo written before societyId and blockNo. The constructor and writeToParcel must
 * keep that same order, since a Parcel is read back by position and a swapped pair would silently
 * cross two values.
 */
package app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FlatDetail implements Parcelable {
    @SerializedName("id")
    public int id;

    @SerializedName("approve")
    public boolean approved;

    @SerializedName("approve_by")
    public int approvedBy;

    @SerializedName("block_no")
    public String blockNo;

    @SerializedName("flat_no")
    public String flatNo;

    @SerializedName("is_enable")
    public boolean enabled;

    @SerializedName("society_id")
    public int societyId;

    public FlatDetail(Parcel parcel) {
        this.id = parcel.readInt();
        this.flatNo = parcel.readString();
        this.societyId = parcel.readInt();
        this.blockNo = parcel.readString();
        // Booleans travel as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        this.enabled = parcel.readByte() != 0;
        this.approved = parcel.readByte() != 0;
        this.approvedBy = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.flatNo);
        parcel.writeInt(this.societyId);
        parcel.writeString(this.blockNo);
        parcel.writeByte(this.enabled ? (byte) 1 : 0);
        parcel.writeByte(this.approved ? (byte) 1 : 0);
        parcel.writeInt(this.approvedBy);
    }

    public static final Parcelable.Creator<FlatDetail> CREATOR = new Parcelable.Creator<FlatDetail>() {
        @Override
        public FlatDetail createFromParcel(Parcel parcel) {
            return new FlatDetail(parcel);
        }

        @Override
        public FlatDetail[] newArray(int i) {
            return new FlatDetail[i];
        }
    };
}
