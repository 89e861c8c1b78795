/*
 * Gson model of a flat with its block number and approval flag that can also be passed between
 * components as a Parcelable. writeToParcel writes the id, flat number, society id, block number
 * and approval byte, and the Parcel constructor reads them back in that sequence.
 */
package notices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FlatDetails implements Parcelable {

    @SerializedName("id")
    public int flatId;
    @SerializedName("flat_no")
    public String flatNo;
    @SerializedName("society_id")
    public int societyId;
    @SerializedName("block_no")
    public String blockNo;
    @SerializedName("approve")
    public boolean approve;
    @SerializedName("approve_by")
    public Object approveBy;
    @SerializedName("is_enable")
    public Object isEnable;

    /**
     * Read order follows writeToParcel. approveBy and isEnable are not parceled and are null on
     * the copy.
     */
    public FlatDetails(Parcel in) {
        flatId = in.readInt();
        flatNo = in.readString();
        societyId = in.readInt();
        blockNo = in.readString();
        // Written as a single byte: 1 for true, 0 for false.
        approve = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild a FlatDetails; Residence reaches it through
     * readParcelable, and createFromParcel hands the parcel to the Parcel constructor.
     */
    public static final Creator<FlatDetails> CREATOR = new Creator<FlatDetails>() {
        @Override
        public FlatDetails createFromParcel(Parcel in) {
            return new FlatDetails(in);
        }

        @Override
        public FlatDetails[] newArray(int size) {
            return new FlatDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused because nothing nested is written, and a null flatNo or blockNo
     * travels as a null string.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(flatId);
        parcel.writeString(flatNo);
        parcel.writeInt(societyId);
        parcel.writeString(blockNo);
        parcel.writeByte((byte) (approve ? 1 : 0));
    }
}
