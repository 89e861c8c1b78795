/*
 * Holds the flat linked to a user residence and makes it Parcelable, carrying id, flatNo,
 * societyId, blockNo and the three Object fields in one order shared by the constructor and
 * writeToParcel.
 */
package user.residence;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Represents flat details information in user residence records.
 */
public class FlatDetails implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("flat_no")
    public String flatNo;
    @SerializedName("block_no")
    public String blockNo;
    @SerializedName("society_id")
    public int societyId;
    @SerializedName("is_enable")
    public Object isEnable;
    @SerializedName("approve")
    public Object approve;
    @SerializedName("approve_by")
    public Object approveBy;

    public FlatDetails(Parcel in) {
        id = in.readInt();
        flatNo = in.readString();
        societyId = in.readInt();
        blockNo = in.readString();
        // readValue reads the type tag that writeValue stored and rebuilds the value from it, so
        // null, a String, an Integer or a Boolean come back as the same type.
        isEnable = in.readValue(Object.class.getClassLoader());
        approve = in.readValue(Object.class.getClassLoader());
        approveBy = in.readValue(Object.class.getClassLoader());
    }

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
        // writeValue accepts only types Parcel knows how to tag, such as null, String, Integer or
        // Boolean; any other object in these fields makes it throw at runtime.
        dest.writeValue(isEnable);
        dest.writeValue(approve);
        dest.writeValue(approveBy);
    }

    public static final Parcelable.Creator<FlatDetails> CREATOR = new Parcelable.Creator<FlatDetails>() {
        @Override
        public FlatDetails createFromParcel(Parcel in) {
            return new FlatDetails(in);
        }

        @Override
        public FlatDetails[] newArray(int size) {
            return new FlatDetails[size];
        }
    };
}
