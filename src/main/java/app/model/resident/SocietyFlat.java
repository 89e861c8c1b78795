/*
 * Represents a flat registered in a society, as Gson reads it from JSON, and is Parcelable so a
 * UserFlat can carry it inside its own parcel.
 */
package app.model.resident;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SocietyFlat implements Parcelable {

    @SerializedName(value = "id")
    public int id;
    @SerializedName(value = "flat_no")
    public String flatNo;
    @SerializedName(value = "society_id")
    public int societyId;
    @SerializedName(value = "block_no")
    public String blockNo;
    @SerializedName(value = "approve")
    public boolean approve;
    /**
     * isEnable and approveBy are typed Object and are left out of the Parcel, so they are null on
     * a copy rebuilt by CREATOR.
     */
    @SerializedName(value = "is_enable")
    public Object isEnable;
    @SerializedName(value = "approve_by")
    public Object approveBy;

    public SocietyFlat(Parcel in) {
        id = in.readInt();
        flatNo = in.readString();
        societyId = in.readInt();
        blockNo = in.readString();
        // approve is stored as a single byte, 1 for true and 0 for false; the read treats any
        // nonzero byte as true and must stay last to match writeToParcel.
        approve = in.readByte() != 0;
    }

    public static final Creator<SocietyFlat> CREATOR = new Creator<SocietyFlat>() {
        @Override
        public SocietyFlat createFromParcel(Parcel in) {
            return new SocietyFlat(in);
        }

        @Override
        public SocietyFlat[] newArray(int size) {
            return new SocietyFlat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(flatNo);
        dest.writeInt(societyId);
        dest.writeString(blockNo);
        dest.writeByte((byte) (approve ? 1 : 0));
    }
}
